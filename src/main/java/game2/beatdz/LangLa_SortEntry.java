/*
 * Holds one order value and nothing else.
 */
package game2.beatdz;

public class LangLa_SortEntry {

    public int order;
}
