package game3.beatdz;

public class LangLa_jw extends LangLa_Effect {

    public void p() {
        update();
    }

    public boolean r() {
        return isFinished();
    }

    public void b(Graphics g, int x, int y) {
        paint(g, x, y);
    }
}
