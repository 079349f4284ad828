/*
 * Runs a 340 by 270 panel centred on a screen. It has one tab per title plus a final bag tab, a
 * close box, and buttons kept per tab. Every tab but 0 also shows a bag grid over bagList() and an
 * extend grid over the character's extend items. Touch areas are rebuilt from the current tab on
 * each request. onClick dispatches by id: tab headers switch the mode, close returns materials and
 * then leaves the screen, and a selected grid cell opens an item popup.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

/** A panel with its own tabs, then the bag tab, a close button and buttons per tab. */
public class LangLa_TabScreen extends LangLa_Panel {
    /**
     * Reserved action ids: 1000 closes, 1100 plus i picks tab i, and 1200 and 1201 are the two
     * grids. Buttons whose listener is this panel need ids clear of these, or onClick takes them
     * for one of these actions.
     */
    public static final int CLOSE = 1000;
    public static final int TAB = 1100;
    public static final int BAG_GRID = 1200;
    public static final int EXTEND_GRID = 1201;
    public String[] titles;
    public int currentTab;
    public Item[] bagItems;
    public LangLa_ItemGrid[] bagGrids;
    public int frameFlag = 80;
    /**
     * One Vector per tab, with index titles.length being the bag tab. Each holds the buttons drawn
     * and touchable only on that tab.
     */
    private Vector[] buttons;

    public LangLa_TabScreen(MainScreen screen, String[] titles) {
        this.titles = titles;
        this.setSize(340, 270);
        this.setXY((screen.width - this.width) / 2, (screen.height - this.height) / 2);
        this.buttons = new Vector[titles.length + 1];
        for (int i = 0; i < this.buttons.length; ++i) {
            this.buttons[i] = new Vector();
        }
        // The bag grid scrolls down with 5 cells per row, so 40 bag items give 8 rows and a scroll
        // range of 8 * 32 - 150 = 106. The extend grid scrolls across with 4 lines of 32, which
        // fills its 128 height. Integer division drops leftover items. getTopOffset is virtual, so
        // an override runs here before the subclass's own fields are set.
        this.bagGrids = new LangLa_ItemGrid[] {
            new LangLa_ItemGrid((byte) 1, 8, this.getTopOffset() + 2, 160, 150, 32, Char.gI().arrItemBag.length / 5, 5),
            new LangLa_ItemGrid((byte) 0, 176, this.getTopOffset() + 2, 160, 128, 32, Char.gI().arrItemExtend.length / 4, 4) };
    }

