/*
 * Per-id data an effect reads: frames per pass and box size.
 */
package game1.beatdz;

public class LangLa_EffectTemplate {
    public int id;
    public int frames;
    public int width;
    public int height;
    public int zOrder;
}
