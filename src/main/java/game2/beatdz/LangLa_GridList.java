/*
 * A grid laid out rowCount cells per line and columnCount lines, the reverse of LangLa_Grid, whose
 * columns ignore scroll.
 */
package game2.beatdz;

public class LangLa_GridList extends LangLa_Grid {

    public LangLa_GridList(byte type, int x, int y, int w, int h, int cellSize, int rowCount, int columnCount) {
        super(type, x, y, w, h, cellSize, rowCount, columnCount);
    }

    // Drawn rowCount cells a line (LangLa_ExtendBagPanel.paint)
    @Override
    public int indexAt(int x, int y) {
        int col = (x - cx) / cellSize;
        int row = (y - cy + (type == 1 ? scroll : 0)) / cellSize;
        // e.g. with rowCount 5, col 3 and row 2 give index 13.
        return col < rowCount && row < columnCount ? row * rowCount + col : -1;
    }
}
