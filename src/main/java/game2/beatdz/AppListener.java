/*
 * libGDX entry point: create sets up screen size, game data, fonts, a y-down camera and input
 * forwarding, then shows the version check screen. Each render first drains the incoming message
 * queue on the render thread, dispatching by command, then advances the tick counter, updates the
 * current screen and paints it inside one batch. DataCenter.currentScreen is the shared hook:
 * touches, updates, painting and message handlers all go to whichever screen it holds when they
 * run.
 */
package game2.beatdz;

import boot.TabSwitchBridge;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AppListener implements ApplicationListener {

    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Graphics g;

    @Override
    public void create() {
        DataCenter.gI().widthScreen = Gdx.graphics.getWidth();
        DataCenter.gI().heightScreen = Gdx.graphics.getHeight();
        // true prefers a downloaded data file over the bundled one.
        DataCenter.gI().readArrDataGame(true);
        mFont.init();
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // y grows downward from the top-left, as libGDX reports touch coordinates, so touches are
        // passed on unchanged.
        camera.setToOrtho(true, DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
        g = new Graphics(batch);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                DataCenter.gI().currentScreen.touchDown(x, y);
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                DataCenter.gI().currentScreen.touchDragged(x, y);
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                DataCenter.gI().currentScreen.touchUp(x, y);
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.TAB) {
                    TabSwitchBridge.requestToggle(AppListener.this);
                }
                // Only Tab is reported as handled; every other key goes unconsumed.
                return keycode == Input.Keys.TAB;
            }
        });
        DataCenter.gI().currentScreen = new CheckVersionScreen();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
        // Handles every queued message, including any that arrive during the loop, before the
        // frame updates.
        while (!Message.queue.isEmpty()) {
            onMessage((Message) Message.queue.remove(0));
        }
        DataCenter.gI().gameTick++;
        DataCenter.gI().currentScreen.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Resets the translation so each paint starts from the screen origin.
        g.translateX = g.translateY = 0;
        DataCenter.gI().currentScreen.paint(g);
        batch.end();
        g.clearClip();
    }

    void onMessage(Message m) {
        try {
            // Commands other than 2, 3 and 6 match no case and are ignored.
            switch (m.command) {
                case 2:
                    // Login reply: reads four ints and the two item arrays into the character,
                    // then switches to the main screen.
                    Char.gI().readLogin(m);
                    DataCenter.gI().currentScreen = new MainScreen();
                    break;
                case 3:
                    LangLa_Container screen = DataCenter.gI().currentScreen;
                    // The two strings are read left to right, as Java evaluates arguments, so the
                    // payload's first string goes to the first parameter.
                    screen.addPopup(new LangLa_TextDialog(0, 0, screen, m.readUTF(), m.readUTF()));
                    break;
                case 6:
                    GameSrc.gI().addSkillEffect(m.readShort());
                    break;
            }
        } catch (Exception e) {
            // A message that fails to read is printed and dropped; later messages still run.
            Utlis.println(e);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
    }
}
