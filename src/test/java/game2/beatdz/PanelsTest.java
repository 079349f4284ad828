/*
 * Drives the game2 panels through Game2Fixture as a player would. It checks the command and
 * payload each one sends, the merge preview, what happens when items leave a panel, the extend-bag
 * popup and the chat log limit. merge() holds the route the four merge panels share: log in,
 * connect, open the menu, pick two candidates with a look at tab 0 in between, confirm, answer the
 * dialog, then read the frame.
 */
package game2.beatdz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game2.com.tgame.model.Caption;

import java.io.DataInputStream;
import org.junit.jupiter.api.Test;

class PanelsTest {

    // Picks a candidate, looks at tab 0, picks another, confirms on tab 0 and answers the confirm dialog
    private static byte[] merge(int menu, int first, int second, int command) throws Exception {
        Game2Fixture.login();
        DataInputStream server = Game2Fixture.connect();
        LangLa_Popup panel = Game2Fixture.open(menu);
        Game2Fixture.pick(panel, first);
        Game2Fixture.tab(panel, 0);
        Game2Fixture.pick(panel, second);
        Game2Fixture.tab(panel, 0);
        // The confirm button sits 35 in from the right and 21 up from the bottom of the panel.
        Game2Fixture.tap(panel.absX() + panel.width - 35, panel.absY() + panel.height - 21);
        // This is the confirm dialog's button, and pressing it sends the request.
        Game2Fixture.pressPopupButton();
        return Game2Fixture.receive(server, command);
    }

    @Test
    void mergeSendsMainItemFirstAndPreviewSumsOptions() throws Exception {
        assertArrayEquals(new byte[] {2, 0, 0, 12, 0, 0, 14}, merge(0, 0, 1, -50));
        LangLa_MergeScreen panel = (LangLa_MergeScreen) Game2Fixture.top();
        // Options are summed by id: slot 12's "0,17,0;2,32,0" and slot 14's "0,19,0;2,34,0" give
        // 0,36 and 2,66, and 10,0,0 is added from a material's name.
        assertEquals("0,36,0;2,66,0;10,0,0", panel.previewItem.strOptions);
        assertEquals(1, panel.previewItem.level);
        // awaitingConfirm stays set after the send.
        assertTrue(panel.awaitingConfirm);
    }

    @Test
    void anItemTakenOutLeavesThePreview() throws Exception {
        Game2Fixture.login();
        LangLa_MergeScreen panel = (LangLa_MergeScreen) Game2Fixture.open(0);
        // Đá Lửa, Đá Băng, Đá Gió: the last two have name options
        for (int i = 0; i < 3; i++) {
            Game2Fixture.pick(panel, i);
            Game2Fixture.tab(panel, 0);
        }
        // Level 2 counts the two materials that carry name options.
        assertEquals(2, panel.previewItem.level);
        // The second material cell sits 14 + 48 across and 66 + 16 down; touching it opens a popup
        // whose button takes the item out.
        Game2Fixture.tap(panel.absX() + 14 + 48, panel.absY() + 66 + 16);
        Game2Fixture.pressPopupButton();
        // The update rebuilds the preview, which drops to level 1.
        panel.update();
        assertNull(panel.materials[1]);
        assertEquals(1, panel.previewItem.level);
    }

    @Test
    void mergeWithNothingPlacedShowsTheHintInRed() throws Exception {
        Game2Fixture.login();
        LangLa_Popup panel = Game2Fixture.open(0);
        // Confirming with nothing placed sends no frame and only posts the hint in red (-65536).
        Game2Fixture.tap(panel.absX() + panel.width - 35, panel.absY() + panel.height - 21);
        LangLa_ChatLine line = (LangLa_ChatLine) DataCenter.gI().chatLog.messages.lastElement();
        assertEquals(Caption.mergeHint, line.text);
        assertEquals(-65536, line.color);
    }

    @Test
    void cloakMergeSends60() throws Exception {
        assertArrayEquals(new byte[] {2, 0, 0, 20, 0, 0, 21}, merge(1, 0, 0, -60));
        assertTrue(((LangLa_MergeScreen_ac) Game2Fixture.top()).awaitingConfirm);
    }

    @Test
    void tantoMergeSends62() throws Exception {
        assertArrayEquals(new byte[] {2, 0, 0, 26, 0, 0, 27}, merge(2, 0, 0, -62));
        // After sending, the tanto and fashion panels set showHint.
        assertTrue(((LangLa_Screen_ghepTanto) Game2Fixture.top()).showHint);
    }

    /** After the send the panel waits until the player changes tab. */
    @Test
    void fashionMergeSends63() throws Exception {
        assertArrayEquals(new byte[] {2, 0, 0, 32, 0, 0, 33}, merge(3, 0, 0, -63));
        LangLa_Screen_ghepThoiTrang panel = (LangLa_Screen_ghepThoiTrang) Game2Fixture.top();
        assertTrue(panel.showHint);
        // Changing tab clears showHint.
        Game2Fixture.tab(panel, 1);
        assertFalse(panel.showHint);
    }

    @Test
    void submitSendsTheFirstPlacedEligibleItem() throws Exception {
        Game2Fixture.login();
        DataInputStream server = Game2Fixture.connect();
        LangLa_Popup panel = Game2Fixture.open(4);
        // bag slot 2 is locked, so the third candidate is slot 3
        Game2Fixture.pick(panel, 2);
        Game2Fixture.tab(panel, 0);
        // Submit sits in the middle of the panel, 21 above its bottom edge.
        Game2Fixture.tap(panel.absX() + panel.width / 2, panel.absY() + panel.height - 21);
        assertArrayEquals(new byte[] {0, 0, 3}, Game2Fixture.receive(server, -48));
    }

    @Test
    void closingAPanelReturnsItsItemsToTheirSlots() throws Exception {
        Game2Fixture.login();
        // Slot 26 holds template 40 (BAG[13]); the null check below shows it is the tanto panel's
        // first candidate.
        Item item = Char.gI().arrItemBag[26];
        LangLa_Popup panel = Game2Fixture.open(2);
        Game2Fixture.pick(panel, 0);
        assertNull(Char.gI().arrItemBag[26]);
        // The close corner sits 10 in from the top right; closing leaves no popup on the screen.
        Game2Fixture.tap(panel.absX() + panel.width - 10, panel.absY() + 10);
        assertEquals(item, Char.gI().arrItemBag[26]);
        assertEquals(0, DataCenter.gI().currentScreen.popups.size());
    }

    @Test
    void extendBagShowsTheTouchedItem() throws Exception {
        Game2Fixture.login();
        LangLa_Popup panel = Game2Fixture.open(5);
        // five cells a line: the second line starts with extend slot 5
        Game2Fixture.tap(panel.absX() + 26, panel.absY() + 40 + 48);
        assertEquals("Áo Choàng Băng", ((LangLa_InfoPopup) Game2Fixture.top()).lines[0]);
    }

    @Test
    void showMessageKeepsTheLast101Lines() throws Exception {
        MainScreen screen = Game2Fixture.login();
        for (int i = 0; i < 150; i++) {
            screen.showMessage("m" + i, -1);
        }
        assertEquals(101, DataCenter.gI().chatLog.messages.size());
        assertEquals("m149", ((LangLa_ChatLine) DataCenter.gI().chatLog.messages.lastElement()).text);
    }
}
