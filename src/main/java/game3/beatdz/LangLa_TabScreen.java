/*
 * Builds a centred tabbed panel whose extra last tab shows the bag and the extend bag as
 * scrollable item grids. getButtons rebuilds the touch targets on each call from the tab row, the
 * close box, the buttons added for the current tab and, on the bag tab, the two grid areas; touch
 * and paint both walk that list. Touches go to onButtonClick, which moves items between the bag
 * containers, baseSlot and materialSlots through a single item popup, with subclasses supplying
 * pickFromBag. paint leaves the graphics origin moved, so paintPopup sets it again and the caller
 * resets it.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

/** A panel of the given tabs and a last tab that lists the bag. */
public abstract class LangLa_TabScreen {
    /**
     * Tab buttons take TAB plus their index, so with one named tab the ids are 900 and 901, and
     * 901 is the bag tab; the other ids are fixed and matched in onButtonClick.
     */
    static final int TAB = 900, CLOSE = 990, BAG = 1101, EXTEND = 1102, SELECT = 1201, TAKE_OUT = 1202, POPUP_CLOSE = 1203;
    public int cx, cy, width = 330, height = 250;
    /**
     * baseSlot holds one item and materialSlots up to 25; SELECT fills the first empty material
     * slot, and both SELECT and TAKE_OUT empty baseSlot.
     */
    public Item[] baseSlot = new Item[1];
    public Item[] materialSlots = new Item[25];
    public Item[] filteredItems;
    public LangLa_Button itemPopup;
    /** The frame's fill colour. */
    public int frameOption = 0x1C2836;
    /** The bag and the extend bag on the last tab. */
    LangLa_ItemGrid[] bagGrids;
    private final MainScreen screen;
    private final String[] tabs;
    private int currentTab;
    /**
     * Buttons from addButton, each returned by getButtons only while its tab is current.
     */
    private final Vector buttons = new Vector();

    public LangLa_TabScreen(MainScreen screen, String[] names) {
        this.screen = screen;
        // One slot more than the names, so the bag tab is always last.
        this.tabs = new String[names.length + 1];
        System.arraycopy(names, 0, this.tabs, 0, names.length);
        this.tabs[names.length] = Caption.bagTab;
        // Centres the panel; a 960x640 screen gives cx 315 and cy 195.
        this.cx = (DataCenter.gI().screenWidth - this.width) / 2;
        this.cy = (DataCenter.gI().screenHeight - this.height) / 2;
        // the extend bag's grid is square: LangLa_MergeScreen walks it column by column
        int side = Math.min(4, (int) Math.sqrt(Char.gI().arrItemExtend.length));
        // The bag grid has six 30-pixel columns that exactly fill its 180-pixel width and one row
        // per six bag slots, so 60 slots give 10 rows, five of them visible in its 150-pixel
        // height; 20 extend slots give a side of 4.
        this.bagGrids = new LangLa_ItemGrid[]{new LangLa_ItemGrid((byte) 0, 4, getContentTop() + 4, 180, 150, 30, Char.gI().arrItemBag.length / 6, 6),
                new LangLa_ItemGrid((byte) 0, 190, getContentTop() + 4, 120, 150, 30, side, side)};
    }

    public void refreshCandidates() {
    }

    /** The bag hook: readies item to leave its container and returns that container. */
    public abstract Item[] pickFromBag(Item item);

