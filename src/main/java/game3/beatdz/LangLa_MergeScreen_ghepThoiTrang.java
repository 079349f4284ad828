/*
 * Runs a fusion screen whose candidates are bag items with template type 16: placed items fill a
 * 25-slot material grid, and a result cell previews the fused item. Each frame, update ties
 * baseSlot[0] to the materials, and setBaseItem rebuilds the preview from them. paint draws the
 * preview together with a level text. The fuse button opens a confirm dialog, and its reply,
 * action 2001, makes sendFuse write message -63 with the base item and materials and set
 * awaitingConfirm. While that flag holds, the base is not resynced and a blinking wait text shows
 * until resetConfirm clears it.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

/**
 * ghep thoi trang
 */
public class LangLa_MergeScreen_ghepThoiTrang extends LangLa_TabScreen {
    /**
     * Holds the result cell, an unclickable single cell, and the 5x5 material grid, in that order.
     */
    private LangLa_ItemGrid[] gridCells;
    private LangLa_Button confirmButton;
    /**
     * Records which popup was opened last: 1 for the result cell, 0 for a material cell. This
     * class never reads it back.
     */
    public int mode;
    /**
     * An optional animation centred on the result cell, discarded once it reports finished.
     */
    public LangLa_Effect effect;
    /**
     * A copy of the base item with the summed options and the computed level; null while no base
     * is chosen.
     */
    public Item preview;
    /**
     * Set after a send and cleared by resetConfirm. It blocks base resyncing and switches paint to
     * the wait text.
     */
    public boolean awaitingConfirm;

    public LangLa_MergeScreen_ghepThoiTrang(final MainScreen scr) {
        super(scr, new String[]{"Gh\u00e9p Th\u1eddi Trang"});
        // One base slot and 25 material slots, exactly the 5x5 cells of gridCells[2], so paint's
        // row-major index (at most 4*5+4 = 24) stays inside the array.
        this.baseSlot = new Item[1];
        this.materialSlots = new Item[25];
        this.gridCells = new LangLa_ItemGrid[3];
        this.gridCells[0] = new LangLa_ItemGrid((byte) 1, 202, this.getContentTop() + 20, 30, 30, 30, 1, 1);
        this.gridCells[1] = new LangLa_ItemGrid((byte) 1, 242, this.getContentTop() + 20, 30, 30, 30, 1, 1);
        // The material grid starts at x 16 and has 32 px cells, 5 per row and 5 rows.
        this.gridCells[2] = new LangLa_ItemGrid((byte) 0, 16, this.getContentTop() + 20, 128, 160, 32, 5, 5);
        // Action id 0 makes this button open the confirm dialog rather than send directly.
        this.confirmButton = this.createButton(this.width - 70, this.height - 33, Caption.fuseButton, this, 0, -8);
        this.addButton(this.confirmButton, 0);
    }

