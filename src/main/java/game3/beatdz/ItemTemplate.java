/*
 * Holds an item template's type number and display name.
 */
package game3.beatdz;

public class ItemTemplate {
    public int type;
    public String name;

    ItemTemplate(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
