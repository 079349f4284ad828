/*
 * Wires the game into libGDX. create loads captions, data tables and fonts, builds the Graphics
 * wrapper, routes input to whichever screen DataCenter currently holds, and opens on the version
 * check screen. Each render passes queued server messages to GameSrc, runs fixed 1/30 s updates of
 * the current screen, and then draws that screen in one sprite batch pass.
 */
package game1.beatdz;

import boot.TabSwitchBridge;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;

import game1.com.tgame.model.Caption;

/** game1 as one application, 30 ticks a second. */
public class AppListener implements ApplicationListener {
    private Graphics g;
    private float pending;

    @Override
    public void create() {
        final DataCenter d = DataCenter.gI();
        d.widthScreen = Gdx.graphics.getWidth();
        d.heightScreen = Gdx.graphics.getHeight();
        Caption.loadVN();
        // true prefers the downloaded arr_data_game over the bundled copy; this must run before
        // any screen reads the item or effect tables.
        d.readArrDataGame(true);
        mFont.init();
        this.g = new Graphics(d.widthScreen, d.heightScreen);
        // Each handler reads d.currentScreen when the event arrives, so a screen swap redirects
        // input at once; every event is reported as handled.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                d.currentScreen.touchDown(x, y);
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                d.currentScreen.touchDragged(x, y);
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                d.currentScreen.touchUp(x, y);
                return true;
            }

            @Override
            public boolean keyDown(int key) {
                if (key == Input.Keys.TAB) {
                    TabSwitchBridge.requestToggle(AppListener.this);
                }
                return true;
            }
        });
        d.currentScreen = new CheckVersionScreen();
    }

    @Override
    public void render() {
        DataCenter d = DataCenter.gI();
        Message m;
        // Messages are applied before the ticks so that this frame's updates see their state
        // changes.
        while ((m = Message.poll()) != null) {
            GameSrc.gI().onMessage(m);
        }
        // Frame time builds up but is capped at 0.5 s, so a long stall runs at most 15 catch-up
        // ticks. For example, pending 0.01 plus a delta of 0.05 gives 0.06, so one tick runs and
        // 0.0267 s carries over.
        this.pending = Math.min(this.pending + Gdx.graphics.getDeltaTime(), 0.5f);
        for (; this.pending >= 1 / 30f; this.pending -= 1 / 30f) {
            ++d.tick;
            d.currentScreen.update();
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.g.batch.begin();
        // Screens translate relative to the origin, so the offset is reset every frame.
        this.g.translateX = this.g.translateY = 0;
        d.currentScreen.draw(this.g);
        this.g.batch.end();
        // Turns off any scissor a screen left enabled, so it cannot clip the next frame's clear.
        this.g.clearClip();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (this.g != null) {
            this.g.batch.dispose();
        }
    }
}
