/*
 * A one-column slot view; rows sets its length.
 */
package game1.beatdz;

public class LangLa_ListView extends LangLa_SlotView {
    public LangLa_ListView(byte type, int x, int y, int w, int h, int cellSize, int rows) {
        super(type, x, y, w, h, cellSize, rows, 1);
    }
}
