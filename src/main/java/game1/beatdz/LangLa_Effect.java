/*
 * Plays an effect template's frames around a centre point, counting finished passes, and draws it
 * as a translucent box the template's size. The template is fetched from DataCenter by id on every
 * call, so bounds and frame count follow whatever is stored under that id.
 */
package game1.beatdz;

/** An animation of an effect template centred on (cx, cy); loops -1 plays for ever. */
public class LangLa_Effect extends Entity {
    public int id;
    public int loops;
    public int frame;
    public int played;

    public LangLa_Effect(int id, int x, int y) {
        this(id, x, y, 1);
    }

    public LangLa_Effect(int id, int x, int y, int loops) {
        this.id = id;
        this.setXY(x, y);
        this.loops = loops;
    }

    public LangLa_EffectTemplate getTemplate() {
        return DataCenter.gI().effectTemplates[this.id];
    }

    @Override
    public int getLeft() {
        return this.cx - this.getTemplate().width / 2;
    }

    @Override
    public int getRight() {
        return this.cx + this.getTemplate().width / 2;
    }

    @Override
    public int getTop() {
        return this.cy - this.getTemplate().height / 2;
    }

    @Override
    public int getBottom() {
        return this.cy + this.getTemplate().height / 2;
    }

    public void updateFrame() {
        // Wrapping past the last frame counts one pass: with 4 frames, the fourth call wraps to 0
        // and played becomes 1.
        if (++this.frame >= this.getTemplate().frames) {
            this.frame = 0;
            ++this.played;
        }
    }

    public void update() {
        this.updateFrame();
    }

    public boolean isFinished() {
        // Only a positive loops count ever ends the effect, so 0 plays for ever just like -1.
        return this.loops > 0 && this.played >= this.loops;
    }

    public boolean isDone() {
        return this.isFinished();
    }

    public void draw(Graphics g, int x, int y) {
        LangLa_EffectTemplate t = this.getTemplate();
        float a = g.alpha;
        // Opacity rises from 0.3 toward 0.4 of the current alpha over a pass, so frame 5 of 10
        // gives 0.35. The saved alpha is put back after the box so later drawing is unaffected.
        g.alpha = a * (0.3f + 0.1f * this.frame / t.frames);
        g.setColor(Binary2.colorOf(this.id, 0x808080));
        g.fillRect(this.cx + x - t.width / 2, this.cy + y - t.height / 2, t.width, t.height);
        g.alpha = a;
    }

    public void paint(Graphics g, int x, int y) {
        this.draw(g, x, y);
    }

    public void drawAt(Graphics g, int x, int y) {
        this.draw(g, x, y);
    }
}
