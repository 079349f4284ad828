package game1.beatdz;

/** One emote icon and the value a pick reports. */
public class LangLa_IconTable {
    /**
     * Shared by every instance and null until something assigns it.
     */
    public static LangLa_IconTable[] entries;
    public int iconId;
    public int value;
}
