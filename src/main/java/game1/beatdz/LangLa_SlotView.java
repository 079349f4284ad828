/*
 * Adds nothing to a selectable view beyond passing its constructor arguments through.
 */
package game1.beatdz;

public class LangLa_SlotView extends LangLa_SelectableView {
    public LangLa_SlotView(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
    }
}
