/*
 * Draws filled and outlined rectangles by stretching one 1×1 white texture, tinted by the batch
 * colour. begin must come before drawing and end after; begin also resets the origin to 0, 0. The
 * colour set by setColor or color stays on the batch for later draws until changed.
 */
package game3.beatdz;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Draws on a SpriteBatch with a y-down camera; every call is offset by the origin. */
public class Graphics {
    final SpriteBatch batch = new SpriteBatch();
    private final OrthographicCamera camera = new OrthographicCamera();
    private final Texture white;
    private final Color color = new Color();
    int tx, ty, argb;

    Graphics() {
        // The texture keeps its own copy of the pixel, so the pixmap can be disposed right away.
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(Color.WHITE);
        p.fill();
        this.white = new Texture(p);
        p.dispose();
    }

    void begin(int width, int height) {
        // The true flag puts 0, 0 at the top left with y growing downward.
        this.camera.setToOrtho(true, width, height);
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        origin(0, 0);
    }

    void end() {
        this.batch.end();
    }

    void origin(int x, int y) {
        this.tx = x;
        this.ty = y;
    }

    public void setColor(int rgb) {
        // Forces full opacity: 0x3A5068 becomes 0xFF3A5068.
        color(0xFF000000 | rgb);
    }

    void color(int argb) {
        this.argb = argb;
        Color.argb8888ToColor(this.color, argb);
        this.batch.setColor(this.color);
    }

    void fillRect(int x, int y, int w, int h) {
        this.batch.draw(this.white, this.tx + x, this.ty + y, w, h);
    }

    void drawRect(int x, int y, int w, int h) {
        // Four one-pixel strips; for w = 10 the edges cover x through x + 9.
        fillRect(x, y, w, 1);
        fillRect(x, y + h - 1, w, 1);
        fillRect(x, y, 1, h);
        fillRect(x + w - 1, y, 1, h);
    }

    void dispose() {
        this.batch.dispose();
        this.white.dispose();
    }
}
