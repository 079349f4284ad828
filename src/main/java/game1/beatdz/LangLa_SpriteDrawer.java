/*
 * Draws a 16-pixel square coloured by id. Anchor bit 1 centres it on x, and bit 32 puts it above
 * y.
 */
package game1.beatdz;

public class LangLa_SpriteDrawer {
    public static void draw(Graphics g, int id, int type, int x, int y, int anchor) {
        g.setColor(Binary2.colorOf(id, 0x606060));
        g.fillRect(x - ((anchor & 1) != 0 ? 8 : 0), y - ((anchor & 32) != 0 ? 16 : 0), 16, 16);
    }
}
