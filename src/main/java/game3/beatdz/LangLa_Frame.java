package game3.beatdz;

public class LangLa_Frame {

    /** A box: a plain fill outlined in the current colour. */
    public static void draw(Graphics g, int fill, int edge, int x, int y, int w, int h) {
        // The colour current on entry is read first, because the fill replaces it.
        int edgeColor = g.argb;
        g.setColor(0x141C28);
        g.fillRect(x, y, w, h);
        g.color(edgeColor);
        g.drawRect(x, y, w, h);
    }
}
