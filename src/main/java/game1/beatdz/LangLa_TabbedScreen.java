/*
 * Single-tab screen titled by its one tab name; the bag-refresh and material-return overrides
 * forward to empty hooks, loadItems and returnItemsToBag, that subclasses fill in.
 */
package game1.beatdz;

public class LangLa_TabbedScreen extends LangLa_TabScreen {
    public LangLa_TabbedScreen(MainScreen screen, String title) {
        super(screen, new String[] { title });
    }

    public int getHeaderHeight() {
        return this.getTopOffset();
    }

    public int getDefaultTab() {
        return this.getBagTab();
    }

    @Override
    public void refreshBagList() {
        this.loadItems();
    }

    public void loadItems() {
    }

    @Override
    public void returnMaterials() {
        this.returnItemsToBag();
    }

    public void returnItemsToBag() {
    }
}
