/*
 * Parses an option record into its id and the name text that ItemOption fills with a value.
 */
package game2.beatdz;

public class ItemOptionTemplate {

    public int id;
    public String name;

    // option|id|name
    public ItemOptionTemplate(String[] f) {
        id = Integer.parseInt(f[1]);
        name = f[2];
    }
}
