/*
 * Per-button state flags plus a static counter and a config-driven check for whether the feature
 * is on.
 */
package game2.beatdz;

public class LangLa_ExtraButton {

    // Properties
    public int level;
    public boolean visible;
    public boolean active;
    public boolean locked;
    public boolean opened;
    public boolean pressed;

    /**
     * Enabled only when config byte 18 reads greater than 1.
     */
    public static boolean isEnabled() {
        return mConfig.gI().readByte(18) > 1;
    }

    public static int count;
}
