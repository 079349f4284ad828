/*
 * Keeps the touch area's view also as a LangLa_SelectableView, so passing any other view type
 * fails the cast.
 */
package game1.beatdz;

public class LangLa_Command extends LangLa_TouchArea {
    public LangLa_SelectableView view;

    public LangLa_Command(int id, int x1, int y1, int x2, int y2, LangLa_ListBase view, LangLa_Component listener) {
        super(id, x1, y1, x2, y2, view, listener);
        this.view = (LangLa_SelectableView) view;
    }
}
