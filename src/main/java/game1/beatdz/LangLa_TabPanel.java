/*
 * An abstract tab screen whose subclass supplies getBagItems, the container that place empties a
 * chosen item's index in. Its other methods rename the tab screen's hooks: tab changes go through
 * onPageChange, update and paint through updateScreen and paintContent, presses through
 * onButtonClick, and closing through returnIngredients. Each renamed hook calls back into the tab
 * screen, so an override must call super to keep switching, drawing and dispatch working.
 */
package game1.beatdz;

import java.util.Vector;

public abstract class LangLa_TabPanel extends LangLa_TabScreen {
    /**
     * Initialised after the superclass constructor, so it copies frameFlag's value of 80.
     */
    public int frameData = this.frameFlag;
    public LangLa_Component activeMenu;

    public LangLa_TabPanel(MainScreen screen, String[] titles) {
        super(screen, titles);
    }

    public abstract Item[] getBagItems(Item item);

    @Override
    public Item[] prepareBag(Item item) {
        return this.getBagItems(item);
    }

    public int contentTop() {
        return this.getTopOffset();
    }

    public int currentTab() {
        return this.getCurrentTab();
    }

    public int lastTabIndex() {
        return this.getBagTab();
    }

    @Override
    public void refreshBagList() {
        this.loadBagItems();
    }

    public void loadBagItems() {
    }

    @Override
    public void setMode(int mode) {
        this.onPageChange(mode);
    }

    public void onPageChange(int page) {
        super.setMode(page);
    }

    @Override
    public void update() {
        this.updateScreen();
    }

    public void updateScreen() {
        super.update();
    }

    @Override
    public void paint(Graphics g) {
        this.paintContent(g);
    }

    public void paintContent(Graphics g) {
        super.paint(g);
    }

    public void paintGrid(Graphics g, LangLa_ListBase v) {
        this.beginGrid(g, v);
    }

    public void paintGridItem(Graphics g, int x, int y, Item item, boolean selected, String label) {
        this.paintItem(g, x, y, item, selected, label);
    }

    public void paintOverlay(Graphics g) {
        this.endGrid(g);
    }

    @Override
    public Vector getButtons() {
        return this.buildButtons();
    }

    public Vector buildButtons() {
        return super.getButtons();
    }

    @Override
    public void onClick(LangLa_Command cmd, int x, int y) {
        // The cast requires every command reaching here to be a LangLa_ButtonEx.
        this.onButtonClick((LangLa_ButtonEx) cmd, x, y);
    }

    public void onButtonClick(LangLa_ButtonEx button, int x, int y) {
        super.onClick(button, x, y);
    }

    @Override
    public void returnMaterials() {
        this.returnIngredients();
    }

    public void returnIngredients() {
    }

    public LangLa_Component openMainSlotMenu(LangLa_TouchArea area, LangLa_Component listener, Item item) {
        // createItemPopup sets the popup's mode. It is 2 if the item sits in a place slot, 1 from
        // the bag grid when slots exist, and 0 otherwise.
        return this.createItemPopup(area, listener, item);
    }

    public LangLa_Component openGridMenu(LangLa_TouchArea area, LangLa_Component listener, Item item) {
        return this.createItemPopup(area, listener, item);
    }
}
