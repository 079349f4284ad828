/*
 * Pairs an option id with its display text, which may hold a "#".
 */
package game3.beatdz;

public class ItemOptionTemplate {
    public int id;
    public String name;

    ItemOptionTemplate(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
