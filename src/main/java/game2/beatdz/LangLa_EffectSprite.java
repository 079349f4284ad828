/*
 * Plays an effect template's frames centred on cx, cy, with opacity rising from 40% toward 70%
 * over each cycle; it finishes after the given number of full cycles, or never with -1.
 */
package game2.beatdz;

public class LangLa_EffectSprite extends LangLa_Effect {

    private EffectTemplate template;
    private int frame;
    // -1 plays for ever
    private int loops;

    public LangLa_EffectSprite(int id, int x, int y) {
        this(id, x, y, -1);
    }

    public LangLa_EffectSprite(int id, int x, int y, int loops) {
        // An id outside DataCenter's EffectTemplate array throws, and the size always comes from
        // the template.
        template = DataCenter.gI().EffectTemplate[id];
        setXY(x, y);
        setSize(template.width, template.height);
        this.loops = loops;
    }

    public EffectTemplate getTemplate() {
        return template;
    }

    @Override
    public void update() {
        // Each wrap past the last frame uses up one loop; e.g. loops 2 with 4 frames finishes
        // after 8 updates, and loops 0 counts as finished at once.
        if (++frame >= template.frames) {
            frame = 0;
            if (loops > 0) {
                loops--;
            }
        }
    }

    @Override
    public boolean isFinished() {
        return loops == 0;
    }

    public int getLeft() {
        return cx - width / 2;
    }

    public int getTop() {
        return cy - height / 2;
    }

    public int getRight() {
        return cx + width / 2;
    }

    public int getBottom() {
        return cy + height / 2;
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // Integer math: frame 3 of 4 gives 40 + 90/4 = 62 percent.
        g.setOpacity(40 + 30 * frame / template.frames);
        Binary2.drawImage(g, template.id, 2, x + getLeft(), y + getTop(), width, height);
        g.resetOpacity();
    }
}
