/*
 * A slot view whose extra methods only rename inherited ones. updateScroll runs update, and
 * createHitbox builds one area over the whole view.
 */
package game1.beatdz;

public class LangLa_GridList extends LangLa_SlotView {
    public LangLa_GridList(byte type, int x, int y, int w, int h, int cellSize, int rows, int columns) {
        super(type, x, y, w, h, cellSize, rows, columns);
    }

    public void updateScroll() {
        this.update();
    }

    public LangLa_Hitbox createHitbox(int id, LangLa_Component listener) {
        return this.createTouchArea(id, listener);
    }
}
