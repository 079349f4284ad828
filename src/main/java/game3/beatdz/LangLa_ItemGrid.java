package game3.beatdz;

/** Cells at (cx, cy) of the panel, shrunk to fit the width; height shows rows from top on. */
public class LangLa_ItemGrid extends LangLa_SelectableGrid {
    public int cx, cy, rows, columns, cellSize;
    int height, top;

    public LangLa_ItemGrid(byte kind, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        this.cx = x;
        this.cy = y;
        this.height = h;
        // When the columns overflow w, each cell shrinks to w / columns. Five 32-pixel columns in
        // 128 give 25.
        this.cellSize = columns * cellSize > w ? w / columns : cellSize;
        this.rows = rows;
        this.columns = columns;
    }

    /** Keeps the scrolled rows within the grid. */
    public void update() {
        // Visible rows are height / cellSize. With fewer rows than that, top is clamped to 0.
        this.top = Math.max(0, Math.min(this.top, this.rows - this.height / this.cellSize));
    }

    boolean rowVisible(int row) {
        return row >= this.top && (row - this.top + 1) * this.cellSize <= this.height;
    }

    public LangLa_ClickArea createClickArea(int actionId, LangLa_TabScreen listener) {
        return new LangLa_ClickArea(this.cx, this.cy, this.columns * this.cellSize, Math.min(this.height, this.rows * this.cellSize), actionId, listener, this);
    }
}
