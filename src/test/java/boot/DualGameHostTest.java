/*
 * Builds a DualGameHost inside a headless libGDX app with stub input and GL, then reads its
 * private fields to check tab switching and input routing. Each test makes its own host, disposes
 * it and exits the app.
 */
package boot;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

class DualGameHostTest {
    /**
     * Reads a field declared on the object's own class, private or not; inherited fields are not
     * found.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A headless window with an input that keeps its processor and a GL that answers every call, and a host created in it. */
    static DualGameHost create() {
        new HeadlessApplication(new ApplicationAdapter() {});
        // The mock keeps the processor set on it, so tests can read back what the host installed.
        Gdx.input = new MockInput() {
            InputProcessor held;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                held = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return held;
            }
        };
        // Every GL call succeeds: IntBuffer arguments are filled with 1 so generated ids are
        // nonzero, framebuffer checks report complete, and other calls return 1, true, an empty
        // string or null by their return type.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (o, m, a) -> {
            for (Object x : a == null ? new Object[0] : a) {
                for (int i = 0; x instanceof IntBuffer && i < ((IntBuffer) x).limit(); ++i) {
                    ((IntBuffer) x).put(i, 1);
                }
            }
            Class<?> t = m.getReturnType();
            return m.getName().equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE
                    : t == int.class ? (Object) 1 : t == boolean.class ? (Object) true : t == String.class ? "" : null;
        });
        // Both games' URLs are set before the host is built.
        game1.beatdz.DataCenter.gI().serverUrl = game2.beatdz.DataCenter.gI().dataUrl = "http://127.0.0.1:1/";
        DualGameHost host = new DualGameHost();
        host.create();
        return host;
    }

    /** Tab 1's game asks and tab 2 comes up with its label; an unknown listener, or any after dispose, changes nothing. */
    @Test
    void gameAsksForNextTab() throws Exception {
        DualGameHost host = create();
        Object[] games = (Object[]) get(host, "games");
        // A listener that belongs to no game leaves tab 1 active.
        TabSwitchBridge.requestToggle(new ApplicationAdapter() {});
        assertEquals(0, get(host, "activeIndex"));
        TabSwitchBridge.requestToggle((ApplicationListener) get(games[0], "listener"));
        assertEquals(1, get(host, "activeIndex"));
        // The switch button names the tab now shown.
        assertEquals("TAB 2", ((TextButton) get(host, "switchButton")).getText().toString());
        host.dispose();
        // After dispose, even a request from tab 2's own game changes nothing.
        TabSwitchBridge.requestToggle((ApplicationListener) get(games[1], "listener"));
        assertEquals(1, get(host, "activeIndex"));
        Gdx.app.exit();
    }

    /** A tab whose game sets no processor gets none of the host's; one set later, in render, gets the input. */
    @Test
    void eachTabGetsItsOwnInput() throws Exception {
        DualGameHost host = create();
        Object[] games = (Object[]) get(host, "games");
        InputAdapter late = new InputAdapter();
        // Replaces tab 2's game with one built through the game class's private constructor from a
        // listener, a label and an index.
        Constructor<?> embed = games[1].getClass().getDeclaredConstructor(ApplicationListener.class, String.class, int.class);
        embed.setAccessible(true);
        games[1] = embed.newInstance(new ApplicationAdapter() {
            @Override
            public void render() {
                Gdx.input.setInputProcessor(late);
            }
        }, "Tab 2", 1);
        TabSwitchBridge.requestToggle((ApplicationListener) get(games[0], "listener"));
        // Right after the switch, tab 2 has set no processor, and slot 1 of the host's multiplexer
        // holds no multiplexer.
        assertFalse(((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1) instanceof InputMultiplexer);
        // render runs tab 2's listener, which sets its processor now; the host must route input to
        // it in the same frame.
        host.render();
        assertSame(late, ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1));
        host.dispose();
        Gdx.app.exit();
    }
}
