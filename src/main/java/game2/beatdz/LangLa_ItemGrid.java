/*
 * Same as LangLa_Grid, used as the type of the tab screen's candidate grid.
 */
package game2.beatdz;

public class LangLa_ItemGrid extends LangLa_Grid {

    public LangLa_ItemGrid(byte type, int x, int y, int w, int h, int cellSize, int rowCount, int columnCount) {
        super(type, x, y, w, h, cellSize, rowCount, columnCount);
    }
}
