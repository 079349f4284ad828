/*
 * Pairs a byte id, narrowed from an int, with an icon id.
 */
package game1.beatdz;

public class DataIconChar {
    public byte id;
    public short idIcon;

    public DataIconChar(int id) {
        this.id = (byte) id;
    }
}
