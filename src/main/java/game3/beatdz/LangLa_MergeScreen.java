/*
 * Provides a merge panel: tab 0 shows a preview result slot above a 5×5 grid of material slots,
 * and the bag tab lists bag items, with mergeable ones first and the others shaded. Each update on
 * tab 0 keeps baseSlot[0] in step with materialSlots, and setBaseItem rebuilds the locked preview
 * in result whenever the base is set. The confirm button goes through combine(true), which opens a
 * confirm dialog; its reply with action 2001 calls combine(false), which writes the material
 * positions into a Message and sends it. materialSlots, baseSlot, filteredItems, bagGrids and
 * itemPopup are inherited from LangLa_TabScreen and shared with it.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

/**
 * Crafting panel that merges up to 25 material items into one locked preview result. Tab 0 is the
 * merge grid and tab getTabCount() is the bag picker.
 */
public class LangLa_MergeScreen extends LangLa_TabScreen {

    /**
     * Index i is registered as action id 1001 + i in getButtons, with index 1 skipped there; index
     * 0 is the result slot and index 2 the material grid painted on tab 0.
     */
    private LangLa_ItemGrid[] buttons = new LangLa_ItemGrid[3];
    private LangLa_Button confirmButton;
    /**
     * Set to 1 when the result popup opens and to 0 when a material or second-slot popup opens.
     */
    public int mode;
    public LangLa_Effect effect;
    public Item result;
    /**
     * While true, update leaves the base slot alone and paint blinks the waiting text instead of
     * the preview details; resetConfirm sets it back to false.
     */
    public boolean waiting;

    public LangLa_MergeScreen(MainScreen screen) {
        super(screen, new String[]{Caption.screenTitles[7]});
        this.buttons[0] = new LangLa_ItemGrid((byte) 1, 202, getContentTop() + 20, 30, 30, 30,1,1);
        this.buttons[1] = new LangLa_ItemGrid((byte) 1, 242, getContentTop() + 20, 30, 30, 30,1,1);
        // paint reads this grid's rows, columns and cellSize to lay out materialSlots, so their
        // product must not exceed materialSlots.length.
        this.buttons[2] = new LangLa_ItemGrid((byte) 0, 14, getContentTop() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = createButton(this.width - 70, this.height - 33, Caption.fuseButton, this, 0, -8);
        addButton(this.confirmButton, 0);
    }

    @Override
    public void refreshCandidates() {
        // Packs the mergeable bag items to the front in bag order and leaves trailing nulls, so an
        // index here is not a bag slot; bag [A ok, B not, C ok] gives [A, C, null].
        this.filteredItems = new Item[Char.gI().arrItemBag.length];
        int id = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            if (Char.gI().arrItemBag[i] != null && Char.gI().arrItemBag[i].isMergeable()) {
                this.filteredItems[id++] = Char.gI().arrItemBag[i];
            }
        }
    }

    @Override
    public void resetConfirm(int index) {
        // The superclass handles the index first; clearing waiting afterwards lets update resume
        // syncing the base item.
        super.resetConfirm(index);
        this.waiting = false;
    }

