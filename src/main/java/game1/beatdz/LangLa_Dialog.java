/*
 * Adapts LangLa_Component's hooks to dialog names. Touch areas come from createHitboxes, and
 * actions arrive at onClick with the area cast to LangLa_Hitbox. Frame drawing and clipping
 * forward to drawFrame, beginScroll and endScroll.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_Dialog extends LangLa_Component {
    public LangLa_DialogListener listener;
    public LangLa_Screen parentScreen;

    /**
     * Overriding this changes the dialog's touch areas, because createTouchAreas forwards here.
     */
    public Vector createHitboxes() {
        return super.createTouchAreas();
    }

    @Override
    public Vector createTouchAreas() {
        return this.createHitboxes();
    }

    public void onClick(LangLa_Hitbox hitbox, int x, int y) {
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        this.onClick((LangLa_Hitbox) area, x, y);
    }

    public void drawPanel(Graphics g, int x, int y, int w, int h, int image, int fill, int border, int a, int b) {
        this.drawFrame(g, x, y, w, h, image, fill, border);
    }

    public void beginClip(Graphics g, LangLa_ListBase v) {
        this.beginScroll(g, v);
    }

    public void endClip(Graphics g) {
        this.endScroll(g);
    }
}
