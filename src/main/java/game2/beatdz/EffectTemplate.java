/*
 * Parses one effect record into the id, frame count, size and draw layer of an effect.
 */
package game2.beatdz;

public class EffectTemplate {

    public int id;
    public int frames;
    public int width;
    public int height;
    /**
     * GameSrc paints particles whose zOrder is 0 behind the character and any other value in front
     * of it.
     */
    public int zOrder;

    // effect|id|frames|width|height|zOrder
    public EffectTemplate(String[] f) {
        id = Integer.parseInt(f[1]);
        frames = Integer.parseInt(f[2]);
        width = Integer.parseInt(f[3]);
        height = Integer.parseInt(f[4]);
        zOrder = Integer.parseInt(f[5]);
    }
}
