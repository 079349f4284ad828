/*
 * A command area that also keeps its id as actionId and its list view as target.
 */
package game1.beatdz;

public class LangLa_Hitbox extends LangLa_Command {
    public int actionId;
    public LangLa_ListBase target;

    public LangLa_Hitbox(int id, int x1, int y1, int x2, int y2, LangLa_ListBase view, LangLa_Component listener) {
        super(id, x1, y1, x2, y2, view, listener);
        this.actionId = id;
        this.target = view;
    }
}
