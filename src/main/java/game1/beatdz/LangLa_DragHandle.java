package game1.beatdz;

/** A point that drags move inside its w x h box and reset puts back where it started. */
public class LangLa_DragHandle extends LangLa_Rect {
    private int homeX;
    private int homeY;

    public LangLa_DragHandle(byte type, int x, int y, int w, int h, int stepX, int stepY, LangLa_Component owner) {
        this.homeX = x;
        this.homeY = y;
        this.setXY(x, y);
        this.setSize(w, h);
    }

    /**
     * Clamps to 0..width and 0..height. With w=20, a move to x=25 lands at 20 and x=-3 lands at 0.
     */
    public void moveTo(int x, int y) {
        this.setXY(Math.max(0, Math.min(this.width, x)), Math.max(0, Math.min(this.height, y)));
    }

    public void reset() {
        this.setXY(this.homeX, this.homeY);
    }
}
