/*
 * Base for timed visuals with a position and size: update advances the visual, paint draws it at
 * an offset, and isDone just reports isFinished.
 */
package game2.beatdz;

public abstract class LangLa_Effect extends LangLa_Rect {

    public abstract void update();

    public abstract void paint(Graphics g, int x, int y);

    public abstract boolean isFinished();

    public boolean isDone() {
        return isFinished();
    }
}
