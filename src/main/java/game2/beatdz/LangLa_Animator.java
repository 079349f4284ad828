/*
 * Each update moves the character by an eighth of the joystick offset, clamped to the GameSrc
 * scene; e.g. a moveX of 40 moves it 5 pixels, and integer division turns anything under 8 into no
 * move.
 */
package game2.beatdz;

public class LangLa_Animator {

    private LangLa_Joystick stick;

    public LangLa_Animator(LangLa_Joystick stick) {
        this.stick = stick;
    }

    public void update() {
        Char player = Char.gI();
        player.cx = Math.max(0, Math.min(GameSrc.gI().maxX, player.cx + stick.moveX / 8));
        player.cy = Math.max(0, Math.min(GameSrc.gI().maxY, player.cy + stick.moveY / 8));
    }
}
