/*
 * Reads and writes whole byte files under the local game1/ folder and fetches URLs into memory. An
 * absent file or a failed download comes back as null, or as -1 from readInt, rather than as an
 * exception.
 */
package game1.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

/** Local storage under game1/ and downloads. */
public class Binary {
    private static FileHandle file(String name) {
        return Gdx.files.local("game1/" + name);
    }

    public static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            // Any error, such as a bad URL or a dropped connection, yields null, which
            // CheckVersionScreen treats as a failed download.
            return null;
        }
    }

    public static byte[] read(String name) {
        FileHandle f = file(name);
        return f.exists() ? f.readBytes() : null;
    }

    public static void write(String name, byte[] data) {
        // false means any existing file is overwritten.
        file(name).writeBytes(data, false);
    }

    public static void writeInt(String name, int value) {
        // The value is stored as four big-endian bytes, which readInt reads back.
        write(name, ByteBuffer.allocate(4).putInt(value).array());
    }

    public static int readInt(String name) {
        byte[] b = read(name);
        // A missing file reads as -1, and CheckVersionScreen compares that against the sizes in
        // its list.
        return b == null ? -1 : ByteBuffer.wrap(b).getInt();
    }

    public static boolean readBoolan(String name) {
        byte[] b = read(name);
        return b != null && b[0] != 0;
    }

    public static short[] loadWindowSize() {
        byte[] b = read("windowSize");
        // Reads two big-endian shorts at byte offsets 0 and 2, or returns null when the file is
        // missing.
        return b == null ? null : new short[] { ByteBuffer.wrap(b).getShort(), ByteBuffer.wrap(b).getShort(2) };
    }
}
