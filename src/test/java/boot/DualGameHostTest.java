package boot;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DualGameHostTest {
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Tab 1's game asks and tab 2 comes up with its label; an unknown listener, or any after dispose, changes nothing. */
    @Test
    void gameAsksForNextTab() throws Exception {
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (o, m, a) -> {
            for (Object x : a == null ? new Object[0] : a) {
                for (int i = 0; x instanceof IntBuffer && i < ((IntBuffer) x).limit(); ++i) {
                    ((IntBuffer) x).put(i, 1);
                }
            }
            Class<?> t = m.getReturnType();
            return t == int.class ? (Object) 1 : t == boolean.class ? (Object) true : t == String.class ? "" : null;
        });
        game1.beatdz.DataCenter.gI().serverUrl = game2.beatdz.DataCenter.gI().dataUrl = "http://127.0.0.1:1/";
        DualGameHost host = new DualGameHost();
        host.create();
        Object[] games = (Object[]) get(host, "games");
        TabSwitchBridge.requestToggle(new ApplicationAdapter() {});
        assertEquals(0, get(host, "activeIndex"));
        TabSwitchBridge.requestToggle((ApplicationListener) get(games[0], "listener"));
        assertEquals(1, get(host, "activeIndex"));
        assertEquals("TAB 2", ((TextButton) get(host, "switchButton")).getText().toString());
        host.dispose();
        TabSwitchBridge.requestToggle((ApplicationListener) get(games[1], "listener"));
        assertEquals(1, get(host, "activeIndex"));
        app.exit();
    }
}
