/*
 * Stores a rectangle's position and size as shorts, together with an id.
 */
package game1.beatdz;

public class LangLa_Region {
    public short x;
    public short y;
    public short width;
    public short height;
    public short id;

    public LangLa_Region(short x, short y, short w, short h, short id) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.id = id;
    }
}
