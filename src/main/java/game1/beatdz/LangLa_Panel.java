package game1.beatdz;

/** A panel over the screen; panels that take bag items name their slots with placeSlots. */
public class LangLa_Panel extends LangLa_Component {
    public LangLa_ListBase panelScroll;

    public void onCallback(int type, Object args, LangLa_Component obj) {
    }

    public void onEvent(int type, Object args) {
    }

    public void close() {
        // Removes only this panel from the current screen's dialog list.
        DataCenter.gI().currentScreen.removeDialog(this);
    }

    /**
     * Null means the panel takes no items, so its popups never offer select or take-out.
     */
    public Item[] placeSlots() {
        return null;
    }

    /** The slot the next item goes to; -1 means the first free one. */
    public int placeIndex() {
        return -1;
    }

    /** Called after an item went in or out, so a preview is made again. */
    public void onPlaced() {
    }

    /** The container a chosen bag item comes from. */
    public Item[] prepareBag(Item item) {
        return Char.gI().getItemsByType(item.TYPE_TEMP);
    }

    public LangLa_Component createItemPopup(LangLa_TouchArea area, LangLa_Component listener, Item item) {
        int mode = 0;
        Item[] slots = this.placeSlots();
        for (int i = 0; slots != null && i < slots.length; ++i) {
            // The match is by identity: the same Item object sitting in a slot makes this a
            // take-out popup.
            if (slots[i] != null && slots[i] == item) {
                mode = 2;
            }
        }
        // Select is offered only for bag-grid items, and only by panels that have slots.
        if (mode == 0 && slots != null && area.id == LangLa_TabScreen.BAG_GRID) {
            mode = 1;
        }
        // A null item clears any open popup instead of showing an empty one.
        this.itemPopup = item == null ? null : new LangLa_ItemPopup(this, item, null, mode);
        return this.itemPopup;
    }

    public void place(Item item) {
        Item[] slots = this.placeSlots();
        int i = this.placeIndex();
        if (i < 0) {
            // Finds the first empty slot. When every slot is full, nothing is placed.
            for (i = 0; i < slots.length && slots[i] != null; ++i) {
            }
            if (i == slots.length) {
                return;
            }
        }
        // An occupied target slot is first emptied back into the bag.
        if (slots[i] != null) {
            this.takeOut(slots[i]);
        }
        // The bag slot at the item's index is cleared before the item enters the panel slot.
        this.prepareBag(item)[item.index] = null;
        slots[i] = item;
        this.onPlaced();
    }

    public void takeOut(Item item) {
        Item[] slots = this.placeSlots();
        for (int i = 0; i < slots.length; ++i) {
            if (slots[i] == item) {
                slots[i] = null;
                // Returns the item to its own index in the bag for its type.
                Char.gI().getItemsByType(item.TYPE_TEMP)[item.index] = item;
            }
        }
        this.onPlaced();
    }
}
