/*
 * Stores small byte files under a local "game2/" folder, with helpers for a one-byte flag and a
 * four-byte big-endian int, and fetches byte arrays over HTTP. Reads and downloads report a
 * missing file or a failure as null or a default value instead of throwing.
 */
package game2.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public class Binary {

    private static FileHandle file(String name) {
        return Gdx.files.local("game2/" + name);
    }

    public static byte[] download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 3 seconds to connect and 5 seconds for each read.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            // Any status but 200, and any exception, yields null.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] read(String name) {
        FileHandle f = file(name);
        return f.exists() ? f.readBytes() : null;
    }

    public static void write(String name, byte[] data) {
        // false overwrites the file rather than appending.
        file(name).writeBytes(data, false);
    }

    public static boolean readBoolan(String name) {
        byte[] data = read(name);
        // True only when the file exists, is non-empty and its first byte is non-zero.
        return data != null && data.length > 0 && data[0] != 0;
    }

    public static int readInt(String name) {
        byte[] data = read(name);
        // Anything other than exactly four bytes gives -1, so a stored -1 looks the same as a
        // missing file; writeInt(name, 300) stores 00 00 01 2C, which reads back as 300.
        return data != null && data.length == 4 ? ByteBuffer.wrap(data).getInt() : -1;
    }

    public static void writeInt(String name, int value) {
        write(name, ByteBuffer.allocate(4).putInt(value).array());
    }
}
