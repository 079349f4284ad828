/*
 * Represents an item lying on the map as an Entity that slides toward a target point in fixed
 * steps. setTarget sets its position and step sizes, and update then moves it one step per tick.
 * The item fades in while pickable and removes itself from GameSrc's vItemMap on timeout or, when
 * pickable, on reaching its target. Template 224 also cycles a three-frame sprite drawn over its
 * icon. draw and drawLabel render from cx, cy, which is the bottom centre of the bounds.
 */
package game1.beatdz;

public class ItemMap extends Entity
{
    /**
     * Counts down once per update. A value of 0 disables the timeout, and the item is removed when
     * the count reaches 1.
     */
    public int lifeTicks;

    public int idChar;
    public short targetX;
    public short targetY;
    public short stepX;
    public short stepY;
    public boolean pickable;
    private byte alpha;

    public Item item;
    private int[] animFrames;
    private int animIndex;

    /**
     * Places the item at (x, y) and sets each axis step to a sixth of the distance to the target,
     * at least 1. For example, x=100 to tx=160 gives stepX 10, so update arrives in six ticks,
     * while a 4-pixel gap gives a step of 1.
     */
    public void setTarget(int tx, int ty, int x, int y) {
        targetX = (short) tx;
        targetY = (short) ty;
        setXY(x, y);

        tx = Utlis.positive(tx - x);
        ty = Utlis.positive(ty - y);

        stepX = (short) (tx / 6);
        stepY = (short) (ty / 6);
        if (stepX <= 0) {
            stepX = 1;
        }
        if (stepY <= 0) {
            stepY = 1;
        }
    }

    /**
     * Bounds are centred horizontally on cx and extend upward from cy, so cy is the bottom edge.
     * With width 25, left and right are cx-12 and cx+12.
     */
    @Override
    public int getLeft() {
        return cx - (width / 2);
    }

    @Override
    public int getRight() {
        return cx + (width / 2);
    }

    @Override
    public int getTop() {
        return cy - height;
    }

    @Override
    public int getBottom() {
        return cy;
    }

    public void update() {
        // For example, lifeTicks 3 drops to 2 on the first update and to 1 on the second, which
        // removes the item.
        if (lifeTicks > 0) {
            lifeTicks--;
            if (lifeTicks == 1) {
                GameSrc.gI().vItemMap.remove(this);
            }
        }

        if (cx != targetX) {
            // Snaps onto the target once the remaining gap is smaller than a step, so movement
            // never overshoots. The same rule applies on the y axis.
            if (Utlis.positive(cx - targetX) < stepX) {
                cx = targetX;
            } else {
                if (cx > targetX) {
                    cx -= stepX;
                } else {
                    cx += stepX;
                }
            }
        }
        if (cy != targetY) {
            if (Utlis.positive(cy - targetY) < stepY) {
                cy = targetY;
            } else {
                if (cy > targetY) {
                    cy -= stepY;
                } else {
                    cy += stepY;
                }
            }
        }
        // A pickable item gains 5 alpha per tick from its starting 70, capped at 100. It is
        // removed once it sits on its target on both axes.
        if (pickable) {
            if (cx == targetX && cy == targetY) {
                GameSrc.gI().vItemMap.remove(this);
            } else {
                alpha += 5;
                if (alpha > 100) {
                    alpha = 100;
                }
            }
        }

        // Only template 224 animates. It advances one of three frames on every third global tick
        // and wraps back to the first.
        if (item != null) {
            if (item.getItemTemplate().id == 224) {
                if (DataCenter.gI().tick % 3 == 0) {
                    animIndex++;
                    if (animIndex >= animFrames.length) {
                        animIndex = 0;
                    }
                }
            }
        }
    }

    /**
     * Requires item to be set, since it reads the template directly. Template 224 also gets its
     * current animation frame drawn over the icon.
     */
    @Override
    public void draw(Graphics g) {
        Binary2.drawIcon(g, item.getItemTemplate().idIcon, 0, cx, cy, alpha, (byte) 33);
        if (item.getItemTemplate().id == 224) {
            LangLa_SpriteDrawer.draw(g, animFrames[animIndex], 0, cx, cy, 33);
        }
    }

    @Override
    public String getName() {
        return item.getItemTemplate().name;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getDetail() {
        return null;
    }

    @Override
    public int getKind() {
        return 3;
    }

    /**
     * Only for the entity GameSrc has selected: draws the name 8 pixels above the top edge and
     * moves the shared focus marker 20 pixels above it.
     */
    @Override
    public void drawLabel(Graphics g) {
        if (GameSrc.gI().selectedEntity != null && GameSrc.gI().selectedEntity.equals(this)) {
            mFont.drawString(mFont.defaultFont, g, item.getItemTemplate().name, cx, cy - height - 8, 2, -16646423, -16777216);
            GameSrc.gI().focusMarker.setXY(cx, cy - height - 20);
            GameSrc.gI().focusMarker.paint(g, 0, 0);
        }
    }

    public ItemMap() {
        alpha = 70;
        animFrames = new int[] { 41, 42, 43 };
        lifeTicks = 0;
        setSize(25, 25);
        height = 17;
    }
}
