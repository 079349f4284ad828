/*
 * Tab panel where the player places up to 16 bag items into a 4 x 4 grid and submits them to the
 * server with a confirm button. Tab 0 shows the placed grid, fee text and notes; other tabs
 * rebuild the list of eligible bag items on every paint. Leaving the default tab through hit zone
 * 0 first returns placed items to the character's arrays via releaseItems, which writes each one
 * back to its original slot.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ItemSubmitPanel extends LangLa_TabPanel {

    private LangLa_GridList itemGrid;
    private LangLa_Button confirmButton;
    /**
     * Placed items; each keeps its TYPE_TEMP and index so it can be sent to the server or returned
     * to the right source array.
     */
    public Item items[] = new Item[16];

    public LangLa_ItemSubmitPanel(MainScreen screen) {
        super(screen, Caption.itemSubmitTitle);
        // Button event id 5002 routes to the submit branch in onEvent.
        confirmButton = createButton(width / 2 - 35, height - 33, Caption.confirm, this, 5002, -8);
        addButton(confirmButton, 0);
        // Utlis.ceilDiv(16, 4) gives 4, and 32 px cells give a 128 x 128 grid placed 3 px below
        // the header.
        itemGrid = new LangLa_GridList((byte) 1, 7, getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDiv(items.length, 4), 4);
    }

    @Override
    public void loadBagItems() {
        // Sized to the whole bag; eligible items are packed at the front in bag order and the
        // trailing entries stay null.
        bagItems = new Item[Char.gI().arrItemBag.length];
        int count = 0;

        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            if (Char.gI().arrItemBag[i] != null
                    && Char.gI().arrItemBag[i].isEligible()) {
                bagItems[count] = Char.gI().arrItemBag[i];
                count++;
            }
        }
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        int i;
        // Returning items must happen before super.onEvent, which may switch tabs or rebuild from
        // the bag.
        if (getCurrentTab() == getDefaultTab()) {
            if (event.id == 0) {
                releaseItems();
            }
        }
        super.onEvent(event, x, y);
        // The tab is read again after super.onEvent, so the switch acts on the tab that is current
        // once the parent has handled the event.
        if (getCurrentTab() == 0) {
            switch (event.id) {
                case 5001: {
                    itemInfo = createItemInfo(event, this, items[event.list.selectedIndex]);
                    break;
                }

                case 5002: {
                    try {
                        // Sends the first occupied slot to the server
                        Message message = Message.create((byte) -48);
                        // Only the first occupied slot is written and sent, then the method
                        // returns; with every slot empty no message goes out.
                        for (i = 0; i < items.length; i++) {
                            if (items[i] == null) {
                            } else {
                                message.writeByte(items[i].TYPE_TEMP);
                                message.writeShort(items[i].index);

                                message.send();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAction(int type, Object obj) {
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        if (getCurrentTab() != 0) {
            // Rebuilds bagItems on every frame while another tab is shown, so the eligible list
            // follows changes to the bag.
            loadBagItems();
        } else {
            beginList(g, itemGrid);

            for (int i = 0; i < itemGrid.rowCount; i++) {
                for (int j = 0; j < itemGrid.columnCount; j++) {
                    if (itemGrid.isRowVisible(i)) {
                        // Slot index is row * columnCount + column; in a 4 x 4 grid row 2, column
                        // 1 is slot 9.
                        Item item = items[i * itemGrid.columnCount + j];
                        int x = j * itemGrid.cellSize;
                        int y = i * itemGrid.cellSize;
                        paintItemCell(g, x, y, item, i * itemGrid.columnCount
                                + j == itemGrid.selectedIndex);
                    }
                }
            }

            endList(g);
            // Resets the translation to the panel body so the texts to the right of the grid use
            // panel-relative coordinates.
            restoreTranslate(g, cx + 4, cy + getHeaderHeight());
            mFont.drawBorderedString(mFont.regular, g, Caption.itemSubmitInfo, itemGrid.width + 10, 25, 0, -1, -16777216);

            // Fee text substitutes the formatted value of 1 * 1000000 into the caption's format
            // string.
            mFont.drawBorderedString(mFont.regular, g, Utlis.replaceAll(Caption.feeFormat, Utlis.numberFormat(1 * 1000000)), itemGrid.width + 10, 40, 0, -1, -16777216);

            mFont.drawBorderedString(mFont.regular, g, Caption.itemSubmitNote, itemGrid.width + 10, 55, 0, -2560, -16777216);
        }
    }

    @Override
    public void update() {
        super.update();

        if (getCurrentTab() == 0) {
            itemGrid.update();
        }
    }

    @Override
    public Vector createHitZones() {
        Vector events = super.createHitZones();

        if (getCurrentTab() == 0) {
            events.addElement(itemGrid.createHitZone(5001, this));
        }

        return events;
    }

    @Override
    public Item[] getPlacedItems() {
        // Returns the live array itself, so callers that change it change what this panel sends
        // and releases.
        return items;
    }

    @Override
    public void releaseItems() {
        super.releaseItems();

        for (int i = 0; i <
                items.length; i++) {
            if (items[i] != null) {
                // Puts the item back at its stored index in the array chosen by its type, then
                // clears the slot so it is not returned twice.
                Char.gI().getItemArray(items[i].TYPE_TEMP)[items[i].index] = items[i];
                items[i] = null;
            }
        }
    }
}
