/*
 * Keeps one selected cell index; -1 means no cell is selected.
 */
package game3.beatdz;

public class LangLa_SelectableGrid {
    public int selectedIndex = -1;

    void select(int index) {
        this.selectedIndex = index;
    }
}
