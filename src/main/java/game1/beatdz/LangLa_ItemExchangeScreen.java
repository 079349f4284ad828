/*
 * Tabbed screen that holds up to 16 items in exchange slots and sends the exchange request to the
 * server. Tab 0 draws the slots as a 4 by 4 grid beside hint and fee text. While another tab is
 * shown, draw calls loadItems on every frame to rebuild bagItems from the exchangeable bag items.
 * A touch with id 0 on the default tab first puts every placed item back into its Char array, and
 * button 5002 sends a -48 message.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ItemExchangeScreen
extends LangLa_TabbedScreen {
    private LangLa_GridView grid;
    private LangLa_Button exchangeButton;
    public Item[] items = new Item[16];
    /**
     * Returns the live slot array itself, so writes through it change the screen's slots.
     */
    public Item[] placeSlots() { return this.items; }

    public LangLa_ItemExchangeScreen(MainScreen s) {
        super(s, Caption.itemExchangeTitle);
        this.exchangeButton = this.createButton(this.width / 2 - 35, this.height - 33, Caption.itemExchangeButton, this, 5002, -8);
        this.addButton(this.exchangeButton, 0);
        // ceilDiv(16, 4) gives 4 rows of four 32-pixel cells, which fill the 128 by 128 grid.
        this.grid = new LangLa_GridView((byte)1, 7, this.getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDiv(this.items.length, 4), 4);
    }

    @Override
    public void loadItems() {
        this.bagItems = new Item[Char.gI().arrItemBag.length];
        // Copies the exchangeable bag items to the front of bagItems in bag order and leaves the
        // tail null; for example, bag [A, null, B, C] with B not exchangeable gives [A, C, null,
        // null].
        int index = 0;
        int i = 0;
        while (i < Char.gI().arrItemBag.length) {
            if (Char.gI().arrItemBag[i] != null && Char.gI().arrItemBag[i].isExchangeable()) {
                this.bagItems[index] = Char.gI().arrItemBag[i];
                ++index;
            }
            ++i;
        }
    }

    @Override
    public void handleAction(LangLa_TouchArea event, int addType, int key) {
        // Items go back to the bag before the parent handles the event.
        if (this.getCurrentTab() == this.getDefaultTab() && event.id == 0) {
            this.returnItemsToBag();
        }
        super.handleAction(event, addType, key);
        if (this.getCurrentTab() == 0) {
            switch (event.id) {
                case 5001: {
                    this.itemPopup = this.createItemPopup(event, this, this.items[event.scrollView.selectedIndex]);
                    break;
                }
                case 5002: {
                    // only the first filled slot is sent
                    try {
                        Message m = Message.create((byte)-48);
                        for (int i = 0; i < this.items.length; ++i) {
                            if (this.items[i] != null) {
                                // The payload is the item's TYPE_TEMP as a byte, then its index as
                                // a short.
                                m.writeByte(this.items[i].TYPE_TEMP);
                                m.writeShort(this.items[i].index);
                                m.send();
                                return;
                            }
                        }
                    }
                    catch (Exception e) {
                        Utlis.println(e);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(int type, Object args) {
    }

    @Override
    public void draw(Graphics g) {
        super.draw(g);
        if (this.getCurrentTab() != 0) {
            // Rebuilding on every frame keeps the bag view in step with Char.gI().arrItemBag.
            this.loadItems();
        } else {
            this.beginScroll(g, this.grid);
            for (int y = 0; y < this.grid.rows; ++y) {
                for (int x = 0; x < this.grid.columns; ++x) {
                    if (!this.grid.isRowVisible(y)) continue;
                    // Slot index is y * columns + x, filled row by row.
                    this.drawItem(g, x * this.grid.cellSize, y * this.grid.cellSize, this.items[y * this.grid.columns + x], y * this.grid.columns + x == this.grid.selectedIndex);
                }
            }
            this.endScroll(g);
            this.setTranslate(g, this.cx + 4, this.cy + this.getHeaderHeight());
            mFont.drawBorderedString(mFont.normal, g, Caption.itemExchangeHint, this.grid.width + 10, 25, 0, -1, -16777216);
            // The fee line puts 1000000, formatted by Utlis.numberFormat, into the caption.
            mFont.drawBorderedString(mFont.normal, g, Utlis.replaceAll(Caption.itemExchangeFee, Utlis.numberFormat(1000000)), this.grid.width + 10, 40, 0, -1, -16777216);
            mFont.drawBorderedString(mFont.normal, g, Caption.itemExchangeNote, this.grid.width + 10, 55, 0, -2560, -16777216);
        }
    }

    @Override
    public void update() {
        super.update();
        if (this.getCurrentTab() == 0) {
            this.grid.update();
        }
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = super.createTouchAreas();
        if (this.getCurrentTab() == 0) {
            v.addElement(this.grid.createTouchArea(5001, this));
        }
        return v;
    }

    @Override
    public void returnItemsToBag() {
        super.returnItemsToBag();
        for (int i = 0; i < this.items.length; ++i) {
            if (this.items[i] == null) continue;
            // Each item goes back to the array chosen by its TYPE_TEMP at its stored index,
            // overwriting what is there, and its slot is then cleared.
            Char.gI().getItemsByType(this.items[i].TYPE_TEMP)[this.items[i].index] = this.items[i];
            this.items[i] = null;
        }
    }
}
