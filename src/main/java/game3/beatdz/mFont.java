/*
 * Wraps one FreeType-generated bitmap font and draws outlined text through the Graphics batch.
 * load must run before normalFont is used.
 */
package game3.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class mFont {
    public static mFont normalFont;
    private final BitmapFont font;
    private final Color color = new Color();

    private mFont(BitmapFont font) {
        this.font = font;
    }

    static void load() {
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        p.size = 11;
        // Flipped glyphs match the y-down coordinates the panels draw in; incremental builds
        // glyphs as text needs them.
        p.flip = true;
        p.incremental = true;
        normalFont = new mFont(new FreeTypeFontGenerator(Gdx.files.internal("resource/font1.ttf")).generateFont(p));
    }

    /** Draws s with a one-pixel border; align 2 centres it on x, anything else starts it at x. */
    public static void drawBorderedString(mFont f, Graphics g, String s, int x, int y, int align, int color, int borderColor) {
        if (align == 2) {
            x -= (int) new GlyphLayout(f.font, s).width / 2;
        }
        // Adding the Graphics translation makes text follow the origin the panels set.
        x += g.tx;
        y += g.ty;
        // Four offset copies in the border colour, then the text itself on top.
        f.draw(g, s, x - 1, y, borderColor);
        f.draw(g, s, x + 1, y, borderColor);
        f.draw(g, s, x, y - 1, borderColor);
        f.draw(g, s, x, y + 1, borderColor);
        f.draw(g, s, x, y, color);
    }

    private void draw(Graphics g, String s, int x, int y, int argb) {
        // One Color object is reused for every draw.
        Color.argb8888ToColor(this.color, argb);
        this.font.setColor(this.color);
        this.font.draw(g.batch, s, x, y);
    }
}
