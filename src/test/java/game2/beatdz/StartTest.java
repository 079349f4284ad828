/*
 * Tests the game2 startup path: the version check that downloads the data file over HTTP, the
 * download task's retry limit, and login over a socket. A local com.sun HttpServer answers /list
 * with one line naming arr_data_game and the size of DATA, and any other path with DATA or with an
 * empty 404. The tests share state through the DataCenter and Char singletons, the static
 * CheckVersionScreen.downloadFailed flag and Message.queue, so each test sets the values it reads.
 * runUntil drives whichever screen is current until a condition holds.
 */
package game2.beatdz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * A single item line; the first test expects its byte length to be stored under arr_check_0.
     */
    private static final byte[] DATA = "item|0|0|1|0|Nón Vải\n".getBytes();
    /**
     * Counts requests for every path except /list. JUnit makes a new instance per test method by
     * default, so each count starts at zero.
     */
    private final AtomicInteger fileRequests = new AtomicInteger();

    @BeforeAll
    static void files() {
        // Headless file handles let Gdx.files.local work without a running application, and the
        // screen size is fixed before any screen is built.
        Gdx.files = new HeadlessFiles();
        DataCenter.gI().widthScreen = 960;
        DataCenter.gI().heightScreen = 640;
    }

    @AfterAll
    static void clean() {
        // Removes what the version check wrote under the local game2 folder.
        Gdx.files.local("game2").deleteDirectory();
    }

    // The data server: the file list, and the file itself when serveFile
    private HttpServer dataServer(int port, boolean serveFile) throws Exception {
        // Port 0 lets the system pick a free port, and the real bound port is then written into
        // dataUrl below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            boolean list = exchange.getRequestURI().getPath().equals("/list");
            byte[] body = list ? ("0|arr_data_game|" + DATA.length + "|7\n").getBytes() : DATA;
            if (!list) {
                fileRequests.incrementAndGet();
            }
            // A length of -1 tells HttpServer there is no body, so with serveFile false every file
            // request gets an empty 404.
            exchange.sendResponseHeaders(list || serveFile ? 200 : 404, list || serveFile ? body.length : -1);
            exchange.getResponseBody().write(list || serveFile ? body : new byte[0]);
            exchange.close();
        });
        http.start();
        DataCenter.gI().dataUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http;
    }

    /**
     * Polls up to 500 times, about 10 ms apart, and updates whatever screen is current at that
     * moment, because an update may replace it; the final assert fails the test if the condition
     * never held.
     */
    private static void runUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            DataCenter.gI().currentScreen.update();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    void dataUpdateFailsWithoutTheDataServerAndATouchChecksAgain() throws Exception {
        // Deleting the cached data forces the check to download.
        Gdx.files.local("game2").deleteDirectory();
        int port;
        // Binding port 0 and closing at once gives a port where nothing listens yet, so the first
        // check's connection fails and sets downloadFailed.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        DataCenter.gI().dataUrl = "http://127.0.0.1:" + port + "/";
        DataCenter.gI().currentScreen = new CheckVersionScreen();
        runUntil(() -> CheckVersionScreen.downloadFailed);
        // The data server now starts on that same port, and the tap on the failed screen makes the
        // client check again.
        HttpServer http = dataServer(port, true);
        Game2Fixture.tap(10, 10);
        runUntil(() -> DataCenter.gI().currentScreen instanceof LoginPCScreen);
        http.stop(0);
        assertEquals(DATA.length, Binary.readInt("arr_check_0"));
        assertEquals(1, DataCenter.gI().ItemTemplate.length);
    }

    @Test
    void downloadTaskTriesThreeTimesThenFails() throws Exception {
        HttpServer http = dataServer(0, false);
        LangLa_FileEntry entry = new LangLa_FileEntry();
        entry.fileName = entry.path = "arr_data_game";
        // Reset because the first test may leave the static flag set.
        CheckVersionScreen.downloadFailed = false;
        // Runs on the test thread, so all three attempts have finished by the next line.
        new LangLa_DownloadTask(null, entry).run();
        http.stop(0);
        assertEquals(3, fileRequests.get());
        assertTrue(CheckVersionScreen.downloadFailed);
    }

    @Test
    void loginConnectsToTheTouchedServerAndTheAnswerFillsTheBag() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // A single server entry whose host and port point at this socket.
            DataCenter.gI().servers = "Thử:127.0.0.1:" + server.getLocalPort();
            DataCenter.gI().currentScreen = new LoginPCScreen();
            Game2Fixture.tap(480, 305);
            Socket peer = server.accept();
            // The payload of frame 1 holds two UTF strings.
            DataInputStream login = new DataInputStream(new java.io.ByteArrayInputStream(Game2Fixture.receive(new DataInputStream(peer.getInputStream()), 1)));
            assertEquals("tester3", login.readUTF());
            assertEquals("123456", login.readUTF());
            assertTrue(DataCenter.gI().currentScreen instanceof LangLa_BlankLoginScreen);
            // Loads the templates before the answer is handled.
            DataCenter.gI().readArrDataGame(false);
            byte[] answer = Game2Fixture.loginAnswer();
            DataOutputStream out = new DataOutputStream(peer.getOutputStream());
            // Frame layout: command byte 2, the payload length as a short, then the payload.
            out.writeByte(2);
            out.writeShort(answer.length);
            out.write(answer);
            // The message arrives in Message.queue, and the test then handles it on its own
            // thread.
            runUntil(() -> !Message.queue.isEmpty());
            new AppListener().onMessage((Message) Message.queue.remove(0));
        }
        assertTrue(DataCenter.gI().currentScreen instanceof MainScreen);
        assertEquals(60, Char.gI().arrItemBag.length);
        assertEquals(20, Char.gI().arrItemExtend.length);
        assertEquals(40, Char.gI().arrItemBag[26].templateId);
        assertEquals(1, Char.gI().arrItemExtend[3].TYPE_TEMP);
        assertEquals(125000, Char.gI().bac);
    }
}
