/*
 * Shows the items in Char.gI().arrItemExtend as a scrolling grid centred on the main screen, with
 * a close icon. A tap on a grid cell opens an item popup for the selected item, and a tap on the
 * close area closes the panel. update() forwards to the grid each frame.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ExtendBagPanel
extends LangLa_Panel {
    private LangLa_GridView grid;

    public LangLa_ExtendBagPanel(MainScreen s) {
        this.setSize(180, 180);
        this.setXY((s.width - this.width) / 2, (s.height - this.height) / 2);
        // The grid has 32-pixel cells, four per row; arrItemExtend.length / 4 uses integer
        // division, so 16 items give 4.
        this.grid = new LangLa_GridView((byte)0, 10, 40, 160, 128, 32, Char.gI().arrItemExtend.length / 4, 4);
    }

    @Override
    public void onCallback(int type, Object args, LangLa_Component obj) {
    }

    @Override
    public void onEvent(int type, Object args) {
    }

    @Override
    public void draw(Graphics g) {
        this.drawFrame(g, 0, 0, this.width, this.height, 80, 55, 56);
        mFont.drawBorderedString(mFont.normal, g, Caption.extendBagTitle, 10, 25, 0, -1, -16777216);
        // The close icon sits at the top right, matching the 14 by 14 square of touch area 1002.
        Binary2.drawImage(g, 52, 0, this.width - 19, 5, 14, 14);
        this.beginScroll(g, this.grid);
        int y = 0;
        // Cell (x, y) shows item y * grid.rows + x and is highlighted when that index equals the
        // grid's selectedIndex.
        while (y < this.grid.columns) {
            int x = 0;
            while (x < this.grid.rows) {
                if (this.grid.isRowVisible(x)) {
                    this.drawItem(g, x * this.grid.cellSize, y * this.grid.cellSize, Char.gI().arrItemExtend[y * this.grid.rows + x], y * this.grid.rows + x == this.grid.selectedIndex, 54);
                }
                ++x;
            }
            ++y;
        }
        this.endScroll(g);
    }

    @Override
    public void update() {
        this.grid.update();
    }

    @Override
    public Vector createTouchAreas() {
        super.createTouchAreas();
        Vector v = new Vector();
        v.addElement(this.grid.createTouchArea(1001, this));
        v.addElement(new LangLa_TouchArea(1002, this.width - 19, 5, this.width - 5, 19, (LangLa_ListBase)null, this));
        // The last area covers the whole panel and passes its touches to panelScroll.
        v.addElement(new LangLa_TouchArea(0, 0, 0, this.width, this.height, this.panelScroll, this));
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea event, int x, int y) {
        switch (event.id) {
            case 1001: {
                this.itemPopup = this.createItemPopup(event, this, Char.gI().arrItemExtend[event.scrollView.selectedIndex]);
                break;
            }
            // Id 1002 closes the panel.
            case 1002: {
                this.close();
            }
        }
    }
}
