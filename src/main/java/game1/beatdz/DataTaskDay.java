/*
 * Holds an id, a name and a count as public fields.
 */
package game1.beatdz;

public class DataTaskDay {
    public int id;
    public String name;
    public int count;
}
