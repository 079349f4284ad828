/*
 * Holds per-template item data, parsed from item lines and indexed by id.
 */
package game1.beatdz;

public class ItemTemplate {
    public short id;
    public byte type;
    public short levelNeed;
    public short idIcon;
    public String name;
}
