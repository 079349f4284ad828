/*
 * Draws a labelled button as a coloured image rectangle with a border, and exposes one touch area
 * over its whole size that reports to its listener.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_Button extends LangLa_Component {
    public String text;
    public LangLa_Component listener;
    public short imageId;
    public byte imageType;
    public boolean highlighted;
    public int fadeCount;

    public LangLa_Button(int x, int y, int w, int h, String text, LangLa_Component listener, int id, int mode) {
        this.setXY(x, y);
        // A zero or negative size falls back to Binary2.imageSize of mode, which is 14 pixels for
        // mode 52 and 96 otherwise.
        this.setSize(w > 0 ? w : Binary2.imageSize(mode), h > 0 ? h : Binary2.imageSize(mode));
        this.text = text;
        this.listener = listener;
        this.id = id;
        this.imageId = (short) mode;
    }

    public boolean isTouched(int index) {
        // The index is ignored; only the current screen's pressed area is checked.
        LangLa_TouchArea a = DataCenter.gI().currentScreen.pressed;
        return a != null && a.listener == this;
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        // The coordinates are local to the button, and the area carries the button's id.
        v.addElement(new LangLa_ButtonEx(this.id, 0, 0, this.width, this.height, null, this.listener));
        return v;
    }

    @Override
    public void draw(Graphics g) {
        Binary2.drawImage(g, this.imageId, this.imageType, 0, 0, this.width, this.height);
        // Draws at (0, 0), so placement comes from the current translation.
        g.setColor(this.highlighted ? 0xFFFF00 : 0xA08050);
        g.drawRect(0, 0, this.width, this.height);
        mFont.drawString(mFont.normal, g, this.text, this.width / 2, this.height / 2, 2, -1, -16777216);
    }
}
