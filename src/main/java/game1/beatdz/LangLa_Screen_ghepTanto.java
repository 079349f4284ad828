/*
 * Runs a merge panel in which bag items whose template type is 15 are placed into a 25-cell
 * ingredient grid. The first filled cell becomes the main item, and a locked preview copy of it
 * carries the merged level and options. Each frame, updateScreen keeps mainSlot and preview in
 * step with the grid, and paintContent draws the grid, the preview and the status text. Button 0
 * only opens a confirmation whose answer (id 2001) sends the ingredient bag positions, main item
 * first, and sets awaitingResult. That flag freezes the main slot until onPageChange clears it.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_Screen_ghepTanto extends LangLa_TabPanel
{
    /**
     * Holds the ingredients element chosen as main, not a copy; updateScreen relies on this when
     * it looks for the same object in the grid with equals.
     */
    public Item[] mainSlot = new Item[1];
    
    /**
     * The 25 cells match the 5 by 5 grid of slots[2], and paintContent indexes this array as row *
     * cols + col, so the two sizes must change together.
     */
    public Item[] ingredients = new Item[25];
    
    /**
     * Index 0 is the main-item cell and index 2 is the ingredient grid; index 1 is updated each
     * frame but gets no button and is not painted here.
     */
    private LangLa_SlotGrid[] slots = new LangLa_SlotGrid[3];
    
    private LangLa_TextButton confirmButton;
    
    public int mode;
    
    public LangLa_Effect effect;
    
    /**
     * Rebuilt by setMainItem from mainSlot and the grid, and null whenever mainSlot is empty;
     * sendMerge reads its level and id.
     */
    public Item preview;
    
    /**
     * Set once a merge message has been sent; while true the main slot is not re-synced and a
     * blinking text replaces the preview info.
     */
    public boolean awaitingResult;
    /**
     * Returns the ingredient array itself, so a placement written into it lands directly in the
     * grid.
     */
    public Item[] placeSlots() { return this.ingredients; }
    /**
     * Dropping the main item makes the next updateScreen pick the first filled cell again and
     * rebuild the preview from the new grid contents.
     */
    public void onPlaced() { this.setMainItem(null); }
    
    public LangLa_Screen_ghepTanto(final MainScreen srcScreen) {
        super(srcScreen, new String[] { "Ghép Tanto" });
        this.slots[0] = new LangLa_SlotGrid((byte)1, 202, contentTop() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_SlotGrid((byte)1, 242, contentTop() + 20, 30, 30, 30, 1, 1);
        // Slot 0 is a single 30 px cell at x 202; slot 2 is 5 columns by 5 rows of 32 px cells
        // starting at x 12.
        this.slots[2] = new LangLa_SlotGrid((byte)0, 12, contentTop() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = this.createButton(this.width - 70, this.height - 33, Caption.confirmLabel, this, 0, -8);
        this.addButton(this.confirmButton, 0);
    }
    
    @Override
    public void loadBagItems() {
        // bagItems is as long as the bag, and matches are packed from index 0 in bag order with
        // the rest left null; matches at bag positions 4 and 9 land at 0 and 1.
        this.bagItems = new Item[Char.gI().arrItemBag.length];
        int k = 0;
        int i = 0;
        while (i < Char.gI().arrItemBag.length) {
            final Item obj = Char.gI().arrItemBag[i];
            if (obj != null && obj.getItemTemplate() != null && obj.getItemTemplate().type == 15) {
                this.bagItems[k++] = obj;
            }
            ++i;
        }
    }
    
    @Override
    public void onPageChange(final int n) {
        super.onPageChange(n);
        // Any page change ends the wait, so the main item follows the grid again.
        this.awaitingResult = false;
    }
    
    @Override
    public void updateScreen() {
        super.updateScreen();
        if (this.currentTab() == 0) {
            // While the merge answer is awaited, the main item is left alone. Otherwise it
            // follows the grid: the first filled cell becomes main, and the main is cleared once
            // it is no longer in the grid.
            if (!this.awaitingResult) {
                if (this.mainSlot[0] == null) {
                    for (int i = 0; i < this.ingredients.length; ++i) {
                        if (this.ingredients[i] != null) {
                            this.setMainItem(this.ingredients[i]);
                            break;
                        }
                    }
                }
                else {
                    boolean b = false;
                    for (int k = 0; k < this.ingredients.length; ++k) {
                        if (this.ingredients[k] != null && this.ingredients[k].equals(this.mainSlot[0])) {
                            b = true;
                            break;
                        }
                    }
                    // The main item was taken out of the grid, so the main slot and the preview
                    // are cleared.
                    if (!b) {
                        this.setMainItem(null);
                    }
                    else {
                        b = true;
                        for (int t = 0; t < this.ingredients.length; ++t) {
                            if (this.ingredients[t] != null) {
                                b = false;
                                break;
                            }
                        }
                        if (b) {
                            this.setMainItem(null);
                        }
                    }
                }
            }
            // Slots update only on tab 0; on other tabs the bag filter is rerun every frame
            // instead.
            for (int j = 0; j < this.slots.length; ++j) {
                this.slots[j].update();
            }
        }
        else {
            this.loadBagItems();
        }
        // The effect advances on every tab and is dropped once it reports done, so it is painted
        // only while it plays.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isDone()) {
                this.effect = null;
            }
        }
    }
    
    @Override
    public void paintContent(final Graphics graphics) {
        // With at most one tab, a frame with the merge title replaces the base class's tab
        // painting.
        if (this.lastTabIndex() <= 0) {
            this.paintFrame(graphics, this.cx, this.cy, this.width, this.height, Caption.mergeTitle, (byte)2, this.frameData);
        }
        else {
            super.paintContent(graphics);
        }
        if (this.currentTab() == 0) {
            mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergeHint, 14, this.contentTop() + 9, 0, -10831436, -16777216);
            if (this.awaitingResult) {
                // blinking prompt
                if (DataCenter.gI().tick % 20 > 12) {
                    mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergingText, 149, this.contentTop() + 108, 0, -2560, -16777216);
                }
            }
            else if (this.preview != null) {
                // The level times 6 is substituted into the format; with 4 ingredients the level
                // is 3 and the text receives 18.
                mFont.drawBorderString(mFont.defaultFont, graphics, Utlis.replaceAll(Caption.mergeInfoFormat, String.valueOf(this.preview.level * 6)), 149, this.contentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergeNote, 149, this.contentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergeNoteExtra, 149, this.contentTop() + 140, 0, -10831436, -16777216);
            }
            this.paintItemSlot(graphics, this.slots[0].cx, this.slots[0].cy, this.preview, this.slots[0].selectedIndex >= 0, Caption.mainItemLabel);
            this.paintGrid(graphics, this.slots[2]);
            for (int i = 0; i < this.slots[2].rows; ++i) {
                for (int j = 0; j < this.slots[2].cols; ++j) {
                    // Row-major cell index: row 2, column 3 of the 5-column grid is cell 13, drawn
                    // at (3 * cellSize, 2 * cellSize).
                    final int n = i * this.slots[2].cols + j;
                    this.paintGridItem(graphics, j * this.slots[2].cellSize, i * this.slots[2].cellSize, this.ingredients[n], n == this.slots[2].selectedIndex, "");
                }
            }
            this.paintOverlay(graphics);
            if (this.effect != null) {
                this.effect.paint(graphics, this.slots[0].cx + this.slots[0].cellSize / 2, this.slots[0].cy + this.slots[0].cellSize / 2);
            }
        }
    }
    
    @Override
    public Vector buildButtons() {
        final Vector buildButtons = super.buildButtons();
        if (this.currentTab() == 0) {
            for (int i = 0; i < this.slots.length; ++i) {
                // Skipping slot 1 leaves button ids 1001 (main cell) and 1003 (grid), the two that
                // onButtonClick handles.
                if (i != 1) {
                    buildButtons.addElement(this.slots[i].toButton(i + 1001, this));
                }
            }
        }
        return buildButtons;
    }
    
    @Override
    public void onButtonClick(final LangLa_ButtonEx buttonEx, final int x, final int y) {
        // On the last tab, button 0 returns every ingredient before the base handler runs.
        if (this.currentTab() == this.lastTabIndex() && buttonEx.id == 0) {
            this.returnIngredients();
        }
        super.onButtonClick(buttonEx, x, y);
        if (this.currentTab() == 0) {
            switch (buttonEx.id) {
                case 1001: {
                    if (this.mainSlot[0] != null) {
                        this.mode = 1;
                        this.selectCell(buttonEx.owner, buttonEx.owner.selectedIndex);
                        this.activeMenu = this.openMainSlotMenu(buttonEx, this, this.preview);
                        break;
                    }
                    // With no main item the click moves to page 2, which also clears
                    // awaitingResult, and shows a message.
                    this.onPageChange(2);
                    DataCenter.gI().currentScreen.showMessage(Caption.noMainItem, -1);
                    break;
                }
                case 1003: {
                    this.mode = 0;
                    this.selectCell(buttonEx.owner, buttonEx.owner.selectedIndex);
                    final int k = buttonEx.owner.selectedIndex;
                    // selectedIndex can be -1 when no cell is selected; the range check keeps the
                    // ingredients access in bounds.
                    if (k >= 0 && k < this.ingredients.length) {
                        this.activeMenu = this.openGridMenu(buttonEx, this, this.ingredients[k]);
                        break;
                    }
                    break;
                }
                // Button 0 only asks for confirmation; the dialog reports back with id 2001, which
                // does the actual send.
                case 0: {
                    this.sendMerge(true);
                    break;
                }
                case 2001: {
                    this.sendMerge(false);
                    break;
                }
            }
        }
    }
    
    /**
     * Clearing every slot first leaves at most one highlighted cell across the main cell and the
     * grid.
     */
    private void selectCell(final LangLa_SlotView cell, final int k) {
        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].selectedIndex = -1;
        }
        cell.selectedIndex = k;
    }
    
    @Override
    public void returnIngredients() {
        super.returnIngredients();
        for (int i = 0; i < this.ingredients.length; ++i) {
            if (this.ingredients[i] != null) {
                // Each item goes back to position index in the container chosen by TYPE_TEMP
                // before its cell is emptied; the next updateScreen then finds the main item gone
                // and clears it.
                Char.gI().getItemsByType(this.ingredients[i].TYPE_TEMP)[this.ingredients[i].index] = this.ingredients[i];
                this.ingredients[i] = null;
            }
        }
    }
    
    private void sendMerge(final boolean confirm) {
        try {
            // The preview level is the ingredient count minus one, so a level of 0 or less means
            // no main item or fewer than two ingredients.
            if (this.preview == null || this.preview.level <= 0) {
            	DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
            }
            else if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirm, 2001, this);
            }
            else {
            	Message m = new Message((byte) -62);
            	Vector vItem = new Vector();
            	// the main item is sent first
            	for(int i = 0; i < ingredients.length ; i++){
            		if(ingredients[i] !=null){
            			// Items with the preview's id are put at the front; if several share that
            			// id, the last one scanned ends up first.
            			if(ingredients[i].id == preview.id)
            				vItem.insertElementAt(ingredients[i], 0);
            			else
            				vItem.add(ingredients[i]);
            		}
            	}
            	if(vItem.size() >= 2){
            		// Payload: a count byte, then for each item its container type byte and its
            		// bag index short.
            		m.writeByte(vItem.size());
            		for(int i = 0; i < vItem.size();i++){
            			Item it = (Item) vItem.get(i);
            			m.writeByte(it.TYPE_TEMP);
            			m.writeShort(it.index);
            		}
            		m.send();
            		// The flag is set only after send returns; an exception while building the
            		// message is printed and leaves it false.
            		this.awaitingResult = true;
            	}
            	else
            		DataCenter.gI().currentScreen.showMessage(Caption.notEnoughItems, -65536);
            }
        }
        catch (Exception ex) {
            Utlis.println(ex);
        }
    }
    
    public Item[] getBagItems(final Item item) {
        final Item[] arrItemBag = Char.gI().arrItemBag;
        if (this.currentTab() == this.lastTabIndex()) {
            // On the last tab the item's TYPE_TEMP is reset to 0; the bag array itself is
            // returned.
            item.TYPE_TEMP = 0;
        }
        return arrItemBag;
    }
    
    public void setMainItem(final Item mainItem) {
        this.mainSlot[0] = mainItem;
        if (this.mainSlot[0] == null) {
            this.preview = null;
        }
        else {
            // Level, options and lock are written to the object returned by copy(), not to
            // mainSlot[0].
            this.preview = this.mainSlot[0].copy();
            // Starting at -1 gives count minus one: 3 filled cells give level 2, and an empty grid
            // gives -1, which is clamped to 0.
            this.preview.level = -1;
            for (int i = 0; i < this.ingredients.length; ++i) {
                if (this.ingredients[i] != null) {
                    ++this.preview.level;
                }
            }
            if (this.preview.level < 0) {
                this.preview.level = 0;
            }
            final Vector<ItemOption> list = new Vector<ItemOption>();
            final Vector list2 = new Vector();
            // Options from every ingredient are merged by param[0], with param[1] summed; options
            // (id 5, 10) and (id 5, 7) become one option of id 5 with value 17.
            for (int j = 0; j < this.ingredients.length; ++j) {
                if (this.ingredients[j] != null) {
                    final ItemOption[] l = this.ingredients[j].getOptions();
                    // every other ingredient adds the option template named like it
                    if (!this.ingredients[j].equals(this.mainSlot[0])) {
                        for (int k = 0; k < DataCenter.gI().ItemOptionTemplate.length; ++k) {
                            // Names are compared trimmed and lower-cased, and only the first
                            // matching template is added, with both values 0.
                            if (DataCenter.gI().ItemOptionTemplate[k].name.trim().toLowerCase().equals(this.ingredients[j].getItemTemplate().name.trim().toLowerCase())) {
                                list2.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[k].id + ",0,0"));
                                break;
                            }
                        }
                    }
                    // options with the same id are summed
                    if (l != null) {
                        for (int l2 = 0; l2 < l.length; ++l2) {
                            boolean b = true;
                            for (int n2 = 0; n2 < list.size(); ++n2) {
                                if (list.get(n2).param[0] == l[l2].param[0]) {
                                    // The sum is stored in the list entry, which is the option
                                    // object that getOptions returned for the first ingredient
                                    // with that id.
                                    list.get(n2).setValue(list.get(n2).param[1] + l[l2].param[1]);
                                    b = false;
                                    break;
                                }
                            }
                            if (b) {
                                list.add(l[l2]);
                            }
                        }
                    }
                }
            }
            // Name-matched options are appended after the summed ones, so optionsToString writes
            // them last.
            list.addAll(list2);
            this.preview.strOptions = Item.optionsToString(list);
            this.preview.isLock = true;
        }
    }
}
