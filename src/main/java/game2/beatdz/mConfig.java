/*
 * Lazily builds one shared 32-byte settings buffer, filled from the stored "mConfig" data. Longer
 * data is cut to 32 bytes, shorter leaves zeros.
 */
package game2.beatdz;

public class mConfig {

    private static mConfig instance;
    byte[] data = new byte[32];

    public static mConfig gI() {
        if (instance == null) {
            instance = new mConfig();
            byte[] stored = Binary.read("mConfig");
            if (stored != null) {
                System.arraycopy(stored, 0, instance.data, 0, Math.min(stored.length, instance.data.length));
            }
        }
        return instance;
    }

    public byte readByte(int index) {
        return data[index];
    }

    public boolean readBoolean(int index) {
        // Any nonzero byte reads as true.
        return data[index] != 0;
    }
}
