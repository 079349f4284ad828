/*
 * Plain data holder for one hit rectangle, read by a screen when a touch lands on it.
 */
package game1.beatdz;

/** A touchable rectangle of a component; a view picks its cell, a handle follows drags. */
public class LangLa_TouchArea {
    /**
     * Tells the listener which area was hit; LoginPCScreen uses it as an index into its account
     * list.
     */
    public int id;
    public int x1;
    public int y1;
    /**
     * (x1, y1) and (x2, y2) are opposite corners in screen coordinates, not a size: LoginPCScreen
     * passes x + 240 as x2 for a row 240 wide.
     */
    public int x2;
    public int y2;
    public LangLa_ListBase scrollView;
    public LangLa_DragHandle handle;
    public LangLa_Component listener;

    public LangLa_TouchArea(int id, int x1, int y1, int x2, int y2, LangLa_ListBase view, LangLa_Component listener) {
        this.id = id;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.scrollView = view;
        this.listener = listener;
    }

    public LangLa_TouchArea(int id, int x1, int y1, int x2, int y2, LangLa_DragHandle handle, LangLa_Component listener) {
        // Chains with a null view, so an area built here carries a handle and no scrollView.
        this(id, x1, y1, x2, y2, (LangLa_ListBase) null, listener);
        this.handle = handle;
    }
}
