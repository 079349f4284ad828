/*
 * Holds one inventory item: its id, template id, slot index, array type, level, lock flag and
 * options packed as "a,b,c;a,b,c". getOptions parses that string into ItemOption objects, and
 * toOptionString packs a list of options back.
 */
package game3.beatdz;

import java.util.Vector;

public class Item implements Cloneable {
    public int id, templateId, index;
    /** 0 = arrItemBag, 1 = arrItemExtend. */
    public int TYPE_TEMP;
    public byte level;
    public boolean isLock;
    public String strOptions = "";

    public ItemTemplate getItemTemplate() {
        // templateId must be a valid index into the loaded template array.
        return DataCenter.gI().ItemTemplate[this.templateId];
    }

    public boolean isMergeable() {
        return getItemTemplate().type == 14;
    }

    public Item copy() {
        try {
            // Object.clone copies fields shallowly; the options string is shared, which is
            // harmless as strings are immutable.
            return (Item) clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public ItemOption[] getOptions() {
        if (this.strOptions.isEmpty()) {
            // No options gives null, not an empty array.
            return null;
        }
        String[] s = this.strOptions.split(";");
        ItemOption[] options = new ItemOption[s.length];
        for (int i = 0; i < s.length; i++) {
            options[i] = new ItemOption(s[i]);
        }
        return options;
    }

    public static String toOptionString(Vector options) {
        String s = "";
        for (int i = 0; i < options.size(); i++) {
            int[] p = ((ItemOption) options.get(i)).params;
            // Options (5,10,0) and (7,3,1) give "5,10,0;7,3,1"; each option needs at least three
            // params.
            s += (i > 0 ? ";" : "") + p[0] + "," + p[1] + "," + p[2];
        }
        return s;
    }
}
