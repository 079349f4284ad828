/*
 * On-screen joystick built on a button. A drag area starts at the button's centre and tracks the
 * knob, a base rectangle anchors the background image, and moveX/moveY are cleared on reset.
 * Painting draws the base, depending on config or touch, and always draws the knob centred on the
 * drag cursor.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_Joystick extends LangLa_Button {

    public LangLa_DragArea cursor;
    private short knobImage;
    public short moveX;
    public short moveY;
    public LangLa_Animator animator;
    public LangLa_Rect baseRect;

    public LangLa_Joystick(int x, int y, int w, int h, String fileName, LangLa_Container s, int fileType, int id, int knobImageId) {
        super(x, y, w, h, fileName, s, fileType, id);
        knobImage = (short) knobImageId;
        // Cursor starts at the centre, e.g. (40, 40) for an 80 x 80 button.
        cursor = new LangLa_DragArea((byte) 0, width / 2, height / 2, width, height, 1, 1, this);
        baseRect = new LangLa_Rect();
        baseRect.setSize(width, height);
    }

    @Override
    public Vector createHitZones() {
        Vector events = new Vector();
        // A single zone covering the whole button, bound to the drag cursor under the button's own
        // id.
        events.addElement(new LangLa_HitZone(id, 0, 0, width, height, cursor, this));
        return events;
    }

    @Override
    public void reset() {
        super.reset();
        resetPosition();
    }

    public void resetPosition() {
        moveX = 0;
        moveY = 0;
        baseRect.setXY(0, 0);

        if (cursor != null) {
            // Releasing the cursor drops any drag in progress along with the offsets cleared
            // above.
            cursor.release();
        }
    }

    @Override
    public void update() {
        super.update();

        if (animator != null) {
            animator.update();
        }
    }

    @Override
    public void paint(Graphics g) {
        // While touched, the drawing below is dimmed to opacity 30 until resetOpacity.
        if (isTouched(0)) {
            g.setOpacity(30);
        }

        if (mConfig.gI().readBoolean(12) || isTouched(0)) {
            Binary2.drawImage(g, imageId, imageType, baseRect.cx, baseRect.cy, baseRect.width, baseRect.height);
        }

        int size = 30;

        if (mConfig.gI().readBoolean(15)) {
            size = 40;
        }

        // Knob size is 30 px, or 40 when config boolean 15 is set; subtracting half the size
        // centres it on the cursor.
        Binary2.drawImage(g, knobImage, imageType, cursor.cx - size / 2, cursor.cy - size / 2, size, size);

        g.resetOpacity();

        // After resetOpacity, a positive activeTime forces full opacity for whatever is drawn
        // next.
        if (activeTime > 0) {
            g.opacity = 1.0F;
        }
    }
}
