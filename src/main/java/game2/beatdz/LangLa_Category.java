/*
 * Plain data node with a title, a weight and a Vector of untyped children that starts empty.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_Category {

    // Properties
    public String title;
    public float weight;
    public Vector children = new Vector();

}
