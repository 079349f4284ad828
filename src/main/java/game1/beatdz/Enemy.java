/*
 * Holds a name and selection flag, plus one shared name comparator.
 */
package game1.beatdz;

import java.util.Comparator;

public class Enemy
{
    public boolean selected;
    public String name;

    public static Comparator nameComparator = new LangLa_EnemyComparator();
}
