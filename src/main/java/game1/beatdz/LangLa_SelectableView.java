/*
 * A list base with the same constructor and nothing added.
 */
package game1.beatdz;

public class LangLa_SelectableView extends LangLa_ListBase {
    public LangLa_SelectableView(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
    }
}
