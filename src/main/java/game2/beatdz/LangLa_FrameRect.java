/*
 * Immutable-by-convention rectangle of short coordinates and size, tagged with a frame number.
 */
package game2.beatdz;

public class LangLa_FrameRect {

    // Properties
    public short x;
    public short y;
    public short width;
    public short height;
    public short frame;

    /**
     * Stores the values as given; nothing is clamped or checked.
     */
    public LangLa_FrameRect(short x, short y, short width, short height, short frame) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.frame = frame;
    }
}