    public int getContentTop() {
        return 30;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    /** The number of tabs before the bag tab, which is also the bag tab's index. */
    public int getTabCount() {
        return this.tabs.length - 1;
    }

    /** Shows the tab (an index past the bag tab shows the bag tab). */
    public void resetConfirm(int tab) {
        // Dropping the popup keeps one opened on the old tab from staying on top.
        this.currentTab = Math.min(tab, getTabCount());
        this.itemPopup = null;
    }

    public void update() {
        // Clamps each grid's scroll, which scroll changes without bounds.
        this.bagGrids[0].update();
        this.bagGrids[1].update();
    }

    public void returnMaterials() {
        this.itemPopup = null;
    }

    public LangLa_Button createButton(int x, int y, String text, LangLa_TabScreen listener, int actionId, int textDy) {
        return new LangLa_Button(x, y, text, listener, actionId, textDy);
    }

    public void addButton(LangLa_Button button, int tab) {
        button.tab = tab;
        this.buttons.add(button);
    }

    public Vector getButtons() {
        // Built fresh on each call, so the areas follow the current tab; the order matters because
        // touch takes the first match.
        Vector v = new Vector();
        for (int i = 0; i < this.tabs.length; i++) {
            // Tabs sit 124 pixels apart from x 4, each 120 wide.
            LangLa_Button b = new LangLa_Button(4 + i * 124, 2, this.tabs[i], this, TAB + i, -8);
            b.w = 120;
            v.add(b);
        }
        LangLa_Button close = new LangLa_Button(this.width - 28, 2, "X", this, CLOSE, -8);
        close.w = 26;
        v.add(close);
        for (int i = 0; i < this.buttons.size(); i++) {
            if (((LangLa_Button) this.buttons.get(i)).tab == this.currentTab) {
                v.add(this.buttons.get(i));
            }
        }
        if (this.currentTab == getTabCount()) {
            v.add(this.bagGrids[0].createClickArea(BAG, this));
            v.add(this.bagGrids[1].createClickArea(EXTEND, this));
        }
        return v;
    }

    public void onButtonClick(LangLa_ClickArea btn, int x, int y) {
        int id = btn.actionId;
        if (id == CLOSE) {
            // Materials go back first; clearing the screen's panel then drops this panel.
            returnMaterials();
            this.screen.panel = null;
        } else if (id >= TAB && id < TAB + this.tabs.length) {
            resetConfirm(id - TAB);
        } else if (id == BAG) {
            // The grid's selectedIndex picks the item; an empty cell gives null, so no popup
            // opens.
            createItemPopup(btn, this, this.filteredItems[btn.grid.selectedIndex]);
        } else if (id == EXTEND) {
            createItemPopup(btn, this, Char.gI().arrItemExtend[btn.grid.selectedIndex]);
        } else if (id == SELECT) {
            // Moves the popup's item into the first empty material slot, after pickFromBag empties
            // its old cell at the item's index; with all 25 slots full, nothing moves.
            for (int i = 0; i < this.materialSlots.length; i++) {
                if (this.materialSlots[i] == null) {
                    pickFromBag(btn.item)[btn.item.index] = null;
                    this.materialSlots[i] = btn.item;
                    this.baseSlot[0] = null;
                    return;
                }
            }
        } else if (id == TAKE_OUT) {
            // Puts the item back into the container for its type at its own index, then clears
            // every material slot holding that same object.
            Char.gI().getItemsByType(btn.item.TYPE_TEMP)[btn.item.index] = btn.item;
            for (int i = 0; i < this.materialSlots.length; i++) {
                if (this.materialSlots[i] == btn.item) {
                    this.materialSlots[i] = null;
                }
            }
            this.baseSlot[0] = null;
        }
    }

    /** Opens the item's popup; from the bag list it offers to move the item in. */
    public LangLa_Button createItemPopup(LangLa_ClickArea btn, LangLa_TabScreen listener, Item item) {
        // Only bag-list items get SELECT. Extend bag items get POPUP_CLOSE, which onButtonClick
        // does not handle, so touching it only closes the popup.
        return btn.actionId == BAG ? popup(listener, item, SELECT, Caption.select) : popup(listener, item, POPUP_CLOSE, Caption.close);
    }

    /** Opens the popup of a placed item, which takes it back out. */
    public LangLa_Button createMaterialPopup(LangLa_ClickArea btn, LangLa_TabScreen listener, Item item) {
        return popup(listener, item, TAKE_OUT, Caption.takeOut);
    }

    private LangLa_Button popup(LangLa_TabScreen listener, Item item, int actionId, String text) {
        // A null item leaves no popup and returns null.
        this.itemPopup = null;
        if (item != null) {
            ItemOption[] options = item.getOptions();
            // The button moves 16 pixels lower per option, just below the option lines paintPopup
            // draws from y 74; three options put it at y 128.
            this.itemPopup = new LangLa_Button(this.width / 2 - 30, 80 + 16 * (options == null ? 0 : options.length), text, listener, actionId, -8);
            this.itemPopup.item = item;
        }
        return this.itemPopup;
    }

    /** A touch in screen coordinates: an open popup takes it (and closes), else the first area under it. */
    void touch(int x, int y) {
        // Switches to panel coordinates, the frame every area from getButtons uses.
        x -= this.cx;
        y -= this.cy;
        if (this.itemPopup != null) {
            LangLa_Button popup = this.itemPopup;
            // Any touch closes the popup. It is cleared before its button runs, so a handler that
            // opens a new popup keeps it.
            this.itemPopup = null;
            if (popup.contains(x, y)) {
                popup.touch(x, y);
            }
            return;
        }
        Vector v = getButtons();
        for (int i = 0; i < v.size(); i++) {
            LangLa_ClickArea area = (LangLa_ClickArea) v.get(i);
            if (area.contains(x, y)) {
                area.touch(x, y);
                return;
            }
        }
    }

    void scroll(int x, int y, int rows) {
        for (int i = 0; i < this.bagGrids.length; i++) {
            // Works only on the bag tab: each grid whose area holds the point scrolls by rows, and
            // the next update clamps the result.
            if (getCurrentTab() == getTabCount() && this.bagGrids[i].createClickArea(BAG, this).contains(x - this.cx, y - this.cy)) {
                this.bagGrids[i].top += rows;
            }
        }
    }

    public void paint(Graphics g) {
        // A two-pixel border and no title; the origin stays at the panel's corner for the buttons.
        paintFrame(g, this.cx, this.cy, this.width, this.height, "", (byte) 2, this.frameOption);
        Vector v = getButtons();
        for (int i = 0; i < v.size(); i++) {
            if (v.get(i) instanceof LangLa_Button) {
                LangLa_Button b = (LangLa_Button) v.get(i);
                b.paint(g, b.actionId == TAB + this.currentTab);
            }
        }
        if (this.currentTab == getTabCount()) {
            // Each paintItems moves the origin into its grid, so finishGrid moves it back to the
            // panel.
            paintItems(g, this.bagGrids[0], this.filteredItems);
            paintItems(g, this.bagGrids[1], Char.gI().arrItemExtend);
            finishGrid(g);
        }
    }

    private void paintItems(Graphics g, LangLa_ItemGrid grid, Item[] items) {
        paintGridBackground(g, grid);
        for (int r = 0; r < grid.rows; r++) {
            // rowVisible skips rows scrolled above top and rows past the grid's height; with top
            // 2, 30-pixel cells and height 150, rows 2 to 6 are drawn.
            for (int c = 0; grid.rowVisible(r) && c < grid.columns; c++) {
                // Cells use unscrolled positions, and the origin from paintGridBackground shifts
                // them up. The item index is r × columns + c, so items needs rows × columns
                // entries.
                paintGridItem(g, c * grid.cellSize, r * grid.cellSize, items[r * grid.columns + c], r * grid.columns + c == grid.selectedIndex, "");
            }
        }
    }

    void paintPopup(Graphics g) {
        if (this.itemPopup != null) {
            Item item = this.itemPopup.item;
            g.origin(this.cx, this.cy);
            g.setColor(0x8090A0);
            // The box's height follows the button's y, so it grows with the option count.
            LangLa_Frame.draw(g, 26, 27, this.width / 2 - 90, 36, 180, this.itemPopup.y - 4);
            mFont.drawBorderedString(mFont.normalFont, g, item.getItemTemplate().name, this.width / 2, 42, 2, -2560, -16777216);
            mFont.drawBorderedString(mFont.normalFont, g, Utlis.replaceAll(Caption.level, "" + item.level) + (item.isLock ? ", " + Caption.locked : ""), this.width / 2, 58, 2, -1, -16777216);
            ItemOption[] options = item.getOptions();
            for (int i = 0; options != null && i < options.length; i++) {
                mFont.drawBorderedString(mFont.normalFont, g, options[i].text(), this.width / 2, 74 + 16 * i, 2, -10831436, -16777216);
            }
            this.itemPopup.paint(g, false);
        }
    }

    /** Draws the frame at (x, y) with its title and leaves the origin there. */
    public void paintFrame(Graphics g, int x, int y, int w, int h, String title, byte border, int fill) {
        g.origin(x, y);
        g.setColor(fill);
        g.fillRect(0, 0, w, h);
        g.setColor(0x7A8CA0);
        // Draws border nested rectangles, each inset one pixel more, for a border that many pixels
        // thick.
        for (int i = 0; i < border; i++) {
            g.drawRect(i, i, w - 2 * i, h - 2 * i);
        }
        mFont.drawBorderedString(mFont.normalFont, g, title, w / 2, 6, 2, -1, -16777216);
    }

    public void paintItemSlot(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintGridItem(g, x, y, item, selected, label);
    }

    /** Shades the grid's area and moves the origin to its first visible cell. */
    public void paintGridBackground(Graphics g, LangLa_ItemGrid grid) {
        g.origin(this.cx, this.cy);
        g.setColor(0x101820);
        g.fillRect(grid.cx, grid.cy, grid.columns * grid.cellSize, Math.min(grid.height, grid.rows * grid.cellSize));
        // Shifting up by top rows puts row top at the grid's corner; top 2 with 30-pixel cells
        // moves the origin 60 pixels up.
        g.origin(this.cx + grid.cx, this.cy + grid.cy - grid.top * grid.cellSize);
    }

    public void paintGridItem(Graphics g, int x, int y, Item item, boolean selected, String label) {
        g.setColor(selected ? 0xC08040 : 0x2C3C50);
        g.fillRect(x + 1, y + 1, 23, 23);
        if (item != null) {
            // The inner square's colour depends only on the template's type.
            g.setColor(0x808080 ^ item.getItemTemplate().type * 0x1D3B59);
            g.fillRect(x + 4, y + 4, 17, 17);
        }
        // An empty label draws nothing; any other is centred under the cell.
        if (label.length() > 0) {
            mFont.drawBorderedString(mFont.normalFont, g, label, x + 12, y + 27, 2, -1, -16777216);
        }
    }

    public void finishGrid(Graphics g) {
        g.origin(this.cx, this.cy);
    }

    /** An extend bag cell on its background image. */
    public void paintExtendCell(Graphics g, int x, int y, Item item, boolean selected, int image) {
        Binary2.drawImage(g, image, 0, x, y, 25, 25);
        paintGridItem(g, x, y, item, selected, "");
    }

    /** A money icon (0 bac, 1 bacKhoa, 2 vang, 3 vangKhoa) with text after it. */
    public void paintMoney(Graphics g, int x, int y, String text, byte kind) {
        // Kinds 0 and 1 share one colour and 2 and 3 another; the text starts 20 pixels right of
        // x, left-aligned.
        g.setColor(kind < 2 ? 0xC0C8D0 : 0xF0C040);
        g.fillRect(x + 4, y - 6, 14, 14);
        mFont.drawBorderedString(mFont.normalFont, g, text, x + 20, y - 6, 0, -1, -16777216);
    }
}
