/*
 * Wraps a libGDX SpriteBatch with a y-down camera sized to the screen. Every fill stretches a
 * one-pixel white texture coloured by the current colour, tint and alpha. translateX and
 * translateY offset all drawing, setClip maps a translated rectangle onto the GL scissor, and
 * fills need the batch to have been begun.
 */
package game1.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Graphics {
    public SpriteBatch batch = new SpriteBatch();
    public int translateX;
    public int translateY;
    public float alpha = 1.0f;
    private Texture white;
    private int color;
    private float tint = 1.0f;

    public Graphics(int w, int h) {
        OrthographicCamera camera = new OrthographicCamera();
        // y-down makes (0, 0) the top-left corner, which matches libGDX touch coordinates.
        camera.setToOrtho(true, w, h);
        this.batch.setProjectionMatrix(camera.combined);
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(Color.WHITE);
        p.fill();
        this.white = new Texture(p);
        p.dispose();
    }

    public void translate(int x, int y) {
        this.translateX += x;
        this.translateY += y;
    }

    public void setClip(int x, int y, int w, int h) {
        // Flushing first keeps sprites queued before this call from being cut by the new scissor.
        this.batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        // The GL scissor counts y from the bottom, so y is flipped. With a 720-high screen, no
        // translation, y 100 and h 200, the scissor y is 420.
        Gdx.gl.glScissor(this.translateX + x, DataCenter.gI().heightScreen - this.translateY - y - h, Math.max(0, w), Math.max(0, h));
    }

    public void clearClip() {
        this.batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
    }

    public void setColor(int rgb) {
        this.color = rgb;
    }

    public void setTint(int percent) {
        // A value of 25 gives 0.75; this darkens the colour channels only and leaves alpha
        // untouched.
        this.tint = 1.0f - percent / 100.0f;
    }

    public void clearTint() {
        this.tint = 1.0f;
    }

    public void fillRect(int x, int y, int w, int h) {
        // For example, 0xC08040 splits into 192, 128 and 64 out of 255, and each is then scaled by
        // tint.
        this.batch.setColor((this.color >> 16 & 255) / 255.0f * this.tint, (this.color >> 8 & 255) / 255.0f * this.tint, (this.color & 255) / 255.0f * this.tint, this.alpha);
        this.batch.draw(this.white, this.translateX + x, this.translateY + y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        // Draws four one-pixel strips inside the w by h bounds.
        this.fillRect(x, y, w, 1);
        this.fillRect(x, y + h - 1, w, 1);
        this.fillRect(x, y, 1, h);
        this.fillRect(x + w - 1, y, 1, h);
    }

    public void drawImageScaled(Graphics g, int id, int type, int x, int y, int w, int h) {
        Binary2.drawImage(g, id, type, x, y, w, h);
    }
}
