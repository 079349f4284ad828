/*
 * Keeps components in two layers, children under dialogs, and updates and draws each one with g
 * moved to its origin. It also shows up to the three newest shared messages that are under 90
 * ticks old. Touches must come as touchDown, any number of touchDragged calls, then touchUp. Down
 * picks one area and records its owner's origin. Drags move a drag handle or scroll the area's
 * view. Up resets the handle, or, when nothing dragged, selects the view's cell and calls the
 * area's listener with owner-relative coordinates.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

/** A whole screen: its children, the dialogs over them and touch routing. */
public class LangLa_Screen extends LangLa_Component {
    /**
     * Static, so every screen shows the same messages; showMessage stamps each one with the
     * current DataCenter tick.
     */
    public static LangLa_MessageHistory history = new LangLa_MessageHistory();
    public Vector children = new Vector();
    /**
     * The last dialog added is drawn last and is offered touches first.
     */
    public Vector dialogs = new Vector();
    /**
     * Set on touchDown and cleared on touchUp. pressX and pressY hold the origin of the component
     * that owns it.
     */
    public LangLa_TouchArea pressed;
    private int pressX;
    private int pressY;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    /**
     * Set once the touch moves more than 8 pixels from where it went down. Once set, the touch
     * neither selects a cell nor calls a listener.
     */
    private boolean dragged;

    public void addDialog(LangLa_Component c) {
        this.dialogs.addElement(c);
        c.onShow();
    }

    public void removeDialog(LangLa_Component c) {
        this.dialogs.removeElement(c);
    }

    public void showMessage(String text, int color) {
        history.addMessage(new LangLa_MessageEntry(text, color, DataCenter.gI().tick));
    }

    /** OK closes the question and hands the listener an area with the given id. */
    public void showConfirm(final String text, final int answer, final LangLa_Component target) {
        // The OK area carries the answer id and Cancel carries -1. If answer is -1, both buttons
        // forward to the target.
        LangLa_Dialog d = new LangLa_Dialog() {
            @Override
            public void draw(Graphics g) {
                this.drawFrame(g, 0, 0, this.width, this.height, -11, 55, 56);
                mFont.drawString(mFont.normal, g, text, this.width / 2, 22, 2, -1, -16777216);
                LangLa_Frame.draw(g, 26, 27, 30, 44, 80, 24);
                LangLa_Frame.draw(g, 26, 27, 150, 44, 80, 24);
                mFont.drawString(mFont.normal, g, Caption.ok, 70, 56, 2, -1, -16777216);
                mFont.drawString(mFont.normal, g, Caption.cancel, 190, 56, 2, -1, -16777216);
            }

            @Override
            public Vector createTouchAreas() {
                Vector v = new Vector();
                v.addElement(new LangLa_ButtonEx(answer, 30, 44, 110, 68, null, this));
                v.addElement(new LangLa_ButtonEx(-1, 150, 44, 230, 68, null, this));
                return v;
            }

            @Override
            public void handleAction(LangLa_TouchArea area, int x, int y) {
                // Either button closes the dialog. The target then receives the OK area with
                // dialog-relative coordinates.
                LangLa_Screen.this.removeDialog(this);
                if (area.id == answer) {
                    target.handleAction(area, x, y);
                }
            }
        };
        d.setSize(260, 80);
        // Centred in the screen: on a 480 by 320 screen the dialog's corner lands at (110, 120).
        d.setXY((this.width - d.width) / 2, (this.height - d.height) / 2);
        this.addDialog(d);
    }

    @Override
    public void update() {
        // Because the loop walks down from the end, a component that removes itself while updating
        // does not make the loop skip the next one.
        for (int i = this.children.size() - 1; i >= 0; --i) {
            ((LangLa_Component) this.children.elementAt(i)).update();
        }
        for (int i = this.dialogs.size() - 1; i >= 0; --i) {
            ((LangLa_Component) this.dialogs.elementAt(i)).update();
        }
    }

    @Override
    public void draw(Graphics g) {
        for (int i = 0; i < this.children.size(); ++i) {
            LangLa_Component c = (LangLa_Component) this.children.elementAt(i);
            this.setTranslate(g, this.cx + c.cx, this.cy + c.cy);
            c.draw(g);
        }
        for (int i = 0; i < this.dialogs.size(); ++i) {
            LangLa_Component d = (LangLa_Component) this.dialogs.elementAt(i);
            this.setTranslate(g, this.cx + d.cx, this.cy + d.cy);
            d.draw(g);
            // A dialog's popup is drawn right after that dialog, so it sits above it but below any
            // later dialogs.
            if (d.itemPopup != null) {
                this.setTranslate(g, this.cx + d.cx + d.itemPopup.cx, this.cy + d.cy + d.itemPopup.cy);
                d.itemPopup.draw(g);
            }
        }
        this.setTranslate(g, 0, 0);
        Vector v = history.messages;
        // Starts at most three entries from the end, and expired entries take no line. With five
        // messages where only the newest two are live, two lines are drawn from y 30.
        for (int i = Math.max(0, v.size() - 3), y = 30; i < v.size(); ++i) {
            LangLa_MessageEntry m = (LangLa_MessageEntry) v.elementAt(i);
            if (DataCenter.gI().tick - m.tick < 90) {
                mFont.drawString(mFont.normal, g, m.text, this.width / 2, y, 2, m.color, -16777216);
                y += 16;
            }
        }
    }

