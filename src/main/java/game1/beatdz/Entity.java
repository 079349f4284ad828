/*
 * Places map objects by a bottom-centre point: cx is the horizontal middle and cy is the feet, and
 * the edge getters derive the box from width and height for hit tests. Unless overridden, the draw
 * and text hooks do nothing and return null or 0.
 */
package game1.beatdz;

/** Something on the map, standing on (cx, cy). */
public abstract class Entity extends LangLa_Rect {
    public int getLeft() {
        // For width 24 at cx 300, left is 288 and right is 312; an odd width loses a pixel to
        // integer division.
        return this.cx - this.width / 2;
    }

    public int getRight() {
        return this.cx + this.width / 2;
    }

    public int getTop() {
        return this.cy - this.height;
    }

    public int getBottom() {
        return this.cy;
    }

    public void draw(Graphics g) {
    }

    public void drawLabel(Graphics g) {
    }

    public void drawOverlay(Graphics g) {
    }

    public String getName() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getDetail() {
        return null;
    }

    public String getInfo() {
        return null;
    }

    public String getTooltip() {
        return null;
    }

    public int getKind() {
        return 0;
    }

    public int getZOrder() {
        return 0;
    }
}
