package game3.beatdz;

public class LangLa_ij extends LangLa_ii {
    /** rows, columns and cellSize. */
    public final int i, r, h;

    public LangLa_ij(byte kind, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(kind, x, y, w, h, cellSize, rows, columns);
        this.i = rows;
        this.r = columns;
        this.h = this.cellSize;
    }

    public void a() {
        update();
    }

    public LangLa_ClickArea a(int actionId, LangLa_TabScreen listener) {
        return createClickArea(actionId, listener);
    }

    public boolean b(int row) {
        return rowVisible(row);
    }
}
