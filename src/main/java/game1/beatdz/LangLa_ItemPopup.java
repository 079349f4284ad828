/*
 * Lists an item's name, level, option texts and lock note in a framed box over a panel, or a
 * single hint line when there is no item. When mode is above 0 the box also has an action button.
 * Its height follows the line count. A press on the button calls the panel's place or takeOut,
 * then clears the panel's itemPopup, which closes the box.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

/** An item or a hint over a panel; mode 1 selects the item, 2 takes it out. */
public class LangLa_ItemPopup extends LangLa_Component {
    private LangLa_Panel panel;
    private Item item;
    private int mode;
    private Vector lines = new Vector();

    public LangLa_ItemPopup(LangLa_Panel panel, Item item, String text, int mode) {
        this.panel = panel;
        this.item = item;
        this.mode = mode;
        if (item == null) {
            this.lines.addElement(text);
        } else {
            this.lines.addElement(item.getItemTemplate().name);
            this.lines.addElement(Utlis.replaceAll(Caption.levelFormat, "" + item.level));
            ItemOption[] o = item.getOptions();
            for (int i = 0; o != null && i < o.length; ++i) {
                this.lines.addElement(o[i].getText());
            }
            if (item.isLock) {
                this.lines.addElement(Caption.locked);
            }
        }
        // Each line takes 16 pixels plus 12 of margin, and a button adds 30. Name, level and two
        // options in mode 1 give 12 + 64 + 30 = 106.
        this.setSize(160, 12 + this.lines.size() * 16 + (mode > 0 ? 30 : 0));
        this.setXY((panel.width - this.width) / 2, 40);
    }

    @Override
    public void draw(Graphics g) {
        LangLa_Frame.draw(g, 55, 84, 0, 0, this.width, this.height);
        for (int i = 0; i < this.lines.size(); ++i) {
            // Only an item's first line, its name, uses the highlight colour.
            mFont.drawString(mFont.normal, g, (String) this.lines.elementAt(i), 8, 14 + i * 16, 0, i == 0 && this.item != null ? -2560 : -1, -16777216);
        }
        if (this.mode > 0) {
            g.setColor(0x5A3A1A);
            g.fillRect(this.width / 2 - 35, this.height - 28, 70, 22);
            mFont.drawString(mFont.normal, g, this.mode == 1 ? Caption.select : Caption.takeOut, this.width / 2, this.height - 17, 2, -1, -16777216);
        }
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        if (this.mode > 0) {
            // The button is listed before the full-size area, so a press on it matches the button
            // first. The full-size area has id 0, so any other press inside the box does nothing
            // and does not close the popup.
            v.addElement(new LangLa_ButtonEx(this.mode, this.width / 2 - 35, this.height - 28, this.width / 2 + 35, this.height - 6, null, this));
        }
        v.addElement(new LangLa_ButtonEx(0, 0, 0, this.width, this.height, null, this));
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        if (area.id == 1) {
            this.panel.place(this.item);
        } else if (area.id == 2) {
            this.panel.takeOut(this.item);
        }
        if (area.id > 0) {
            this.panel.itemPopup = null;
        }
    }
}
