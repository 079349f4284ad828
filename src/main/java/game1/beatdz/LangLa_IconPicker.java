/*
 * Shows a 100x80 popup grid of 35 icons from LangLa_IconTable, five per row in 20-pixel cells. A
 * click with a valid selection starts a four-tick delay. When the delay expires, update reports
 * the chosen entry's value to the listener under the index given at construction, then asks the
 * listener to close the picker.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_IconPicker extends LangLa_Dialog
{

    private LangLa_GridList grid;
    private int slotCount;
    private int slotSize;
    private int gridIndex;
    private int confirmDelay;

    public LangLa_IconPicker(int px, int py, int index, LangLa_DialogListener sink) {
        slotCount = 35;
        slotSize = 20;
        gridIndex = index;
        listener = sink;
        setXY(px, py);
        setSize(100, 80);
        // 35 icons at 5 per row make 7 rows, or 140 pixels of cells in an 80-pixel-high view, so
        // the grid scrolls.
        grid = new LangLa_GridList((byte) 1, 0, 0, width, height, slotSize, Utlis.ceilDiv(slotCount, 5), 5);
    }

    @Override
    public void draw(Graphics g) {
        drawPanel(g, -6, -6, width + 12, height + 12, -11, 84, 5, 1, 1);
        beginClip(g, grid);
        int sx = 0;
        int sy = 0;
        for (int i = 0; i < slotCount; i++) {
            if (grid.isRowVisible(sy / slotSize)) {
                // The pressed cell is drawn one pixel down and right.
                if (i == grid.pressedIndex) {
                    LangLa_SpriteDrawer.draw(g, LangLa_IconTable.entries[i].iconId, 0, sx + 2 + 1, sy + 2 + 1, 0);
                } else {
                    LangLa_SpriteDrawer.draw(g, LangLa_IconTable.entries[i].iconId, 0, sx + 2, sy + 2, 0);
                }
            }
            sx += slotSize;
            // Wraps after the column at width - slotSize. With width 100 and 20-pixel cells, that
            // gives columns at 0, 20, 40, 60 and 80.
            if (sx > width - slotSize) {
                sx = 0;
                sy += slotSize;
            }
        }
        endClip(g);
    }

    @Override
    public void update() {
        grid.updateScroll();
        // The pick is reported a few ticks after the click.
        if (confirmDelay > 0) {
            confirmDelay--;
            // The entry is read from grid.selectedIndex at expiry, not at the click.
            if (confirmDelay == 0) {
                listener.onSelected(gridIndex, LangLa_IconTable.entries[grid.selectedIndex].value, this);
                listener.close(this);
            }
        }
    }

    @Override
    public Vector createHitboxes() {
        Vector hitboxes = new Vector();
        // A single hitbox with action id -1002 covers the whole grid.
        hitboxes.addElement(new LangLa_Hitbox(-1002, grid.cx, grid.cy, grid.cx + grid.width, grid.cy + grid.height, grid, this));
        return hitboxes;
    }

    @Override
    public void onClick(LangLa_Hitbox hitbox, int px, int py) {
        // Clicks while a pick is pending, or without a selection inside the 35 slots, are ignored,
        // so a pending pick is never restarted.
        if (confirmDelay <= 0 && grid.selectedIndex >= 0 && grid.selectedIndex < slotCount) {
            confirmDelay = 4;
        }
    }
}
