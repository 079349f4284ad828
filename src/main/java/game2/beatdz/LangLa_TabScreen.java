/*
 * A 340 by 300 panel with a title, a close X and a row of tabs, the last of which is a bag tab
 * added after the given names. The bag tab shows candidate items (bagView, else listItems, else
 * bagItems) and the character's extend bag. createHitZones and onButtonClick handle touches: id -1
 * closes, ids of -10 and below switch tab, and -2 and -3 open item info for the selected cell.
 * createItemInfo moves items between a bag and getPlacedItems' array, calling onPlaced after each
 * move; here loadBagItems, releaseItems, resetHint and onPlaced do nothing, and getPlacedItems
 * returns an empty array.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

/** A panel with tabs; the last lists the candidates and the extend bag. */
public class LangLa_TabScreen extends LangLa_Dialog {

    public String[] tabNames;
    public String[] frameStyle;
    /**
     * Index 0 is the candidate grid and index 1 the extend bag grid, matching hit zone ids -2 and
     * -3.
     */
    public LangLa_Grid[] bagGrids = new LangLa_Grid[2];
    // the candidates of the bag tab, under each panel's name
    public Item[] bagView;
    public Item[] listItems;
    public Item[] bagItems;
    public LangLa_Popup infoPopup;
    public LangLa_Popup itemMenu;
    /**
     * Parallel to buttonTabs: button i is shown and gets touches only while tab buttonTabs[i] is
     * selected.
     */
    private Vector buttons = new Vector();
    private Vector buttonTabs = new Vector();
    private int selectedTab;

    public LangLa_TabScreen(MainScreen screen, String[] names) {
        parent = screen;
        tabNames = frameStyle = new String[names.length + 1];
        System.arraycopy(names, 0, tabNames, 0, names.length);
        // The bag tab always comes last, so getBagTabIndex returns names.length.
        tabNames[names.length] = Caption.bagLabel;
        setSize(340, 300);
        int bag = Char.gI().arrItemBag.length;
        int extend = Char.gI().arrItemExtend.length;
        // Candidates scroll vertically in 5 columns and bag/5 rows within 150 pixels; e.g. a bag
        // of 40 gives 8 rows, or 256 pixels, so scroll runs up to 106.
        bagGrids[0] = new LangLa_ItemGrid((byte) 1, 4, getContentTop() + 2, 160, 150, 32, bag / 5, 5);
        // The extend grid holds 5 cells per line and extend/5 lines, with its height set to fit
        // them all; e.g. 20 slots give 4 lines, or 128 pixels.
        bagGrids[1] = new LangLa_GridList((byte) 0, 172, getContentTop() + 2, 160, extend / 5 * 32, 32, 5, extend / 5);
    }

    public int getContentTop() {
        // Tabs span y 24 to 44, so content starts at 46 and the grids 2 pixels below it.
        return 46;
    }

    public int getContentY() {
        return getContentTop();
    }

