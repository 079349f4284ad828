/*
 * Full-screen root of the UI: child panels are drawn first, the popup stack over them, then recent
 * chat lines. Touches go only to the top popup, or to the children when there is none, and a touch
 * outside that popup just closes it. touchDown remembers the first hit zone under the point,
 * touchDragged scrolls that zone's grid, and touchUp fires the zone's listener unless the grid was
 * dragged.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_Container extends LangLa_Popup {

    public Vector popups = new Vector();
    public Vector children = new Vector();
    private LangLa_HitZone active;

    public LangLa_Container() {
        setSize(DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
    }

    public void addPopup(LangLa_Popup popup) {
        // Sets parent so the popup's absolute position and close() both resolve through this
        // container.
        popup.parent = this;
        popups.addElement(popup);
    }

    public void removePopup(LangLa_Popup popup) {
        popups.removeElement(popup);
    }

    public LangLa_Popup showPopup(String[] lines, String label, Runnable action) {
        LangLa_Popup popup = new LangLa_InfoPopup(this, lines, label, action);
        addPopup(popup);
        return popup;
    }

    public void showMessage(String text, int color) {
        DataCenter.gI().chatLog.addMessage(new LangLa_ChatLine(text, color));
    }

    public void showConfirm(String text, int id, LangLa_Popup listener) {
        // The popup's button sends listener an event carrying the given id and an empty zone, as
        // if a zone with that id had been tapped.
        showPopup(new String[] {text}, Caption.ok, () -> listener.onEvent(new LangLa_HitZone(id, 0, 0, 0, 0, null, listener), 0, 0));
    }

    @Override
    public Vector createHitZones() {
        Vector events = new Vector();
        for (int i = 0; i < children.size(); i++) {
            events.addAll(((LangLa_Popup) children.elementAt(i)).createHitZones());
        }
        return events;
    }

    @Override
    public void update() {
        for (int i = 0; i < children.size(); i++) {
            ((LangLa_Popup) children.elementAt(i)).update();
        }
        for (int i = 0; i < popups.size(); i++) {
            ((LangLa_Popup) popups.elementAt(i)).update();
        }
    }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < children.size(); i++) {
            LangLa_Popup child = (LangLa_Popup) children.elementAt(i);
            restoreTranslate(g, child.absX(), child.absY());
            child.paint(g);
        }
        for (int i = 0; i < popups.size(); i++) {
            LangLa_Popup popup = (LangLa_Popup) popups.elementAt(i);
            restoreTranslate(g, popup.absX(), popup.absY());
            popup.paint(g);
        }
        restoreTranslate(g, 0, 0);
        Vector lines = DataCenter.gI().chatLog.messages;
        // i walks back from the newest message and n counts rows upward from 40 pixels above the
        // bottom, 16 apart; a message older than 200 ticks still uses up its row and one of the
        // four.
        for (int i = lines.size() - 1, n = 0; i >= 0 && n < 4; i--, n++) {
            LangLa_ChatLine line = (LangLa_ChatLine) lines.elementAt(i);
            if (DataCenter.gI().gameTick - line.tick < 200) {
                mFont.drawBorderedString(mFont.regular, g, line.text, width / 2, height - 40 - n * 16, 2, line.color, -16777216);
            }
        }
    }

    public void touchDown(int x, int y) {
        LangLa_Popup target = popups.isEmpty() ? this : (LangLa_Popup) popups.lastElement();
        if (target != this && !(x >= target.absX() && x < target.absX() + target.width && y >= target.absY() && y < target.absY() + target.height)) {
            target.close();
            return;
        }
        Vector events = target.createHitZones();
        for (int i = 0; i < events.size(); i++) {
            LangLa_HitZone event = (LangLa_HitZone) events.elementAt(i);
            // Zones are in the listener's own coordinates, so the point is made relative to it;
            // e.g. a tap at 150 on a popup at absX 100 tests x 50, and the first zone that
            // contains it wins.
            int lx = x - event.listener.absX();
            int ly = y - event.listener.absY();
            if (event.contains(lx, ly)) {
                active = event;
                if (event.list != null) {
                    event.list.press(lx, ly);
                }
                return;
            }
        }
    }

    public void touchDragged(int x, int y) {
        if (active != null && active.list != null) {
            active.list.drag(x - active.listener.absX(), y - active.listener.absY());
        }
    }

    public void touchUp(int x, int y) {
        LangLa_HitZone event = active;
        // Cleared before the listener runs, so a later drag or release with no new touchDown does
        // nothing.
        active = null;
        if (event != null) {
            if (event.list != null) {
                event.list.release();
            }
            // A release after scrolling a grid only ends the scroll, while plain zones always
            // fire; the listener receives screen coordinates, not the local ones used for the
            // test.
            if (event.list == null || !event.list.moved) {
                event.listener.onEvent(event, x, y);
            }
        }
    }
}
