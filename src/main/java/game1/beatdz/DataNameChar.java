/*
 * Holds a byte id, kind, name and level as public fields.
 */
package game1.beatdz;

public class DataNameChar {
    public byte id;
    public byte kind;
    public String name;
    public short level;

    public DataNameChar(int id) {
        this.id = (byte) id;
    }
}
