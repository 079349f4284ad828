/*
 * A joystick pad built on a grid with cell size 1: press and drag clamp the touch into the area
 * and store its offset from the centre in the joystick, and release moves the knob point back to
 * the centre. e.g. width 100 and x 80 give moveX 30, and x 120 clamps to 100 for moveX 50.
 */
package game2.beatdz;

public class LangLa_DragArea extends LangLa_Grid {

    private LangLa_Joystick owner;

    public LangLa_DragArea(byte type, int x, int y, int w, int h, int rowCount, int columnCount, LangLa_Joystick owner) {
        super(type, x, y, w, h, 1, rowCount, columnCount);
        this.owner = owner;
    }

    @Override
    public void press(int x, int y) {
        cx = Math.max(0, Math.min(width, x));
        cy = Math.max(0, Math.min(height, y));
        owner.moveX = (short) (cx - width / 2);
        owner.moveY = (short) (cy - height / 2);
        owner.pressed = true;
    }

    @Override
    public void drag(int x, int y) {
        press(x, y);
    }

    @Override
    public void release() {
        cx = width / 2;
        cy = height / 2;
    }
}
