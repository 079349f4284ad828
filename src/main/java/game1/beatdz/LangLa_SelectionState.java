/*
 * Tracks a selection; index, slot and total start at -1, and selected starts false.
 */
package game1.beatdz;

public class LangLa_SelectionState {
    public int index = -1;
    public int slot = -1;
    public int total = -1;
    public boolean selected;
}
