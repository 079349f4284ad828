/*
 * Login screen variant whose paint only clears the screen and draws nothing else.
 */
package game2.beatdz;

public class LangLa_BlankLoginScreen extends ScreenLogin {

    @Override
    public void paint(Graphics g) {
        Utlis.clearScreen();
    }
}
