/*
 * Runs a merge tab whose bag tab lists only items whose template type is 12, with a locked preview
 * built from up to 25 placed materials. update chooses the first placed material as the base, and
 * setBaseItem rebuilds the preview's summed options each time the base is set. The merge button
 * asks for confirmation. Command 2001 then sends packet -60 listing at least two items and sets
 * confirming, which freezes base selection until setMode clears it. The preview's level stays at
 * material count minus one and drives both the send check and the shown rate.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_ItemMergeScreen_ac extends LangLa_TabScreen {

    public Item[] baseItems;
    /**
     * Merge inputs placed by the player, one entry per cell of the grid painted from slots[2].
     */
    public Item[] materials;
    private LangLa_ItemGrid[] slots;
    private LangLa_Button mergeButton;
    /**
     * Built by setBaseItem from the base; null whenever there is no base.
     */
    public Item previewItem;
    public LangLa_Effect effect;
    public int selectMode;
    /**
     * True from the send until setMode runs; while set, update leaves base and preview untouched.
     */
    public boolean confirming;
    public Item[] placeSlots() { return this.materials; }
    /**
     * Clearing the base after a placement makes the next update pick a base and rebuild the
     * preview.
     */
    public void onPlaced() { this.setBaseItem(null); }

    public LangLa_ItemMergeScreen_ac(MainScreen gameScreen) {
        super(gameScreen, new String[]{"Ghép Áo Choàng"});
        this.baseItems = new Item[1];
        this.materials = new Item[25];
        this.slots = new LangLa_ItemGrid[3];
        this.slots[0] = new LangLa_ItemGrid((byte) 1, 202, this.getTopOffset() + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new LangLa_ItemGrid((byte) 1, 242, this.getTopOffset() + 20, 30, 30, 30, 1, 1);
        this.slots[2] = new LangLa_ItemGrid((byte) 0, 12, this.getTopOffset() + 20, 128, 160, 32, 5, 5);
        this.mergeButton = this.createButton(this.width - 70, this.height - 33, Caption.mergeLabel, this, 0, -8);
        this.addButton(this.mergeButton, 0);
    }



    @Override
    public void refreshBagList() {
        // Packs bag items whose template type is 12 to the front in bag order; entries without a
        // template are skipped and trailing cells stay null.
        this.bagItems = new Item[Char.gI().arrItemBag.length];
        int i = 0;
        for (int j = 0; j < Char.gI().arrItemBag.length; ++j) {
            if (Char.gI().arrItemBag[j] != null && Char.gI().arrItemBag[j].getItemTemplate() != null){

                if (Char.gI().arrItemBag[j].getItemTemplate().type == 12) {
                this.bagItems[i++] = Char.gI().arrItemBag[j];
                }
            }
        }
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        // Any mode change ends the confirming state.
        this.confirming = false;
    }

    @Override
    public void update() {
        super.update();
        if (this.getCurrentTab() == 0) {
            if (!this.confirming) {
                // With no base, the first non-null material in index order becomes the base.
                if (this.baseItems[0] == null) {
                    for (int i = 0; i < this.materials.length; ++i) {
                        if (this.materials[i] != null) {
                            this.setBaseItem(this.materials[i]);
                            break;
                        }
                    }
                } else {
                    boolean found = false;
                    for (int i = 0; i < this.materials.length; ++i) {
                        // The base must still be among the materials by equals; otherwise the base
                        // and preview are cleared.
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
                                break;
                            }
                        }
                        if (!hasAny) {
                            this.setBaseItem(null);
                        }
                    }
                }
            }
            for (int j = 0; j < this.slots.length; ++j) {
                this.slots[j].update();
            }
        }else{
            // Outside the merge tab the filtered bag list is rebuilt every frame.
            refreshBagList();
        }

         if (this.effect != null) {
             this.effect.update();
             if (this.effect.isFinished()) {
                 this.effect = null;
             }
         }
    }

    @Override
    public void paint(Graphics g) {
        if (getBagTab() <= 0) {
            paintFrame(g, cx, cy, width, height, Caption.frameTitle, (byte)2, frameFlag);
        } else {
            super.paint(g);
        }
        if (this.getCurrentTab() == 0) {
            mFont.drawBorderText(mFont.normalFont, g, Caption.mergeHint, 14, this.getTopOffset() + 9, 0, -10831436, -16777216);
            if (this.confirming) {
                // On a 20-tick cycle the text shows only on ticks 13 to 19, making it blink.
                if (DataCenter.gI().tick % 20 > 12) {
                    mFont.drawBorderText(mFont.normalFont, g, Caption.mergingText, 149, this.getTopOffset() + 108, 0, -2560, -16777216);
                }
            }
             else if (this.previewItem != null) {
                // The rate is level times 6, with level equal to material count minus one, so four
                // placed materials show 18.
                mFont.drawBorderText(mFont.normalFont, g, Utlis.replaceAll(Caption.rateFormat, "" + this.previewItem.level * 6), 149, this.getTopOffset() + 108, 0, -30976, -16777216);
                mFont.drawBorderText(mFont.normalFont, g, Caption.mergeNoteLine1, 149, this.getTopOffset() + 124, 0, -10831436, -16777216);
                mFont.drawBorderText(mFont.normalFont, g, Caption.mergeNoteLine2, 149, this.getTopOffset() + 140, 0, -10831436, -16777216);
             }
             this.paintItemSlot(g, this.slots[0].cx, this.slots[0].cy, this.previewItem, this.slots[0].selectedIndex >= 0, Caption.resultLabel);

             this.beginGrid(g, this.slots[2]);
             for (int i = 0; i < this.slots[2].rowCount; ++i) {
                 for (int j = 0; j < this.slots[2].columnCount; ++j) {
                     // Cell i * columnCount + j is drawn at column j, row i, highlighted when it
                     // is the grid's selected index.
                     this.paintItem(g, j * this.slots[2].cellSize, i * this.slots[2].cellSize, this.materials[i * this.slots[2].columnCount + j],i * this.slots[2].columnCount + j == this.slots[2].selectedIndex,"");
                 }
             }
             endGrid(g);
             if (this.effect != null) {
                 this.effect.paint(g, this.slots[0].cx + this.slots[0].cellSize / 2, this.slots[0].cy + this.slots[0].cellSize / 2);
             }
         }
        
    }

    @Override
    public Vector getButtons() {
        // Adds commands for slots 0 and 2 with ids 1001 and 1003 on the merge tab; index 1 is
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
        // Command 0 on the bag tab returns every material before the base class handles the click.
        if (this.getCurrentTab() == this.getBagTab()) {
                if (cmd.id == 0) {
                    this.returnMaterials();
                }
            }
          super.onClick(cmd, x, y);
          if (this.getCurrentTab() == 0) {

            switch (cmd.id) {
                case 1003: {
                    this.selectMode = 0;
                    this.selectCell(cmd.view, cmd.view.selectedIndex);
                    final int n = cmd.view.selectedIndex;
                    // Guards the array access, so a cleared selection of -1 opens no popup.
                    if(n>=0&& n<this.materials.length){
                        this.itemPopup = this.createMaterialPopup(cmd, this, this.materials[n]);
                    }
                    break;
                }
               case 1001: {
                    // Without a base, mode 2 is set, which clears confirming, and a message
                    // replaces the popup.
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
                    // Command 0 only asks for confirmation; the dialog's id 2001 performs the
                    // send.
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
     * Clears every slot's selection, then sets index k on li.
     */
    private void selectCell(final LangLa_SelectableView li, final int k) {
        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].selectedIndex = -1;
        }
        li.selectedIndex = k;
    }

    @Override
    public void returnMaterials() {
        super.returnMaterials();
        for (int i = 0; i < this.materials.length; ++i) {
            if (this.materials[i] != null) {

                // Each material returns to the container named by its TYPE_TEMP at its own index
                // and its cell is emptied.
                Char.gI().getItemContainer(this.materials[i].TYPE_TEMP)[this.materials[i].index] = this.materials[i];
                this.materials[i] = null;
            }
        }
    }

    private void sendMerge(final boolean confirm) {
        try {
            // Level above 0 means at least two placed materials, since setBaseItem keeps level at
            // count minus one.
            if (this.previewItem == null || this.previewItem.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
                return;
            }
            if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirm, 2001, this);
                return;
            }
            // Packet -60 carries a count byte, then a type byte and an index short per item. Items
            // with the preview's id are inserted at the front, so they lead in reverse index
            // order.
            final Message m = new Message((byte) -60);
            final Vector cur = new Vector();
            for (int i = 0; i < this.materials.length; ++i) {
                if (this.materials[i] != null) {
                    if (this.materials[i].id == this.previewItem.id) {
                        cur.insertElementAt(this.materials[i], 0);
                    } else {
                        cur.add(this.materials[i]);
                    }
                }
            }
            // Fewer than two collected items stops the send with a message and leaves confirming
            // unset.
            if (cur.size() < 2) {
                DataCenter.gI().currentScreen.showMessage(Caption.notEnoughMaterials, -65536);
                return;
            }
            m.writeByte(cur.size());
            for (int i = 0; i < cur.size(); ++i) {
                final Item it = (Item) cur.get(i);
                m.writeByte(it.TYPE_TEMP);
                m.writeShort(it.index);
            }
            m.send();
            // Set only after send returns; a thrown exception is printed and leaves confirming as
            // it was.
            this.confirming = true;
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }
    
    /**
     * Returns the bag array; on the bag tab it also sets item's TYPE_TEMP to 0, the field later
     * used to pick the item's container.
     */
    public Item[] prepareBag(Item item){
        Item[] arr = Char.gI().arrItemBag;
        if (this.getCurrentTab() == this.getBagTab()) {
                item.TYPE_TEMP = 0;
        }
        return arr;
    }
    
   
    public void setBaseItem(final Item item) {
        this.baseItems[0] = item;
        if (this.baseItems[0] == null) {
            this.previewItem = null;
            return;
        }
        this.previewItem = this.baseItems[0].copy();
        // Starts at material count minus one and is clamped to 0; with the base alone placed,
        // level is 0 and sending is refused.
        this.previewItem.level = -1;
        for (int i = 0; i < this.materials.length; ++i) {
            if (this.materials[i] != null) {
                ++this.previewItem.level;
            }
        }
        if (this.previewItem.level < 0) {
            this.previewItem.level = 0;
        }
        final Vector merged = new Vector();
        final Vector nameOpts = new Vector();
        for (int i = 0; i < this.materials.length; ++i) {
            if (this.materials[i] != null) {
                 ItemOption[] o = this.materials[i].getOptions();
                // Each non-base material whose template name matches an option template's name,
                // ignoring case and surrounding spaces, adds that template's option with zero
                // parameters, whether or not the material has options.
                if (!this.materials[i].equals(this.baseItems[0])) {
                    for (int t = 0; t < DataCenter.gI().ItemOptionTemplate.length; ++t) {
                        if (DataCenter.gI().ItemOptionTemplate[t].name.trim().toLowerCase().equals(this.materials[i].getItemTemplate().name.trim().toLowerCase())) {
                            nameOpts.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[t].id + ",0,0"));
                            break;
                        }
                    }
                }
                if (o != null) {
                    // Options sharing params[0] are combined by adding params[1] into the first
                    // one seen. Example: option 5 with value 10 and option 5 with value 4 become
                    // option 5 with value 14.
                    for (int k = 0; k < o.length; ++k) {
                        boolean fresh = true;
                        for (int m = 0; m < merged.size(); ++m) {
                            if (((ItemOption) merged.get(m)).params[0] == o[k].params[0]) {
                                final ItemOption existing = (ItemOption) merged.get(m);
                                existing.setParam(existing.params[1] + o[k].params[1]);
                                fresh = false;
                                break;
                            }
                        }
                        if (fresh) {
                            merged.add(o[k]);
                        }
                    }
                }
            }
        }
        // Name-matched options follow the summed ones in the preview's option string.
        merged.addAll(nameOpts);
        this.previewItem.strOptions = Item.optionsToString(merged);

        // Level is left at material count minus one, which sendMerge and the shown rate both read.
        this.previewItem.isLock = true;
    }

}
