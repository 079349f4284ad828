/*
 * Base for UI panels placed relative to a parent container, with empty hooks for update, paint,
 * hit zones and events. Its paint helpers clip to a grid and shift by its scroll, reset to an
 * absolute origin, and draw a 32 pixel item cell with the item's icon and level.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_Popup extends LangLa_Rect {

    public LangLa_Container parent;
    public LangLa_Grid backgroundList;
    public LangLa_Popup itemInfo;

    public int absX() {
        // Adds parent offsets up the chain; a popup with no parent sits at its own cx.
        return cx + (parent != null ? parent.absX() : 0);
    }

    public int absY() {
        return cy + (parent != null ? parent.absY() : 0);
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    public Vector createHitZones() {
        return new Vector();
    }

    public void onEvent(LangLa_HitZone event, int x, int y) {
    }

    public void onAction(int type, Object obj) {
    }

    public void onMenuAction(int id, Object obj, LangLa_ActionSource event) {
    }

    public void close() {
        // Needs parent, set by addPopup or a constructor; closing only removes the popup from the
        // container's stack.
        parent.removePopup(this);
    }

    public void paintFrame(Graphics g, int x, int y, int w, int h, int style, int image, int border) {
        LangLa_Painter.drawPanel(g, image, border, x, y, w, h);
    }

    public void beginList(Graphics g, LangLa_Grid list) {
        // Moves the origin to the grid's corner on screen before clipping, because setClip adds
        // the current translation.
        restoreTranslate(g, absX() + list.cx, absY() + list.cy);
        g.setClip(0, 0, list.width, list.height);
        // Shifting by -scroll along the scroll axis lets callers paint cells at their unscrolled
        // positions.
        g.translate(list.type == 0 ? -list.scroll : 0, list.type == 1 ? -list.scroll : 0);
    }

    public void endList(Graphics g) {
        restoreTranslate(g, absX(), absY());
    }

    public void restoreTranslate(Graphics g, int x, int y) {
        g.clearClip();
        // Translates by the difference, so the result is absolute whatever offset was active, and
        // any clip is ended.
        g.translate(x - g.translateX, y - g.translateY);
    }

    public void paintItemSlot(Graphics g, int x, int y, Item item, boolean selected, int image) {
        Binary2.drawImage(g, image, 0, x + 1, y + 1, 30, 30);
        if (selected) {
            g.setColor(16577687);
            g.fillRect(x, y, 32, 2);
            g.fillRect(x, y + 30, 32, 2);
        }
        if (item != null) {
            Binary2.drawImage(g, item.getItemTemplate().idIcon, 1, x + 2, y + 2, 28, 28);
            if (item.level > 0) {
                mFont.drawBorderedString(mFont.regular, g, "+" + item.level, x + 29, y + 24, 1, -2560, -16777216);
            }
        }
    }

    public LangLa_Popup createItemInfo(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        return item == null ? null : parent.showPopup(item.describe(), null, null);
    }
}