    public int getTopOffset() {
        return 30;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public int getBagTab() {
        return this.titles.length;
    }

    public Item[] bagList() {
        return this.bagItems;
    }

    public void refreshBagList() {
    }

    public void setMode(int mode) {
        // Clamps to the bag tab index, so 2 titles and mode 5 give tab 2, and drops any open
        // popup. Tab 0 shows no grids, so only other tabs reload the bag list.
        this.currentTab = Math.min(mode, this.getBagTab());
        this.itemPopup = null;
        if (this.currentTab != 0) {
            this.refreshBagList();
        }
    }

    public void returnMaterials() {
    }

    @Override
    public void close() {
        // Materials go back before the panel leaves the screen's dialogs.
        this.returnMaterials();
        super.close();
    }

    public LangLa_TextButton createButton(int x, int y, String label, LangLa_Component listener, int id, int mode) {
        return new LangLa_TextButton(x, y, 66, 26, label, listener, id, mode);
    }

    public void addButton(LangLa_Button button, int tab) {
        this.buttons[tab].addElement(button);
    }

    @Override
    public void draw(Graphics g) {
        this.paint(g);
    }

    public void paint(Graphics g) {
        // paintFrame leaves g at the panel corner, so the headers and close box below are drawn
        // panel-relative.
        this.paintFrame(g, this.cx, this.cy, this.width, this.height, "", (byte) 2, this.frameFlag);
        for (int i = 0; i < this.buttons.length; ++i) {
            g.setColor(i == this.currentTab ? 0x7A5A2A : 0x3A2A1A);
            // Headers are 96 wide at a 100-pixel pitch, the same boxes getButtons gives the tab
            // areas.
            g.fillRect(8 + i * 100, 4, 96, 22);
            mFont.drawString(mFont.normal, g, i < this.titles.length ? this.titles[i] : Caption.bagTab, 56 + i * 100, 15, 2, -1, -16777216);
        }
        g.setColor(0x902020);
        g.fillRect(this.width - 24, 4, 20, 20);
        mFont.drawString(mFont.normal, g, "X", this.width - 14, 14, 2, -1, -16777216);
        for (int i = 0; i < this.buttons[this.currentTab].size(); ++i) {
            LangLa_Button b = (LangLa_Button) this.buttons[this.currentTab].elementAt(i);
            this.setTranslate(g, this.cx + b.cx, this.cy + b.cy);
            b.draw(g);
        }
        this.setTranslate(g, this.cx, this.cy);
        if (this.currentTab != 0 && this.bagList() != null) {
            LangLa_ItemGrid v = this.bagGrids[0];
            this.beginGrid(g, v);
            for (int i = 0; i < v.rows * v.columns; ++i) {
                // Cell positions are grid-local: with 5 columns, cell 7 sits at column 2, row 1,
                // which is (64, 32).
                if (v.isRowVisible(i / v.columns)) {
                    this.drawItem(g, i % v.columns * v.cellSize, i / v.columns * v.cellSize, this.bagList()[i], i == v.selectedIndex);
                }
            }
            v = this.bagGrids[1];
            this.beginGrid(g, v);
            for (int i = 0; i < v.rows * v.columns; ++i) {
                // In this type 0 grid the position along the scroll axis is i % rows, so
                // visibility and x use it, while y uses i / rows.
                if (v.isRowVisible(i % v.rows)) {
                    this.drawItem(g, i % v.rows * v.cellSize, i / v.rows * v.cellSize, Char.gI().arrItemExtend[i], i == v.selectedIndex, 54);
                }
            }
            this.endGrid(g);
        }
    }

    /** Draws the frame and moves g to its corner. */
    public void paintFrame(Graphics g, int x, int y, int w, int h, String title, byte style, int flag) {
        this.setTranslate(g, x, y);
        LangLa_Frame.draw(g, flag, 84, 0, 0, w, h);
        mFont.drawString(mFont.large, g, title, w / 2, 15, 2, -2560, -16777216);
    }

    public void paintItemSlot(Graphics g, int x, int y, Item item, boolean selected, String label) {
        this.drawItem(g, x, y, item, selected);
        mFont.drawString(mFont.normal, g, label, x + 16, y + 40, 2, -1, -16777216);
    }

    public void paintItem(Graphics g, int x, int y, Item item, boolean selected, String label) {
        this.paintItemSlot(g, x, y, item, selected, label);
    }

    public void paintBagItem(Graphics g, int x, int y, Item item, boolean selected) {
        this.drawItem(g, x, y, item, selected);
    }

    public void paintExtendSlot(Graphics g, int x, int y, Item item, boolean selected, int background) {
        this.drawItem(g, x, y, item, selected, background);
    }

    public void paintCurrencyIcon(Graphics g, int x, int y, String text, byte type) {
        LangLa_SpriteDrawer.draw(g, 60 + type, 0, x + 2, y - 8, 0);
    }

    public void beginGrid(Graphics g, LangLa_ListBase v) {
        this.beginScroll(g, v);
    }

    public void endGrid(Graphics g) {
        this.endScroll(g);
    }

    public void setOrigin(Graphics g, int x, int y) {
        this.setTranslate(g, x, y);
    }

    @Override
    public Vector createTouchAreas() {
        return this.getButtons();
    }

    public Vector getButtons() {
        // Screen.find takes the first area holding the point, so headers and the close box win
        // over tab buttons and grids.
        Vector v = new Vector();
        for (int i = 0; i < this.buttons.length; ++i) {
            v.addElement(new LangLa_ButtonEx(TAB + i, 8 + i * 100, 4, 104 + i * 100, 26, null, this));
        }
        v.addElement(new LangLa_ButtonEx(CLOSE, this.width - 24, 4, this.width - 4, 24, null, this));
        for (int i = 0; i < this.buttons[this.currentTab].size(); ++i) {
            LangLa_Button b = (LangLa_Button) this.buttons[this.currentTab].elementAt(i);
            // Each tab button becomes an area with its own id, box and listener, so its press goes
            // to that listener.
            v.addElement(new LangLa_ButtonEx(b.id, b.cx, b.cy, b.cx + b.width, b.cy + b.height, null, b.listener));
        }
        if (this.currentTab != 0) {
            v.addElement(this.bagGrids[0].createTouchArea(BAG_GRID, this));
            v.addElement(this.bagGrids[1].createTouchArea(EXTEND_GRID, this));
        }
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        this.onClick((LangLa_Command) area, x, y);
    }

    public void onClick(LangLa_Command cmd, int x, int y) {
        // Example: id 1101 selects tab 1. Tab ids stop at the bag tab.
        if (cmd.id >= TAB && cmd.id < TAB + this.buttons.length) {
            this.setMode(cmd.id - TAB);
        } else if (cmd.id == CLOSE) {
            this.close();
        } else if (cmd.id == BAG_GRID && cmd.view.selectedIndex >= 0) {
            this.createItemPopup(cmd, this, this.bagList()[cmd.view.selectedIndex]);
        } else if (cmd.id == EXTEND_GRID && cmd.view.selectedIndex >= 0) {
            this.createItemPopup(cmd, this, Char.gI().arrItemExtend[cmd.view.selectedIndex]);
        }
    }

    public LangLa_Component createMaterialPopup(LangLa_TouchArea area, LangLa_Component listener, Item item) {
        return this.createItemPopup(area, listener, item);
    }
}
