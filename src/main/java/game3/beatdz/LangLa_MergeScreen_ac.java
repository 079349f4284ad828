/*
 * Provides a merge panel for bag items whose template type is 12: tab 0 shows a preview result
 * slot and a 5×5 material grid, while the bag tab is drawn only by the superclass. Each update on
 * tab 0 keeps baseSlot[0] in step with materialSlots, and setBaseItem rebuilds the locked preview
 * from the materials. The confirm button leads to combine(true), which opens a confirm dialog; its
 * reply with action 2001 calls combine(false), which sends the material positions in a Message
 * only when at least two are placed. materialSlots, baseSlot, filteredItems and itemPopup come
 * from LangLa_TabScreen.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_MergeScreen_ac extends LangLa_TabScreen {

    /**
     * Index i becomes action id 1001 + i in getButtons, with index 1 skipped; index 0 is the
     * result slot and index 2 the material grid.
     */
    private LangLa_ItemGrid[] buttons = new LangLa_ItemGrid[3];
    private LangLa_Button confirmButton;
    public int mode;
    public LangLa_Effect effect;
    public Item result;
    /**
     * While true, update stops syncing the base and paint blinks the waiting text; resetConfirm
     * clears it.
     */
    public boolean waiting;

    public LangLa_MergeScreen_ac(MainScreen screen) {
        super(screen, new String[]{"Ghép Áo Choàng"});
        this.buttons[0] = new LangLa_ItemGrid((byte) 1, 202, getContentTop() + 20, 30, 30, 30,1,1);
        this.buttons[1] = new LangLa_ItemGrid((byte) 1, 242, getContentTop() + 20, 30, 30, 30,1,1);
        this.buttons[2] = new LangLa_ItemGrid((byte) 0, 12, getContentTop() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = createButton(this.width - 70, this.height - 33, Caption.fuseButton, this, 0, -8);
        addButton(this.confirmButton, 0);
    }
    
    @Override
    public void refreshCandidates() {
        // Only items with a template of type 12 are kept, packed to the front in bag order with
        // trailing nulls.
        this.filteredItems = new Item[Char.gI().arrItemBag.length];
        int id = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            Item item;
            if((item = Char.gI().arrItemBag[i]) != null && item.getItemTemplate() != null && item.getItemTemplate().type == 12){
                this.filteredItems[id++] = Char.gI().arrItemBag[i];
            }
        }
    }

    @Override
    public void resetConfirm(int index) {
        super.resetConfirm(index);
        this.waiting = false;
    }

    @Override
    public void update() {
        super.update();
        // On tab 0 the base follows the materials; on other tabs the candidate list is rebuilt
        // every frame.
        if (this.getCurrentTab() == 0) {
            if (!this.waiting) {
                // Without a base, the first non-null material in slot order becomes it.
                if (this.baseSlot[0] == null) {
                    for (int i = 0; i < this.materialSlots.length; i++) {
                        if (this.materialSlots[i] != null) {
                            this.setBaseItem(this.materialSlots[i]);
                            break;
                        }
                    }
                } else {
                    // The base is cleared when no slot still equals it, or when every slot is
                    // empty.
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
                        found = false;
                        for (int i = 0; i < this.materialSlots.length; i++) {
                            if (this.materialSlots[i] != null) {
                                found = true;
                                break;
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
        // The effect advances on any tab and is dropped once finished.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) {
                this.effect = null;
            }
        }
    }
 
    @Override
    public void paint(Graphics g) {
        // Only tab 0 content is drawn here; the bag tab shows whatever the superclass paints.
        if (getTabCount() <= 0) {
            paintFrame(g, this.cx, cy, this.width, this.height, Caption.panelTitle, (byte) 2, frameOption);
        } else {
            super.paint(g);
        }

        if (this.getCurrentTab() == 0) {
            mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseSelectHint, 14, getContentTop() + 9, 0, -10831436, -16777216);
            if (this.waiting) {
                // The waiting text shows on tick remainders 13 to 19, 7 of every 20 ticks.
                if((DataCenter.gI().gameTick % 20) > 12){
                    mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseWaiting, 149, getContentTop() + 108, 0, -2560, -16777216);
                }
            } else if (this.result != null) {
                // Shows level times 6; base plus 2 other materials gives level 2, so 12.
                mFont.drawBorderedString(mFont.normalFont, g, Utlis.replaceAll(Caption.fuseLevelText, "" + (this.result.level * 6)), 149, getContentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteFirst, 149, getContentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteSecond, 149, getContentTop() + 140, 0, -10831436, -16777216);
            }
            paintItemSlot(g, this.buttons[0].cx, this.buttons[0].cy, this.result, this.buttons[0].selectedIndex >= 0, Caption.resultSlotLabel);
            paintGridBackground(g, this.buttons[2]);
            for (int i = 0; i < this.buttons[2].rows; i++) {
                for (int j = 0; j < this.buttons[2].columns; j++) {
                    paintGridItem(g, j * this.buttons[2].cellSize, i * this.buttons[2].cellSize, this.materialSlots[i * this.buttons[2].columns + j], (i * this.buttons[2].columns + j) == this.buttons[2].selectedIndex, "");
                }
            }
            finishGrid(g);
            if (this.effect != null) {
                this.effect.paint(g, this.buttons[0].cx + (this.buttons[0].cellSize / 2), this.buttons[0].cy + (this.buttons[0].cellSize / 2));
            }
        }
    }

    @Override
    public Vector getButtons() {
        // On tab 0 the result slot and grid click areas, ids 1001 and 1003, are appended.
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

        // On the bag tab, action 0 returns the materials before the superclass handles the click.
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
                    // Without a base the result popup is refused, the confirm state reset and a
                    // message shown.
                    if (this.baseSlot[0] == null) {
                        this.resetConfirm(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.noBaseItem, -1);
                        break;
                    }
                    this.mode = 1;
                    this.selectCell(button.grid, button.grid.selectedIndex);
                    this.itemPopup = this.createItemPopup(button, this, this.result);
                    break;
                case 1003:
                    this.mode = 0;
                    this.selectCell(button.grid, button.grid.selectedIndex);
                    int id = button.grid.selectedIndex;
                    // The bounds check keeps a selected index of -1 or past the slots from opening
                    // a popup.
                    if(id >= 0 && id < this.materialSlots.length){
                        this.itemPopup = createMaterialPopup(button, this, this.materialSlots[id]);
                    }
                    break;
                // The id given to showConfirm, so this is the confirmed send.
                case 2001:
                    this.combine(false);
                    break;
            }
        }
    }

    /**
     * Clears every grid's selection so only the clicked cell stays highlighted.
     */
    private void selectCell(LangLa_ItemGrid cell, int index) {
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].selectedIndex = -1;
        }
        cell.selectedIndex = index;
    }

    @Override
    public void returnMaterials() {
        // Each material returns to the array chosen by its TYPE_TEMP, at its recorded index, and
        // its slot is emptied.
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
            // Here level is the material count minus one, so fewer than two placed materials stops
            // with a message.
            if (this.result == null || this.result.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.fuseSelectHint, -65536);
                return;
            }
            if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.fuseConfirm, 2001, this);
                return;
            }
            Message message = new Message((byte) -60);
            Vector items = new Vector();
            for (int i = 0; i < this.materialSlots.length; i++) {
                if (this.materialSlots[i] != null) {
                    // the main item is sent first
                    if(this.materialSlots[i].id == this.result.id){
                        // A material with the result's id is moved to the front; if several match,
                        // the last one found is first.
                        items.insertElementAt(this.materialSlots[i], 0);
                    }else{
                        items.add(this.materialSlots[i]);
                    }
                }
            }
            // Count byte, then a type byte and index short per item; two items give 1 + 2 × 3 = 7
            // bytes.
            if(items.size() >= 2){
                message.writeByte(items.size());
                for (int i = 0; i < items.size(); i++) {
                    message.writeByte(((Item) items.get(i)).TYPE_TEMP);
                    message.writeShort(((Item) items.get(i)).index);
                }
                message.send();
            }else{
                // Fewer than two items sends nothing and shows a message instead.
                DataCenter.gI().currentScreen.showMessage(Caption.notEnoughMaterials, -65536);
            }

        } catch (Exception ex) {
            // Exceptions are only printed.
            Utlis.println(ex);
        }
    }

    /**
     * On the bag tab the item is tagged with TYPE_TEMP 0, which returnMaterials uses to find the
     * bag again; the bag array is returned either way.
     */
    public Item[] pickFromBag(Item item) {
        Item[] bag = Char.gI().arrItemBag;
        if (this.getCurrentTab() == this.getTabCount()) {
            item.TYPE_TEMP = 0;
        }
        return bag;
    }

    public void setBaseItem(Item item) {
        this.baseSlot[0] = item;
        if (this.baseSlot[0] == null) {
            this.result = null;
        } else {
            // The preview is a copy, so changing it leaves the base item as it was.
            this.result = this.baseSlot[0].copy();
            // Starting at -1 and counting non-null slots gives materials minus the base; one
            // material gives 0, and the clamp keeps an empty grid at 0.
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
                if (this.materialSlots[i] != null) {
                    options = this.materialSlots[i].getOptions();
                    // A non-base material adds one zero-valued option for the first option
                    // template whose trimmed lower-case name equals its template name.
                    if(!this.materialSlots[i].equals(this.baseSlot[0])) {
                        for (int j = 0; j < DataCenter.gI().ItemOptionTemplate.length; j++) {
                            if(DataCenter.gI().ItemOptionTemplate[j].name.trim().toLowerCase().equals(
                                    this.materialSlots[i].getItemTemplate().name.trim().toLowerCase())){
                                nameOptions.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[j].id+",0,0"));
                                break;
                            }
                        }
                    }
                    // The name lookup runs before this check, so a material without options still
                    // adds its name option.
                    if(options == null) continue;
                    // sum values of options with the same id
                    for (int j = 0; j < options.length; j++) {
                        boolean isNew = true;
                        for (int k = 0; k < mergedOptions.size(); k++) {
                            // Options sharing params[0] have their params[1] summed: values 4 and
                            // 6 become one option worth 10.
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
            // Name options go after the summed ones without merging.
            mergedOptions.addAll(nameOptions);
            this.result.strOptions = Item.toOptionString(mergedOptions);
            // The level computed above is kept, and the preview is always marked locked.
            this.result.isLock = true;

        }
    }
}
