package game2.beatdz;

/**
 * Same as LangLa_Button; adds no behaviour of its own.
 */
public class LangLa_Command extends LangLa_Button {

    public LangLa_Command(int x, int y, int w, int h, String text, LangLa_Container s, int fileType, int id) {
        super(x, y, w, h, text, s, fileType, id);
    }
}
