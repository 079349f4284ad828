/*
 * A slot view with nothing added beyond the shared constructor.
 */
package game1.beatdz;

public class LangLa_GridView extends LangLa_SlotView {
    public LangLa_GridView(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
    }
}
