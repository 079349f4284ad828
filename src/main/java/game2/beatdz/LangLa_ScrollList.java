/*
 * A grid of one column whose row count is count.
 */
package game2.beatdz;

public class LangLa_ScrollList extends LangLa_Grid {

    public LangLa_ScrollList(byte type, int x, int y, int w, int h, int cellSize, int count) {
        super(type, x, y, w, h, cellSize, count, 1);
    }
}
