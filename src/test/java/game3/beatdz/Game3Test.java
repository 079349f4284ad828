/*
 * Tests the four game3 merge panels, from a touch on a menu entry to the request bytes the client
 * sends. Before each test the client logs in through AppListener.login to a ServerSocket whose
 * port is put in settings. The test reads the login frame, answers with command 2 holding the bag
 * built from BAG, and calls handleMessages until the bag arrives, then installs a fresh
 * MainScreen. open, tap, place and confirm drive a panel by touches at computed coordinates, and
 * read returns each frame the client sends, command byte first.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.*;

class Game3Test {
    // index: template, options (20-23 type 14, 30-32 cloak, 40-41 tanto, 50-51 fashion; 21, 22, 31, 41, 51 named like options)
    static final Object[][] BAG = {{20, "0,5,0;1,2,0"}, {30, "1,4,0"}, {21, "0,3,0"}, {31, ""}, {40, "2,7,0"}, {41, ""},
            {50, ""}, {51, "3,1,0"}, {0, ""}, {22, ""}, {32, ""}};
    /**
     * There is one connection per test, and close shuts both sockets after each test.
     */
    ServerSocket server;
    Socket peer;
    DataInputStream in;
    byte[] login;
    MainScreen ms;

    @BeforeEach
    void login() throws Exception {
        this.server = new ServerSocket(0);
        DataCenter.gI().settings.setProperty("port", "" + this.server.getLocalPort());
        // Emptying the bag lets the poll loop below tell when the answer has been handled.
        Char.gI().arrItemBag = new Item[0];
        AppListener app = new AppListener();
        app.login();
        this.peer = this.server.accept();
        // After ten seconds a read with nothing sent fails the test instead of blocking it.
        this.peer.setSoTimeout(10000);
        this.in = new DataInputStream(this.peer.getInputStream());
        this.login = read();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        w.writeInt(1000);
        w.writeInt(2000);
        // The third int is the vang the first test checks (30).
        w.writeInt(30);
        w.writeInt(40);
        // The bag size is 12, one more than the 11 BAG entries, so one index gets no entry.
        w.writeShort(12);
        w.writeShort(BAG.length);
        for (int i = 0; i < BAG.length; i++) {
            w.writeShort(i);
            w.writeShort((Integer) BAG[i][0]);
            w.writeByte(0);
            // Only entry 1 is locked, as the first test asserts.
            w.writeBoolean(i == 1);
            w.writeUTF((String) BAG[i][1]);
        }
        w.write(new byte[]{0, 4, 0, 1, 0, 0, 0, 23, 2, 0, 0, 0});
        DataOutputStream out = new DataOutputStream(this.peer.getOutputStream());
        out.writeByte(2);
        out.writeShort(buf.size());
        buf.writeTo(out);
        out.flush();
        // handleMessages runs on the test thread, with up to 500 polls 10 ms apart.
        for (int n = 0; n < 500 && Char.gI().arrItemBag.length == 0; n++) {
            Thread.sleep(10);
            app.handleMessages();
        }
        this.ms = DataCenter.gI().currentScreen = new MainScreen();
    }

    @AfterEach
    void close() throws Exception {
        this.peer.close();
        this.server.close();
    }

    /**
     * Reads one frame: a command byte, a signed short length, then that many payload bytes. The
     * command comes first in the result, so tests compare whole frames, such as those starting
     * with -50.
     */
    byte[] read() throws Exception {
        byte command = this.in.readByte();
        byte[] all = new byte[1 + this.in.readShort()];
        all[0] = command;
        this.in.readFully(all, 1, all.length - 1);
        return all;
    }

    /**
     * Touches one pixel inside the given menu button. The test expects the panel that touch opens
     * in ms.panel.
     */
    LangLa_TabScreen open(int menu) {
        this.ms.touch(this.ms.menu[menu].x + 1, this.ms.menu[menu].y + 1);
        return this.ms.panel;
    }

    /** Touches the panel's area with this action id, dx, dy inside it. */
    void tap(LangLa_TabScreen p, int actionId, int dx, int dy) {
        // Updating first lets the panel lay out its click areas. Area coordinates are relative to
        // the panel's cx and cy, and fail ends the test when no area has the id.
        this.ms.update();
        for (Object o : p.getButtons()) {
            LangLa_ClickArea a = (LangLa_ClickArea) o;
            if (a.actionId == actionId) {
                this.ms.touch(p.cx + a.x + dx, p.cy + a.y + dy);
                return;
            }
        }
        fail("no area " + actionId);
    }

    /** On the bag tab, moves the candidate shown in each given cell in through its popup, then shows tab 0. */
    void place(LangLa_TabScreen p, int... cells) {
        tap(p, LangLa_TabScreen.TAB + p.getTabCount(), 1, 1);
        for (int cell : cells) {
            // Cells are 30 pixels wide. After a candidate moves in, the next one can show in the
            // same cell, so a cell may be given more than once.
            tap(p, LangLa_TabScreen.BAG, cell * 30 + 1, 1);
            this.ms.touch(p.cx + p.itemPopup.x + 1, p.cy + p.itemPopup.y + 1);
        }
        tap(p, LangLa_TabScreen.TAB, 1, 1);
        this.ms.update();
    }

    void confirm(LangLa_TabScreen p) {
        // Area 0 must raise the fuseConfirm question, and OK then sends the request.
        tap(p, 0, 1, 1);
        assertEquals(Caption.fuseConfirm, this.ms.confirmText);
        this.ms.touch(this.ms.okButton.x + 1, this.ms.okButton.y + 1);
    }

    @Test
    void loginFromSettingsBringsTheBag() {
        assertArrayEquals(new byte[]{1, 0, 7, 't', 'e', 's', 't', 'e', 'r', '3', 0, 6, '1', '2', '3', '4', '5', '6'}, this.login);
        assertNotNull(this.ms);
        Char c = Char.gI();
        assertEquals(12, c.arrItemBag.length);
        assertEquals(30, c.vang);
        assertEquals(31, c.arrItemBag[3].templateId);
        assertEquals(3, c.arrItemBag[3].index);
        assertTrue(c.arrItemBag[1].isLock);
        assertEquals(1, c.arrItemExtend[0].TYPE_TEMP);
        assertNotEquals(c.arrItemBag[0].id, c.arrItemBag[2].id);
    }

    @Test
    void mergeSendsMinus50AndCloseReturnsTheItems() throws Exception {
        LangLa_TabScreen p = open(0);
        assertTrue(p instanceof LangLa_MergeScreen);
        place(p, 0, 0);
        assertNull(Char.gI().arrItemBag[0]);
        assertEquals(1, ((LangLa_MergeScreen) p).result.level);
        confirm(p);
        // Command -50, then 2, then for each item its container byte and its bag index as a short:
        // the base at bag 0 and the other item at bag 2. After close, the items are back in the
        // bag with container type 0.
        assertArrayEquals(new byte[]{-50, 2, 0, 0, 0, 0, 0, 2}, read());
        tap(p, LangLa_TabScreen.CLOSE, 1, 1);
        assertNull(this.ms.panel);
        assertEquals(21, Char.gI().arrItemBag[2].templateId);
        assertEquals(0, Char.gI().arrItemBag[0].TYPE_TEMP);
    }

    @Test
    void cloakMergeSendsMinus60WithoutTheItemTakenOut() throws Exception {
        LangLa_TabScreen p = open(1);
        place(p, 0, 0, 0);
        // Takes one of the three placed items out again. Touching its popup returns it to bag 10,
        // so the request holds only bag 1 and bag 3.
        tap(p, 1003, 51, 1);
        this.ms.touch(p.cx + p.itemPopup.x + 1, p.cy + p.itemPopup.y + 1);
        assertEquals(32, Char.gI().arrItemBag[10].templateId);
        this.ms.update();
        confirm(p);
        assertArrayEquals(new byte[]{-60, 2, 0, 0, 1, 0, 0, 3}, read());
    }

    @Test
    void tantoMergeSendsMinus62() throws Exception {
        LangLa_TabScreen p = open(2);
        place(p, 0, 0);
        confirm(p);
        assertArrayEquals(new byte[]{-62, 2, 0, 0, 4, 0, 0, 5}, read());
        assertTrue(((LangLa_MergeScreen_ghepTanto) p).awaitingConfirm);
    }

    @Test
    void fashionMergeSendsMinus63() throws Exception {
        LangLa_TabScreen p = open(3);
        place(p, 0, 0);
        confirm(p);
        assertArrayEquals(new byte[]{-63, 2, 0, 0, 6, 0, 0, 7}, read());
        assertTrue(((LangLa_MergeScreen_ghepThoiTrang) p).awaitingConfirm);
    }

    @Test
    void hintInsteadOfSendingWithNothingOrTooLittlePlaced() {
        // Each menu is tried with nothing placed and then with too few items. Both cases give the
        // select hint and no confirm question, and closing the panel lets the next menu open.
        for (int menu = 0; menu < 4; menu++) {
            LangLa_TabScreen p = open(menu);
            tap(p, 0, 1, 1);
            assertEquals(Caption.fuseSelectHint, this.ms.message);
            assertNull(this.ms.confirmText);
            // one item; the stone merge gets a second, stone 22, whose name option needs options to count
            place(p, menu == 0 ? new int[]{0, 1} : new int[]{0});
            this.ms.message = null;
            tap(p, 0, 1, 1);
            assertEquals(Caption.fuseSelectHint, this.ms.message);
            assertNull(this.ms.confirmText);
            tap(p, LangLa_TabScreen.CLOSE, 1, 1);
        }
    }

    static Item item(int template, String options) {
        Item it = new Item();
        it.templateId = template;
        it.strOptions = options;
        // Each template gets a distinct id, and index equals the template, so request bytes show
        // the template number.
        it.id = 1000 + template;
        it.index = template;
        return it;
    }

    @Test
    void previewSumsOptionsAddsNameOptionsAndSetsTheLevel() {
        // For the stone merge, option 0 is summed to 5 + 3 = 8, option 1 keeps 2, option 10 is
        // added and the level is 1. The result is locked, keeps a's id and leaves a's own string
        // unchanged. The cloak and tanto panels also add option 11 and reach level 2.
        Item a = item(20, "0,5,0;1,2,0"), b = item(21, "0,3,0"), c = item(22, "");
        LangLa_MergeScreen merge = new LangLa_MergeScreen(this.ms);
        LangLa_MergeScreen_ac ac = new LangLa_MergeScreen_ac(this.ms);
        LangLa_MergeScreen_ghepTanto tanto = new LangLa_MergeScreen_ghepTanto(this.ms);
        for (LangLa_TabScreen p : new LangLa_TabScreen[]{merge, ac, tanto}) {
            p.materialSlots[0] = a;
            p.materialSlots[3] = b;
            p.materialSlots[7] = c;
        }
        merge.setBaseItem(a);
        ac.setBaseItem(a);
        tanto.setBaseItem(a);
        assertEquals("0,8,0;1,2,0;10,0,0", merge.result.strOptions);
        assertEquals(1, merge.result.level);
        assertTrue(merge.result.isLock);
        assertEquals(a.id, merge.result.id);
        assertEquals("0,5,0;1,2,0", a.strOptions);
        assertEquals("0,8,0;1,2,0;10,0,0;11,0,0", ac.result.strOptions);
        assertEquals(2, ac.result.level);
        assertEquals("0,8,0;1,2,0;10,0,0;11,0,0", tanto.preview.strOptions);
        assertEquals(2, tanto.preview.level);
    }

    @Test
    void requestPutsTheBaseFirstAndEachItemsContainer() throws Exception {
        LangLa_MergeScreen_ghepThoiTrang p = (LangLa_MergeScreen_ghepThoiTrang) open(3);
        Item other = item(50, ""), base = item(51, "");
        // With container byte 1, the request lists the base first as container 1 index 51, then
        // container 0 index 50.
        base.TYPE_TEMP = 1;
        p.materialSlots[0] = other;
        p.materialSlots[4] = base;
        p.setBaseItem(base);
        confirm(p);
        assertArrayEquals(new byte[]{-63, 2, 1, 0, 51, 0, 0, 50}, read());
    }
}
