/*
 * Holds one labelled level range with its cost.
 */
package game1.beatdz;

public class LangLa_LevelOption {
    public String label;
    public int minLevel;
    public int maxLevel;
    public int cost;
}
