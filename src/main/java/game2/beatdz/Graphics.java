/*
 * Wraps a libGDX SpriteBatch with a running translation, a fill color and an opacity; solid
 * rectangles are a stretched 1x1 white texture, and clipping uses the GL scissor test.
 */
package game2.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Graphics {

    public SpriteBatch batch;
    public int translateX;
    public int translateY;
    public float opacity = 1.0F;
    public Color color = new Color(Color.WHITE);
    private Texture white;

    public Graphics(SpriteBatch batch) {
        this.batch = batch;
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        white = new Texture(pixmap);
        pixmap.dispose();
    }

    public void translate(int x, int y) {
        translateX += x;
        translateY += y;
    }

    public void setColor(int rgb) {
        Color.rgb888ToColor(color, rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        batch.setColor(color.r, color.g, color.b, opacity);
        batch.draw(white, translateX + x, translateY + y, w, h);
    }

    public void setClip(int x, int y, int w, int h) {
        // Flushes first so sprites already queued are drawn under the previous clip.
        batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        // GL counts y from the bottom of the window, so a 480 high window with y=100, h=50 and no
        // translation puts the box's lower edge at 330.
        Gdx.gl.glScissor(translateX + x, Gdx.graphics.getHeight() - translateY - y - h, w, h);
    }

    public void clearClip() {
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
    }

    public void setOpacity(int percent) {
        // e.g. 40 gives 0.4, which fillRect uses as the batch alpha.
        opacity = percent / 100F;
    }

    public void resetOpacity() {
        opacity = 1.0F;
    }

    public static void drawImage(Graphics g, int id, int type, int x, int y, int w, int h) {
        Binary2.drawImage(g, id, type, x, y, w, h);
    }
}
