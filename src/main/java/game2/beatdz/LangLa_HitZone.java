/*
 * A touch zone with its corners, an optional grid stored as both list and grid, and the popup that
 * receives it.
 */
package game2.beatdz;

public class LangLa_HitZone extends LangLa_Action {

    public LangLa_HitZone(int id, int x1, int y1, int x2, int y2, LangLa_Grid list, LangLa_Popup listener) {
        this.id = id;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.list = grid = list;
        this.listener = listener;
    }
}
