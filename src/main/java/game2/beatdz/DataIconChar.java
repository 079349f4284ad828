/*
 * Keeps only the icon id, parsed from field 2 of a split icon record.
 */
package game2.beatdz;

public class DataIconChar {

    public int idIcon;

    // icon|index|idIcon
    public DataIconChar(String[] f) {
        idIcon = Integer.parseInt(f[2]);
    }
}
