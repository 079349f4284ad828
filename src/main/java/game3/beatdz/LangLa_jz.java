package game3.beatdz;

public class LangLa_jz extends LangLa_ClickArea {
    /** actionId and grid. */
    public final int b;
    public final LangLa_ii j;

    LangLa_jz(LangLa_ClickArea c) {
        super(c);
        this.b = this.actionId;
        this.j = (LangLa_ii) this.grid;
    }
}
