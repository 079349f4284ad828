/*
 * Ambient particle that drifts through a rectangular area and respawns when it leaves. The
 * constructors place the sprite and pick a mode; respawn sets per-mode velocities and positions;
 * update moves the sprite left by velocityX and down by velocityY each frame. Modes 1 and 4 are
 * tiled strips that wrap by a whole strip length, while the other modes re-enter at random
 * positions. Paint optionally clips to a set rectangle and then restores a full-screen clip.
 */
package game2.beatdz;

public class LangLa_ParticleEffect extends Entity {

    public LangLa_EffectSprite sprite;
    private byte mode;
    public byte speedX;
    public byte speedY;
    public byte velocityX;
    public byte velocityY;
    private int offsetX;
    private int areaWidth;
    private int areaHeight;
    private int tileCount;
    private int tileWidth;
    private int tileHeight;
    private int clipX;
    private int clipY;
    private int clipW;
    private int clipH;

    /**
     * In mode 1 tile i sits at x = i * tileWidth - tileWidth / 2; for fxID 2 (tileWidth 269), tile
     * 0 starts at -134 and tile 1 at 135. In mode 4 tiles stack vertically at y = index *
     * tileHeight from the screen's horizontal centre.
     */
    public LangLa_ParticleEffect(int fxID, int sx, int sy, int mode, int index, int count, int areaW, int areaH) {
        sprite = new LangLa_EffectSprite(fxID, Utlis.nextInt(areaW), Utlis.nextInt(areaH), -1);
        if (mode == 1) {
            if (fxID == 2) {
                tileWidth = 269;
                tileHeight = 150;
            } else if (fxID == 229) {
                tileWidth = 112;
                tileHeight = 10;
            }
            sprite.cx = (short) (index * tileWidth - tileWidth / 2);
            sprite.cy = (short) (areaH - tileHeight / 2);
        } else if (mode == 4) {
            if (fxID == 242) {
                tileWidth = 32;
                tileHeight = 146;
            }
            sprite.cx = (short) (GameSrc.gI().maxX / 2);
            sprite.cy = (short) (index * tileHeight);
        }
        speedX = (byte) sx;
        speedY = (byte) sy;
        this.mode = (byte) mode;
        areaWidth = areaW;
        areaHeight = areaH;
        tileCount = count;

        respawn(true);
    }

    /**
     * Always uses mode 8 with speeds 8 and a tile count of 95, and keeps spawn x inside offsetX ..
     * offsetX + areaW.
     */
    public LangLa_ParticleEffect(int fxID, int sx, int sy, int mode, int index, int count, int offsetX, int areaW, int areaH) {
        sprite = new LangLa_EffectSprite(fxID, (offsetX + Utlis.nextInt(areaW)), Utlis.nextInt(areaH), -1);
        speedX = 8;
        speedY = 8;
        this.mode = 8;
        this.offsetX = offsetX;
        areaWidth = areaW;
        areaHeight = areaH;
        tileCount = 95;

        respawn(true);
    }

    /**
     * A width and height of 0 turn clipping off; paint checks exactly that.
     */
    public void setClipArea(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipW = width;
        clipH = height;
    }

    public void setX(int val) {
        sprite.cx = (short) val;
    }

    public void setY(int val) {
        sprite.cy = (short) val;
    }

