/*
 * Runs the client through the libGDX application lifecycle. create records the window size, loads
 * fonts, builds Graphics, installs input handling, sets MainScreen as the current screen and logs
 * in with host, port, account and password from the settings. Touches go to the current screen,
 * the mouse wheel to its open panel, and Tab to TabSwitchBridge. Each render first drains the
 * received messages on the render thread, then advances the tick, updates the screen, clears and
 * paints it between Graphics begin and end. Command 2 replaces the player's money and both item
 * arrays in Char.
 */
package game3.beatdz;

import boot.TabSwitchBridge;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Properties;

/** game3's client: MainScreen, and a login from the settings at start. */
public class AppListener implements ApplicationListener {
    private Graphics g;
    private int nextItemId;

    @Override
    public void create() {
        // Stores the real window size before anything uses DataCenter's width and height.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Fonts load before Graphics and the first screen are built.
        mFont.load();
        this.g = new Graphics();
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                if (DataCenter.gI().currentScreen != null) {
                    DataCenter.gI().currentScreen.touch(x, y);
                }
                return true;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                MainScreen screen = DataCenter.gI().currentScreen;
                if (screen != null && screen.panel != null) {
                    // The wheel amount becomes -1, 0 or 1; the position comes from the current
                    // pointer.
                    screen.panel.scroll(Gdx.input.getX(), Gdx.input.getY(), (int) Math.signum(amountY));
                }
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.TAB) {
                    TabSwitchBridge.requestToggle(AppListener.this);
                }
                return true;
            }
        });
        DataCenter.gI().currentScreen = new MainScreen();
        // A failed login is only printed, and the game keeps running without a connection.
        login();
    }

    void login() {
        try {
            Properties p = DataCenter.gI().settings;
            // A missing host or port setting makes connect or parseInt throw, which the catch
            // below prints.
            Message.connect(p.getProperty("host"), Integer.parseInt(p.getProperty("port")));
            Message m = new Message((byte) 1);
            m.writeUTF(p.getProperty("account"));
            m.writeUTF(p.getProperty("password"));
            m.send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    void handleMessages() {
        // Takes messages until the queue is empty, so every message that arrived before this frame
        // is handled now.
        for (Message m; (m = Message.received.poll()) != null; ) {
            try {
                // Other commands are read from the queue and dropped.
                if (m.command == 2) {
                    Char c = Char.gI();
                    // Reads must follow the payload order: four ints, then the bag items, then the
                    // extend items.
                    c.bac = m.reader.readInt();
                    c.bacKhoa = m.reader.readInt();
                    c.vang = m.reader.readInt();
                    c.vangKhoa = m.reader.readInt();
                    c.arrItemBag = readItems(m.reader, 0);
                    c.arrItemExtend = readItems(m.reader, 1);
                }
            } catch (IOException ex) {
                Utlis.println(ex);
            }
        }
    }

    /**
     * Reads a slot array: a first short gives the capacity, a second short the number of filled
     * slots. Each item lands at its own index, so unlisted slots stay null. For capacity 3 and one
     * item at index 2 the result is [null, null, item].
     */
    private Item[] readItems(DataInputStream in, int type) throws IOException {
        Item[] items = new Item[in.readShort()];
        for (int n = in.readShort(); n > 0; n--) {
            Item item = new Item();
            // Ids come from a counter in this listener, so they stay distinct across every read in
            // this run.
            item.id = ++this.nextItemId;
            // 0 marks the bag array and 1 the extend array, matching Char.getItemsByType.
            item.TYPE_TEMP = type;
            item.index = in.readShort();
            item.templateId = in.readShort();
            item.level = in.readByte();
            item.isLock = in.readBoolean();
            item.strOptions = in.readUTF();
            items[item.index] = item;
        }
        return items;
    }

    @Override
    public void resize(int width, int height) {
        DataCenter.gI().screenWidth = width;
        DataCenter.gI().screenHeight = height;
    }

    @Override
    public void render() {
        handleMessages();
        DataCenter d = DataCenter.gI();
        // The tick advances once per frame before the screen updates.
        ++d.gameTick;
        d.currentScreen.update();
        Gdx.gl.glClearColor(0.08f, 0.1f, 0.14f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The camera is rebuilt from the current size each frame, so a resize shows on the next
        // frame.
        this.g.begin(d.screenWidth, d.screenHeight);
        d.currentScreen.paint(this.g);
        this.g.end();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // g is null if create never ran.
        if (this.g != null) {
            this.g.dispose();
        }
    }
}
