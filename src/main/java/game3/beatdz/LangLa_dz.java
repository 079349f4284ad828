package game3.beatdz;

public class LangLa_dz extends LangLa_Button {

    LangLa_dz(int x, int y, String text, LangLa_TabScreen listener, int actionId, int textDy) {
        super(x, y, text, listener, actionId, textDy);
    }
}
