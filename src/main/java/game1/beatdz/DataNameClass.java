/*
 * Maps a byte id, narrowed from the constructor's int, to a name.
 */
package game1.beatdz;

public class DataNameClass {
    public byte id;
    public String name;

    public DataNameClass(int id) {
        this.id = (byte) id;
    }
}
