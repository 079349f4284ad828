/*
 * Position and size shared by UI pieces; cx, cy is the corner for grids and popups but the centre
 * for LangLa_EffectSprite.
 */
package game2.beatdz;

public class LangLa_Rect {

    public int cx;
    public int cy;
    public int width;
    public int height;

    public void setXY(int x, int y) {
        cx = x;
        cy = y;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }
}
