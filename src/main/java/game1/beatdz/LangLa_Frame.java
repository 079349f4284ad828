/*
 * Fills a box with image fill, then outlines it in border's colour.
 */
package game1.beatdz;

public class LangLa_Frame {
    public static void draw(Graphics g, int fill, int border, int x, int y, int w, int h) {
        Binary2.drawImage(g, fill, 0, x, y, w, h);
        g.setColor(Binary2.colorOf(border, 0x808080));
        g.drawRect(x, y, w, h);
    }
}
