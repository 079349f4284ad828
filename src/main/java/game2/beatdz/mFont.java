/*
 * Builds the game's bitmap fonts from one TrueType file and draws text with them. init must run
 * before any drawing, since it creates the generator and the three shared fonts. drawString turns
 * a 24-bit colour into the font colour with the Graphics opacity as alpha, applies the Graphics
 * translation and centers the line vertically on y. drawBorderedString fakes an outline by drawing
 * the text four times one pixel off in the border colour, then once on top in the main colour.
 */
package game2.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;

public class mFont {

    public static mFont regular;
    public static mFont defaultFont;
    public static mFont title;
    private static FreeTypeFontGenerator generator;
    private static final Color color = new Color();
    public BitmapFont font;

    private mFont(int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = size;
        // Flipped glyphs suit a y-down coordinate system.
        param.flip = true;
        // Incremental fonts render glyphs on demand, so the generator stays open after the fonts
        // are made.
        param.incremental = true;
        font = generator.generateFont(param);
    }

    public static void init() {
        generator = new FreeTypeFontGenerator(Gdx.files.internal("resource/font1.ttf"));
        // regular and defaultFont are the same 9 px instance.
        regular = defaultFont = new mFont(9);
        title = new mFont(14);
    }

    // y is the middle of the line; align 1 ends the text at x, 2 centers it
    public static void drawString(mFont f, Graphics g, String text, int x, int y, int align, int rgb) {
        Color.rgb888ToColor(color, rgb);
        f.font.setColor(color.r, color.g, color.b, g.opacity);
        // Subtracting half the cap height puts the middle of the capitals on y; a target width of
        // 0 makes the alignment relative to x.
        f.font.draw(g.batch, text, g.translateX + x, g.translateY + y - f.font.getCapHeight() / 2, 0,
                align == 2 ? Align.center : align == 1 ? Align.right : Align.left, false);
    }

    public static void drawBorderedString(mFont f, Graphics g, String text, int x, int y, int align, int rgb, int border) {
        // The four offset copies come first so the main colour drawn last stays on top.
        drawString(f, g, text, x - 1, y, align, border);
        drawString(f, g, text, x + 1, y, align, border);
        drawString(f, g, text, x, y - 1, align, border);
        drawString(f, g, text, x, y + 1, align, border);
        drawString(f, g, text, x, y, align, rgb);
    }

    public static void drawOutlined(mFont f, Graphics g, String text, int x, int y, int align, int rgb, int border) {
        // Draws exactly what drawBorderedString draws.
        drawBorderedString(f, g, text, x, y, align, rgb, border);
    }
}
