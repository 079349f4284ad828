/*
 * Holds per-option flags and a shared static count.
 */
package game1.beatdz;

public class LangLa_OptionFlags {
    public int level;
    public boolean enabled;
    public boolean visible;
    public boolean locked;
    public boolean hidden;
    public boolean active;
    public static int count = 0;

    /**
     * True when config byte 18 is 2 or more.
     */
    public static boolean isAdvancedGraphics() {
        return mConfig.gI().readByte(18) > 1;
    }
}
