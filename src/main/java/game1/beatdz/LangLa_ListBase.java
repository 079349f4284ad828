/*
 * Maps points in the owner's coordinates to cell indices and keeps scroll between 0 and the
 * content length minus the visible side. In both types, rows counts cells along the scroll axis,
 * so content is rows * cellSize long. Type 1 numbers cells across each row of columns. Type 0
 * numbers them along x, rows to a line.
 */
package game1.beatdz;

/** A scrolling grid; type 1 scrolls down, type 0 across with its rows as the strips across. */
public class LangLa_ListBase extends LangLa_Rect {
    public byte type;
    public int cellSize;
    public int rows;
    public int columns;
    public int selectedIndex = -1;
    public int pressedIndex = -1;
    public int scroll;

    public LangLa_ListBase(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        this.type = type;
        this.setXY(x, y);
        this.setSize(w, h);
        this.cellSize = cellSize;
        this.rows = rows;
        this.columns = columns;
    }

    public boolean isRowVisible(int row) {
        int p = row * this.cellSize - this.scroll;
        return p + this.cellSize > 0 && p < (this.type == 0 ? this.width : this.height);
    }

    /** The cell under a point of the owner's coordinates, or -1. */
    public int indexAt(int x, int y) {
        int across = this.type == 0 ? this.rows : this.columns;
        // Example with type 1, cellSize 32, columns 5, rows 10, corner (8, 32) and scroll 40:
        // point (80, 60) gives c = 2, r = 2 and index 12.
        int c = (x - this.cx + (this.type == 0 ? this.scroll : 0)) / this.cellSize;
        int r = (y - this.cy + (this.type == 0 ? 0 : this.scroll)) / this.cellSize;
        return c < across && r * across + c < this.rows * this.columns ? r * across + c : -1;
    }

    public void scrollBy(int dx, int dy) {
        // Ten rows of 32 in a 150-high type 1 view give max 170. A finger moving up makes dy
        // negative, which raises scroll.
        int max = Math.max(0, this.rows * this.cellSize - (this.type == 0 ? this.width : this.height));
        this.scroll = Math.max(0, Math.min(max, this.scroll - (this.type == 0 ? dx : dy)));
    }

    public void update() {
    }

    public LangLa_ButtonEx createTouchArea(int id, LangLa_Component listener) {
        return new LangLa_ButtonEx(id, this.cx, this.cy, this.cx + this.width, this.cy + this.height, this, listener);
    }
}
