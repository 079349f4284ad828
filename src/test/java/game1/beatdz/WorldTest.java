/*
 * Checks world objects as updates tick: map items falling and being picked up, item expiry,
 * skill-effect lifetimes, the ambient weather and the joystick. Server messages are built by
 * shorts() as runs of big-endian shorts. Most tests then count updates on the main screen and
 * check positions or membership in GameSrc's lists.
 */
package game1.beatdz;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WorldTest extends Game1Test {
    /**
     * Two bytes per value, high byte first, as DataInputStream.readShort expects: 300 gives 0x01,
     * 0x2C.
     */
    static byte[] shorts(int... v) {
        byte[] b = new byte[v.length * 2];
        for (int i = 0; i < v.length; ++i) {
            b[i * 2] = (byte) (v[i] >> 8);
            b[i * 2 + 1] = (byte) v[i];
        }
        return b;
    }

    /** A drop glides to the ground, a touch selects it, a pick glides it to the player and removes it. */
    @Test
    void mapItemDropsAndPicks() throws Exception {
        this.connect();
        MainScreen s = main();
        // The item enters at cy 300, and the asserts expect it to land at 400.
        this.send(4, shorts(7, 20, 240, 300, 240, 400));
        ItemMap im = (ItemMap) GameSrc.gI().vItemMap.firstElement();
        assertEquals(300, im.cy);
        // Six updates move it 96 down to 396; the seventh stops it at exactly 400 instead of
        // passing it.
        for (int i = 0; i < 6; ++i) {
            s.update();
        }
        assertEquals(396, im.cy);
        s.update();
        assertEquals(400, im.cy);
        // A touch just above the landing point selects the item.
        click(s, 240, 395);
        assertSame(im, GameSrc.gI().selectedEntity);
        assertEquals("Đá Lửa", im.getName());
        // Command 5 with the same 7 picks up that item.
        this.send(5, shorts(7));
        assertTrue(im.pickable);
        // Five updates carry the item to cx 290, and the sixth removes it.
        for (int i = 0; i < 5; ++i) {
            s.update();
        }
        assertEquals(290, im.cx);
        s.update();
        assertFalse(GameSrc.gI().vItemMap.contains(im));
    }

    /** A countdown removes the item when it reaches 1. */
    @Test
    void mapItemLifeTicksExpire() {
        ItemMap im = new ItemMap();
        // With a life of 3, the first update leaves it in place; the second brings the count to 1
        // and removes it.
        im.lifeTicks = 3;
        GameSrc.gI().vItemMap.addElement(im);
        im.update();
        assertTrue(GameSrc.gI().vItemMap.contains(im));
        im.update();
        assertFalse(GameSrc.gI().vItemMap.contains(im));
    }

    /** Skill 36 lasts 50 ticks with effect 390 above the player; others 20 ticks without a body. */
    @Test
    void skillEffectDuration() throws Exception {
        this.connect();
        MainScreen s = main();
        // The first effect gets body 390 and is owned by the player; the second gets no body.
        this.send(6, shorts(36));
        this.send(6, shorts(5));
        LangLa_SkillEffect e = (LangLa_SkillEffect) GameSrc.gI().vSkillEffect.firstElement();
        assertEquals(390, e.effectBody.id);
        assertSame(Char.gI(), e.owner);
        assertNull(((LangLa_SkillEffect) GameSrc.gI().vSkillEffect.lastElement()).effectBody);
        // After 20 updates the 20-tick effect is gone, while the 50-tick one lasts until the 50th.
        for (int i = 0; i < 20; ++i) {
            s.update();
        }
        assertEquals(1, GameSrc.gI().vSkillEffect.size());
        for (int i = 0; i < 29; ++i) {
            s.update();
        }
        assertEquals(1, GameSrc.gI().vSkillEffect.size());
        s.update();
        assertTrue(GameSrc.gI().vSkillEffect.isEmpty());
    }

    /** The data file's ambient lines make the weather; the ground band keeps the window covered; an effect off the left edge comes back past the right. */
    @Test
    void weatherMovesAndRespawns() {
        GameSrc.gI().onEnter();
        // The last five of the 27 effects, indexes 22 to 26, make up the ground band.
        assertEquals(12 + 10 + 5, GameSrc.gI().vAmbient.size());
        for (int t = 0; t < 600; ++t) {
            int left = 960;
            int right = 0;
            // On every one of 600 ticks, the band taken together must reach past both edges of the
            // 960-pixel window.
            for (Object o : GameSrc.gI().vAmbient.subList(22, 27)) {
                LangLa_AmbientEffect band = (LangLa_AmbientEffect) o;
                band.move();
                left = Math.min(left, band.body.getLeft());
                right = Math.max(right, band.body.getRight());
            }
            assertTrue(left <= 0 && right >= 960, "tick " + t);
        }
        LangLa_AmbientEffect a = (LangLa_AmbientEffect) GameSrc.gI().vAmbient.firstElement();
        int x = a.body.cx;
        a.move();
        // Each move shifts the effect left by velocityX, which lies between 1 and 4.
        assertEquals(x - a.velocityX, a.body.cx);
        assertTrue(a.velocityX >= 1 && a.velocityX <= 4);
        // Once the effect is past the left edge, the next move places it at 960 + 100.
        a.setX(-10);
        a.move();
        assertEquals(960 + 100, a.body.cx);
    }

    /** Dragging the stick moves the player; letting go centres it again. */
    @Test
    void joystickMovesPlayer() {
        MainScreen s = main();
        LangLa_JoystickButton j = s.joystick;
        int x = j.cx + j.width / 2;
        int y = j.cy + j.height / 2;
        s.touchDown(x, y);
        // Dragging 40 right of the stick's centre moves the player to cx 305, cy 400 after one
        // update.
        s.touchDragged(x + 40, y);
        s.update();
        assertEquals(305, Char.gI().cx);
        assertEquals(400, Char.gI().cy);
        // After release, cx stays at 305, so the player has stopped.
        s.touchUp(x + 40, y);
        s.update();
        assertEquals(305, Char.gI().cx);
    }
}
