package game2.beatdz;

public abstract class Entity {

    public abstract int getLeft();

    public abstract int getTop();

    public abstract int getRight();

    public abstract int getBottom();

    public abstract void paint(Graphics g);

    public abstract void paintOverlay(Graphics g);

    public abstract String getName();

    public abstract String getTitle();

    public abstract String getInfo();

    public abstract int getTemplateId();
}
