package game3.beatdz;

public class Binary2 {

    /** Images are placeholders: a shading rectangle of the asked size. */
    public static void drawImage(Graphics g, int image, int transform, int x, int y, int w, int h) {
        // This leaves the batch tinted for later draws until the colour is set again.
        g.color(0x90000000);
        g.fillRect(x, y, w, h);
    }
}
