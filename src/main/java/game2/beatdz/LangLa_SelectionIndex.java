/*
 * Three selection indices, each -1 for nothing chosen, plus a selected flag.
 */
package game2.beatdz;

public class LangLa_SelectionIndex {

    // Properties
    public int indexA;
    public int indexB;
    public int indexC;
    public boolean selected;

    public LangLa_SelectionIndex() {
        indexA = -1;
        indexB = -1;
        indexC = -1;
    }

}
