/*
 * Runs a merge tab and a bag tab on one screen. Items placed into the 25-cell materials array
 * drive the merge tab. update picks the first placed item as the base, and setBaseItem builds a
 * locked preview whose options sum those of the materials. paint then shows that preview, its rate
 * and the grid. The merge button asks for confirmation, and the confirm answer sends each placed
 * item's container and index to the server. It then sets confirming, which freezes base selection
 * and blinks a status text until setMode clears it. The bag tab shows mergeable items first and
 * fills spare cells with the rest of the bag under an overlay.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ItemMergeScreen extends LangLa_TabScreen {

    /**
     * Holds the current base in cell 0; setBaseItem writes it and keeps previewItem in step with
     * it.
     */
    public Item[] baseItems;
    /**
     * Merge inputs placed by the player, one entry per cell of the grid painted from slots[2],
     * indexed row * columnCount + column.
     */
    public Item[] materials;
    /**
     * Cell 0 is the result slot and cell 2 the materials grid; getButtons builds no command for
     * cell 1.
     */
    private LangLa_ItemGrid[] slots;
    private LangLa_Button mergeButton;
    /**
     * Built by setBaseItem from the base; null whenever there is no base.
     */
    public Item previewItem;
    public LangLa_Effect effect;
    /**
     * Set to 1 when the result slot is opened and to 0 when a material cell is opened.
     */
    public int selectMode;
    /**
     * True from the moment the merge packet is sent until setMode runs; while set, update leaves
     * base and preview untouched and paint shows the blinking status text.
     */
    public boolean confirming;
    public Item[] placeSlots() { return this.materials; }
    /**
     * Clearing the base after a placement makes the next update choose a base again and rebuild
     * the preview from the new materials.
     */
    public void onPlaced() { this.setBaseItem(null); }

    public LangLa_ItemMergeScreen(MainScreen gameScreen) {
        super(gameScreen, new String[]{Caption.screenTitles[7]});
        this.baseItems = new Item[1];
        this.materials = new Item[25];
        this.slots = new LangLa_ItemGrid[3];
        this.slots[0] = new LangLa_ItemGrid((byte) 1, 202, this.getTopOffset() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_ItemGrid((byte) 1, 242, this.getTopOffset() + 20, 30, 30, 30, 1, 1);
        this.slots[2] = new LangLa_ItemGrid((byte) 0, 14, this.getTopOffset() + 20, 128, 160, 32, 5, 5);
        this.mergeButton = this.createButton(this.width - 70, this.height - 33, Caption.mergeLabel, this, 0, -8);
        this.addButton(this.mergeButton, 0);
    }

    @Override
    public void refreshBagList() {
        // Rebuilt from scratch on each call: mergeable bag items are packed to the front in bag
        // order and the trailing cells stay null, so bagItems[n] need not match arrItemBag[n].
        // Example: bag [A, null, B (not mergeable), C] gives [A, C, null, null].
        this.bagItems = new Item[Char.gI().arrItemBag.length];
        int i = 0;
        for (int j = 0; j < Char.gI().arrItemBag.length; ++j) {
            if (Char.gI().arrItemBag[j] != null && Char.gI().arrItemBag[j].isMergeable()) {
                this.bagItems[i++] = Char.gI().arrItemBag[j];
            }
        }
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        // Any mode change ends the confirming state, which turns automatic base selection back on
        // in update.
        this.confirming = false;
    }

    @Override
    public void update() {
        super.update();
        if (this.getCurrentTab() == 0) {
            if (!this.confirming) {
                // Once the merge is sent, the base and preview are frozen so the shown result
                // matches what was sent.
                if (this.baseItems[0] == null) {
                    for (int i = 0; i < this.materials.length; ++i) {
                        if (this.materials[i] != null) {
                            this.setBaseItem(this.materials[i]);
                            break;
                        }
                    }
                } else {
                    // A base that is no longer among the materials, judged by equals, is dropped
                    // here, so removing it from the grid clears the preview on the next update.
                    boolean found = false;
                    for (int i = 0; i < this.materials.length; ++i) {
                        if (this.materials[i] != null && this.materials[i].equals(this.baseItems[0])) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.setBaseItem(null);
                    } else {
                        boolean hasAny = false;
                        for (int i = 0; i < this.materials.length; ++i) {
                            if (this.materials[i] != null) {
                                hasAny = true;
                            }
                        }
                        if (!hasAny) {
                            this.setBaseItem(null);
                        }
                    }
                }
            }
            // Slots update on the merge tab only.
            for (int j = 0; j < this.slots.length; ++j) {
                this.slots[j].update();
            }
        } else {
            // Outside the merge tab the filtered bag list is rebuilt every frame, so bag changes
            // show at once.
            refreshBagList();
        }
        // The effect is painted over the result slot and discarded once it reports finished.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) {
                this.effect = null;
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        if (this.getBagTab() <= 0) {
            paintFrame(g, cx, cy, width, height, Caption.frameTitle, (byte)2, frameFlag);
        } else {
            super.paint(g);
        }
        if (this.getCurrentTab() == 0) {
            mFont.drawBorderText(mFont.normalFont, g, Caption.mergeHint, 14, this.getTopOffset() + 9, 0, -10831436, -16777216);
            if (this.confirming) {
                // On a 20-tick cycle the text shows only on ticks 13 to 19, which makes it blink.
                if (DataCenter.gI().tick % 20 > 12) {
                    mFont.drawBorderText(mFont.normalFont, g, Caption.mergingText, 149, this.getTopOffset() + 108, 0, -2560, -16777216);
                }
            } else if (this.previewItem != null) {
                // The shown rate is level times 6, and setBaseItem sets level to the number of
                // name-matched materials, so three such materials show 18.
                mFont.drawBorderText(mFont.normalFont, g, Utlis.replaceAll(Caption.rateFormat, "" + this.previewItem.level * 6), 149,
                        this.getTopOffset() + 108, 0, -30976, -16777216);
                mFont.drawBorderText(mFont.normalFont, g, Caption.mergeNoteLine1, 149,
                        this.getTopOffset() + 124, 0, -10831436, -16777216);
                mFont.drawBorderText(mFont.normalFont, g, Caption.mergeNoteLine2, 149,
                        this.getTopOffset() + 140, 0, -10831436, -16777216);
            }
            // The result slot is highlighted whenever slot 0 holds a selection.
            this.paintItemSlot(g, this.slots[0].cx, this.slots[0].cy, this.previewItem, this.slots[0].selectedIndex >= 0, Caption.resultLabel);
            this.beginGrid(g, this.slots[2]);
            for (int i = 0; i < this.slots[2].rowCount; ++i) {
                for (int j = 0; j < this.slots[2].columnCount; ++j) {
                    // Materials cell i * columnCount + j is drawn at column j, row i, and
                    // highlighted when it equals the grid's selected index.
                    this.paintItem(g, j * this.slots[2].cellSize, i * this.slots[2].cellSize, this.materials[i * this.slots[2].columnCount + j],
                            i * this.slots[2].columnCount + j == this.slots[2].selectedIndex, "");
                }
            }
            endGrid(g);
            if (this.effect != null) {
                // Centres the effect on the result slot by adding half a cell size to its corner.
                this.effect.paint(g, this.slots[0].cx + this.slots[0].cellSize / 2, this.slots[0].cy + this.slots[0].cellSize / 2);
            }
        } else {
            // Tab túi đồ: làm mờ các vật phẩm không phải type 14
            if (this.getCurrentTab() == this.getBagTab()){
                drawBagTabWithDim(g);
            }
        }
    }

    /**
     * Vẽ tab túi đồ: vật phẩm không phải type 14 được phủ lớp mờ,
     * các ô trống được lấp bằng phần còn lại của túi kèm lớp phủ.
     */
    private void drawBagTabWithDim(Graphics g) {
        // Bảng 1: túi đồ chính
        this.beginGrid(g, this.bagGrids[0]);
        // vector gathers the filtered items drawn in the first pass, and vector2 the raw bag items
        // at the same indices. What is in vector2 but not in vector is what the second pass places
        // into empty cells.
        java.util.Vector vector = new java.util.Vector();
        java.util.Vector vector2 = new java.util.Vector();
        int h;
        int k;
        int n;
        for (h = 0; h < this.bagGrids[0].rowCount; ++h) {
            for (k = 0; k < this.bagGrids[0].columnCount; ++k) {
                n = h * this.bagGrids[0].columnCount + k;
                Item item;
                if ((item = this.bagItems[n]) != null) {
                    vector.add(item);
                }
                Item bagItem;
                if ((bagItem = Char.gI().arrItemBag[n]) != null) {
                    vector2.add(bagItem);
                }
                if (this.bagGrids[0].isRowVisible(h)) {
                    drawItemWithDim(g, k * this.bagGrids[0].cellSize, h * this.bagGrids[0].cellSize, item, n == this.bagGrids[0].selectedIndex);
                }
            }
        }
        // Left in vector2 are bag items the filter did not show, still in bag order.
        vector2.removeAll(vector);
        for (h = 0; h < this.bagGrids[0].rowCount; ++h) {
            for (k = 0; k < this.bagGrids[0].columnCount; ++k) {
                int n2 = h * this.bagGrids[0].columnCount + k;
                // Each empty filtered cell takes the next leftover item and draws the overlay
                // image on top, so the grid still shows the whole bag. Example: filtered [A, C,
                // null, null] and bag [A, null, B, C] leave [B], which is drawn in cell 2.
                if (this.bagItems[n2] == null && vector2.size() > 0) {
                    Item ruong = (Item) vector2.remove(0);
                    if (this.bagGrids[0].isRowVisible(h)) {
                        drawItemWithDim(g, k * this.bagGrids[0].cellSize, h * this.bagGrids[0].cellSize, ruong, n2 == this.bagGrids[0].selectedIndex);
                        Binary2.drawImage(g, -23, 0, k * this.bagGrids[0].cellSize + 2, h * this.bagGrids[0].cellSize + 2, 25, 25);
                    }
                }
            }
        }

        // Bảng 2: ô mở rộng
        this.beginGrid(g, this.bagGrids[1]);
        // h runs over columnCount and k over rowCount, so entry h * rowCount + k is drawn at x = k
        // * cellSize, y = h * cellSize.
        for (h = 0; h < this.bagGrids[1].columnCount; ++h) {
            for (k = 0; k < this.bagGrids[1].rowCount; ++k) {
                if (this.bagGrids[1].isRowVisible(k)) {
                    paintExtendSlot(g, k * this.bagGrids[1].cellSize, h * this.bagGrids[1].cellSize,
                            Char.gI().arrItemExtend[h * this.bagGrids[1].rowCount + k],
                            h * this.bagGrids[1].rowCount + k == this.bagGrids[1].selectedIndex, 54);
                }
            }
        }
        endGrid(g);
        // Vẽ vùng thông tin bên dưới (giống tab túi chuẩn)
        this.setOrigin(g, this.cx + 4, this.cy + this.getTopOffset());
        g.setColor(5014425);
        // Counts the non-null bag entries for the count/capacity label beside the currency boxes.
        int itemCount = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; ++i) {
            if (Char.gI().arrItemBag[i] != null) {
                ++itemCount;
            }
        }

        mFont.drawBorderText(mFont.normalFont, g, Caption.bagLabel + " " + itemCount + "/" + Char.gI().arrItemBag.length, 190,
                                 168,0, -1, -16777216);
        
        // Khung vẽ các ô chứa tiền tệ
        LangLa_Frame.draw(g, 26, 27, 1, 159, 93, 21);
        LangLa_Frame.draw(g, 26, 27, 1, 183, 93, 21);
        LangLa_Frame.draw(g, 26, 27, 95, 159, 93, 21);
        LangLa_Frame.draw(g, 26, 27, 95, 183, 93, 21);


        paintCurrencyIcon(g,1, 169, "", (byte) 0);
        paintCurrencyIcon(g,1, 193, "", (byte) 2);
        paintCurrencyIcon(g,1+94, 169, "", (byte) 1);
        paintCurrencyIcon(g,1+94, 193, "", (byte) 3);
        
        // Each amount is drawn at a fixed offset inside one of the four frames drawn above, next
        // to its icon.
        mFont.drawBorderText(mFont.normalFont, g, Utlis.numberFormat(Char.gI().bac), 25, 169, 20, -3089954, -16777216);
         mFont.drawBorderText(mFont.normalFont, g, Utlis.numberFormat(Char.gI().bacKhoa), 125, 169, 20, -3089954, -16777216);
        
         mFont.drawBorderText(mFont.normalFont, g, Utlis.numberFormat(Char.gI().vang), 25, 193, 20, -2560, -16777216);
         mFont.drawBorderText(mFont.normalFont, g, Utlis.numberFormat(Char.gI().vangKhoa), 125, 193, 20, -2560, -16777216);
    }

    @Override
    public Vector getButtons() {
        // Adds commands for slots 0 and 2 with ids 1001 and 1003 on the merge tab only; index 1 is
        // skipped.
        Vector c = super.getButtons();
        if (this.getCurrentTab() == 0) {
            for (int i = 0; i < this.slots.length; ++i) {
                if (i != 1) {
                    c.addElement(this.slots[i].createCommand(1001 + i, this));
                }
            }
        }
        return c;
    }

    @Override
    public void onClick(LangLa_Command cmd, int x, int y) {
        // Command 0 on the bag tab puts every material back before the base class handles the
        // click.
        if (this.getCurrentTab() == this.getBagTab()) {
            if (cmd.id == 0) {
                this.returnMaterials();
            }
        }
        super.onClick(cmd, x, y);
        if (this.getCurrentTab() == 0) {
            switch (cmd.id) {
                case 1002: {
                    this.selectMode = 0;
                    this.selectCell(cmd.view, cmd.view.selectedIndex);
                    this.itemPopup = this.createItemPopup(cmd, this, this.baseItems[1]);
                    break;
                }
                case 1003: {
                    this.selectMode = 0;
                    this.selectCell(cmd.view, cmd.view.selectedIndex);
                    this.itemPopup = this.createMaterialPopup(cmd, this, this.materials[cmd.view.selectedIndex]);
                    break;
                }
                case 1001: {
                    // Opening the result slot without a base switches to mode 2, which also clears
                    // confirming, and shows a message instead of a popup.
                    if (this.baseItems[0] == null) {
                        this.setMode(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.noBaseItemMessage, -1);
                        break;
                    }
                    this.selectMode = 1;
                    this.selectCell(cmd.view, cmd.view.selectedIndex);
                    this.itemPopup = this.createItemPopup(cmd, this, this.previewItem);
                    break;
                }
                case 0: {
                    // Command 0 only asks for confirmation; the dialog answers with id 2001 back
                    // to this screen, which performs the send.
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
     * Clears the selection in every slot first, then sets index k on li.
     */
    private void selectCell(final LangLa_SelectableView li, final int k) {
        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].selectedIndex = -1;
        }
        li.selectedIndex = k;
    }

    @Override
    public void returnMaterials() {
        // Each material goes back into the container chosen by its TYPE_TEMP at its own index, and
        // its cell is emptied. The next update then finds the base missing and drops the preview.
        super.returnMaterials();
        for (int i = 0; i < this.materials.length; ++i) {
            if (this.materials[i] != null) {

                Char.gI().getItemContainer(this.materials[i].TYPE_TEMP)[this.materials[i].index] = this.materials[i];
                this.materials[i] = null;
            }
        }
    }

    private void sendMerge(final boolean confirm) {
        try {
            // Sending needs a preview with level above 0, which setBaseItem gives only when at
            // least one non-base material matched an option template by name.
            if (this.previewItem != null && this.previewItem.level > 0) {
                if (confirm) {
                     DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirm, 2001, this);
                } else {
                    // Packet -50 carries a count byte, then a type byte and an index short for
                    // each item. Items with the preview's id go to the front, and because each is
                    // inserted at 0 they end up in reverse index order.
                    final Message message = new Message((byte) -50);
                    final Vector vector = new Vector();
                    int i = 0;
                    while (i < this.materials.length) {
                        if (this.materials[i] != null) {
                            if (this.materials[i].id == this.previewItem.id) {
                                vector.insertElementAt(this.materials[i], 0);
                            } else {
                                vector.add(this.materials[i]);
                            }
                        }
                        ++i;
                    }
                    message.writeByte(vector.size());
                    for (i = 0; i < vector.size(); ++i) {
                        message.writeByte(((Item) vector.get(i)).TYPE_TEMP);
                        message.writeShort(((Item) vector.get(i)).index);
                    }
                    message.send();
                    // Set only after send returns, so a thrown exception leaves confirming
                    // unchanged.
                    this.confirming = true;
                }
            } else {
                DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
            }
        } catch (Exception ex) {
           Utlis.println(ex);
        }
    }
    
    /**
     * Returns the bag array; on the bag tab it also sets item's TYPE_TEMP to 0, the field
     * returnMaterials and the packet use to pick the item's container.
     */
    public Item[] prepareBag(Item item){
            Item[] arr = Char.gI().arrItemBag;
            if (this.getCurrentTab() == this.getBagTab()) {
                    item.TYPE_TEMP = 0;
            }
            return arr;

    }

    protected void drawItemWithDim(Graphics g, int x, int y, Item item, boolean sel) {
        paintBagItem(g, x, y, item, sel);
        // No overlay for empty cells, items without a template, or type 14 items, so on the bag
        // tab only type 14 items appear undimmed.
        if (item == null || item.getItemTemplate() == null || item.getItemTemplate().type == 14) {
            return;
        }
        // The overlay is scaled to 28 times the zoom level and offset 2 pixels into the cell.
        g.drawImageScaled(g, -23, 0, x + 2, y + 2, 28 * DataCenter.gI().zoomLevel, 28 * DataCenter.gI().zoomLevel);
    }

    protected int getAllowedType() {
        return 14;
    }

    public void setBaseItem(final Item item) {
        this.baseItems[0] = item;
        // A null base also clears the preview, which hides the rate text and blocks sendMerge.
        if (this.baseItems[0] == null) {
            this.previewItem = null;
        } else {
            this.previewItem = this.baseItems[0].copy();
            // Starts at material count minus one, clamped to 0 below; the end of this method
            // replaces it.
            this.previewItem.level = -1;
            for (int i = 0; i < this.materials.length; ++i) {
                if (this.materials[i] != null) {
                    ++this.previewItem.level;
                }
            }
            if (this.previewItem.level < 0) {
                this.previewItem.level = 0;
            }
            final Vector vector = new Vector();
            final Vector vector2 = new Vector();
            for (int i = 0; i < this.materials.length; ++i) {
                if (this.materials[i] != null) {
                     ItemOption[] o = this.materials[i].getOptions();
                    if (o != null) {
                        // Each material other than the base whose template name equals an option
                        // template's name, ignoring case and surrounding spaces, adds that
                        // template's option with zero parameters. Only the first matching template
                        // counts, and only materials that have options reach this check.
                        if (!this.materials[i].equals(this.baseItems[0])) {
                            for (int l = 0; l < DataCenter.gI().ItemOptionTemplate.length; ++l) {
                                if (DataCenter.gI().ItemOptionTemplate[l].name.trim().toLowerCase().equals(this.materials[i].getItemTemplate().name.trim().toLowerCase())) {
                                    vector2.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[l].id + ",0,0"));
                                    break;
                                }
                            }
                        }
                        // Options sharing params[0] are combined by adding params[1] into the
                        // first one seen; new ids are appended in first-seen order. Example:
                        // option 5 with value 10 and option 5 with value 4 become one option 5
                        // with value 14.
                        for (int k = 0; k < o.length; ++k) {
                            boolean fresh = true;
                            for (int j = 0; j < vector.size(); ++j) {
                                if (((ItemOption) vector.get(j)).params[0] == o[k].params[0]) {
                                    final ItemOption itemOption = (ItemOption) vector.get(j);
                                    itemOption.setParam(itemOption.params[1] + o[k].params[1]);
                                    fresh = false;
                                    break;
                                }
                            }
                            if (fresh) {
                                vector.add(o[k]);
                            }
                        }
                    }
                }
            }
            // Name-matched options are placed after the summed options in the preview's option
            // string.
            vector.addAll(vector2);
            this.previewItem.strOptions = Item.optionsToString(vector);
            // Level becomes the number of name-matched materials, cast to byte; paint multiplies
            // it by 6 for the rate.
            this.previewItem.level = (byte) vector2.size();
            this.previewItem.isLock = true;
        }
    }

}
