package game3.beatdz;

/** A burst over the result cell: a square that grows for 20 ticks. */
public class LangLa_Effect {
    int tick;

    public void update() {
        this.tick++;
    }

    public boolean isFinished() {
        return this.tick >= 20;
    }

    public void paint(Graphics g, int x, int y) {
        g.setColor(0xFFE080);
        // The square stays centred on (x, y). At tick 10 its side is 20.
        g.drawRect(x - this.tick, y - this.tick, 2 * this.tick, 2 * this.tick);
    }
}
