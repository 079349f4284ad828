/*
 * Builds merges from bag items whose template type is 16, placed in a 25-cell grid. The merged
 * preview and the selected items go to the server in a message. updateState runs every frame and
 * ties baseItem to the grid's contents. setBaseItem then derives result from the base plus every
 * placed item, with level set to the item count minus one and options summed by id. The confirm
 * button goes through showConfirm with id 2001, and that id returns to onButtonClick to send the
 * request. showHint then pauses the base tracking until resetHint runs.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_Screen_ghepThoiTrang  extends LangLa_TabScreen {

    /**
     * Single-element holder for the base; null or one of the materials entries, changed only via
     * setBaseItem.
     */
    public Item[] baseItem = new Item[1];
    /**
     * One entry per cell of the 5x5 grid in slots[2], addressed as row*columns+column.
     */
    public Item[] materials = new Item[25];
    /**
     * Slot 0 shows the result, slot 1 is updated but gets no button or painting here, and slot 2
     * is the material grid.
     */
    private LangLa_ItemGrid[] slots = new LangLa_ItemGrid[3];
    private LangLa_Command confirmButton;
    public int mode;
    public LangLa_Effect effect;
    public Item result;
    /**
     * True once a merge message is sent; it suspends base tracking and swaps the bonus text for a
     * blinking hint until resetHint.
     */
    public boolean showHint;

    public LangLa_Screen_ghepThoiTrang(MainScreen scr){
        super(scr, new String[] { "Ghép Thời Trang" });
        this.slots[0] = new LangLa_ItemGrid((byte) 1, 202, this.getContentY() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_ItemGrid((byte) 1, 242, this.getContentY() + 20, 30, 30, 30, 1, 1);
        // Its 5x5 layout of 32-pixel cells lines up with the 25 materials entries.
        this.slots[2] = new LangLa_ItemGrid((byte) 0, 16, this.getContentY() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = createButton(this.width - 70, this.height - 33, Caption.actionLabel, this, 0, -8);
        addButton(this.confirmButton, 0);
    }

    @Override
    public void loadCandidates() {
        // The array spans the full bag; matches fill it from the start and unused cells stay null.
        this.listItems = new Item[(Char.gI()).arrItemBag.length];
        int idx = 0;
        for (int i = 0; i < (Char.gI()).arrItemBag.length; i++) {
            Item item = (Char.gI()).arrItemBag[i];
            if (item != null && item.getItemTemplate() != null && item.getItemTemplate().type == 16)
                this.listItems[idx++] = item;
        }
    }

    @Override
    public void resetHint(int timer) {
        super.resetHint(timer);
        this.showHint = false;
    }

    @Override
    public void updateState() {
        super.updateState();
        // Grid tracking happens only on tab 0; other tabs reload candidates every frame.
        if (getCurrentTab() == 0) {
            // No base means the first occupied cell is adopted; an existing base is cleared if no
            // cell equals it any more.
            if (!this.showHint)
                if (this.baseItem[0] == null) {
                    for (int j = 0; j < this.materials.length; j++) {
                        if (this.materials[j] != null) {
                            setBaseItem(this.materials[j]);
                            break;
                        }
                    }
                } else {
                    boolean valid = false;
                    for (int j = 0; j < this.materials.length; j++) {
                        if (this.materials[j] != null && this.materials[j].equals(this.baseItem[0])) {
                            valid = true;
                            break;
                        }
                    }
                    // onPlaced resets the base, so after a placement this path picks a base again
                    // and the preview is recomputed.
                    if (!valid) {
                        setBaseItem(null);
                    } else {
                        boolean hasMaterial = false;
                        for (int k = 0; k < this.materials.length; k++) {
                            if (this.materials[k] != null) {
                                hasMaterial = true;
                                break;
                            }
                        }
                        if (!hasMaterial)
                            setBaseItem(null);
                    }
                }
            for (int j = 0; j < this.slots.length; j++)
                this.slots[j].update();
        } else {
            loadCandidates();
        }
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isDone())
                this.effect = null;
        }
    }

    @Override
    public void paintScreen(Graphics g) {
        // At most one tab: the frame and tab names are drawn here rather than by the superclass.
        if (getLastTab() <= 0) {
            paintFrame(g, this.cx, this.cy, this.width, this.height, Caption.frameTitle, (byte)2, this.tabNames);
        } else {
            super.paintScreen(g);
        }
        if (getCurrentTab() == 0) {
            mFont.drawOutlined(mFont.defaultFont, g, Caption.mergeGuide, 14, getContentY() + 9, 0, -10831436, -16777216);
            if (this.showHint) {
                // Visible on ticks 13 to 19 out of each 20, which makes the hint blink.
                if (DataCenter.gI().gameTick % 20 > 12)
                    mFont.drawOutlined(mFont.defaultFont, g, Caption.blinkHint, 149, getContentY() + 108, 0, -2560, -16777216);
            } else if (this.result != null) {
                // Shows level*6: two placed items give level 1, so 6 is put into bonusFormat.
                mFont.drawOutlined(mFont.defaultFont, g, Utlis.replaceAll(Caption.bonusFormat, "" + this.result.level * 6), 149, getContentY() + 108, 0, -30976, -16777216);
                mFont.drawOutlined(mFont.defaultFont, g, Caption.resultNoteTop, 149, getContentY() + 124, 0, -10831436, -16777216);
                mFont.drawOutlined(mFont.defaultFont, g, Caption.resultNoteBottom, 149, getContentY() + 140, 0, -10831436, -16777216);
            }
            paintItemSlot(g, this.slots[0].cx, this.slots[0].cy, this.result, (this.slots[0]).selectedIndex >= 0, Caption.resultSlotLabel);
            paintGrid(g, this.slots[2]);
            for (int j = 0; j < this.slots[2].rows; j++) {
                for (int k = 0; k < this.slots[2].columns; k++) {
                    // Row 1, column 4 with five columns maps to index 9; the drawing position is
                    // given as cell offsets.
                    int idx = j * this.slots[2].columns + k;
                    paintGridItem(g, k * this.slots[2].cellSize, j * this.slots[2].cellSize, this.materials[idx], (idx == (this.slots[2]).selectedIndex), "");
                }
            }
            endGridPaint(g);
            if (this.effect != null)
                this.effect.paint(g, this.slots[0].cx + this.slots[0].cellSize / 2, this.slots[0].cy + this.slots[0].cellSize / 2);
        }
    }

    @Override
    public Vector createButtons() {
        Vector<LangLa_Action> vector = super.createButtons();
        // The result slot gets id 1001 and the grid 1003; slot 1 is left out.
        if (getCurrentTab() == 0)
            for (int i = 0; i < this.slots.length; i++)
                if (i != 1)
                    vector.addElement(this.slots[i].asButton(1001 + i, this));
        return vector;
    }

    @Override
    public void onButtonClick(LangLa_Action btn, int id, int pos) {
        // When the current tab is the last, a click on button 0 first hands all placed materials
        // back, before the superclass and the switch handle it.
        if (getCurrentTab() == getLastTab() && btn.id == 0)
            releaseMaterials();
        super.onButtonClick(btn, id, pos);
        if (getCurrentTab() == 0)
            switch (btn.id) {
                case 0:
                    confirmMerge(true);
                    return;
                case 1001:
                    // Without a base, the result slot only resets the hint and shows a message.
                    if (this.baseItem[0] == null) {
                        resetHint(2);
                        (DataCenter.gI()).currentScreen.showMessage(Caption.noBaseItemMessage, -1);
                        return;
                    }
                    this.mode = 1;
                    selectSlot(btn.grid, (btn.grid).selectedIndex);
                    this.itemMenu = createSlotMenu(btn, this, this.result);
                    return;
                case 1003:
                    this.mode = 0;
                    selectSlot(btn.grid, (btn.grid).selectedIndex);
                    // id is replaced by the grid's selected index, and the range check avoids a
                    // menu for -1.
                    id = (btn.grid).selectedIndex;
                    if (id >= 0 && id < this.materials.length)
                        this.itemMenu = createGridMenu(btn, this, this.materials[id]);
                    return;
                // Reached when the confirmation opened with id 2001 is accepted; this path sends
                // the request.
                case 2001:
                    confirmMerge(false);
                    return;
            }
    }

    private void selectSlot(LangLa_Grid slot, int selectedIndex) {
        // Resets all slots so just the clicked one stays selected.
        for (int i = 0; i < this.slots.length; i++)
            this.slots[i].selectedIndex = -1;
        slot.selectedIndex = selectedIndex;
    }

    @Override
    public void releaseMaterials() {
        super.releaseMaterials();
        for (int i = 0; i < this.materials.length; i++) {
            if (this.materials[i] != null) {
                (Char.gI()).getItemArray(this.materials[i].TYPE_TEMP)[this.materials[i].index] = this.materials[i];
                this.materials[i] = null;
            }
        }
    }

    private void confirmMerge(boolean confirmation) {
        try {
            // level is count minus one, so fewer than two placed items are rejected here.
            if (this.result == null || this.result.level <= 0) {
                (DataCenter.gI()).currentScreen.showMessage(Caption.mergeGuide, -65536);
                return;
            }
            if (confirmation) {
                (DataCenter.gI()).currentScreen.showConfirm(Caption.mergeConfirmQuestion, 2001, this);
            } else {
                Message m = new Message((byte) -63);
                Vector materialList = new Vector();
                int i;
                // the base item is sent first
                for (i = 0; i < this.materials.length; i++) {
                    if (this.materials[i] != null)
                        if (this.materials[i].id == this.result.id) {
                            materialList.insertElementAt(this.materials[i], 0);
                        } else {
                            materialList.add(this.materials[i]);
                        }
                }
                // Two or more items are needed; the message holds a count byte, then a TYPE_TEMP
                // byte and an index short for each item.
                if (materialList.size() >= 2) {
                    m.writeByte(materialList.size());
                    for (i = 0; i < materialList.size(); i++) {
                        Item item = (Item) materialList.get(i);
                        m.writeByte(item.TYPE_TEMP);
                        m.writeShort(item.index);
                    }
                    m.send();
                    this.showHint = true;
                } else {
                    (DataCenter.gI()).currentScreen.showMessage(Caption.notEnoughItemsMessage, -65536);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed.
            Utlis.println(e);
        }
    }

    @Override
    public void onPlaced() { setBaseItem(null); }

    @Override
    public Item[] getPlacedItems() {
        // Hands out the live array, so writes by callers change the grid directly.
        return this.materials;
    }

    public Item[] takeBackItem(Item item) {
        Item[] takeBackItems = (Char.gI()).arrItemBag;
        if (getCurrentTab() == getLastTab())
            item.TYPE_TEMP = 0;
        return takeBackItems;
    }

    public void setBaseItem(Item item) {
        this.baseItem[0] = item;
        if (this.baseItem[0] == null) {
            this.result = null;
            return;
        }
        this.result = this.baseItem[0].copy();
        // Counts occupied cells from -1: five items give 4, and an empty grid is clamped to 0.
        this.result.level = -1;
        int i;
        for (i = 0; i < this.materials.length; i++) {
            if (this.materials[i] != null)
                (this.result).level++;
        }
        if (this.result.level < 0)
            this.result.level = 0;
        // Options from all items are merged by values[0] with values[1] summed; each non-base item
        // also adds its first name-matching option template (trimmed, case-insensitive) as
        // "id,0,0".
        Vector itemOptions = new Vector();
        Vector nameItemOptions = new Vector();
        for (i = 0; i < this.materials.length; i++) {
            if (this.materials[i] != null) {
                ItemOption[] materialOptions = this.materials[i].getOptions();
                if (!this.materials[i].equals(this.baseItem[0]))
                    for (int i1 = 0; i1 < (DataCenter.gI()).ItemOptionTemplate.length; i1++) {
                        if ((DataCenter.gI()).ItemOptionTemplate[i1].name.trim().toLowerCase()
                                .equals(this.materials[i].getItemTemplate().name.trim().toLowerCase())) {
                            nameItemOptions.add(new ItemOption((DataCenter.gI()).ItemOptionTemplate[i1].id + ",0,0"));
                            break;
                        }
                    }
                if (materialOptions != null) {
                    int j;
                    for (j = 0; j < materialOptions.length; j++) {
                        boolean isExist = true;
                        for (int k = 0; k < itemOptions.size(); k++) {
                            // For example, entries with values[0]=7 and values[1] of 3 and 2 merge
                            // into one entry with value 5.
                            if (((ItemOption)itemOptions.get(k)).values[0] == materialOptions[j].values[0]) {
                                ((ItemOption)itemOptions.get(k)).setValue(((ItemOption)itemOptions.get(k)).values[1] + materialOptions[j].values[1]);
                                isExist = false;
                                break;
                            }
                        }
                        if (isExist)
                            itemOptions.add(materialOptions[j]);
                    }
                }
            }
        }
        // Name-based options are appended last, then the preview is locked.
        itemOptions.addAll(nameItemOptions);
        this.result.strOptions = Item.buildOptionString(itemOptions);
        this.result.isLock = true;
    }
}
