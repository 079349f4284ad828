/*
 * Orders Enemy objects by name with String.compareTo, so case matters.
 */
package game1.beatdz;

import java.util.Comparator;

class LangLa_EnemyComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((Enemy) o1).name.compareTo(((Enemy) o2).name);
    }
}
