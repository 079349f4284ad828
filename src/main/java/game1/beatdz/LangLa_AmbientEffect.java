/*
 * Moves one LangLa_Effect sprite around a fixed area as ambient decoration. A constructor places
 * the body, stores the area, speeds and kind, then calls reset(true) to pick velocities and a
 * first position. Each move() advances the body's frame, shifts it left by velocityX and down by
 * velocityY, and calls reset(false) to respawn it once it has passed the left edge or dropped
 * below areaHeight. draw() clips to the rectangle given by setClip when one was set.
 */
package game1.beatdz;

public class LangLa_AmbientEffect
extends Entity {
    public LangLa_Effect body;
    private byte kind;
    /**
     * Upper bounds for the random speeds that reset draws; kinds 1 and 4 use them directly as
     * fixed speeds.
     */
    public byte maxSpeedX;
    public byte maxSpeedY;
    public byte velocityX;
    public byte velocityY;
    /**
     * Left offset of the spawn area; only kind 8 reads it, and only the nine-argument constructor
     * sets it.
     */
    private int areaX;
    private int areaWidth;
    private int areaHeight;
    /**
     * Tile size for the strip kinds 1 and 4; it stays 0 for sprite ids the constructor does not
     * list.
     */
    private int spriteWidth;
    private int spriteHeight;
    /**
     * Number of tiles that kinds 1 and 4 jump back by when they respawn.
     */
    private int travelScale;
    /**
     * Clip rectangle for draw; zero width and zero height together mean no clip.
     */
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    /**
     * For kind 1, startIndex picks this body's tile along the bottom: with id 2 and startIndex 1,
     * cx = 269 - 134 = 135 and cy = areaH - 75. Kind 4 stacks tiles downward at x = GameSrc maxX /
     * 2 and y = startIndex * spriteHeight. Other kinds keep the random position inside areaW by
     * areaH.
     */
    public LangLa_AmbientEffect(int id, int maxSpeedX, int maxSpeedY, int kind, int startIndex, int travelScale, int areaW, int areaH) {
        this.body = new LangLa_Effect(id, Utlis.nextInt(areaW), Utlis.nextInt(areaH), -1);
        if (kind == 1) {
            if (id == 2) {
                this.spriteWidth = 269;
                this.spriteHeight = 150;
            } else if (id == 229) {
                this.spriteWidth = 112;
                this.spriteHeight = 10;
            }
            this.body.cx = (short)(startIndex * this.spriteWidth - this.spriteWidth / 2);
            this.body.cy = (short)(areaH - this.spriteHeight / 2);
        } else if (kind == 4) {
            if (id == 242) {
                this.spriteWidth = 32;
                this.spriteHeight = 146;
            }
            this.body.cx = (short)(GameSrc.gI().maxX / 2);
            this.body.cy = (short)(startIndex * this.spriteHeight);
        }
        this.maxSpeedX = (byte)maxSpeedX;
        this.maxSpeedY = (byte)maxSpeedY;
        this.kind = (byte)kind;
        this.areaWidth = areaW;
        this.areaHeight = areaH;
        this.travelScale = travelScale;
        this.reset(true);
    }

    /**
     * Overload that ignores its speed, kind, scale and startIndex arguments and always builds kind
     * 8 with speed 8 and scale 95, offset by areaX.
     */
    public LangLa_AmbientEffect(int id, int maxSpeedX, int maxSpeedY, int kind, int startIndex, int travelScale, int areaX, int areaW, int areaH) {
        this.body = new LangLa_Effect(id, areaX + Utlis.nextInt(areaW), Utlis.nextInt(areaH), -1);
        this.maxSpeedX = 8;
        this.maxSpeedY = 8;
        this.kind = 8;
        this.areaX = areaX;
        this.areaWidth = areaW;
        this.areaHeight = areaH;
        this.travelScale = 95;
        this.reset(true);
    }

    public void setClip(int x, int y, int w, int h) {
        this.clipX = x;
        this.clipY = y;
        this.clipWidth = w;
        this.clipHeight = h;
    }

    public void setX(int x) {
        this.body.cx = (short)x;
    }

    public void setY(int y) {
        this.body.cy = (short)y;
    }

    // kind selects the movement pattern; randomY is true on first placement
    private void reset(boolean randomY) {
        if (this.kind == 0) {
            this.velocityX = (byte)Utlis.nextInt(1, this.maxSpeedX);
            this.velocityY = 0;
            // Kind 0 only drifts left, so a respawn starts 100 pixels past the right edge at a
            // random height.
            if (!randomY) {
                this.body.setXY(this.areaWidth + 100, Utlis.nextInt(this.areaHeight));
            } else {
                this.body.setXY(Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        } else if (this.kind == 1) {
            this.velocityX = this.maxSpeedX;
            this.velocityY = 0;
            if (!randomY) {
                // A kind 1 tile moves forward by travelScale tile widths less one step; for
                // example, scale 3, width 269 and speed 2 add 805 to cx.
                this.body.cx = (short)(this.body.cx + (this.travelScale * this.spriteWidth - this.velocityX));
            }
        } else if (this.kind == 4) {
            this.velocityX = 0;
            this.velocityY = this.maxSpeedY;
            if (!randomY) {
                // A kind 4 tile moves up by travelScale tile heights less one step of velocityY.
                this.body.cy = (short)(this.body.cy - (this.travelScale * this.spriteHeight - this.velocityY));
            }
        } else if (this.kind == 2) {
            this.velocityX = (byte)Utlis.nextInt(1, this.maxSpeedX);
            this.velocityY = (byte)Utlis.nextInt(1, this.maxSpeedY);
            // Falling kinds respawn on the top edge, y = 0, at a random x.
            if (!randomY) {
                this.body.setXY(Utlis.nextInt(this.areaWidth), 0);
            } else {
                this.body.setXY(Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        } else if (this.kind == 3 || this.kind == 6) {
            this.velocityX = (byte)Utlis.nextInt(1, this.maxSpeedX);
            this.velocityY = (byte)(this.maxSpeedY + Utlis.nextInt(1, 5));
            if (!randomY) {
                this.body.setXY(Utlis.nextInt(this.areaWidth), 0);
            } else {
                this.body.setXY(Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        } else if (this.kind == 8) {
            // Only kind 8 can get a negative velocityX, so it may drift either way; its x
            // positions add areaX.
            this.velocityX = (byte)Utlis.nextInt(-this.maxSpeedX, this.maxSpeedX);
            this.velocityY = (byte)(this.maxSpeedY + Utlis.nextInt(1, 5));
            if (!randomY) {
                this.body.setXY(this.areaX + Utlis.nextInt(this.areaWidth), 0);
            } else {
                this.body.setXY(this.areaX + Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        } else if (this.kind == 7) {
            // Kind 7 sets only velocityY, so velocityX keeps whatever it held, which is 0 on the
            // first reset.
            this.velocityY = (byte)(this.maxSpeedY + Utlis.nextInt(1, 15));
            if (!randomY) {
                this.body.setXY(Utlis.nextInt(this.areaWidth), 0);
            } else {
                this.body.setXY(Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        } else if (this.kind == 5) {
            this.velocityX = (byte)Utlis.nextInt(1, this.maxSpeedX);
            this.velocityY = (byte)(this.maxSpeedY + Utlis.nextInt(1, 3));
            if (!randomY) {
                this.body.setXY(Utlis.nextInt(this.areaWidth), 0);
            } else {
                this.body.setXY(Utlis.nextInt(this.areaWidth), Utlis.nextInt(this.areaHeight));
            }
        }
    }

    @Override
    public int getLeft() {
        // Kind 1 tiles report spriteWidth on each side of cx; getTop and getBottom do the same
        // vertically for kind 4.
        return this.kind == 1 ? this.body.cx - this.spriteWidth : this.body.getLeft();
    }

    @Override
    public int getTop() {
        return this.kind == 4 ? this.body.cy - this.spriteHeight : this.body.getTop();
    }

    @Override
    public int getRight() {
        return this.kind == 1 ? this.body.cx + this.spriteWidth : this.body.getRight();
    }

    @Override
    public int getBottom() {
        return this.kind == 4 ? this.body.cy + this.spriteHeight : this.body.getBottom();
    }

    public void move() {
        this.body.updateFrame();
        // The exit test uses the body's own bounds, not the overrides above, and leaving by the
        // right or top edge never triggers a respawn.
        if (this.body.getRight() < 0 || this.body.getTop() > this.areaHeight) {
            this.reset(false);
        } else {
            // Subtracting velocityX makes positive speeds move left, while adding velocityY moves
            // down; both results are cut to short.
            this.body.cx = (short)(this.body.cx - this.velocityX);
            this.body.cy = (short)(this.body.cy + this.velocityY);
        }
    }

    @Override
    public void draw(Graphics g) {
        int x = g.translateX;
        int y = g.translateY;
        // The clip is applied only when setClip gave it a size.
        if (this.clipWidth != 0 || this.clipHeight != 0) {
            g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        }
        this.body.drawAt(g, 0, 0);
        if (this.clipWidth != 0 || this.clipHeight != 0) {
            // Translation is zeroed before the full-screen clip is restored, then the caller's
            // saved translation is put back.
            g.translate(-g.translateX, -g.translateY);
            g.translate(0, 0);
            g.setClip(0, 0, DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
            g.translate(x, y);
        }
    }

    @Override
    public void drawOverlay(Graphics g) {
    }

    /**
     * These return null because this effect has no name, info or tooltip.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public String getTooltip() {
        return null;
    }

    @Override
    public int getZOrder() {
        // Draw order comes from the effect's template.
        return this.body.getTemplate().zOrder;
    }
}
