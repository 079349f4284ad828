/*
 * A slot view that keeps its row and column counts under second names. It wraps createTouchArea as
 * createCommand, which gives one area covering the whole grid.
 */
package game1.beatdz;

public class LangLa_ItemGrid extends LangLa_SlotView {
    public int rowCount;
    public int columnCount;

    public LangLa_ItemGrid(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
        this.rowCount = rows;
        this.columnCount = columns;
    }

    public LangLa_Command createCommand(int id, LangLa_Component listener) {
        return this.createTouchArea(id, listener);
    }
}
