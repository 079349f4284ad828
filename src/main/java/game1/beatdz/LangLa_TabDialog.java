/*
 * Puts renamed hooks over a tab screen. Its bag grid shows listItems, tab changes go through
 * onStateChanged, touch areas through createHitboxes, presses through onClick with a
 * LangLa_Hitbox, and closing through returnItems. Each renamed hook forwards back to the tab
 * screen's own code, so an override must call super to keep that behaviour. showItemInfo and
 * showHint open item or text popups over this panel.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_TabDialog extends LangLa_TabScreen {
    /**
     * Field initialisers run after the superclass constructor, so this copies frameFlag's value of
     * 80.
     */
    public int frameStyle = this.frameFlag;
    public Item[] listItems;
    public LangLa_Component popup;

    public LangLa_TabDialog(MainScreen screen, String[] titles) {
        super(screen, titles);
    }

    public int contentY() {
        return this.getTopOffset();
    }

    public int getSelectedTab() {
        return this.getCurrentTab();
    }

    public int getTabCount() {
        return this.getBagTab();
    }

    @Override
    public Item[] bagList() {
        return this.listItems;
    }

    @Override
    public void refreshBagList() {
        this.refreshItems();
    }

    public void refreshItems() {
    }

    @Override
    public void setMode(int mode) {
        this.onStateChanged(mode);
    }

    public void onStateChanged(int state) {
        super.setMode(state);
    }

    public void drawFrame(Graphics g, int x, int y, int w, int h, String title, byte style, int flag) {
        this.paintFrame(g, x, y, w, h, title, style, flag);
    }

    /** An empty slot names what goes in it inside its cell, clear of the level drawn below a placed item. */
    public void drawItemSlot(Graphics g, int x, int y, Item item, boolean selected, String label) {
        this.drawItem(g, x, y, item, selected);
        if (item == null) {
            mFont.drawString(mFont.normal, g, label, x + 15, y + 15, 2, -1, -16777216);
        }
    }

    @Override
    public Vector getButtons() {
        return this.createHitboxes();
    }

    public Vector createHitboxes() {
        return super.getButtons();
    }

    @Override
    public void onClick(LangLa_Command cmd, int x, int y) {
        // The cast picks the LangLa_Hitbox overload below instead of recursing here. It requires
        // each command arriving here to be a LangLa_Hitbox.
        this.onClick((LangLa_Hitbox) cmd, x, y);
    }

    public void onClick(LangLa_Hitbox hitbox, int x, int y) {
        super.onClick(hitbox, x, y);
    }

    @Override
    public void returnMaterials() {
        this.returnItems();
    }

    public void returnItems() {
    }

    public LangLa_Component showItemInfo(LangLa_TouchArea area, LangLa_Component listener, Item item) {
        return this.createItemPopup(area, listener, item);
    }

    public LangLa_Component showHint(String text, LangLa_Component listener, int x, int y, int w) {
        // Mode 0 gives a text box with no button, moved from its centred spot to (x, y).
        this.itemPopup = new LangLa_ItemPopup(this, null, text, 0);
        this.itemPopup.setXY(x, y);
        return this.itemPopup;
    }
}