    @Override
    public void update() {
        super.update();
        // On tab 0 the base item tracks the materials; on any other tab the candidate list is
        // rebuilt every frame so the bag view follows bag changes.
        if (this.getCurrentTab() == 0) {
            if (!this.waiting) {
                // With no base yet, the first non-null material in slot order becomes the base.
                if (this.baseSlot[0] == null) {
                    for (int i = 0; i < this.materialSlots.length; i++) {
                        if (this.materialSlots[i] != null) {
                            this.setBaseItem(this.materialSlots[i]);
                            break;
                        }
                    }
                } else {
                    // The base is cleared once no material slot still equals it.
                    boolean found = false;
                    for (int i = 0; i < this.materialSlots.length; i++) {
                        if (this.materialSlots[i] != null && this.materialSlots[i].equals(this.baseSlot[0])) {
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        setBaseItem(null);
                    }else{
                        // Second check: the base is also cleared when every material slot is
                        // empty.
                        found = false;
                        for (int i = 0; i < this.materialSlots.length; i++) {
                            if (this.materialSlots[i] != null) {
                                found = true;
                            }
                        }
                        if(!found){
                            setBaseItem(null);
                        }
                    }
                }
            }
            for (int i = 0; i < this.buttons.length; i++) {
                this.buttons[i].update();
            }
        } else {
            this.refreshCandidates();
        }
        // The effect runs on every tab and is dropped the frame it reports finished.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) {
                this.effect = null;
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        // Without tabs only a plain titled frame is drawn; otherwise the superclass draws the
        // tabbed frame.
        if (getTabCount() <= 0) {
            paintFrame(g, this.cx, this.cy, this.width, this.height, Caption.panelTitle, (byte) 2, frameOption);
        } else {
            super.paint(g);
        }

        if (this.getCurrentTab() == 0) {
            mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseSelectHint, 14, getContentTop() + 9, 0, -10831436, -16777216);
            if (this.waiting) {
                // Blinks the waiting text: it shows only for tick remainders 13 to 19, so 7 of
                // every 20 ticks.
                if((DataCenter.gI().gameTick % 20) > 12){
                    mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseWaiting, 149, getContentTop() + 108, 0, -2560, -16777216);
                }
            } else if (this.result != null) {
                // The number put into the level text is result.level times 6; a preview with level
                // 3 shows 18.
                mFont.drawBorderedString(mFont.normalFont, g, Utlis.replaceAll(Caption.fuseLevelText, "" + (this.result.level * 6)), 149, getContentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteFirst, 149, getContentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteSecond, 149, getContentTop() + 140, 0, -10831436, -16777216);
            }
            // The result slot is drawn highlighted whenever buttons[0] has a selected index.
            paintItemSlot(g, this.buttons[0].cx, this.buttons[0].cy, this.result, this.buttons[0].selectedIndex >= 0, Caption.resultSlotLabel);
            paintGridBackground(g, this.buttons[2]);
            for (int i = 0; i < this.buttons[2].rows; i++) {
                for (int j = 0; j < this.buttons[2].columns; j++) {
                    // Slots are row-major: with 5 columns, row 2 column 3 reads materialSlots[13].
                    paintGridItem(g, j * this.buttons[2].cellSize, i * this.buttons[2].cellSize, this.materialSlots[i * this.buttons[2].columns + j], (i * this.buttons[2].columns + j) == this.buttons[2].selectedIndex, "");
                }
            }
            finishGrid(g);
            if (this.effect != null) {
                this.effect.paint(g, this.buttons[0].cx + (this.buttons[0].cellSize / 2), this.buttons[0].cy + (this.buttons[0].cellSize / 2));
            }
        } else if (this.getCurrentTab() == this.getTabCount()) {
            // First pass draws filteredItems slot by slot and collects the usable and raw bag
            // items for the second pass.
            paintGridBackground(g, this.bagGrids[0]);
            Vector usableItems = new Vector();
            Vector bagItems = new Vector();
            for (int i = 0; i < this.bagGrids[0].rows; i++) {
                for (int j = 0; j < this.bagGrids[0].columns; j++) {
                    int slot = i * this.bagGrids[0].columns + j;
                    Item usable;
                    // A null usable item leaves that cell empty for the second pass to fill.
                    if ((usable = this.filteredItems[slot]) != null) {
                        usableItems.add(usable);
                    }

                    Item bagItem;
                    if ((bagItem = Char.gI().arrItemBag[slot]) != null) {
                        bagItems.add(bagItem);
                    }

                    if (this.bagGrids[0].rowVisible(i)) {
                        drawItemWithDim(g, j * this.bagGrids[0].cellSize, i * this.bagGrids[0].cellSize, usable, slot == this.bagGrids[0].selectedIndex);
                    }
                }
            }

            // bag items that cannot be used here fill the empty slots and are shaded
            bagItems.removeAll(usableItems);
            // Second pass hands the remaining bag items, in order, to the empty cells; with 3
            // usable items, slots 3 and on get the non-usable ones, each with an overlay image.
            for (int i = 0; i < this.bagGrids[0].rows; i++) {
                for (int j = 0; j < this.bagGrids[0].columns; j++) {
                    int slot = i * this.bagGrids[0].columns + j;
                    if (this.filteredItems[slot] == null) {
                        if (bagItems.size() > 0) {
                            Item otherItem = (Item) bagItems.remove(0);
                            if (this.bagGrids[0].rowVisible(i)) {
                                this.drawItemWithDim(g, j * this.bagGrids[0].cellSize, i * this.bagGrids[0].cellSize, otherItem, slot == this.bagGrids[0].selectedIndex);
                                // The overlay sits 2 px inside the cell and measures 25×25, unlike
                                // the zoom-scaled size in drawItemWithDim.
                                Binary2.drawImage(g, -23, 0, j * this.bagGrids[0].cellSize + 2, i * this.bagGrids[0].cellSize + 2, 25, 25);
                            }
                        }
                    }
                }
            }
            // The second grid shows arrItemExtend; the outer loop walks columns and the inner one
            // rows, and the array index is i * rows + j.
            paintGridBackground(g, this.bagGrids[1]);

            for (int i = 0; i < this.bagGrids[1].columns; i++) {
                for (int j = 0; j < this.bagGrids[1].rows; j++) {
                    if (this.bagGrids[1].rowVisible(j)) {
                        int x = j * this.bagGrids[1].cellSize;
                        int y = i * this.bagGrids[1].cellSize;
                        int rowStart = i * this.bagGrids[1].rows;
                        paintExtendCell(g, x, y, Char.gI().arrItemExtend[rowStart + j], (i * this.bagGrids[1].rows + j) == this.bagGrids[1].selectedIndex, 54);
                    }
                }
            }
            finishGrid(g);
            // Moves the origin to the content area so the counts, frames and money below use
            // panel-relative coordinates.
            g.origin(this.cx + 4, this.cy + getContentTop());
            g.setColor(5014425);
            // Counts non-null bag slots for the used/total label, e.g. 12 items in a 40-slot bag
            // reads 12/40.
            int itemCount = 0;
            for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
                if (Char.gI().arrItemBag[i] != null) {
                    itemCount++;
                }
            }
            mFont.drawBorderedString(mFont.normalFont, g, Caption.bagTab + " " + itemCount + "/" + Char.gI().arrItemBag.length, 190, 168, 0, -1, -16777216);
            // Four frames in a 2×2 layout, each matching one paintMoney icon and number below.
            LangLa_Frame.draw(g, 26, 27, 1, 159, 93, 21);
            LangLa_Frame.draw(g, 26, 27, 1, 183, 93, 21);
            LangLa_Frame.draw(g, 26, 27, 95, 159, 93, 21);
            LangLa_Frame.draw(g, 26, 27, 95, 183, 93, 21);
            paintMoney(g, 1, 169, "", (byte) 0);
            paintMoney(g, 1, 193, "", (byte) 2);
            paintMoney(g, 95, 169, "", (byte) 1);
            paintMoney(g, 95, 193, "", (byte) 3);
            mFont.drawBorderedString(mFont.normalFont, g, Utlis.numberFormat(Char.gI().bac), 25, 169, 20, -3089954, -16777216);
            mFont.drawBorderedString(mFont.normalFont, g, Utlis.numberFormat(Char.gI().bacKhoa), 125, 169, 20, -3089954, -16777216);
            mFont.drawBorderedString(mFont.normalFont, g, Utlis.numberFormat(Char.gI().vang), 25, 193, 20, -2560, -16777216);
            mFont.drawBorderedString(mFont.normalFont, g, Utlis.numberFormat(Char.gI().vangKhoa), 125, 193, 20, -2560, -16777216);

        }
    }

    @Override
    public Vector getButtons() {
        // On tab 0 the grids' click areas are added after the superclass buttons; grid index 2
        // becomes action 1003.
        Vector list = super.getButtons();
        if (this.getCurrentTab() == 0) {
            for (int i = 0; i < this.buttons.length; i++) {
                if (i != 1) {
                    list.addElement(this.buttons[i].createClickArea(1001 + i, this));
                }
            }
        }
        return list;
    }

    @Override
    public void onButtonClick(LangLa_ClickArea button, int x, int y) {

        // On the bag tab, action 0 puts the materials back before the superclass sees the click.
        if(this.getCurrentTab() == this.getTabCount() && button.actionId == 0){
            returnMaterials();
        }
        super.onButtonClick(button, x, y);
        if (this.getCurrentTab() == 0) {
            switch (button.actionId) {
                case 0:
                    this.combine(true);
                    break;
                case 1001:
                    // The result popup needs a base item; without one the confirm state is reset
                    // and a message shown.
                    if (this.baseSlot[0] == null) {
                        this.resetConfirm(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.noBaseItem, -1);
                        break;
                    }
                    this.mode = 1;
                    this.selectCell(button.grid, button.grid.selectedIndex);
                    // The popup shows the preview copy, not any real bag item.
                    this.itemPopup = this.createItemPopup(button, this, this.result);
                    break;
                case 1002:
                    this.mode = 0;
                    this.selectCell(button.grid, button.grid.selectedIndex);
                    // Shows baseSlot[1] for the second single slot.
                    this.itemPopup = this.createItemPopup(button, this, this.baseSlot[1]);
                    break;
                case 1003:
                    this.mode = 0;
                    this.selectCell(button.grid, button.grid.selectedIndex);
                    // The grid's selected index is used directly as the material slot index.
                    int id = button.grid.selectedIndex;
                    this.itemPopup = createMaterialPopup(button, this, this.materialSlots[id]);
                    break;
                // 2001 is the id combine(true) passes to showConfirm, so this is the confirmed
                // send.
                case 2001:
                    this.combine(false);
                    break;
            }
        }
    }

    /**
     * Clears all three grids first so only one cell on the panel stays highlighted.
     */
    private void selectCell(LangLa_ItemGrid cell, int index) {
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].selectedIndex = -1;
        }
        cell.selectedIndex = index;
    }

    @Override
    public void returnMaterials() {
        // After the superclass step, each material goes back to the array picked by its TYPE_TEMP
        // at its recorded index, so both must still hold the values set when it was taken.
        super.returnMaterials();
        // put the materials back into the containers they came from
        for (int i = 0; i < this.materialSlots.length; i++) {
            if (this.materialSlots[i] != null) {
                Char.gI().getItemsByType(this.materialSlots[i].TYPE_TEMP)[this.materialSlots[i].index] = this.materialSlots[i];
                this.materialSlots[i] = null;
            }
        }
    }

    private void combine(boolean confirm) {
        try {
            // Sending needs a result with level above 0; since setBaseItem ends by setting level
            // to the number of name-matched options, at least one non-base material must match an
            // option template by name.
            if (this.result == null || this.result.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.fuseSelectHint, -65536);
                return;
            }
            // With confirm true only the dialog opens; its answer comes back as action 2001.
            if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.fuseConfirm, 2001, this);
                return;
            }
            Message message = new Message((byte) -50);
            Vector items = new Vector();
            for (int i = 0; i < this.materialSlots.length; i++) {
                if (this.materialSlots[i] != null) {
                    // the main item is sent first
                    if(this.materialSlots[i].id == this.result.id){
                        // Each material whose id equals the result's goes to index 0, so with
                        // several matches the last one found ends up first.
                        items.insertElementAt(this.materialSlots[i], 0);
                    }else{
                        items.add(this.materialSlots[i]);
                    }
                }
            }
            // Payload is a count byte, then a type byte and an index short per item; three items
            // give 1 + 3 × 3 = 10 bytes.
            message.writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                message.writeByte(((Item) items.get(i)).TYPE_TEMP);
                message.writeShort(((Item) items.get(i)).index);
            }
            message.send();
        } catch (Exception ex) {
            // Any exception is only printed, and nothing is sent if it is thrown before send.
            Utlis.println(ex);
        }
    }

    /**
     * Returns the bag array; on the bag tab it also tags the item with TYPE_TEMP 0, which
     * returnMaterials later uses to find its container.
     */
    public Item[] pickFromBag(Item item) {
        Item[] bag = Char.gI().arrItemBag;
        if (this.getCurrentTab() == this.getTabCount()) {
            item.TYPE_TEMP = 0;
        }
        return bag;
    }

    /**
     * Items whose template type is not 14 get an overlay sized 28 times the zoom level; null items
     * or items without a template are drawn plain.
     */
    protected void drawItemWithDim(Graphics g, int x, int y, Item item, boolean isSelected) {
        paintGridItem(g, x, y, item, isSelected, "");
        if (item != null && item.getItemTemplate() != null && item.getItemTemplate().type != 14) {
            Binary2.drawImage(g, -23, 0, x + 2, y + 2, 28 * DataCenter.gI().zoomLevel, 28 * DataCenter.gI().zoomLevel);
        }
    }

    /**
     * Same type value that drawItemWithDim leaves without the overlay.
     */
    protected int getAllowedType() {
        return 14;
    }

    /**
     * The preview is a copy of the base, so edits to result never touch the base item.
     */
    public void setBaseItem(Item item) {
        this.baseSlot[0] = item;
        if (this.baseSlot[0] == null) {
            this.result = null;
        } else {
            // Level starts at -1 and counts non-null materials, giving materials minus the base:
            // base plus 2 others gives 2, and an empty grid is clamped to 0.
            this.result = this.baseSlot[0].copy();
            this.result.level = -1;
            for (int i = 0; i < materialSlots.length; i++) {
                if (this.materialSlots[i] != null) {
                    this.result.level++;
                }
            }
            if (this.result.level < 0) {
                this.result.level = 0;
            }
            Vector mergedOptions = new Vector();
            Vector nameOptions = new Vector();
            for (int i = 0; i < this.materialSlots.length; i++) {
                ItemOption[] options;
                if (this.materialSlots[i] != null && (options = this.materialSlots[i].getOptions()) != null) {
                    // Each non-base material adds one zero-valued option for the first option
                    // template whose trimmed lower-case name equals the material's template name.
                    if(!this.materialSlots[i].equals(this.baseSlot[0])){
                        for (int j = 0; j < DataCenter.gI().ItemOptionTemplate.length; j++) {
                            if(DataCenter.gI().ItemOptionTemplate[j].name.trim().toLowerCase().equals(
                                    this.materialSlots[i].getItemTemplate().name.trim().toLowerCase())){
                                nameOptions.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[j].id+",0,0"));
                               break;
                            }
                        }
                    }
                    // sum values of options with the same id
                    for (int j = 0; j < options.length; j++) {
                        boolean isNew = true;
                        for (int k = 0; k < mergedOptions.size(); k++) {
                            // params[0] is matched as the option id and params[1] summed; two
                            // materials with id 5 and values 10 and 7 leave one option worth 17.
                            if (((ItemOption) mergedOptions.get(k)).params[0] == options[j].params[0]) {
                                ((ItemOption) mergedOptions.get(k)).setValue(((ItemOption) mergedOptions.get(k)).params[1] + options[j].params[1]);
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            mergedOptions.add(options[j]);
                        }
                    }
                }
            }

            // Name options are appended after the summed ones and never merged with them.
            mergedOptions.addAll(nameOptions);
            this.result.strOptions = Item.toOptionString(mergedOptions);
            // Replaces the material count with the number of name-matched options, so a material
            // whose name matches no template adds nothing to the level.
            this.result.level = (byte)nameOptions.size();
            // The preview is always shown as locked.
            this.result.isLock = true;

        }
    }
}