    public int getHeaderHeight() {
        return getContentTop();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public int getCurrentTab() {
        return selectedTab;
    }

    public int getBagTabIndex() {
        return tabNames.length - 1;
    }

    public int getLastTab() {
        return getBagTabIndex();
    }

    public int getDefaultTab() {
        return getBagTabIndex();
    }

    public LangLa_Command createButton(int x, int y, String text, LangLa_Popup listener, int id, int image) {
        // Always 70 by 24, with this screen's container as the button's parent.
        return new LangLa_Command(x, y, 70, 24, text, parent, image, id);
    }

    /**
     * Kept only in this screen's lists: the screen paints the button and makes its hit zone, on
     * the given tab only.
     */
    public void addButton(LangLa_Button button, int tab) {
        buttons.addElement(button);
        buttonTabs.addElement(tab);
    }

    /**
     * Each name delegates down to loadBagItems, which does nothing here, so overriding any level
     * changes the result for every caller above it.
     */
    public void refreshBagItems() {
        loadCandidates();
    }

    public void loadCandidates() {
        loadBagItems();
    }

    public void loadBagItems() {
    }

    public void onShow(int v) {
        resetHint(v);
    }

    public void resetHint(int timer) {
    }

    /**
     * Delegates down to releaseItems, which does nothing here; close runs this chain before
     * leaving the stack.
     */
    public void returnItemsToBag() {
        releaseMaterials();
    }

    public void releaseMaterials() {
        releaseItems();
    }

    public void releaseItems() {
    }

    // The bag hook: the container that an item placed from the bag tab leaves
    public Item[] takeBagForItem(Item item) {
        return takeBackItem(item);
    }

    public Item[] takeBackItem(Item item) {
        // Looks up the character array for the item's TYPE_TEMP, in which Item.index is the item's
        // slot.
        return Char.gI().getItemsByType(item.TYPE_TEMP);
    }

    public Item[] getPlacedItems() {
        return new Item[0];
    }

    // After an item went in or out, so the preview is made again
    public void onPlaced() {
    }

    @Override
    public void update() {
        updateState();
    }

    public void updateState() {
        // The grids are clamped every frame, so scroll that a drag pushed past either end is
        // pulled back on the next update.
        for (int i = 0; i < buttons.size(); i++) {
            ((LangLa_Button) buttons.elementAt(i)).update();
        }
        bagGrids[0].update();
        bagGrids[1].update();
    }

    @Override
    public void paint(Graphics g) {
        paintScreen(g);
    }

    public void paintScreen(Graphics g) {
        paintFrame(g, absX(), absY(), width, height, tabNames[0], (byte) 2, tabNames);
        for (int i = 0; i < buttons.size(); i++) {
            LangLa_Button button = (LangLa_Button) buttons.elementAt(i);
            // Each button is drawn offset to its own corner, and the offset is removed afterward
            // so the translation is unchanged.
            if ((Integer) buttonTabs.elementAt(i) == selectedTab) {
                g.translate(button.cx, button.cy);
                button.paint(g);
                g.translate(-button.cx, -button.cy);
            }
        }
        if (selectedTab == getBagTabIndex()) {
            Item[] candidates = getCandidates();
            LangLa_Grid grid = bagGrids[0];
            beginList(g, grid);
            // Cell i sits at column i % columns and row i / columns, e.g. cell 7 at 64, 32 with 5
            // columns; only rows inside the scrolled window are drawn.
            for (int i = 0; i < grid.rowCount * grid.columnCount; i++) {
                if (grid.isRowVisible(i / grid.columnCount)) {
                    paintItemSlot(g, i % grid.columnCount * grid.cellSize, i / grid.columnCount * grid.cellSize, candidates[i], i == grid.selectedIndex, 54);
                }
            }
            grid = bagGrids[1];
            // beginList resets the translation itself, so no endList is needed between the two
            // grids.
            beginList(g, grid);
            for (int i = 0; i < grid.rowCount * grid.columnCount; i++) {
                // The extend grid lays out rowCount cells per line to match
                // LangLa_GridList.indexAt, and every cell is drawn with no row skipping.
                paintItemSlot(g, i % grid.rowCount * grid.cellSize, i / grid.rowCount * grid.cellSize, Char.gI().arrItemExtend[i], i == grid.selectedIndex, 54);
            }
            endList(g);
        }
    }

    private Item[] getCandidates() {
        return bagView != null ? bagView : listItems != null ? listItems : bagItems;
    }

    public void paintFrame(Graphics g, int x, int y, int w, int h, String title, byte style, String[] tabs) {
        // Moves the origin to x, y and then draws in local coordinates; tab i is 86 wide at 4 +
        // 90i, so three tabs reach 270 within the 340 width.
        restoreTranslate(g, x, y);
        paintFrame(g, 0, 0, w, h, style, 55, 56);
        mFont.drawBorderedString(mFont.title, g, title, w / 2, 12, 2, -2560, -16777216);
        mFont.drawBorderedString(mFont.title, g, "X", w - 12, 12, 2, -1, -16777216);
        for (int i = 0; i < tabs.length; i++) {
            Binary2.drawImage(g, i == selectedTab ? 60 : 61, 0, 4 + i * 90, 24, 86, 20);
            mFont.drawString(mFont.regular, g, tabs[i], 47 + i * 90, 34, 2, i == selectedTab ? -2560 : -1);
        }
    }

    public void drawFrame(Graphics g, int x, int y, int w, int h, String title, byte style, String[] tabs) {
        paintFrame(g, x, y, w, h, title, style, tabs);
    }

    public void paintItemSlot(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintItemSlot(g, x, y, item, selected, 54);
        mFont.drawString(mFont.regular, g, label, x + 16, y + 40, 2, -1);
    }

    public void drawLabeledSlot(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintItemSlot(g, x, y, item, selected, label);
    }

    public void drawItem(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintItemSlot(g, x, y, item, selected, label);
    }

    public void paintGridItem(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintItemSlot(g, x, y, item, selected, label);
    }

    public void paintItemCell(Graphics g, int x, int y, Item item, boolean selected) {
        paintItemSlot(g, x, y, item, selected, 54);
    }

    public void drawItemCell(Graphics g, int x, int y, Item item, boolean selected) {
        paintItemSlot(g, x, y, item, selected, 54);
    }

    public void drawExtendItem(Graphics g, int x, int y, Item item, boolean selected, int image) {
        paintItemSlot(g, x, y, item, selected, image);
    }

    public void drawCurrencyIcon(Graphics g, int x, int y, String text, byte type) {
        Binary2.drawImage(g, 30 + type, 0, x + 2, y - 8, 16, 16);
        mFont.drawString(mFont.regular, g, text, x + 20, y, 0, -1);
    }

    public void setGridClip(Graphics g, LangLa_Grid grid) {
        beginList(g, grid);
    }

    public void paintGrid(Graphics g, LangLa_Grid grid) {
        beginList(g, grid);
    }

    public void resetClip(Graphics g) {
        endList(g);
    }

    public void endGridPaint(Graphics g) {
        endList(g);
    }

    public void setOrigin(Graphics g, int x, int y) {
        restoreTranslate(g, x, y);
    }

    @Override
    public Vector createHitZones() {
        return getMenuItems();
    }

    public Vector getMenuItems() {
        return createButtons();
    }

    public Vector createButtons() {
        Vector events = new Vector();
        // Zones are in this screen's coordinates and come in the order close, tabs, buttons,
        // grids, and the container takes the first one that contains the touch.
        events.addElement(new LangLa_HitZone(-1, width - 24, 0, width, 24, null, this));
        for (int i = 0; i < tabNames.length; i++) {
            // Tab i gets id -10 - i, so tab 0 is -10 and tab 2 is -12; onButtonClick recovers the
            // index as -10 - id.
            events.addElement(new LangLa_HitZone(-10 - i, 4 + i * 90, 24, 90 + i * 90, 44, null, this));
        }
        for (int i = 0; i < buttons.size(); i++) {
            LangLa_Button b = (LangLa_Button) buttons.elementAt(i);
            if ((Integer) buttonTabs.elementAt(i) == selectedTab) {
                events.addElement(new LangLa_HitZone(b.id, b.cx, b.cy, b.cx + b.width, b.cy + b.height, null, this));
            }
        }
        if (selectedTab == getBagTabIndex()) {
            // Grid zones carry their grid, so the container scrolls them on a drag and fires -2 or
            // -3 only on a tap.
            events.addElement(bagGrids[0].createHitZone(-2, this));
            events.addElement(bagGrids[1].createHitZone(-3, this));
        }
        return events;
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        // The zones are LangLa_HitZone, which extends LangLa_Action, so both casts hold.
        onButtonClick((LangLa_MenuItem) event, x, y);
    }

    public void onButtonClick(LangLa_MenuItem item, int px, int py) {
        onButtonClick((LangLa_Action) item, px, py);
    }

    public void onButtonClick(LangLa_Action action, int px, int py) {
        if (action.id == -1) {
            close();
        } else if (action.id <= -10) {
            // Switching calls onShow with the new tab index and then reloads the candidates.
            selectedTab = -10 - action.id;
            onShow(selectedTab);
            refreshBagItems();
        } else if (action.id == -2) {
            // selectedIndex was set by the grid's release just before touchUp called onEvent, so
            // it is the tapped cell.
            infoPopup = createItemInfo(action, this, getCandidates()[action.grid.selectedIndex]);
        } else if (action.id == -3) {
            infoPopup = createItemInfo(action, this, Char.gI().arrItemExtend[action.grid.selectedIndex]);
        }
    }

    @Override
    public void close() {
        // Runs the release chain before removing the screen from the container.
        returnItemsToBag();
        super.close();
    }

    // A placed item can be taken back out; a candidate of the bag tab goes into the first free slot
    @Override
    public LangLa_Popup createItemInfo(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        // Placed items are matched by identity (==), not by id.
        Item[] placed = getPlacedItems();
        for (int i = 0; item != null && i < placed.length; i++) {
            if (placed[i] == item) {
                int slot = i;
                return parent.showPopup(item.describe(), Caption.takeOut, () -> {
                    // Taking an item out writes it back to its own slot in the character array and
                    // empties the placed slot; the lambda keeps the array that getPlacedItems
                    // returned, so the change lasts only if that is the live array.
                    Char.gI().getItemsByType(item.TYPE_TEMP)[item.index] = item;
                    placed[slot] = null;
                    onPlaced();
                });
            }
        }
        // Only a tap in the candidate grid (-2) offers selection; extend bag items fall through to
        // a plain info popup, and a null item gets no popup.
        if (item != null && source.id == -2) {
            return parent.showPopup(item.describe(), Caption.select, () -> {
                // Fills the first empty placed slot and clears the item's slot in its bag; when
                // every slot is full, nothing moves and onPlaced is not called.
                for (int i = 0; i < placed.length; i++) {
                    if (placed[i] == null) {
                        takeBagForItem(item)[item.index] = null;
                        placed[i] = item;
                        onPlaced();
                        return;
                    }
                }
            });
        }
        return super.createItemInfo(source, owner, item);
    }

    public LangLa_Popup showItemInfo(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        return createItemInfo(source, owner, item);
    }

    public LangLa_Popup showBagItemInfo(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        return createItemInfo(source, owner, item);
    }

    public LangLa_Popup createSlotMenu(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        return createItemInfo(source, owner, item);
    }

    public LangLa_Popup createGridMenu(LangLa_ActionSource source, LangLa_Popup owner, Item item) {
        return createItemInfo(source, owner, item);
    }
}
