/*
 * Button that adds nothing: each argument goes unchanged to LangLa_Button's constructor.
 */
package game1.beatdz;

public class LangLa_TextButton extends LangLa_Button {
    public LangLa_TextButton(int x, int y, int w, int h, String text, LangLa_Component listener, int id, int mode) {
        super(x, y, w, h, text, listener, id, mode);
    }
}
