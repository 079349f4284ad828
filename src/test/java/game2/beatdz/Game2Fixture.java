/*
 * Helpers for the game2 tests. login sets a 960 by 640 screen, loads the game data and feeds a
 * login answer through AppListener, which brings up the main screen. Panels are reached by fixed
 * coordinates: menu buttons along the top, tabs across a panel, and a five-wide grid of 32-pixel
 * cells on the bag tab. top is whatever popup was added last. connect and receive give the test
 * the framed bytes the game writes to a local socket.
 */
package game2.beatdz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

// Logs in as the game does and touches its screens as a person would
class Game2Fixture {

    /**
     * Slot i holds BAG[i / 2], so slots 12 and 13 both hold template 20.
     */
    static final int[] BAG = {0, 1, 2, 3, 4, 5, 20, 21, 22, 23, 30, 31, 32, 40, 41, 42, 50, 51, 52, 157, 158};
    static final int[] EXTEND = {20, 21, 22, 23, 30, 31, 32};

    static MainScreen login() throws IOException {
        DataCenter.gI().widthScreen = 960;
        DataCenter.gI().heightScreen = 640;
        DataCenter.gI().readArrDataGame(false);
        new AppListener().onMessage(new Message((byte) 2, loginAnswer()));
        return (MainScreen) DataCenter.gI().currentScreen;
    }

    // The bag holds each template twice, even slots with options, every third slot locked
    static byte[] loginAnswer() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        // Four ints come first, then 60 precedes the bag count and 20 precedes the extend count.
        w.writeInt(125000);
        w.writeInt(5000);
        w.writeInt(3200);
        w.writeInt(150);
        w.writeShort(60);
        w.writeShort(BAG.length * 2);
        for (int i = 0; i < BAG.length * 2; i++) {
            // Templates up to 5 get level 1 at even slots and 5 at odd slots (1 + 1 * 4); all
            // others get level 0.
            item(w, i, BAG[i / 2], BAG[i / 2] <= 5 ? 1 + i % 2 * 4 : 0);
        }
        w.writeShort(20);
        w.writeShort(EXTEND.length);
        for (int i = 0; i < EXTEND.length; i++) {
            item(w, i, EXTEND[i], 0);
        }
        return buf.toByteArray();
    }

    /**
     * index % 3 == 2 locks slots 2, 5, 8 and so on; even slots get two options derived from the
     * index, for example "0,17,0;2,32,0" at slot 12.
     */
    private static void item(DataOutputStream w, int index, int templateId, int level) throws IOException {
        w.writeShort(index);
        w.writeShort(templateId);
        w.writeByte(level);
        w.writeBoolean(index % 3 == 2);
        w.writeUTF(index % 2 == 0 ? "0," + (5 + index) + ",0;2," + (20 + index) + ",0" : "");
    }

    // The game's connection to a local server; returns what the server reads
    static DataInputStream connect() throws IOException {
        ServerSocket server = new ServerSocket(0);
        // Port 0 picks a free port, and the accept pairs with Message.connect.
        Message.connect("127.0.0.1", server.getLocalPort());
        Socket peer = server.accept();
        // A 10-second read timeout makes a missing request fail the test instead of hanging it.
        peer.setSoTimeout(10000);
        return new DataInputStream(peer.getInputStream());
    }

    /**
     * Reads one frame: a command byte, an unsigned short length, then the payload; a different
     * command fails the assert.
     */
    static byte[] receive(DataInputStream in, int command) throws IOException {
        assertEquals(command, in.readByte());
        byte[] payload = new byte[in.readUnsignedShort()];
        in.readFully(payload);
        return payload;
    }

    /**
     * A tap is a touch down and a touch up at the same point on the current screen.
     */
    static void tap(int x, int y) {
        DataCenter.gI().currentScreen.touchDown(x, y);
        DataCenter.gI().currentScreen.touchUp(x, y);
    }

    static LangLa_Popup top() {
        return (LangLa_Popup) DataCenter.gI().currentScreen.popups.lastElement();
    }

    static void pressPopupButton() {
        LangLa_Popup popup = top();
        // The popup's button sits in the middle of its bottom edge, 20 above it.
        tap(popup.absX() + popup.width / 2, popup.absY() + popup.height - 20);
    }

    static LangLa_Popup open(int menu) {
        // Menu buttons are 112 apart starting at x 56, all at y 19, so menu 2 is at 280.
        tap(56 + menu * 112, 19);
        return top();
    }

    static void tab(LangLa_Popup panel, int tab) {
        // Tabs are 90 apart starting at x 40; the update lets the panel act on the switch.
        tap(panel.absX() + 40 + tab * 90, panel.absY() + 34);
        panel.update();
    }

    // On the bag tab: touch the candidate, then the popup's select button
    static void pick(LangLa_Popup panel, int cell) {
        tab(panel, 1);
        // Cell 7 is column 2, row 1, so the tap lands 84 across and 96 down from the panel corner.
        tap(panel.absX() + 20 + cell % 5 * 32, panel.absY() + 64 + cell / 5 * 32);
        pressPopupButton();
    }
}
