/*
 * A posted message with its colour and the DataCenter tick it was posted at.
 */
package game1.beatdz;

public class LangLa_MessageEntry {
    public String text;
    public int color;
    public int tick;

    public LangLa_MessageEntry(String text, int color, int tick) {
        this.text = text;
        this.color = color;
        this.tick = tick;
    }
}
