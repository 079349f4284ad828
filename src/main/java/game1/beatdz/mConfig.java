package game1.beatdz;

/** Option bytes kept in local storage ("config"); all 0 when none are stored. */
public class mConfig {
    private static mConfig instance;
    byte[] data;

    public static mConfig gI() {
        if (instance == null) {
            instance = new mConfig();
            byte[] b = Binary.read("config");
            // Without a stored file there are 32 zero bytes, so indexes must stay under 32. A
            // stored file sets its own length.
            instance.data = b != null ? b : new byte[32];
        }
        return instance;
    }

    public byte readByte(int index) {
        return this.data[index];
    }

    public boolean readBoolean(int index) {
        return this.data[index] != 0;
    }
}
