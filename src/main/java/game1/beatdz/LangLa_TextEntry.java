/*
 * Holds a text, a speed and a vector of items.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_TextEntry {
    public String text;
    public float speed;
    public Vector items = new Vector();
}
