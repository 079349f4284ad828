/*
 * Sorts LangLa_OrderedEntry objects by ascending order value.
 */
package game1.beatdz;

import java.util.Comparator;

class LangLa_OrderComparator
implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // The sign comes from subtraction, which holds while the difference fits in an int.
        return ((LangLa_OrderedEntry)o1).order - ((LangLa_OrderedEntry)o2).order;
    }
}
