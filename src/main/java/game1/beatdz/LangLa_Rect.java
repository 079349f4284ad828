/*
 * Position and size shared by views, components and effects; effects treat cx, cy as their centre.
 */
package game1.beatdz;

public class LangLa_Rect {
    public int cx;
    public int cy;
    public int width;
    public int height;

    public void setXY(int x, int y) {
        this.cx = x;
        this.cy = y;
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
