package game2.beatdz;

public class Binary2 {

    // Images are blank placeholders: a rectangle of the asked size, its shade taken from the id
    public static void drawImage(Graphics g, int id, int type, int x, int y, int w, int h) {
        float opacity = g.opacity;
        // The mask keeps each channel's added part below 0x40, so shades stay in a narrow band.
        g.setColor(0x384858 + (id * 0x2F1B37 & 0x3F3F3F));
        g.opacity = opacity * 0.75F;
        g.fillRect(x, y, w, h);
        // Restored so later drawing is not dimmed.
        g.opacity = opacity;
    }
}
