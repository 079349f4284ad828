/*
 * Pairs an option id with the name text that ItemOption fills a value into.
 */
package game1.beatdz;

public class ItemOptionTemplate {
    public int id;
    public String name;
}
