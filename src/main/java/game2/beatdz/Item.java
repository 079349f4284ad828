/*
 * Holds one owned item: its template id, level, lock flag and options packed as 'id,value,value'
 * groups joined by ';'. getOptions parses that string on each call, and describe builds popup
 * lines from the template name, the level and each option's text.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class Item {

    public int id;
    public int templateId;
    public int level;
    public boolean isLock;
    public String strOptions = "";
    // 0 arrItemBag, 1 arrItemExtend; index is the slot there
    public int TYPE_TEMP;
    public int index;

    public ItemTemplate getItemTemplate() {
        // Indexes DataCenter's template array directly, so a templateId outside it throws.
        return DataCenter.gI().ItemTemplate[templateId];
    }

    public ItemOption[] getOptions() {
        // Without this check, split would give one empty part, and ItemOption would fail to parse
        // it.
        if (strOptions.isEmpty()) {
            return new ItemOption[0];
        }
        String[] parts = strOptions.split(";");
        ItemOption[] options = new ItemOption[parts.length];
        for (int i = 0; i < parts.length; i++) {
            options[i] = new ItemOption(parts[i]);
        }
        return options;
    }

    public Item copy() {
        Item item = new Item();
        item.id = id;
        item.templateId = templateId;
        item.level = level;
        item.isLock = isLock;
        item.strOptions = strOptions;
        item.TYPE_TEMP = TYPE_TEMP;
        item.index = index;
        return item;
    }

    public boolean isMergeable() {
        return getItemTemplate().type == 14;
    }

    public boolean isEligible() {
        return getItemTemplate().type <= 9 && !isLock;
    }

    public String[] describe() {
        ItemOption[] options = getOptions();
        // Two header lines, name then level, come before one line per option; e.g. two options
        // give four lines.
        String[] lines = new String[options.length + 2];
        lines[0] = getItemTemplate().name;
        lines[1] = Utlis.replaceAll(Caption.levelFormat, "" + level);
        for (int i = 0; i < options.length; i++) {
            lines[i + 2] = options[i].getText();
        }
        return lines;
    }

    /**
     * Relies on each element's toString, so ItemOption elements come out as 'id,value,value' and
     * the result parses back through getOptions.
     */
    public static String joinOptions(Vector options) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (i > 0) {
                text.append(';');
            }
            text.append(options.elementAt(i));
        }
        return text.toString();
    }

    public static String buildOptionString(Vector options) {
        return joinOptions(options);
    }
}
