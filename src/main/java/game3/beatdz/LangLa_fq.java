package game3.beatdz;

public class LangLa_fq {

    /** A box: the fill image, and the edge image as an outline in the current colour. */
    public static void b(Graphics g, int fill, int edge, int x, int y, int w, int h) {
        Binary2.a(g, fill, 0, x, y, w, h);
        g.drawRect(x, y, w, h);
    }
}
