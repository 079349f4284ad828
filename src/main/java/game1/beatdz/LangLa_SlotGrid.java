/*
 * A slot view keeping its column count as cols. toButton builds one touch area over the whole
 * grid.
 */
package game1.beatdz;

public class LangLa_SlotGrid extends LangLa_SlotView {
    public int cols;

    public LangLa_SlotGrid(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
        this.cols = columns;
    }

    public LangLa_ButtonEx toButton(int id, LangLa_Component listener) {
        return this.createTouchArea(id, listener);
    }
}