    /**
     * initial is true only from the constructors, where particles are scattered across the whole
     * area; later calls re-enter from an edge.
     */
    private void respawn(boolean initial) {
        if (mode == 0) {
            velocityX = (byte) Utlis.nextInt(1, speedX);
            velocityY = 0;
            if (!(initial)) {
                // Mode 0 re-enters 100 px past the right edge at a random height and drifts left.
                sprite.setXY(areaWidth + 100, Utlis.nextInt(areaHeight));
            } else {
                sprite.setXY(Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        } else if (mode == 1) {
            velocityX = speedX;
            velocityY = 0;
            if (!(initial)) {
                // Mode 1 wraps the tile right by the full strip length; with 3 tiles of 269 and
                // speed 4 that is 807 - 4 = 803 px, which keeps the strip seamless.
                sprite.cx += tileCount * tileWidth - velocityX;
            }
        } else if (mode == 4) {
            velocityX = 0;
            velocityY = speedY;
            if (!(initial)) {
                // Mode 4 wraps the tile up by the whole column height, less one step of vertical
                // speed.
                sprite.cy -= tileCount * tileHeight - velocityY;
            }
        } else if (mode == 2) {
            velocityX = (byte) Utlis.nextInt(1, speedX);
            velocityY = (byte) Utlis.nextInt(1, speedY);
            if (!(initial)) {
                sprite.setXY(Utlis.nextInt(areaWidth), 0);
            } else {
                sprite.setXY(Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        } else if (mode == 3 || mode == 6) {
            velocityX = (byte) Utlis.nextInt(1, speedX);
            velocityY = (byte) (speedY + Utlis.nextInt(1, 5));
            if (!(initial)) {
                sprite.setXY(Utlis.nextInt(areaWidth), 0);
            } else {
                sprite.setXY(Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        } else if (mode == 8) {
            // velocityX can be negative here; since update subtracts it from x, a negative value
            // moves the particle right.
            velocityX = (byte) Utlis.nextInt(- (speedX), speedX);
            velocityY = (byte) (speedY + Utlis.nextInt(1, 5));
            if (!(initial)) {
                sprite.setXY(offsetX + Utlis.nextInt(areaWidth), 0);
            } else {
                sprite.setXY(offsetX + Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        } else if (mode == 7) {
            // Mode 7 sets only vertical speed, so velocityX keeps its current value (0 unless set
            // from outside) and the particle falls straight.
            velocityY = (byte) (speedY + Utlis.nextInt(1, 15));
            if (!(initial)) {
                sprite.setXY(Utlis.nextInt(areaWidth), 0);
            } else {
                sprite.setXY(Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        } else if (mode == 5) {
            velocityX = (byte) Utlis.nextInt(1, speedX);
            velocityY = (byte) (speedY + Utlis.nextInt(1, 3));
            if (!(initial)) {
                sprite.setXY(Utlis.nextInt(areaWidth), 0);
            } else {
                sprite.setXY(Utlis.nextInt(areaWidth), Utlis.nextInt(areaHeight));
            }
        }
    }

    @Override
    public int getLeft() {
        // Mode 1 bounds span one tile width on each side of the centre instead of the sprite's own
        // extent; mode 4 does the same vertically below.
        if (mode == 1) {
            return sprite.cx - tileWidth;
        } else {
            return sprite.getLeft();
        }
    }

    @Override
    public int getTop() {
        if (mode == 4) {
            return sprite.cy - tileHeight;
        } else {
            return sprite.getTop();
        }
    }

    @Override
    public int getRight() {
        if (mode == 1) {
            return sprite.cx + tileWidth;
        } else {
            return sprite.getRight();
        }
    }

    @Override
    public int getBottom() {
        if (mode == 4) {
            return sprite.cy + tileHeight;
        } else {
            return sprite.getBottom();
        }
    }

    public void update() {
        sprite.update();

        // Uses the sprite's own bounds, not the tile-aware overrides: it respawns once fully off
        // the left or below the area, and moves otherwise.
        if (sprite.getRight() < 0 || sprite.getTop() > areaHeight) {
            respawn(false);
        } else {
            sprite.cx -= velocityX;
            sprite.cy += velocityY;
        }
    }

    @Override
    public void paint(Graphics g) {
        int originX = g.translateX;
        int originY = g.translateY;

        if (clipW != 0 || clipH != 0) {
            g.setClip(clipX, clipY, clipW, clipH);
        }

        sprite.paint(g, 0, 0);

        if (clipW != 0 || clipH != 0) {
            // The translation is zeroed so the full-screen clip is set in screen coordinates; the
            // saved origin is restored afterwards.
            g.translate(- (g.translateX), - (g.translateY));
            g.setClip(0, 0, DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
            g.translate(originX, originY);
        }
    }

    @Override
    public void paintOverlay(Graphics g) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public int getTemplateId() {
        return sprite.getTemplate().id;
    }
}
