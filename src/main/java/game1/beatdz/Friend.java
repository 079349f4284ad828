/*
 * Holds type, name and online flag, plus one shared name comparator.
 */
package game1.beatdz;

import java.util.Comparator;

public class Friend {
    public byte type;
    public String name;
    public boolean online;
    public static Comparator nameComparator = new LangLa_FriendComparator();
}
