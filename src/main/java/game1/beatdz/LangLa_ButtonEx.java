package game1.beatdz;

/** The touch area that every panel makes, so each panel's own name for it fits. */
public class LangLa_ButtonEx extends LangLa_Hitbox {
    public LangLa_SlotView owner;

    public LangLa_ButtonEx(int id, int x1, int y1, int x2, int y2, LangLa_ListBase view, LangLa_Component listener) {
        super(id, x1, y1, x2, y2, view, listener);
        // The view must be a LangLa_SlotView or null. Any other type fails the cast.
        this.owner = (LangLa_SlotView) view;
    }
}
