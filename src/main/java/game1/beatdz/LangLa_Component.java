/*
 * Gives screen components default no-op hooks and drawing helpers: absolute translation, scroll
 * clipping for list views, and item slot drawing.
 */
package game1.beatdz;

import java.util.Vector;

/** Anything on a screen; it draws and is touched in its own coordinates. */
public class LangLa_Component extends LangLa_Rect {
    public int id;
    public LangLa_Component itemPopup;
    private int scrollBaseX;
    private int scrollBaseY;
    private boolean scrolling;

    public void update() {
    }

    public void draw(Graphics g) {
    }

    public Vector createTouchAreas() {
        return new Vector();
    }

    public void handleAction(LangLa_TouchArea area, int x, int y) {
    }

    public void onShow() {
    }

    public void setTranslate(Graphics g, int x, int y) {
        // Adding the difference makes the translation exactly (x, y); from (10, 20),
        // setTranslate(50, 60) adds (40, 40).
        g.translate(x - g.translateX, y - g.translateY);
    }

    public void drawFrame(Graphics g, int x, int y, int w, int h, int image, int fill, int border) {
        LangLa_Frame.draw(g, fill, border, x, y, w, h);
    }

    /** A second call before endScroll starts from the same origin. */
    public void beginScroll(Graphics g, LangLa_ListBase v) {
        if (!this.scrolling) {
            this.scrollBaseX = g.translateX;
            this.scrollBaseY = g.translateY;
            this.scrolling = true;
        }
        // Resets to the saved origin, clips to the list's rectangle, then shifts by the scroll
        // along x when type is 0 and along y otherwise. A type 1 list at (20, 40) scrolled by 100
        // ends up translated by (20, -60).
        this.setTranslate(g, this.scrollBaseX, this.scrollBaseY);
        g.setClip(v.cx, v.cy, v.width, v.height);
        g.translate(v.cx - (v.type == 0 ? v.scroll : 0), v.cy - (v.type == 0 ? 0 : v.scroll));
    }

    public void endScroll(Graphics g) {
        // This must follow beginScroll. It clears the scissor and restores the saved origin, so
        // the next beginScroll saves a fresh origin.
        g.clearClip();
        this.setTranslate(g, this.scrollBaseX, this.scrollBaseY);
        this.scrolling = false;
    }

    public void drawItem(Graphics g, int x, int y, Item item, boolean selected) {
        this.drawItem(g, x, y, item, selected, 55);
    }

    public void drawItem(Graphics g, int x, int y, Item item, boolean selected, int background) {
        Binary2.drawImage(g, background, 0, x + 1, y + 1, 30, 30);
        if (item != null) {
            // Anchor 33 centres the icon on x+16 with its bottom at y+28, so it fills from (x+4,
            // y+4).
            Binary2.drawIcon(g, item.getItemTemplate().idIcon, 0, x + 16, y + 28, 100, (byte) 33);
            if (item.level > 0) {
                mFont.drawString(mFont.normal, g, "+" + item.level, x + 30, y + 8, 1, -1, -16777216);
            }
        }
        // A selected slot gets a yellow border drawn over its 30 by 30 area.
        if (selected) {
            g.setColor(0xFFFF00);
            g.drawRect(x + 1, y + 1, 30, 30);
        }
    }
}
