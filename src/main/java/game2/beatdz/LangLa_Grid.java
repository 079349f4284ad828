/*
 * A scrollable grid of square cells placed in its owner's coordinates, with cx, cy as its top-left
 * corner and type picking the scroll axis. press records the touched cell, drag scrolls once the
 * finger has moved more than 4 pixels along that axis and cancels the touch, and release selects
 * the touched cell only if no scroll happened.
 */
package game2.beatdz;

public class LangLa_Grid extends LangLa_Rect {

    // 0 scrolls sideways, 1 scrolls down
    public byte type;
    public int cellSize;
    public int rowCount;
    public int columnCount;
    public int rows;
    public int columns;
    public int selectedIndex = -1;
    public int touchedIndex = -1;
    public int scroll;
    public boolean moved;
    private int lastX;
    private int lastY;

    public LangLa_Grid(byte type, int x, int y, int w, int h, int cellSize, int rowCount, int columnCount) {
        this.type = type;
        setXY(x, y);
        setSize(w, h);
        this.cellSize = cellSize;
        this.rowCount = rows = rowCount;
        this.columnCount = columns = columnCount;
    }

    public boolean isRowVisible(int row) {
        // Only vertical grids skip rows; a row shows if any part of it is in the scrolled window,
        // e.g. with cell 32, scroll 40 and height 150, rows 1 to 5 show.
        return type != 1 || (row + 1) * cellSize > scroll && row * cellSize < scroll + height;
    }

    public void update() {
        // When the content is smaller than the view, max is negative and the clamp leaves scroll
        // at 0.
        int max = type == 1 ? rowCount * cellSize - height : columnCount * cellSize - width;
        scroll = Math.max(0, Math.min(scroll, max));
    }

    public int indexAt(int x, int y) {
        // e.g. with cell 32, 5 columns and scroll 0, a point 70 right of and 40 below the corner
        // gives col 2, row 1 and index 7.
        int col = (x - cx + (type == 0 ? scroll : 0)) / cellSize;
        int row = (y - cy + (type == 1 ? scroll : 0)) / cellSize;
        return col < columnCount && row < rowCount ? row * columnCount + col : -1;
    }

    public void press(int x, int y) {
        lastX = x;
        lastY = y;
        moved = false;
        touchedIndex = indexAt(x, y);
    }

    public void drag(int x, int y) {
        int d = type == 1 ? lastY - y : lastX - x;
        if (moved || Math.abs(d) > 4) {
            moved = true;
            scroll += d;
            lastX = x;
            lastY = y;
            touchedIndex = -1;
        }
    }

    public void release() {
        if (!moved) {
            selectedIndex = touchedIndex;
        }
        touchedIndex = -1;
    }

    public LangLa_HitZone createHitZone(int id, LangLa_Popup listener) {
        return new LangLa_HitZone(id, cx, cy, cx + width, cy + height, this, listener);
    }

    public LangLa_HitZone createMenuItem(int id, LangLa_Popup listener) {
        return createHitZone(id, listener);
    }

    public LangLa_HitZone asButton(int id, LangLa_Popup listener) {
        return createHitZone(id, listener);
    }
}
