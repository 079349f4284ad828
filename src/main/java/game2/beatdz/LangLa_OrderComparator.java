/*
 * Comparator that orders sort entries by ascending order value.
 */
package game2.beatdz;

import java.util.Comparator;

class LangLa_OrderComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        // Subtraction gives a negative, zero or positive result; it stays correct while the
        // difference fits in an int.
        return ((LangLa_SortEntry) a).order - ((LangLa_SortEntry) b).order;
    }
}
