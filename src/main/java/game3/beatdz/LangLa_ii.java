package game3.beatdz;

public class LangLa_ii extends LangLa_ItemGrid {
    public int k = -1;

    public LangLa_ii(byte kind, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(kind, x, y, w, h, cellSize, rows, columns);
    }

    @Override
    void select(int index) {
        super.select(index);
        this.k = index;
    }
}
