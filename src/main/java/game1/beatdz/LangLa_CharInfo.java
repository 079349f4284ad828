/*
 * Holds one template's name, combat numbers, prices and flags, and resolves its icon through
 * DataCenter.
 */
package game1.beatdz;

public class LangLa_CharInfo {
    public String name;
    public byte type;
    public byte iconIndex;
    public short attack;
    public short defense;
    public short speed;
    public short range;
    public short manaCost;
    public byte rarity;
    public int basePrice;
    public int sellPrice;
    public boolean stackable;
    public boolean usable;

    /**
     * iconIndex is a signed byte, so only values 0 to 127 can index the table.
     */
    public int getIconId() {
        return DataCenter.gI().DataIconChar[this.iconIndex].idIcon;
    }
}
