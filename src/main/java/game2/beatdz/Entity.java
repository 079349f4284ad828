/*
 * Base for on-screen things with a box, a name and a main and an overlay paint; right, bottom and
 * template id default to 0, and title and info to null, until a subclass overrides them.
 */
package game2.beatdz;

public abstract class Entity {

    public abstract int getLeft();

    public abstract int getTop();

    public int getRight() {
        return 0;
    }

    public int getBottom() {
        return 0;
    }

    public abstract void paint(Graphics g);

    public abstract void paintOverlay(Graphics g);

    public abstract String getName();

    public String getTitle() {
        return null;
    }

    public String getInfo() {
        return null;
    }

    public int getTemplateId() {
        return 0;
    }
}
