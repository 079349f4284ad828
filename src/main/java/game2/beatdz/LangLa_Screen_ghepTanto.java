/*
 * Lets the player fill a 25-cell grid with bag items whose template type is 15, shows a preview of
 * the merged item, and sends the chosen items to the server as a message. Each frame, updateState
 * keeps baseItem matched to the grid: it takes the first occupied cell as the base and drops the
 * base once that item leaves the grid. setBaseItem rebuilds the preview result from the base and
 * every placed item. Button 0 opens a confirmation tied to id 2001. That confirmation comes back
 * through onButtonClick and sends the list. After sending, showHint freezes the base tracking
 * until resetHint clears it.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_Screen_ghepTanto  extends LangLa_TabScreen {

    /**
     * Holds the item the preview is built from; it is always one of the entries in materials or
     * null, and is written only through setBaseItem.
     */
    public Item[] baseItem = new Item[1];
    /**
     * Indexed row*columns+column by the 5x5 grid in slots[2], so its 25 cells match the grid one
     * to one.
     */
    public Item[] materials = new Item[25];

    /**
     * Index 0 is the result slot, 1 is a second single cell that is updated but gets no button and
     * is not painted here, and 2 is the material grid.
     */
    private LangLa_ItemGrid[] slots = new LangLa_ItemGrid[3];
    private LangLa_Command confirmButton;
    public int mode;
    /**
     * Updated each frame and set back to null once isDone reports true; painted centred on the
     * result slot.
     */
    public LangLa_Effect effect;
    public Item result;
    /**
     * Set after a merge message is sent; while true, updateState stops recomputing the base and
     * paint shows the blinking hint instead of the bonus text.
     */
    public boolean showHint;

    public LangLa_Screen_ghepTanto(MainScreen scr) {
        super(scr, new String[] { "Ghép Tanto" });
        this.slots[0] = new LangLa_ItemGrid((byte) 1, 202, this.getContentY() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_ItemGrid((byte) 1, 242, this.getContentY() + 20, 30, 30, 30, 1, 1);
        // Five rows by five columns of 32-pixel cells give the 25 positions that materials is
        // sized for.
        this.slots[2] = new LangLa_ItemGrid((byte) 0, 12, this.getContentY() + 20, 128, 160, 32, 5, 5);
        // Button id 0 is the one onButtonClick turns into a confirmation request.
        this.confirmButton = createButton(this.width - 70, this.height - 33, Caption.actionLabel, this, 0, -8);
        addButton(this.confirmButton, 0);
    }

    @Override
    public void loadCandidates() {
        // Sized to the whole bag so every match fits; matches are packed from index 0 and the
        // remaining cells stay null.
        this.listItems = new Item[(Char.gI()).arrItemBag.length];
        int idx = 0;
        for (int i = 0; i < (Char.gI()).arrItemBag.length; i++) {
            Item item = (Char.gI()).arrItemBag[i];
            if (item != null && item.getItemTemplate() != null && item.getItemTemplate().type == 15)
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
        // Only tab 0 tracks the grid; any other tab rebuilds the candidate list every frame.
        if (getCurrentTab() == 0) {
            // With no base, the first occupied cell becomes the base; with a base, it is dropped
            // if no cell still equals it.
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
                    // Because onPlaced clears the base, a newly placed item leads to a fresh
                    // setBaseItem call on the next frame, so the preview is recomputed.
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
        // With one tab or none, the screen draws its own frame with the tab names instead of the
        // superclass frame.
        if (getLastTab() <= 0) {
            paintFrame(g, this.cx, this.cy, this.width, this.height, Caption.frameTitle, (byte)2, this.tabNames);
        } else {
            super.paintScreen(g);
        }
        if (getCurrentTab() == 0) {
            mFont.drawOutlined(mFont.defaultFont, g, Caption.mergeGuide, 14, getContentY() + 9, 0, -10831436, -16777216);
            if (this.showHint) {
                // The hint is visible only on ticks 13 to 19 of every 20, so it blinks.
                if (DataCenter.gI().gameTick % 20 > 12)
                    mFont.drawOutlined(mFont.defaultFont, g, Caption.blinkHint, 149, getContentY() + 108, 0, -2560, -16777216);
            } else if (this.result != null) {
                // The bonus shown is level*6; four placed items give level 3, so 18 is substituted
                // into bonusFormat.
                mFont.drawOutlined(mFont.defaultFont, g, Utlis.replaceAll(Caption.bonusFormat, "" + this.result.level * 6), 149, getContentY() + 108, 0, -30976, -16777216);
                mFont.drawOutlined(mFont.defaultFont, g, Caption.resultNoteTop, 149, getContentY() + 124, 0, -10831436, -16777216);
                mFont.drawOutlined(mFont.defaultFont, g, Caption.resultNoteBottom, 149, getContentY() + 140, 0, -10831436, -16777216);
            }
            paintItemSlot(g, this.slots[0].cx, this.slots[0].cy, this.result, (this.slots[0]).selectedIndex >= 0, Caption.resultSlotLabel);
            paintGrid(g, this.slots[2]);
            for (int j = 0; j < this.slots[2].rows; j++) {
                for (int k = 0; k < this.slots[2].columns; k++) {
                    // For example, row 2, column 3 of a 5-column grid gives index 13; the
                    // coordinates passed are cell offsets.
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
        // Slot 0 becomes button 1001 and the grid becomes 1003; slot 1 is skipped, so no 1002
        // exists.
        if (getCurrentTab() == 0)
            for (int i = 0; i < this.slots.length; i++)
                if (i != 1)
                    vector.addElement(this.slots[i].asButton(1001 + i, this));
        return vector;
    }

    @Override
    public void onButtonClick(LangLa_Action btn, int id, int pos) {
        // On the last tab, button 0 first returns every placed material to its source array,
        // before the superclass and the switch below see the click.
        if (getCurrentTab() == getLastTab() && btn.id == 0)
            releaseMaterials();
        super.onButtonClick(btn, id, pos);
        if (getCurrentTab() == 0)
            switch (btn.id) {
                case 0:
                    confirmMerge(true);
                    return;
                case 1001:
                    // Opening the result slot needs a base; otherwise the hint is reset and a
                    // message explains why.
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
                    // Reuses id for the grid's selected cell; the range check skips the menu when
                    // nothing is selected (-1).
                    id = (btn.grid).selectedIndex;
                    if (id >= 0 && id < this.materials.length)
                        this.itemMenu = createGridMenu(btn, this, this.materials[id]);
                    return;
                // The id passed to showConfirm, so an accepted confirmation lands here and
                // actually sends.
                case 2001:
                    confirmMerge(false);
                    return;
            }
    }

    private void selectSlot(LangLa_Grid slot, int selectedIndex) {
        // Clears every slot first so only the clicked slot shows a selection.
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
            // Since level is the item count minus one, a single placed item gives 0 and is refused
            // here.
            if (this.result == null || this.result.level <= 0) {
                (DataCenter.gI()).currentScreen.showMessage(Caption.mergeGuide, -65536);
                return;
            }
            if (confirmation) {
                (DataCenter.gI()).currentScreen.showConfirm(Caption.mergeConfirmQuestion, 2001, this);
            } else {
                Message m = new Message((byte) -62);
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
                // Needs at least two items; the payload is a count byte, then per item a TYPE_TEMP
                // byte and an index short.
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
            // Any exception is only logged, so a failed send leaves showHint unchanged.
            Utlis.println(e);
        }
    }

    @Override
    public void onPlaced() { setBaseItem(null); }

    @Override
    public Item[] getPlacedItems() {
        // Returns the field itself, so callers write straight into the grid.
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
        // Starts at -1 and adds one per occupied cell: three items give 2; an empty grid stays -1
        // and is raised to 0 below.
        this.result.level = -1;
        int i;
        for (i = 0; i < this.materials.length; i++) {
            if (this.materials[i] != null)
                (this.result).level++;
        }
        if (this.result.level < 0)
            this.result.level = 0;
        // itemOptions merges options across all items by values[0], summing values[1];
        // nameItemOptions adds, for each non-base item, the first option template whose trimmed,
        // lower-cased name equals that item's template name, encoded as "id,0,0".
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
                            // Example: a first option with values[0]=5, values[1]=10 and a later
                            // one with values[0]=5, values[1]=4 leave one entry with value 14.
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
        // Name-matched options come after the merged ones, and the preview is marked locked.
        itemOptions.addAll(nameItemOptions);
        this.result.strOptions = Item.buildOptionString(itemOptions);
        this.result.isLock = true;
    }
}
