/*
 * Login screen whose draw shows only Utlis.drawBlank() in place of the inherited drawing.
 */
package game1.beatdz;

public class LangLa_BlankLoginScreen
extends ScreenLogin {
    @Override
    public void draw(Graphics g) {
        Utlis.drawBlank();
    }
}
