/*
 * Runs a merge panel for bag items whose template type is 16, laid out in a 25-cell ingredient
 * grid with a main cell beside it. The first filled cell becomes the main item, and setMainItem
 * builds a locked preview with the merged level and summed options. updateScreen re-syncs that
 * main item every frame unless awaitingResult is set, and paintContent shows the preview text or a
 * blinking wait message. Button 0 asks for confirmation, whose answer (id 2001) sends every
 * ingredient's container type and bag index with the main item first.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_Screen_ghepThoiTrang extends LangLa_TabPanel
{
    /**
     * Holds the same object as one ingredients element; updateScreen matches it against the grid
     * with equals, and onPlaced or a failed match clears it.
     */
    public Item[] mainSlot = new Item[1];
    
    /**
     * The grid of slots[2] is 5 by 5, so its cell index row * cols + col stays within these 25
     * entries.
     */
    public Item[] ingredients = new Item[25];
    
    /**
     * Slot 0 is the main cell, slot 2 the ingredient grid; slot 1 is updated but neither painted
     * nor given a button.
     */
    private LangLa_SlotGrid[] slots = new LangLa_SlotGrid[3];
    
    private LangLa_TextButton confirmButton;
    
    public int mode;
    
    public LangLa_Effect effect;
    
    /**
     * Null exactly when mainSlot is empty; otherwise its level and options describe the merge
     * result shown to the player.
     */
    public Item preview;
    
    /**
     * True from a successful send until the next onPageChange; it pauses main-item syncing and
     * changes the status text.
     */
    public boolean awaitingResult;
    /**
     * Returns the live ingredient array, so a placement writes straight into the grid.
     */
    public Item[] placeSlots() { return this.ingredients; }
    /**
     * The next updateScreen then reselects the first filled cell and rebuilds the preview.
     */
    public void onPlaced() { this.setMainItem(null); }
    
    public LangLa_Screen_ghepThoiTrang(final MainScreen srcScreen) {
        super(srcScreen, new String[] { "Ghép Thời Trang" });
        this.slots[0] = new LangLa_SlotGrid((byte)1, 202, contentTop() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_SlotGrid((byte)1, 242, contentTop() + 20, 30, 30, 30, 1, 1);
        // The grid starts at x 16 with 32 px cells, 5 columns by 5 rows; the main cell is a single
        // 30 px cell at x 202.
        this.slots[2] = new LangLa_SlotGrid((byte)0, 16, contentTop() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = this.createButton(this.width - 70, this.height - 33, Caption.confirmLabel, this, 0, -8);
        this.addButton(this.confirmButton, 0);
    }
    
    @Override
    public void loadBagItems() {
        // Matching items are packed from index 0 in bag order, and the remaining entries stay
        // null.
        this.bagItems = new Item[Char.gI().arrItemBag.length];
        int k = 0;
        int i = 0;
        while (i < Char.gI().arrItemBag.length) {
            final Item obj = Char.gI().arrItemBag[i];
            if (obj != null && obj.getItemTemplate() != null) {
                if(obj.getItemTemplate().type == 16) {
	                this.bagItems[k++] = obj;
                }
            }
            ++i;
        }
    }
    
    @Override
    public void onPageChange(final int n) {
        super.onPageChange(n);
        // Changing page resumes main-item syncing.
        this.awaitingResult = false;
    }
    
    @Override
    public void updateScreen() {
        super.updateScreen();
        if (this.currentTab() == 0) {
            // While the merge answer is awaited, the main item is left alone. Otherwise the
            // first filled cell becomes main, and the main is cleared once it leaves the grid.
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
                    // The main item is no longer in any cell, so it and the preview are cleared.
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
            // Slots update only on tab 0; other tabs refilter the bag every frame instead.
            for (int j = 0; j < this.slots.length; ++j) {
                this.slots[j].update();
            }
        }
        else {
            this.loadBagItems();
        }
        // The effect is advanced on any tab and set to null once done.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isDone()) {
                this.effect = null;
            }
        }
    }
    
    @Override
    public void paintContent(final Graphics graphics) {
        // With at most one tab, the merge-title frame is drawn in place of the base painting.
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
                // Shows the preview level times 6; 5 ingredients give level 4 and the value 24.
                mFont.drawBorderString(mFont.defaultFont, graphics, Utlis.replaceAll(Caption.mergeInfoFormat, String.valueOf(this.preview.level * 6)), 149, this.contentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergeNote, 149, this.contentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderString(mFont.defaultFont, graphics, Caption.mergeNoteExtra, 149, this.contentTop() + 140, 0, -10831436, -16777216);
            }
            this.paintItemSlot(graphics, this.slots[0].cx, this.slots[0].cy, this.preview, this.slots[0].selectedIndex >= 0, Caption.mainItemLabel);
            this.paintGrid(graphics, this.slots[2]);
            for (int i = 0; i < this.slots[2].rows; ++i) {
                for (int j = 0; j < this.slots[2].cols; ++j) {
                    // Row-major index: row 1, column 4 is cell 9, drawn at (4 * cellSize, 1 *
                    // cellSize).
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
                // Only slots 0 and 2 get buttons, with ids 1001 and 1003.
                if (i != 1) {
                    buildButtons.addElement(this.slots[i].toButton(i + 1001, this));
                }
            }
        }
        return buildButtons;
    }
    
    @Override
    public void onButtonClick(final LangLa_ButtonEx buttonEx, final int x, final int y) {
        // On the last tab, button 0 first sends every ingredient back to its container.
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
                    // Without a main item, the click switches to page 2 (clearing awaitingResult)
                    // and shows a message.
                    this.onPageChange(2);
                    DataCenter.gI().currentScreen.showMessage(Caption.noMainItem, -1);
                    break;
                }
                case 1003: {
                    this.mode = 0;
                    this.selectCell(buttonEx.owner, buttonEx.owner.selectedIndex);
                    final int k = buttonEx.owner.selectedIndex;
                    // A selectedIndex of -1 or out of range opens no menu.
                    if (k >= 0 && k < this.ingredients.length) {
                        this.activeMenu = this.openGridMenu(buttonEx, this, this.ingredients[k]);
                        break;
                    }
                    break;
                }
                // Button 0 opens the confirmation; only its answer, id 2001, sends the message.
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
     * All slots lose their selection before the given one is set, so at most one cell is
     * highlighted.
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
                // Each ingredient is written back at its index in the container picked by
                // TYPE_TEMP, then its cell is cleared.
                Char.gI().getItemsByType(this.ingredients[i].TYPE_TEMP)[this.ingredients[i].index] = this.ingredients[i];
                this.ingredients[i] = null;
            }
        }
    }
    
    private void sendMerge(final boolean confirm) {
        try {
            // The level is the ingredient count minus one, so this rejects no main item or fewer
            // than two ingredients.
            if (this.preview == null || this.preview.level <= 0) {
            	DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
            }
            else if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirm, 2001, this);
            }
            else {
            	Message m = new Message((byte) -63);
            	Vector vItem = new Vector();
            	// the main item is sent first
            	for(int i = 0; i < ingredients.length ; i++){
            		if(ingredients[i] !=null){
            			// An ingredient with the preview's id goes to the front, and with several
            			// such ingredients the last one scanned leads.
            			if(ingredients[i].id == preview.id)
            				vItem.insertElementAt(ingredients[i], 0);
            			else
            				vItem.add(ingredients[i]);
            		}
            	}
            	if(vItem.size() >= 2){
            		// Sends a count byte, then per item a type byte and an index short.
            		m.writeByte(vItem.size());
            		for(int i = 0; i < vItem.size();i++){
            			Item it = (Item) vItem.get(i);
            			m.writeByte(it.TYPE_TEMP);
            			m.writeShort(it.index);
            		}
            		m.send();
            		// Set only after send returns; a caught exception is printed and leaves the
            		// flag false.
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
        // On the last tab the passed item's TYPE_TEMP becomes 0 before the bag array itself is
        // returned.
        if (this.currentTab() == this.lastTabIndex()) {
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
            this.preview = this.mainSlot[0].copy();
            // Count minus one: 2 filled cells give level 1, and an empty grid's -1 is clamped to
            // 0.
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
            for (int j = 0; j < this.ingredients.length; ++j) {
                if (this.ingredients[j] != null) {
                    final ItemOption[] l = this.ingredients[j].getOptions();
                    // every other ingredient adds the option template named like it
                    if (!this.ingredients[j].equals(this.mainSlot[0])) {
                        for (int k = 0; k < DataCenter.gI().ItemOptionTemplate.length; ++k) {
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
                                // Options with equal param[0] merge by adding param[1] into the
                                // entry already listed, which is an object that getOptions
                                // returned for an earlier ingredient.
                                if (list.get(n2).param[0] == l[l2].param[0]) {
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
            // Name-matched options follow the summed ones in the string.
            list.addAll(list2);
            this.preview.strOptions = Item.optionsToString(list);
            // The preview is marked locked.
            this.preview.isLock = true;
        }
    }
}
