/*
 * Wraps libGDX bitmap fonts generated from one TrueType file and draws aligned, coloured text into
 * a Graphics batch. init must run first: it fills the static fields, with normal, normalFont and
 * defaultFont all one 9-pixel font and large a 14-pixel one. The main drawString works out the
 * text's left and top from an alignment code, tints it by the colour and the Graphics alpha, and
 * draws at the Graphics translation; the bordered form draws four one-pixel-offset copies in the
 * border colour before the text itself, and the remaining named methods forward to it.
 */
package game1.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class mFont {
    public static mFont normal;
    public static mFont normalFont;
    public static mFont defaultFont;
    public static mFont large;
    public BitmapFont font;
    /**
     * Shared by every call, so each draw measures and tints through these same two objects.
     */
    private static GlyphLayout layout = new GlyphLayout();
    private static Color color = new Color();

    private mFont(FreeTypeFontGenerator generator, int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        p.size = size;
        // Flipped glyphs stay upright under a projection whose y grows downward.
        p.flip = true;
        // Glyphs are rendered as characters first appear rather than all up front.
        p.incremental = true;
        this.font = generator.generateFont(p);
    }

    public static void init() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("resource/font1.ttf"));
        normal = normalFont = defaultFont = new mFont(generator, 9);
        large = new mFont(generator, 14);
    }

    /** Align 0 left, 1 right, 2 centre; above 2 an anchor: 1 hcenter, 8 right, 16 top, 32 bottom. */
    public static void drawString(mFont f, Graphics g, String s, int x, int y, int align, int argb) {
        layout.setText(f.font, s);
        float h = f.font.getLineHeight();
        // Align 2, or any code above 2 with bit 1, centres: text 60 wide at x = 100 starts at 70;
        // align 1 or bit 8 ends the text at x; any other code starts it at x.
        float left = align == 2 || align > 2 && (align & 1) != 0 ? x - layout.width / 2 : align == 1 || align > 2 && (align & 8) != 0 ? x - layout.width : x;
        // Bit 16 puts the top at y and bit 32 the bottom; otherwise half the cap height is taken
        // off y, centring the capitals on y.
        float top = align > 2 && (align & 16) != 0 ? y : align > 2 && (align & 32) != 0 ? y - h : y - f.font.getCapHeight() / 2;
        Color.argb8888ToColor(color, argb);
        // The Graphics alpha scales the colour's own alpha.
        color.a *= g.alpha;
        f.font.setColor(color);
        f.font.draw(g.batch, s, g.translateX + left, g.translateY + top);
    }

    public static void drawString(mFont f, Graphics g, String s, int x, int y, int align, int argb, int border) {
        drawString(f, g, s, x - 1, y, align, border);
        drawString(f, g, s, x + 1, y, align, border);
        drawString(f, g, s, x, y - 1, align, border);
        drawString(f, g, s, x, y + 1, align, border);
        // Drawn last so the main colour covers the middle of the four border copies.
        drawString(f, g, s, x, y, align, argb);
    }

    public static void drawBorderedString(mFont f, Graphics g, String s, int x, int y, int align, int argb, int border) {
        drawString(f, g, s, x, y, align, argb, border);
    }

    public static void drawBorderString(mFont f, Graphics g, String s, int x, int y, int align, int argb, int border) {
        drawString(f, g, s, x, y, align, argb, border);
    }

    public static void drawBorderText(mFont f, Graphics g, String s, int x, int y, int align, int argb, int border) {
        drawString(f, g, s, x, y, align, argb, border);
    }

    public static void drawText(mFont f, Graphics g, String s, int x, int y, int align, int argb, int border) {
        drawString(f, g, s, x, y, align, argb, border);
    }
}
