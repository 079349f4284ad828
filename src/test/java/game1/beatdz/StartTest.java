/*
 * Tests the start of the game: the data download on CheckVersionScreen, a single download task,
 * the login, and the notice dialog. A local HttpServer answers the list and file requests, and
 * DataCenter.serverUrl points at it. waitFor ticks the screen until the expected change happens.
 * Binary holds the stored files and sizes the tests read back. Login uses a ServerSocket whose
 * port goes into the settings; the test reads the request and writes the answer with
 * DataOutputStream.
 */
package game1.beatdz;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends Game1Test {
    /**
     * One line of game data; once it loads, template 20 is named "Đá Thử".
     */
    static final byte[] DATA = "item|20|14|1|20|Đá Thử\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /** A data server whose file answers 404 until the flag is set; counts the file's requests. */
    static HttpServer dataServer(AtomicInteger hits, boolean[] serve) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            // /list names one file, arr_data_game, with DATA's length; every other path gets DATA
            // itself.
            byte[] body = path.equals("/list") ? ("0|arr_data_game|" + DATA.length + "|1\n").getBytes() : DATA;
            // incrementAndGet always returns more than 0 here, so the call only counts each
            // request for the file; the 404 holds while serve[0] is false.
            if (path.equals("/arr_data_game") && hits.incrementAndGet() > 0 && !serve[0]) {
                // A length of -1 sends the status with no body.
                x.sendResponseHeaders(404, -1);
            } else {
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
            }
            x.close();
        });
        http.start();
        // The trailing slash lets file paths be appended directly.
        DataCenter.gI().serverUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http;
    }

    /**
     * Ticks up to 100 times, 50 ms apart (about five seconds), and returns without failing, so the
     * asserts after it report the outcome.
     */
    static void waitFor(LangLa_Screen s, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); ++i) {
            s.update();
            Thread.sleep(50);
        }
    }

    /** Three tries, then the failure shows; a touch checks again and the download goes on to login. */
    @Test
    void dataUpdateRetriesThenRecovers() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        boolean[] serve = { false };
        HttpServer http = dataServer(hits, serve);
        CheckVersionScreen s = new CheckVersionScreen();
        DataCenter.gI().currentScreen = s;
        waitFor(s, () -> s.failed);
        assertTrue(s.failed);
        // Three requests for the file came in before failed was set.
        assertEquals(3, hits.get());
        // -1 means no size has been stored for entry 0.
        assertEquals(-1, Binary.readInt("arr_check_0"));
        serve[0] = true;
        // Once the file is served, a touch on the failed screen starts the check again.
        click(s, 10, 10);
        waitFor(s, () -> DataCenter.gI().currentScreen != s);
        assertTrue(DataCenter.gI().currentScreen instanceof LoginPCScreen);
        assertEquals(DATA.length, Binary.readInt("arr_check_0"));
        assertArrayEquals(DATA, Binary.read("arr_data_game"));
        assertEquals("Đá Thử", DataCenter.gI().ItemTemplate[20].name);
        http.stop(0);
    }

    /** With arr_savemap set the file is not stored, but its size is and the entry is loaded. */
    @Test
    void downloadTaskKeepsSizeOnly() throws Exception {
        HttpServer http = dataServer(new AtomicInteger(), new boolean[] { true });
        // Entry 0 is given DATA's length before the screen starts.
        Binary.writeInt("arr_check_0", DATA.length);
        CheckVersionScreen s = new CheckVersionScreen();
        DataCenter.gI().currentScreen = s;
        waitFor(s, () -> DataCenter.gI().currentScreen != s);
        // arr_savemap is written only after the screen has moved on, so only the task below sees
        // it.
        Binary.write("arr_savemap", new byte[] { 1 });
        LangLa_FileEntry e = new LangLa_FileEntry();
        e.index = 4;
        e.path = e.savePath = "arr_data_game";
        // The entry is queued first because the last assert expects the task to leave the queue
        // empty.
        CheckVersionScreen.getDownloadQueue(s).addElement(e);
        // run() is called on this thread, so its effects can be checked right after it returns.
        new LangLa_FileDownloadTask(s, e).run();
        assertTrue(e.loaded);
        assertNull(Binary.read("arr_data_game"));
        assertEquals(DATA.length, Binary.readInt("arr_check_4"));
        assertTrue(CheckVersionScreen.getDownloadQueue(s).isEmpty());
        http.stop(0);
    }

    /** A touch on a saved account logs in; the blank screen waits; the answer fills bag, extend bag and money. */
    @Test
    void loginFillsBag() throws Exception {
        this.server = new ServerSocket(0);
        DataCenter.gI().settings.setProperty("port", "" + this.server.getLocalPort());
        LoginPCScreen s = new LoginPCScreen();
        DataCenter.gI().currentScreen = s;
        // The saved account row sits 186 + 40 down, in the middle of the screen width.
        click(s, s.width / 2, 186 + 40);
        this.accept();
        assertTrue(DataCenter.gI().currentScreen instanceof LangLa_BlankLoginScreen);
        // Command 1 carries the account name and then the password, as two UTF strings.
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(this.request(1)));
        assertEquals("tester2", in.readUTF());
        assertEquals("123456", in.readUTF());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(b);
        // Four ints come first; the fourth, 400, becomes vangKhoa.
        w.writeInt(100);
        w.writeInt(200);
        w.writeInt(300);
        w.writeInt(400);
        // 10 becomes the bag's length, and 2 entries follow.
        w.writeShort(10);
        w.writeShort(2);
        // An entry is slot, template, level byte, lock flag and option string; this one puts
        // template 21 at level 2, locked, into slot 3.
        w.writeShort(3);
        w.writeShort(21);
        w.writeByte(2);
        w.writeBoolean(true);
        w.writeUTF("0,5,0");
        // Slot 7 gets template 0 at level 5, unlocked and with no options.
        w.writeShort(7);
        w.writeShort(0);
        w.writeByte(5);
        w.writeBoolean(false);
        w.writeUTF("");
        // An extend bag of length 4 with one entry: template 30 in slot 2.
        w.writeShort(4);
        w.writeShort(1);
        w.writeShort(2);
        w.writeShort(30);
        w.writeByte(0);
        w.writeBoolean(false);
        w.writeUTF("");
        this.send(2, b.toByteArray());
        Char c = Char.gI();
        assertEquals(400, c.vangKhoa);
        assertEquals(10, c.arrItemBag.length);
        assertEquals(21, c.arrItemBag[3].templateId);
        assertTrue(c.arrItemBag[3].isLock);
        assertEquals(5, c.arrItemBag[7].level);
        assertEquals(1, c.arrItemExtend[2].TYPE_TEMP);
        // The two bag items must get distinct ids.
        assertFalse(c.arrItemBag[3].id == c.arrItemBag[7].id);
        assertTrue(DataCenter.gI().currentScreen instanceof MainScreen);
    }

    /** The notice opens the text dialog, lines split on CRLF only; its close button removes it. */
    @Test
    void noticeOpensTextDialog() throws Exception {
        this.connect();
        MainScreen s = main();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(b);
        w.writeUTF("Tin");
        // A bare "\n" does not split, so "hai\nba" stays one line and the notice has two lines in
        // all.
        w.writeUTF("một\r\nhai\nba");
        this.send(3, b.toByteArray());
        LangLa_TextDialog d = (LangLa_TextDialog) s.dialogs.lastElement();
        assertEquals(2, ((java.util.Vector) field(d, "lines")).size());
        click(s, d.cx + d.width - 12, d.cy + 12);
        assertFalse(s.dialogs.contains(d));
    }

    /**
     * Reads a private field by reflection; getDeclaredField searches only the object's own class,
     * not its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
