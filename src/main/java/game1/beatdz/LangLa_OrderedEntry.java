/*
 * Holds a single public int named order.
 */
package game1.beatdz;

public class LangLa_OrderedEntry {
    public int order;
}
