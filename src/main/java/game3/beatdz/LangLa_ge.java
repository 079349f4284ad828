package game3.beatdz;

import java.util.Vector;

/** LangLa_TabScreen under its short names: each pair forwards to the other, so overrides of either are called. */
public abstract class LangLa_ge extends LangLa_TabScreen {
    public Item[] t, selected = this.baseSlot, materials = this.materialSlots;
    public LangLa_Button cL;
    public int r = this.frameOption;
    public LangLa_ij[] j = this.bagGrids;

    public LangLa_ge(MainScreen screen, String[] tabs) {
        super(screen, tabs);
    }

    public abstract void a();

    public abstract Item[] b(Item item);

    public Item[] pickFromBag(Item item) {
        return b(item);
    }

    public void resetConfirm(int tab) {
        a(tab);
    }

    public void a(int tab) {
        super.resetConfirm(tab);
    }

    public void update() {
        b();
        this.filteredItems = this.t;
    }

    public void b() {
        super.update();
    }

    public void paint(Graphics g) {
        a(g);
    }

    public void a(Graphics g) {
        super.paint(g);
    }

    public Vector getButtons() {
        return c();
    }

    public Vector c() {
        return super.getButtons();
    }

    public void onButtonClick(LangLa_ClickArea btn, int x, int y) {
        a(new LangLa_jz(btn), x, y);
    }

    public void a(LangLa_jz btn, int x, int y) {
        super.onButtonClick(btn, x, y);
    }

    public void returnMaterials() {
        d();
    }

    public void d() {
        super.returnMaterials();
    }

    public int a_() {
        return getContentTop();
    }

    public int k() {
        return getCurrentTab();
    }

    public int j() {
        return getTabCount();
    }

    public LangLa_dz a(int x, int y, String text, LangLa_TabScreen listener, int actionId, int textDy) {
        return new LangLa_dz(x, y, text, listener, actionId, textDy);
    }

    public void a(LangLa_dz button, int tab) {
        addButton(button, tab);
    }

    public LangLa_Button a(LangLa_ClickArea btn, LangLa_TabScreen listener, Item item) {
        return createItemPopup(btn, listener, item);
    }

    public LangLa_Button b(LangLa_ClickArea btn, LangLa_TabScreen listener, Item item) {
        return createMaterialPopup(btn, listener, item);
    }

    public void a(Graphics g, int x, int y, int w, int h, String title, byte border, int fill) {
        paintFrame(g, x, y, w, h, title, border, fill);
    }

    public void a(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintItemSlot(g, x, y, item, selected, label);
    }

    public void b(Graphics g, int x, int y, Item item, boolean selected, String label) {
        paintGridItem(g, x, y, item, selected, label);
    }

    public void b(Graphics g, int x, int y, Item item, boolean selected) {
        paintGridItem(g, x, y, item, selected, "");
    }

    /** An extend bag cell on its background image. */
    public void a(Graphics g, int x, int y, Item item, boolean selected, int image) {
        Binary2.a(g, image, 0, x, y, 25, 25);
        paintGridItem(g, x, y, item, selected, "");
    }

    public void a(Graphics g, LangLa_ItemGrid grid) {
        paintGridBackground(g, grid);
    }

    public void b(Graphics g) {
        finishGrid(g);
    }

    public void a(Graphics g, int x, int y) {
        g.origin(x, y);
    }

    /** A money icon (0 bac, 1 bacKhoa, 2 vang, 3 vangKhoa) with text after it. */
    public void a(Graphics g, int x, int y, String text, byte kind) {
        g.f(kind < 2 ? 0xC0C8D0 : 0xF0C040);
        g.fillRect(x + 4, y - 6, 14, 14);
        mFont.b(mFont.d, g, text, x + 20, y - 6, 0, -1, -16777216);
    }
}
