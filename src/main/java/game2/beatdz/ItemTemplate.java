/*
 * Keeps the type, icon id and name from an item record, skipping fields 1 and 3.
 */
package game2.beatdz;

public class ItemTemplate {

    public int type;
    public int idIcon;
    public String name;

    // item|id|type|levelNeed|idIcon|name
    public ItemTemplate(String[] f) {
        type = Integer.parseInt(f[2]);
        idIcon = Integer.parseInt(f[4]);
        name = f[5];
    }
}
