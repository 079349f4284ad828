/*
 * Hit-testing covers a half-open rectangle: x and y inclusive, x + w and y + h exclusive. With a
 * grid attached, a touch turns its position into a cell index offset by the grid's top row.
 */
package game3.beatdz;

/** A touchable rectangle; a touch selects the grid cell under it, then calls the listener. */
public class LangLa_ClickArea {
    public int x, y, w, h, actionId;
    public LangLa_ItemGrid grid;
    LangLa_TabScreen listener;
    Item item;

    LangLa_ClickArea(int x, int y, int w, int h, int actionId, LangLa_TabScreen listener, LangLa_ItemGrid grid) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.actionId = actionId;
        this.listener = listener;
        this.grid = grid;
    }

    LangLa_ClickArea(LangLa_ClickArea c) {
        this(c.x, c.y, c.w, c.h, c.actionId, c.listener, c.grid);
        // The copy shares the same item, listener and grid objects.
        this.item = c.item;
    }

    boolean contains(int px, int py) {
        return px >= this.x && py >= this.y && px < this.x + this.w && py < this.y + this.h;
    }

    void touch(int px, int py) {
        if (this.grid != null) {
            // With cellSize 40, top 2 and columns 5, a touch 90 right and 50 down gives row 1 + 2
            // = 3 and column 2, so index 17.
            this.grid.select(((py - this.y) / this.grid.cellSize + this.grid.top) * this.grid.columns + (px - this.x) / this.grid.cellSize);
        }
        // Selecting first lets the listener see the new selection; the listener runs even without
        // a grid.
        this.listener.onButtonClick(this, px, py);
    }
}
