/*
 * Draws images and icons as solid rectangles whose colour is hashed from the id, and restores the
 * caller's alpha afterwards.
 */
package game1.beatdz;

/** Images are plain rectangles coloured by their id. */
public class Binary2 {
    public static int imageSize(int id) {
        return id == 52 ? 14 : 96;
    }

    public static int colorOf(int id, int base) {
        // Multiplies and shifts the id, keeps six bits per channel and ORs in base. id 0 gives
        // base itself, and base 0x202020 keeps each channel within 0x20..0x3F.
        return (int) (id * 2654435761L >>> 8) & 0x3F3F3F | base;
    }

    public static void drawImage(Graphics g, int id, int type, int x, int y, int w, int h) {
        float a = g.alpha;
        if (id < 0) {
            g.alpha = a * 0.6f;
        }
        g.setColor(id < 0 ? 0x101010 : colorOf(id, 0x202020));
        g.fillRect(x, y, w, h);
        // Alpha is restored so that later draws aren't dimmed.
        g.alpha = a;
    }

    public static void drawIcon(Graphics g, int id, int type, int x, int y, int alpha, byte anchor) {
        float a = g.alpha;
        g.alpha = a * alpha / 100.0f;
        g.setColor(colorOf(id, 0x808080));
        // Anchor bit 1 centres the 24-pixel square on x, and bit 32 puts its bottom on y, so
        // anchor 33 at (x, y) fills from (x-12, y-24).
        g.fillRect(x - ((anchor & 1) != 0 ? 12 : 0), y - ((anchor & 32) != 0 ? 24 : 0), 24, 24);
        g.alpha = a;
    }
}
