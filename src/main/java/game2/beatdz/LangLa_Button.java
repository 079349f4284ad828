/*
 * A clickable image with a centred text label that forwards its single hit zone to the parent
 * container; pressed draws a bar along the bottom, and onEvent clears it before passing the event
 * up.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_Button extends LangLa_Popup {

    public int id;
    public short imageId;
    public int imageType;
    public String text;
    public boolean pressed;
    public int activeTime;

    // A size of 0 takes the size of a small icon
    public LangLa_Button(int x, int y, int w, int h, String text, LangLa_Container s, int fileType, int id) {
        setXY(x, y);
        setSize(w == 0 ? 14 : w, h == 0 ? 14 : h);
        this.text = text;
        parent = s;
        imageType = fileType;
        this.id = id;
        // The id also serves as the image id, cut to a short.
        imageId = (short) id;
    }

    /**
     * Ignores pointer and just reports pressed.
     */
    public boolean isTouched(int pointer) {
        return pressed;
    }

    public void reset() {
        pressed = false;
    }

    @Override
    public void paint(Graphics g) {
        Binary2.drawImage(g, imageId, imageType, 0, 0, width, height);
        if (pressed) {
            g.setColor(16577687);
            g.fillRect(0, height - 2, width, 2);
        }
        mFont.drawBorderedString(mFont.regular, g, text, width / 2, height / 2, 2, -1, -16777216);
    }

    @Override
    public Vector createHitZones() {
        Vector events = new Vector();
        // The zone is in the button's own coordinates, 0 to width by 0 to height, because the
        // container subtracts the listener's absolute position before testing it.
        events.addElement(new LangLa_HitZone(id, 0, 0, width, height, null, this));
        return events;
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        reset();
        parent.onEvent(event, x, y);
    }
}
