/*
 * Integer point that keeps a link to the group it belongs to.
 */
package game2.beatdz;

class LangLa_Point {

    public int x;
    public int y;
    LangLa_PointGroup owner;

    public LangLa_Point(LangLa_PointGroup owner, int x, int y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }
}
