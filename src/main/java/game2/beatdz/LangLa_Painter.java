/*
 * Draws a panel as the border image at full size with the fill image inset by 2 pixels on each
 * side.
 */
package game2.beatdz;

public class LangLa_Painter {

    public static void drawPanel(Graphics g, int image, int border, int x, int y, int w, int h) {
        Binary2.drawImage(g, border, 0, x, y, w, h);
        Binary2.drawImage(g, image, 0, x + 2, y + 2, w - 4, h - 4);
    }
}
