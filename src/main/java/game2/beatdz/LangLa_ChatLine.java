package game2.beatdz;

public class LangLa_ChatLine {

    public String text;
    public int color;
    public int tick;

    public LangLa_ChatLine(String text, int color) {
        this.text = text;
        this.color = color;
        // Stamped with the current tick; the container stops drawing lines older than 200 ticks.
        tick = DataCenter.gI().gameTick;
    }
}
