/*
 * Orders Friend objects by name with String.compareTo, so case matters.
 */
package game1.beatdz;

import java.util.Comparator;

class LangLa_FriendComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((Friend) o1).name.compareTo(((Friend) o2).name);
    }
}
