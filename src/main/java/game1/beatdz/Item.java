/*
 * Holds one item instance and reaches its template through DataCenter by templateId, so checks
 * based on the template need the data tables to be loaded. Options are kept as a string of entries
 * joined by semicolons, which getOptions parses on demand and optionsToString rebuilds.
 */
package game1.beatdz;

import java.util.Vector;

public class Item implements Cloneable {
    public int id;
    public short templateId;
    public byte TYPE_TEMP;
    public short index;
    public byte level;
    public boolean isLock;
    public String strOptions = "";

    public Item(int id, int templateId) {
        this.id = id;
        this.templateId = (short) templateId;
    }

    public ItemTemplate getItemTemplate() {
        return DataCenter.gI().ItemTemplate[this.templateId];
    }

    public ItemOption[] getOptions() {
        if (this.strOptions.length() == 0) {
            // An empty option string gives null, not an empty array.
            return null;
        }
        String[] s = this.strOptions.split(";");
        ItemOption[] o = new ItemOption[s.length];
        for (int i = 0; i < s.length; ++i) {
            o[i] = new ItemOption(s[i]);
        }
        return o;
    }

    public Item copy() {
        try {
            // This is a shallow copy: the options string is shared, which is harmless because
            // strings don't change.
            return (Item) this.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean isMergeable() {
        // Template type 14 marks an item as mergeable; types up to 9 are upgradable.
        return this.getItemTemplate().type == 14;
    }

    public boolean isUpgradable() {
        return this.getItemTemplate().type <= 9;
    }

    public boolean isExchangeable() {
        return this.isUpgradable() && !this.isLock;
    }

    public static String optionsToString(Vector options) {
        String s = "";
        for (int i = 0; i < options.size(); ++i) {
            // For example, options 1,50,0 and 3,10,0 join to 1,50,0;3,10,0.
            s += (i > 0 ? ";" : "") + options.elementAt(i);
        }
        return s;
    }
}
