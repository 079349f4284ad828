package game2.beatdz;

/**
 * Catalogue entry for a character icon: display name, layout offsets and sizes, and price, value
 * and state flags.
 */
public class LangLa_IconEntry {

    // Properties
    public String name;
    public byte category;
    public byte iconIndex;
    public short width;
    public short height;
    public short offsetX;
    public short offsetY;
    public short stride;

    public byte level;
    public int price;
    public int value;

    public boolean locked;
    public boolean equipped;

    /**
     * Resolves the icon id through the data center's icon table, indexed by the byte iconIndex; an
     * index outside the table throws.
     */
    public int getIconId() {
        return DataCenter.gI().DataIconChar[iconIndex].idIcon;
    }
}
