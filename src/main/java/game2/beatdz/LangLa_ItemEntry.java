/*
 * Plain record for an item: name, type id, count and level.
 */
package game2.beatdz;

public class LangLa_ItemEntry {

    // Properties
    public String name;
    public int typeId;
    public int count;
    public int level;

}