    /**
     * Asks c for fresh areas and takes the first one whose box, relative to (ox, oy) and excluding
     * the right and bottom edges, holds the point. It records that origin for the later touch
     * calls.
     */
    private boolean find(LangLa_Component c, int ox, int oy, int x, int y) {
        Vector v = c.createTouchAreas();
        for (int i = 0; i < v.size(); ++i) {
            LangLa_TouchArea a = (LangLa_TouchArea) v.elementAt(i);
            if (x - ox >= a.x1 && x - ox < a.x2 && y - oy >= a.y1 && y - oy < a.y2) {
                this.pressed = a;
                this.pressX = ox;
                this.pressY = oy;
                return true;
            }
        }
        return false;
    }

    /** The top dialog under the touch takes it (its popup first), then the children, then the screen. */
    public void touchDown(int x, int y) {
        this.downX = this.lastX = x;
        this.downY = this.lastY = y;
        this.dragged = false;
        this.pressed = null;
        boolean blocked = false;
        // The popup is tried before its own dialog, and a touch matching none of its areas closes
        // it.
        for (int i = this.dialogs.size() - 1; i >= 0 && !blocked; --i) {
            LangLa_Component d = (LangLa_Component) this.dialogs.elementAt(i);
            int ox = this.cx + d.cx;
            int oy = this.cy + d.cy;
            LangLa_Component p = d.itemPopup;
            if (p != null && !this.find(p, ox + p.cx, oy + p.cy, x, y)) {
                d.itemPopup = null;
            }
            // A dialog stops the search when its popup or the dialog matched an area, or when the
            // point merely lies inside its box. The short-circuit keeps a popup's area from being
            // replaced by the dialog's.
            blocked = this.pressed != null || this.find(d, ox, oy, x, y) || x >= ox && x < ox + d.width && y >= oy && y < oy + d.height;
        }
        // Children block lower layers only through a matched area.
        for (int i = this.children.size() - 1; i >= 0 && !blocked; --i) {
            LangLa_Component c = (LangLa_Component) this.children.elementAt(i);
            blocked = this.find(c, this.cx + c.cx, this.cy + c.cy, x, y);
        }
        if (!blocked) {
            this.find(this, this.cx, this.cy, x, y);
        }
        if (this.pressed != null && this.pressed.scrollView != null) {
            this.pressed.scrollView.pressedIndex = this.pressed.scrollView.indexAt(x - this.pressX, y - this.pressY);
        }
        // At the down point no drag has happened yet, so this call can only move a drag handle to
        // the touch.
        this.touchDragged(x, y);
    }

    public void touchDragged(int x, int y) {
        LangLa_TouchArea a = this.pressed;
        if (a == null) {
            return;
        }
        // Counts both axes together: 5 right and 4 down gives 9, which is a drag.
        if (Math.abs(x - this.downX) + Math.abs(y - this.downY) > 8) {
            this.dragged = true;
        }
        if (a.handle != null) {
            // The handle's position is the touch minus the owner origin and the area corner.
            // moveTo then clamps it into the handle's box.
            a.handle.moveTo(x - this.pressX - a.x1, y - this.pressY - a.y1);
        } else if (this.dragged && a.scrollView != null) {
            // Scrolls by the step since the previous event and ends the press highlight.
            a.scrollView.scrollBy(x - this.lastX, y - this.lastY);
            a.scrollView.pressedIndex = -1;
        }
        this.lastX = x;
        this.lastY = y;
    }

    /** A touch that did not drag is a click: the view selects its cell and the area's listener acts. */
    public void touchUp(int x, int y) {
        LangLa_TouchArea a = this.pressed;
        this.pressed = null;
        if (a == null) {
            return;
        }
        if (a.handle != null) {
            a.handle.reset();
            return;
        }
        if (a.scrollView != null) {
            a.scrollView.pressedIndex = -1;
            if (!this.dragged) {
                // Set before the listener runs, so the listener can read the chosen cell. A point
                // past the cells gives -1.
                a.scrollView.selectedIndex = a.scrollView.indexAt(x - this.pressX, y - this.pressY);
            }
        }
        if (!this.dragged) {
            a.listener.handleAction(a, x - this.pressX, y - this.pressY);
        }
    }
}
