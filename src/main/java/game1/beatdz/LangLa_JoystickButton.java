/*
 * On-screen joystick built as a button: a LangLa_DragHandle takes the touch over the button's
 * area, and draw paints a base image and a stick image centred on the handle. onShow recentres the
 * offsets, bounds and handle, and update calls an optional updater hook each frame.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_JoystickButton
extends LangLa_Button {
    public LangLa_DragHandle joystick;
    private short iconId;
    public short offsetX;
    public short offsetY;
    public LangLa_UpdateListener updater;
    public LangLa_Rect bounds;

    public LangLa_JoystickButton(int px, int py, int w, int h, String text, LangLa_Screen s, int id, int mode, int iconId) {
        super(px, py, 0, 0, text, s, id, mode);
        this.iconId = (short)iconId;
        // The handle starts at width / 2, height / 2, using the size the superclass set.
        this.joystick = new LangLa_DragHandle((byte)0, this.width / 2, this.height / 2, this.width, this.height, 1, 1, this);
        this.bounds = new LangLa_Rect();
        this.bounds.setSize(this.width, this.height);
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        // One touch area over the whole button feeds the drag handle.
        v.addElement(new LangLa_TouchArea(this.id, 0, 0, this.width, this.height, this.joystick, this));
        return v;
    }

    @Override
    public void onShow() {
        super.onShow();
        this.resetPosition();
    }

    public void resetPosition() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.bounds.setXY(0, 0);
        if (this.joystick != null) {
            this.joystick.reset();
        }
    }

    @Override
    public void update() {
        super.update();
        if (this.updater != null) {
            this.updater.onUpdate();
        }
    }

    @Override
    public void draw(Graphics g) {
        short idTextureJoy = this.imageId;
        short idTextureStick = this.iconId;
        if (this.isTouched(0)) {
            g.setTint(30);
        }
        // The base image shows only when config option 12 is on or while the button is touched;
        // the stick always shows, at 30 pixels, or 40 when option 15 is on.
        if (mConfig.gI().readBoolean(12) || this.isTouched(0)) {
            Binary2.drawImage(g, idTextureJoy, this.imageType, this.bounds.cx, this.bounds.cy, this.bounds.width, this.bounds.height);
        }
        byte joyStickSize = !mConfig.gI().readBoolean(15) ? (byte)30 : 40;
        Binary2.drawImage(g, idTextureStick, this.imageType, this.joystick.cx - joyStickSize / 2, this.joystick.cy - joyStickSize / 2, joyStickSize, joyStickSize);
        g.clearTint();
        // Alpha goes back to fully opaque while a fade is counting.
        if (this.fadeCount > 0) {
            g.alpha = 1.0f;
        }
    }
}
