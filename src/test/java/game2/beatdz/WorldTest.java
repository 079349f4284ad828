/*
 * Tests game2 world messages and in-game controls after Game2Fixture.login. receive encodes its
 * values into a payload and hands a Message with the given command straight to
 * AppListener.onMessage, with no socket involved.
 */
package game2.beatdz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.jupiter.api.Test;

class WorldTest {

    private static void receive(int command, Object... values) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        for (Object v : values) {
            if (v instanceof String) {
                w.writeUTF((String) v);
            } else {
                // Any non-String value must be an Integer, and each one is written as two bytes,
                // so values outside the short range wrap.
                w.writeShort((Integer) v);
            }
        }
        new AppListener().onMessage(new Message((byte) command, buf.toByteArray()));
    }

    @Test
    void noticeOpensTheTextDialogAndItsCloseButtonRemovesIt() throws Exception {
        MainScreen screen = Game2Fixture.login();
        receive(3, "Thông báo", "a\r\nb");
        LangLa_Popup dialog = Game2Fixture.top();
        assertTrue(dialog instanceof LangLa_TextDialog);
        // Taps 12 pixels in from the dialog's top-right corner, where the test expects its close
        // button.
        Game2Fixture.tap(dialog.absX() + dialog.width - 12, dialog.absY() + 12);
        assertEquals(0, screen.popups.size());
    }

    @Test
    void joystickMovesThePlayerWhileDragged() throws Exception {
        MainScreen screen = Game2Fixture.login();
        int x = Char.gI().cx;
        screen.touchDown(85, 555);
        // The drag goes 80 pixels right of the touch-down point. After ten updates and the
        // release, the player has moved exactly 80, and the joystick, the screen's last child,
        // reports no movement.
        screen.touchDragged(165, 555);
        for (int i = 0; i < 10; i++) {
            screen.update();
        }
        screen.touchUp(165, 555);
        screen.update();
        assertEquals(x + 80, Char.gI().cx);
        assertEquals(0, ((LangLa_Joystick) screen.children.lastElement()).moveX);
    }

    @Test
    void particlesRespawnPastTheirArea() throws Exception {
        Game2Fixture.login();
        LangLa_ParticleEffect drift = new LangLa_ParticleEffect(10, 4, 0, 0, 0, 12, 960, 640);
        drift.setX(-10);
        drift.update();
        assertEquals(1060, drift.sprite.cx);
        LangLa_ParticleEffect band = new LangLa_ParticleEffect(2, 1, 0, 1, 0, 4, 960, 640);
        band.setX(-135);
        band.update();
        assertEquals(-135 + 4 * 269 - 1, band.sprite.cx);
    }

    @Test
    void skillEffect36Lasts50TicksWithEffect390AndOthers20() throws Exception {
        MainScreen screen = Game2Fixture.login();
        GameSrc.gI().skillEffects.clear();
        // Effect 36 shows template 390 and lasts 50 ticks, while effect 5 lasts 20. After 19
        // updates both remain, the 20th removes one, 29 more leave one, and the 50th removes the
        // last.
        receive(6, 36);
        receive(6, 5);
        assertEquals(390, ((LangLa_SkillEffect) GameSrc.gI().skillEffects.elementAt(0)).sprite.getTemplate().id);
        for (int i = 0; i < 19; i++) {
            screen.update();
        }
        assertEquals(2, GameSrc.gI().skillEffects.size());
        screen.update();
        assertEquals(1, GameSrc.gI().skillEffects.size());
        for (int i = 0; i < 29; i++) {
            screen.update();
        }
        assertEquals(1, GameSrc.gI().skillEffects.size());
        screen.update();
        assertEquals(0, GameSrc.gI().skillEffects.size());
    }
}
