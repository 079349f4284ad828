/*
 * A rectangle with an id, an optional grid and the popup that receives it; contains uses half-open
 * bounds, with x1 and y1 inside and x2 and y2 outside.
 */
package game2.beatdz;

public class LangLa_ActionSource {

    public int id;
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public LangLa_Grid list;
    public LangLa_Grid grid;
    public LangLa_Popup listener;

    public boolean contains(int x, int y) {
        return x >= x1 && x < x2 && y >= y1 && y < y2;
    }
}