    @Override
    public void refreshCandidates() {
        // Matches are packed from index 0 into a bag-sized array, so any slot after the last match
        // stays null.
        this.filteredItems = new Item[Char.gI().arrItemBag.length];
        int idx = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; ++i) {
            final Item it = Char.gI().arrItemBag[i];
            if (it != null && it.getItemTemplate() != null && it.getItemTemplate().type == 16) {
                this.filteredItems[idx++] = it;
            }
        }
    }

    @Override
    public void resetConfirm(final int v) {
        super.resetConfirm(v);
        this.awaitingConfirm = false;
    }

    @Override
    public void update() {
        super.update();
        // Only the fusion tab syncs the base and the grids; other tabs rebuild the candidate list
        // each frame instead.
        if (this.getCurrentTab() == 0) {
            if (!this.awaitingConfirm) {
                // When empty, the base is taken from the first filled material slot, and
                // setBaseItem builds the preview from it.
                if (this.baseSlot[0] == null) {
                    for (int i = 0; i < this.materialSlots.length; ++i) {
                        if (this.materialSlots[i] != null) {
                            this.setBaseItem(this.materialSlots[i]);
                            break;
                        }
                    }
                } else {
                    boolean found = false;
                    for (int j = 0; j < this.materialSlots.length; ++j) {
                        if (this.materialSlots[j] != null && this.materialSlots[j].equals(this.baseSlot[0])) {
                            found = true;
                            break;
                        }
                    }
                    // When the base is no longer in any slot it is dropped, and the next frame
                    // picks a new base from what remains.
                    if (!found) {
                        this.setBaseItem(null);
                    } else {
                        found = false;
                        for (int k = 0; k < this.materialSlots.length; ++k) {
                            if (this.materialSlots[k] != null) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            this.setBaseItem(null);
                        }
                    }
                }
            }
            for (int l = 0; l < this.gridCells.length; ++l) {
                this.gridCells[l].update();
            }
        } else {
            this.refreshCandidates();
        }
        // The effect runs on every tab and is set to null when finished, so paint stops drawing
        // it.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) {
                this.effect = null;
            }
        }
    }

    @Override
    public void paint(final Graphics g) {
        if (this.getTabCount() <= 0) {
            this.paintFrame(g, this.cx, this.cy, this.width, this.height, Caption.panelTitle, (byte) 2, this.frameOption);
        } else {
            super.paint(g);
        }
        if (this.getCurrentTab() == 0) {
            mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseSelectHint, 14, this.getContentTop() + 9, 0, -10831436, -16777216);
            if (this.awaitingConfirm) {
                // The modulo gives a blink that is visible on ticks 13 to 19 of each 20-tick
                // cycle.
                if (DataCenter.gI().gameTick % 20 > 12) {
                    mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseWaiting, 149, this.getContentTop() + 108, 0, -2560, -16777216);
                }
            } else if (this.preview != null) {
                // The number shown is six times the preview level. With four filled slots the
                // level is 3, so the caption shows 18.
                mFont.drawBorderedString(mFont.normalFont, g, Utlis.replaceAll(Caption.fuseLevelText, "" + this.preview.level * 6), 149, this.getContentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteFirst, 149, this.getContentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g, Caption.fuseNoteSecond, 149, this.getContentTop() + 140, 0, -10831436, -16777216);
            }
            this.paintItemSlot(g, this.gridCells[0].cx, this.gridCells[0].cy, this.preview, this.gridCells[0].selectedIndex >= 0, Caption.resultSlotLabel);
            this.paintGridBackground(g, this.gridCells[2]);
            for (int r = 0; r < this.gridCells[2].rows; ++r) {
                for (int c = 0; c < this.gridCells[2].columns; ++c) {
                    // Cells are numbered row-major: row 1, column 4 is slot 9.
                    final int idx = r * this.gridCells[2].columns + c;
                    this.paintGridItem(g, c * this.gridCells[2].cellSize, r * this.gridCells[2].cellSize, this.materialSlots[idx], idx == this.gridCells[2].selectedIndex, "");
                }
            }
            this.finishGrid(g);
            if (this.effect != null) {
                this.effect.paint(g, this.gridCells[0].cx + this.gridCells[0].cellSize / 2, this.gridCells[0].cy + this.gridCells[0].cellSize / 2);
            }
        }
    }

    @Override
    public Vector getButtons() {
        final Vector v = super.getButtons();
        if (this.getCurrentTab() == 0) {
            for (int i = 0; i < this.gridCells.length; ++i) {
                // Only grids 0 and 2 become clickable, with actions 1001 and 1003.
                if (i != 1) {
                    v.addElement(this.gridCells[i].createClickArea(1001 + i, this));
                }
            }
        }
        return v;
    }

    @Override
    public void onButtonClick(final LangLa_ClickArea btn, final int x, final int y) {
        // When the current tab index equals the tab count, button 0 returns every material to its
        // source array before the base class sees the click.
        if (this.getCurrentTab() == this.getTabCount() && btn.actionId == 0) {
            this.returnMaterials();
        }
        super.onButtonClick(btn, x, y);
        if (this.getCurrentTab() == 0) {
            switch (btn.actionId) {
                case 0:
                    this.sendFuse(true);
                    break;

                case 1001:
                    // Opening the result popup needs a base item. Otherwise the confirm state is
                    // reset with 2 and a message explains why.
                    if (this.baseSlot[0] == null) {
                        this.resetConfirm(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.noBaseItem, -1);
                        break;
                    }
                    this.mode = 1;
                    this.selectCell(btn.grid, btn.grid.selectedIndex);
                    this.itemPopup = this.createItemPopup(btn, this, this.preview);
                    break;

                case 1003:
                    this.mode = 0;
                    this.selectCell(btn.grid, btn.grid.selectedIndex);
                    final int k = btn.grid.selectedIndex;
                    // The popup opens only when the selected index is a real material slot, so a
                    // cleared selection of -1 does nothing.
                    if (k >= 0 && k < this.materialSlots.length) {
                        this.itemPopup = this.createMaterialPopup(btn, this, this.materialSlots[k]);
                        break;
                    }
                    break;

                // The confirm dialog answers with 2001, which triggers the real send.
                case 2001:
                    this.sendFuse(false);
                    break;
            }
        }
    }

    private void selectCell(final LangLa_SelectableGrid g, final int cell) {
        // Every grid is cleared before the new selection is set, so only one cell looks selected
        // at a time.
        for (int i = 0; i < this.gridCells.length; ++i) {
            this.gridCells[i].selectedIndex = -1;
        }
        g.selectedIndex = cell;
    }

    @Override
    public void returnMaterials() {
        super.returnMaterials();
        for (int i = 0; i < this.materialSlots.length; ++i) {
            if (this.materialSlots[i] != null) {
                // The target array comes from getItemsByType(TYPE_TEMP), and the item goes back at
                // its own index before the slot is emptied.
                Char.gI().getItemsByType(this.materialSlots[i].TYPE_TEMP)[this.materialSlots[i].index] = this.materialSlots[i];
                this.materialSlots[i] = null;
            }
        }
    }

    private void sendFuse(final boolean ask) {
        try {
            // A level of 0 or less means fewer than two slots were filled when the preview was
            // built, so fusing is refused with the hint message.
            if (this.preview == null || this.preview.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.fuseSelectHint, -65536);
                return;
            }
            // The first pass only asks for confirmation; the dialog's 2001 reply calls back with
            // false.
            if (ask) {
                DataCenter.gI().currentScreen.showConfirm(Caption.fuseConfirm, 2001, this);
                return;
            }
            final Message m = new Message((byte) -63);
            final Vector list = new Vector();
            // the base item goes first, the other materials follow
            for (int i = 0; i < this.materialSlots.length; ++i) {
                if (this.materialSlots[i] != null) {
                    // Matching is by id against the preview. Each match is inserted at index 0, so
                    // the last matching slot ends up first in the message.
                    if (this.materialSlots[i].id == this.preview.id) {
                        list.insertElementAt(this.materialSlots[i], 0);
                    } else {
                        list.add(this.materialSlots[i]);
                    }
                }
            }
            // A single item cannot be fused, so nothing is sent.
            if (list.size() < 2) {
                DataCenter.gI().currentScreen.showMessage(Caption.notEnoughMaterials, -65536);
                return;
            }
            // Written as a count byte, then for each item its TYPE_TEMP byte and a short index.
            m.writeByte(list.size());
            for (int i = 0; i < list.size(); ++i) {
                final Item it = (Item) list.get(i);
                m.writeByte(it.TYPE_TEMP);
                m.writeShort(it.index);
            }
            m.send();
            // The flag is set only after a successful send; exceptions are printed and leave it
            // false.
            this.awaitingConfirm = true;
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    public Item[] pickFromBag(final Item exclude) {
        final Item[] t = Char.gI().arrItemBag;
        // On the tab whose index equals the tab count, the argument's TYPE_TEMP is set to 0, which
        // later decides where returnMaterials puts it back. A null argument throws
        // NullPointerException here.
        if (this.getCurrentTab() == this.getTabCount()) {
            exclude.TYPE_TEMP = 0;
        }
        return t;
    }

    public void setBaseItem(final Item it) {
        this.baseSlot[0] = it;
        if (this.baseSlot[0] == null) {
            this.preview = null;
            return;
        }
        this.preview = this.baseSlot[0].copy();
        // Starting at -1 leaves the base out of the count: three filled slots give level 2, and no
        // filled slots give -1, which the floor below turns into 0.
        this.preview.level = -1;
        for (int i = 0; i < this.materialSlots.length; ++i) {
            if (this.materialSlots[i] != null) {
                ++this.preview.level;
            }
        }
        if (this.preview.level < 0) {
            this.preview.level = 0;
        }

        final Vector merged = new Vector();
        final Vector nameOpts = new Vector();
        for (int i = 0; i < this.materialSlots.length; ++i) {
            if (this.materialSlots[i] != null) {
                final ItemOption[] opts = this.materialSlots[i].getOptions();
                // every material other than the base adds the option named like its template
                if (!this.materialSlots[i].equals(this.baseSlot[0]))
                    for (int t = 0; t < DataCenter.gI().ItemOptionTemplate.length; t++) {
                        // The option template must match the item template name after trimming and
                        // lowercasing. The first match wins and is added as "id,0,0".
                        if (DataCenter.gI().ItemOptionTemplate[t].name.trim().toLowerCase().equals(this.materialSlots[i].getItemTemplate().name.trim().toLowerCase())) {
                            nameOpts.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[t].id + ",0,0"));
                            break;
                        }
                    }
                if (opts != null) {
                    for (int j = 0; j < opts.length; ++j) {
                        boolean fresh = true;
                        // options of the same kind are summed
                        for (int k = 0; k < merged.size(); ++k) {
                            // Options are keyed by params[0]: the first of each kind is kept, and
                            // each later one adds its params[1]. For example, values 4 and 6 of
                            // one kind merge into 10.
                            if (((ItemOption) merged.get(k)).params[0] == opts[j].params[0]) {
                                ((ItemOption) merged.get(k)).setValue(((ItemOption) merged.get(k)).params[1] + opts[j].params[1]);
                                fresh = false;
                                break;
                            }
                        }
                        if (fresh) {
                            merged.add(opts[j]);
                        }
                    }
                }
            }
        }
        // The name-derived options follow the summed ones and are never merged, so repeated
        // template names give repeated entries.
        merged.addAll(nameOpts);
        this.preview.strOptions = Item.toOptionString(merged);
        // The preview is always shown locked.
        this.preview.isLock = true;
    }
}
