/*
 * Drives each main-screen panel through the Game1Test touch helpers and checks the bytes it sends
 * and the state it leaves behind. Each merge test follows the same route: connect, fill the bag,
 * open a panel by its menu index, and move items in from the bag tab. It then calls update so the
 * preview is rebuilt, confirms, and reads the request for that panel's command. Other tests cover
 * the fusion checks, the exchange, the extend-bag grid, the icon picker, closing a panel and the
 * message history, all read through the Char and LangLa_Screen singletons.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PanelsTest extends Game1Test {
    /** Two type-14 items go in from the bag tab; the merge sends -50 with the base first. */
    @Test
    void itemMergeSendsMinus50() throws Exception {
        this.connect();
        Item[] bag = bag(0, 21, 20, 23);
        MainScreen s = main();
        LangLa_ItemMergeScreen p = (LangLa_ItemMergeScreen) open(s, 0);
        confirm(s, p);
        // Confirming with no materials placed sends nothing and only posts the hint, coloured
        // -65536, which is 0xFFFF0000 as an int, shown as red.
        assertEquals(Caption.mergeHint, lastMessage().text);
        assertEquals(-65536, lastMessage().color);
        tab(s, p, 1);
        // bag[0] is not offered as a candidate, so the list starts at bag[1].
        assertSame(bag[1], p.bagItems[0]);
        choose(s, p, 1);
        choose(s, p, 0);
        // Choosing a candidate takes the item out of its bag slot, which stays null while the
        // panel holds it.
        assertNull(Char.gI().arrItemBag[1]);
        tab(s, p, 0);
        // The preview is checked only after an update, because that is when the panel rebuilds it
        // from the placed items.
        s.update();
        assertEquals(1, p.previewItem.level);
        confirm(s, p);
        // Besides sending the request, confirming sets confirming, so the panel now waits for the
        // server's answer.
        assertArrayEquals(new byte[] { 2, 0, 0, 2, 0, 0, 1 }, this.request(-50));
        assertTrue(p.confirming);
    }

    /** One cloak is too few; two send -60. */
    @Test
    void cloakMergeSendsMinus60() throws Exception {
        this.connect();
        bag(30, 31, 20);
        MainScreen s = main();
        LangLa_ItemMergeScreen_ac p = (LangLa_ItemMergeScreen_ac) open(s, 1);
        tab(s, p, 1);
        choose(s, p, 0);
        tab(s, p, 0);
        s.update();
        // With a single material the cloak merge is below its minimum, so this confirm only
        // repeats the hint.
        confirm(s, p);
        assertEquals(Caption.mergeHint, lastMessage().text);
        tab(s, p, 1);
        choose(s, p, 0);
        tab(s, p, 0);
        s.update();
        // The second material reaches two, and this confirm sends -60.
        confirm(s, p);
        assertArrayEquals(new byte[] { 2, 0, 0, 0, 0, 0, 1 }, this.request(-60));
        assertTrue(p.confirming);
    }

    @Test
    void tantoMergeSendsMinus62() throws Exception {
        this.connect();
        bag(40, 50, 41);
        MainScreen s = main();
        LangLa_Screen_ghepTanto p = (LangLa_Screen_ghepTanto) open(s, 2);
        tab(s, p, 1);
        choose(s, p, 1);
        choose(s, p, 0);
        tab(s, p, 0);
        s.update();
        confirm(s, p);
        assertArrayEquals(new byte[] { 2, 0, 0, 2, 0, 0, 0 }, this.request(-62));
        // These two panels mark a sent request with awaitingResult rather than confirming.
        assertTrue(p.awaitingResult);
    }

    @Test
    void fashionMergeSendsMinus63() throws Exception {
        this.connect();
        bag(50, 51);
        MainScreen s = main();
        LangLa_Screen_ghepThoiTrang p = (LangLa_Screen_ghepThoiTrang) open(s, 3);
        tab(s, p, 1);
        choose(s, p, 0);
        choose(s, p, 0);
        tab(s, p, 0);
        s.update();
        confirm(s, p);
        assertArrayEquals(new byte[] { 2, 0, 0, 0, 0, 0, 1 }, this.request(-63));
        assertTrue(p.awaitingResult);
    }

    /** The checks in order: empty slot, other type, level, material; then 104. The bag tab lists the bag, material too. */
    @Test
    void fusionChecksThenSends104() throws Exception {
        this.connect();
        Item[] bag = bag(6, 1, 157, 158, 0);
        MainScreen s = main();
        LangLa_FusionDialog p = (LangLa_FusionDialog) open(s, 4);
        // With all three slots empty, the first check fires before any other.
        confirm(s, p);
        assertEquals(Caption.fillAllSlots, lastMessage().text);
        // Slot offsets from the panel corner: the first two share a row at y 50, the third sits
        // below at y 95, and +15 aims at a cell's middle.
        int[] slots = { 94, 174, 134 };
        for (int i = 0; i < 3; ++i) {
            click(s, p.cx + slots[i] + 15, p.cy + (i == 2 ? 95 : 50) + 15);
            // Tab 2 is this panel's bag list.
            tab(s, p, 2);
            choose(s, p, i);
            tab(s, p, 0);
        }
        // Slot i took candidate i, so slot 2 holds bag[2].
        assertSame(bag[2], p.items[2]);
        confirm(s, p);
        assertEquals(Caption.sameTypeRequired, lastMessage().text);
        // From here on, p.items is written directly to reach each later check without going
        // through the touch path.
        p.items[1] = bag[4];
        confirm(s, p);
        assertEquals(Caption.levelMismatch, lastMessage().text);
        p.items[0] = bag[4];
        p.items[1] = bag[0];
        // At level 15, the material in slot 2 is rejected with advancedStoneRequired; back at 12,
        // bag[1] there gives fusionStoneRequired and bag[3] passes.
        bag[4].level = 15;
        confirm(s, p);
        assertEquals(Caption.advancedStoneRequired, lastMessage().text);
        bag[4].level = 12;
        p.items[2] = bag[1];
        confirm(s, p);
        assertEquals(Caption.fusionStoneRequired, lastMessage().text);
        p.items[2] = bag[3];
        confirm(s, p);
        assertArrayEquals(new byte[] { 0, 0, 4, 0, 0, 0, 0, 3 }, this.request(104));
    }

    /** Only exchangeable items are candidates, and only the first placed one is sent. */
    @Test
    void exchangeSendsFirstItem() throws Exception {
        this.connect();
        Item[] bag = bag(20, 2, 3);
        // The lock keeps bag[1] off the list, and bag[0] is not listed either, so bag[2] is the
        // only candidate.
        bag[1].isLock = true;
        MainScreen s = main();
        LangLa_ItemExchangeScreen p = (LangLa_ItemExchangeScreen) open(s, 5);
        tab(s, p, 1);
        assertSame(bag[2], p.bagItems[0]);
        assertNull(p.bagItems[1]);
        choose(s, p, 0);
        tab(s, p, 0);
        // Slot 5 is filled by hand to show that a second placed item is left out of the request.
        p.items[5] = bag[1];
        // The submit touch lands in the middle of the panel, 20 above its bottom edge.
        click(s, p.cx + p.width / 2, p.cy + p.height - 20);
        assertArrayEquals(new byte[] { 0, 0, 2 }, this.request(-48));
        // Nothing followed -48 on the socket, so the item in slot 5 was never sent.
        assertEquals(0, this.peer.available());
    }

    /** The grid covers the extend bag; a touch shows the item; 1002 closes. */
    @Test
    void extendBagShowsItems() {
        // On a five-wide grid of 32-pixel cells starting 10 across and 40 down, slot 6 is column
        // 1, row 1 (1 * 5 + 1), which the first click hits.
        Char.gI().arrItemExtend[6] = new Item(1, 31);
        MainScreen s = main();
        LangLa_ExtendBagPanel p = (LangLa_ExtendBagPanel) open(s, 6);
        click(s, p.cx + 10 + 32 + 16, p.cy + 40 + 32 + 16);
        assertTrue(p.itemPopup.toString() != null);
        // Column 4, row 3 is slot 19, which is empty, so the popup is cleared.
        click(s, p.cx + 10 + 4 * 32 + 16, p.cy + 40 + 3 * 32 + 16);
        assertNull(p.itemPopup);
        // This is the close button, 12 in from the top right corner.
        click(s, p.cx + p.width - 12, p.cy + 12);
        assertFalse(s.dialogs.contains(p));
    }

    /** A pick reaches the listener four ticks later with the entry's value, and the picker closes. */
    @Test
    void iconPickerReportsValue() {
        MainScreen s = main();
        LangLa_IconPicker p = (LangLa_IconPicker) open(s, 7);
        // Column 3, row 1 of 20-pixel cells is entry 8, as the last assert expects, which makes
        // each row five entries wide.
        click(s, p.cx + 3 * 20 + 5, p.cy + 20 + 5);
        s.update();
        s.update();
        // Two updates after the touch the picker is still open; the third closes it and posts the
        // message.
        assertTrue(s.dialogs.contains(p));
        s.update();
        assertFalse(s.dialogs.contains(p));
        // The expected text is Caption.iconPicked with its # replaced by the entry's value.
        assertEquals(Caption.iconPicked.replace("#", "" + LangLa_IconTable.entries[8].value), lastMessage().text);
    }

    /** Closing a panel puts its items back where they came from. */
    @Test
    void closeReturnsItems() {
        Item[] bag = bag(20, 21);
        MainScreen s = main();
        LangLa_ItemMergeScreen p = (LangLa_ItemMergeScreen) open(s, 0);
        tab(s, p, 1);
        choose(s, p, 1);
        assertNull(Char.gI().arrItemBag[1]);
        // The close corner sits 14 in from the top right; closing puts the very same object back
        // into bag slot 1.
        click(s, p.cx + p.width - 14, p.cy + 14);
        assertSame(bag[1], Char.gI().arrItemBag[1]);
        assertFalse(s.dialogs.contains(p));
    }

    /** showMessage keeps the lines, at most 101. */
    @Test
    void messagesKeptInHistory() {
        MainScreen s = main();
        // 105 lines against a cap of 101 drop the four oldest, m0 to m3, so m4 comes first.
        for (int i = 0; i < 105; ++i) {
            s.showMessage("m" + i, -1);
        }
        assertEquals(101, LangLa_Screen.history.messages.size());
        assertEquals("m4", ((LangLa_MessageEntry) LangLa_Screen.history.messages.firstElement()).text);
    }
}
