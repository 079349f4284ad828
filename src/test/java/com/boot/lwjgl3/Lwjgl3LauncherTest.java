/*
 * Checks how the launcher's private resolveWindowSize picks the window size from the size stored
 * through Binary, with local files redirected into a temporary folder.
 */
package com.boot.lwjgl3;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import game1.beatdz.Binary;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class Lwjgl3LauncherTest {
    @TempDir
    Path dir;

    /**
     * Stores w and h as two shorts under windowSize only when w is positive, then calls the
     * private static method; stored sizes stay for later calls.
     */
    int[] stored(int w, int h) throws Exception {
        if (w > 0) {
            Binary.write("windowSize", ByteBuffer.allocate(4).putShort((short) w).putShort((short) h).array());
        }
        Method m = Lwjgl3Launcher.class.getDeclaredMethod("resolveWindowSize");
        m.setAccessible(true);
        return (int[]) m.invoke(null);
    }

    /** Nothing stored gives 960x640; a stored size is raised to at least 640x480. */
    @Test
    void windowSize() throws Exception {
        final Files files = new HeadlessFiles();
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
                (o, m, a) -> m.getName().equals("local") ? files.absolute(dir.resolve((String) a[0]).toString()) : m.invoke(files, a));
        // Runs first on the empty temporary folder, so nothing is stored yet.
        assertArrayEquals(new int[] { 960, 640 }, stored(0, 0));
        // 500x300 rises to the 640x480 minimum, while 1024x700 is kept.
        assertArrayEquals(new int[] { 640, 480 }, stored(500, 300));
        assertArrayEquals(new int[] { 1024, 700 }, stored(1024, 700));
    }
}
