/*
 * A 60×26 click area with no grid. It fills its rectangle in one colour when lit and another when
 * not, then draws its text centered, shifted down by textDy.
 */
package game3.beatdz;

public class LangLa_Button extends LangLa_ClickArea {
    String text;
    int textDy, tab;

    LangLa_Button(int x, int y, String text, LangLa_TabScreen listener, int actionId, int textDy) {
        super(x, y, 60, 26, actionId, listener, null);
        this.text = text;
        this.textDy = textDy;
    }

    void paint(Graphics g, boolean lit) {
        g.setColor(lit ? 0x9A6A2A : 0x3A5068);
        g.fillRect(this.x, this.y, this.w, this.h);
        mFont.drawBorderedString(mFont.normalFont, g, this.text, this.x + this.w / 2, this.y + this.h / 2 + this.textDy, 2, -1, -16777216);
    }
}
