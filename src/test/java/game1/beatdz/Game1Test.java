package game1.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.Files;

import game1.com.tgame.model.Caption;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** game1 as the program sets it up, with local storage in a temporary folder and a server socket of its own. */
abstract class Game1Test {
    ServerSocket server;
    DataInputStream peer;
    Socket peerSocket;

    @BeforeEach
    void setUp() throws Exception {
        final Path dir = java.nio.file.Files.createTempDirectory("game1");
        final Files files = new HeadlessFiles();
        // Local files go to the temporary folder; every other call goes to the headless files.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
                (o, m, a) -> m.getName().equals("local") ? files.absolute(dir.resolve((String) a[0]).toString()) : m.invoke(files, a));
        Caption.loadVN();
        DataCenter d = DataCenter.gI();
        // The click helpers below assume this 960x640 screen.
        d.widthScreen = 960;
        d.heightScreen = 640;
        d.readArrDataGame(false);
        // These singletons outlive a test, so their state is cleared before each one.
        LangLa_Screen.history.messages.clear();
        GameSrc.gI().vItemMap.clear();
        GameSrc.gI().vSkillEffect.clear();
        GameSrc.gI().selectedEntity = null;
        Char.gI().setXY(300, 400);
        // 20 extend slots, the same for every test.
        Char.gI().arrItemExtend = new Item[20];
    }

    @AfterEach
    void tearDown() throws Exception {
        // The server is null when a test never connected.
        if (this.server != null) {
            this.server.close();
            this.peerSocket.close();
        }
    }

    void connect() throws Exception {
        // Port 0 lets the system pick a free port.
        this.server = new ServerSocket(0);
        Message.connect("127.0.0.1", this.server.getLocalPort());
        this.accept();
    }

    void accept() throws Exception {
        this.peerSocket = this.server.accept();
        // A missing request fails after 10 seconds instead of hanging.
        this.peerSocket.setSoTimeout(10000);
        this.peer = new DataInputStream(this.peerSocket.getInputStream());
    }

    /** The next request the server gets: its payload, after checking its command. */
    byte[] request(int command) throws Exception {
        assertEquals(command, this.peer.readByte());
        byte[] b = new byte[this.peer.readUnsignedShort()];
        this.peer.readFully(b);
        return b;
    }

    /** The server sends a message; the game handles what has arrived, as AppListener.render does. */
    void send(int command, byte[] payload) throws Exception {
        DataOutputStream out = new DataOutputStream(this.peerSocket.getOutputStream());
        out.writeByte(command);
        out.writeShort(payload.length);
        out.write(payload);
        out.flush();
        Message m = null;
        // Polls up to 100 times, 20 ms apart (about 2 seconds). If nothing arrives, onMessage gets
        // null.
        for (int i = 0; i < 100 && (m = Message.poll()) == null; ++i) {
            Thread.sleep(20);
        }
        GameSrc.gI().onMessage(m);
    }

    /** A bag of 60 slots holding these templates in its first slots; returns a copy to hold on to. */
    static Item[] bag(int... templates) {
        Item[] bag = new Item[60];
        for (int i = 0; i < templates.length; ++i) {
            bag[i] = new Item(templates[i], templates[i]);
            bag[i].index = (short) i;
            // The second option's value differs per slot: slot 3 gets "2,13,0".
            bag[i].strOptions = "0,5,0;2," + (10 + i) + ",0";
        }
        Char.gI().arrItemBag = bag;
        // The copy keeps the items even after the game clears their slots.
        return bag.clone();
    }

    static MainScreen main() {
        MainScreen s = new MainScreen();
        DataCenter.gI().currentScreen = s;
        return s;
    }

    static void click(LangLa_Screen s, int x, int y) {
        s.touchDown(x, y);
        s.touchUp(x, y);
        s.update();
    }

    /** Opens the menu's panel number i. */
    static LangLa_Component open(MainScreen s, int i) {
        // Menu entry i is touched 70 px from the right edge at y = 113 + 32 * i.
        click(s, s.width - 70, 113 + i * 32);
        return (LangLa_Component) s.dialogs.lastElement();
    }

    static void tab(LangLa_Screen s, LangLa_TabScreen p, int tab) {
        // Tab headers are touched 100 px apart.
        click(s, p.cx + 56 + tab * 100, p.cy + 15);
    }

    /** On the bag tab: touches candidate i and presses the popup's button. */
    static void choose(LangLa_Screen s, LangLa_TabScreen p, int i) {
        // Candidates sit five to a row, 32 px apart. For example, i = 7 is column 2, row 1: (cx +
        // 88, cy + 80).
        click(s, p.cx + 24 + i % 5 * 32, p.cy + 48 + i / 5 * 32);
        pressPopup(s, p);
    }

    static void pressPopup(LangLa_Screen s, LangLa_Component p) {
        LangLa_Component pop = p.itemPopup;
        // Touches the popup's button, 17 px above its bottom and centred.
        click(s, p.cx + pop.cx + pop.width / 2, p.cy + pop.cy + pop.height - 17);
    }

    /** Presses the panel's button at the bottom right, then OK in the question. */
    static void confirm(LangLa_Screen s, LangLa_TabScreen p) {
        click(s, p.cx + p.width - 40, p.cy + p.height - 20);
        LangLa_Component q = (LangLa_Component) s.dialogs.lastElement();
        // OK sits at (40, 50) within the question.
        click(s, q.cx + 40, q.cy + 50);
    }

    static LangLa_MessageEntry lastMessage() {
        return (LangLa_MessageEntry) LangLa_Screen.history.messages.lastElement();
    }
}
