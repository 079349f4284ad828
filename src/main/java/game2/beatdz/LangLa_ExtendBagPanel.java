/*
 * Dialog that shows the character's extended bag slots in a grid and opens item details when a
 * slot is picked. The grid is sized from the length of the extended-item array at construction,
 * and paint, update and the hit zones all go through that one grid. The grid hit zone reports id
 * 1001, which builds the item info for the selected slot.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ExtendBagPanel extends LangLa_Dialog {

    private LangLa_GridList itemGrid;

    public LangLa_ExtendBagPanel() {
        // Grid layout uses 5 slots per line at 32 px each; with 20 slots that gives a 160 x 128
        // grid and a 180 x 178 dialog. size / 5 truncates, so it assumes a multiple of 5.
        int size = Char.gI().arrItemExtend.length;
        itemGrid = new LangLa_GridList((byte) 0, 10, 40, 5 * 32, size / 5 * 32, 32, 5, size / 5);
        setSize(itemGrid.width + 20, itemGrid.height + 50);
    }

    @Override
    public void onMenuAction(int id, Object obj, LangLa_ActionSource event) {
    }

    @Override
    public void onAction(int type, Object obj) {
    }

    @Override
    public void paint(Graphics g) {
        paintFrame(g, 0, 0, width, height, 80, 55, 56);
        mFont.drawBorderedString(mFont.regular, g, Caption.extendBagTitle, 10, 25, 0, -1, -16777216);

        beginList(g, itemGrid);

        // Slot index is i * rowCount + j and the cell sits at x = j * cellSize, y = i * cellSize,
        // so j walks along a line of the grid.
        for (int i = 0; i < itemGrid.columnCount; i++) {
            for (int j = 0; j < itemGrid.rowCount; j++) {
                if (itemGrid.isRowVisible(j)) {
                    int x = j * itemGrid.cellSize;
                    int y = i * itemGrid.cellSize;
                    int idx = i * itemGrid.rowCount + j;
                    // The highlight goes to the slot whose index equals the grid's current
                    // selection.
                    paintItemSlot(g, x, y, Char.gI().arrItemExtend[idx], idx == itemGrid.selectedIndex, 54);
                }
            }
        }

        endList(g);
    }

    @Override
    public void update() {
        itemGrid.update();
    }

    @Override
    public Vector createHitZones() {
        // The parent's zones are built but not returned, so only the grid zone and the full-body
        // background zone below are active.
        super.createHitZones();

        Vector events = new Vector();
        events.addElement(itemGrid.createHitZone(1001, this));
        events.addElement(new LangLa_HitZone(0, 0, 0, width, height, backgroundList, this));

        return events;
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        switch (event.id) {
            case 1001: {
                // Uses the selection the list has just recorded to choose which extended item to
                // describe.
                itemInfo = createItemInfo(event, this, Char.gI().arrItemExtend[event.list.selectedIndex]);
                break;
            }

            case 1002: {
                close();
                break;
            }
        }
    }
}
