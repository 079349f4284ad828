/*
 * Runs a fusion screen whose candidates are bag items with template type 15: placed items fill a
 * 5x5 material grid, and a result cell previews the fused item. Every frame, update keeps the base
 * item in baseSlot[0] in step with the material slots, and setBaseItem rebuilds the preview from
 * all of them. Pressing the fuse button only opens a confirm dialog. That dialog answers with
 * action 2001, and only then does sendFuse write message -62 and set awaitingConfirm. While the
 * flag is set, base syncing stops and a blinking wait text replaces the preview until resetConfirm
 * clears it.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_MergeScreen_ghepTanto extends LangLa_TabScreen {
    /**
     * Index 0 is the single result cell and index 1 is a single cell that never gets a click area.
     * Index 2 is the 5x5 material grid, whose cell index maps straight onto materialSlots.
     */
    private LangLa_ItemGrid[] gridCells = new LangLa_ItemGrid[3];
    private LangLa_Button confirmButton;
    /**
     * It is set to 1 when the result popup opens and to 0 when a material popup opens; nothing in
     * this class reads it.
     */
    public int mode;
    /**
     * This animation is drawn centred on the result cell, and update drops it once isFinished
     * reports true.
     */
    public LangLa_Effect effect;
    /**
     * Holds a copy of the base item carrying the merged options and the computed level, or null
     * when there is no base item.
     */
    public Item preview;
    /**
     * It is true from a successful send until resetConfirm runs. While it is true, update leaves
     * the base item alone and paint shows the wait text instead of the preview.
     */
    public boolean awaitingConfirm;

    public LangLa_MergeScreen_ghepTanto(MainScreen scr) {
        super(scr, new String[]{"Gh\u00e9p Tanto"});
        // The result cell sits at x 202 and is 30 px square; the material grid declared below uses
        // 32 px cells in 5 columns by 5 rows.
        this.gridCells[0] = new LangLa_ItemGrid((byte)1, 202, this.getContentTop() + 20, 30, 30, 30, 1, 1);
        this.gridCells[1] = new LangLa_ItemGrid((byte)1, 242, this.getContentTop() + 20, 30, 30, 30, 1, 1);
        this.gridCells[2] = new LangLa_ItemGrid((byte)0, 12, this.getContentTop() + 20, 128, 160, 32, 5, 5);
        // Action id 0 routes presses to onButtonClick case 0, which asks for confirmation before
        // anything is sent.
        this.confirmButton = this.createButton(this.width - 70, this.height - 33, Caption.fuseButton, this, 0, -8);
        this.addButton(this.confirmButton, 0);
    }

    @Override
    public void refreshCandidates() {
        // The array is sized to the whole bag and matches are packed from index 0, so trailing
        // entries stay null. For example, a 40-slot bag with three type-15 items leaves indices 3
        // to 39 null.
        this.filteredItems = new Item[Char.gI().arrItemBag.length];
        int idx = 0;

        for (int i = 0; i < Char.gI().arrItemBag.length; ++i) {
            Item it = Char.gI().arrItemBag[i];
            if (it != null && it.getItemTemplate() != null && it.getItemTemplate().type == 15) {
                this.filteredItems[idx++] = it;
            }
        }

    }

    @Override
    public void resetConfirm(int v) {
        super.resetConfirm(v);
        this.awaitingConfirm = false;
    }

    @Override
    public void update() {
        super.update();
        boolean found;
        // On the fusion tab the base item is resynced every frame; on any other tab the candidate
        // list is rebuilt instead.
        if (this.getCurrentTab() == 0) {
            if (!this.awaitingConfirm) {
                // With no base, the first non-null material slot becomes the base, which also
                // builds the preview.
                if (this.baseSlot[0] == null) {
                    for(int i = 0; i < this.materialSlots.length; ++i) {
                        if (this.materialSlots[i] != null) {
                            this.setBaseItem(this.materialSlots[i]);
                            break;
                        }
                    }
                } else {
                    found = false;

                    for(int i = 0; i < this.materialSlots.length; ++i) {
                        if (this.materialSlots[i] != null && this.materialSlots[i].equals(this.baseSlot[0])) {
                            found = true;
                            break;
                        }
                    }

                    // The base has left the grid, so it is cleared here, and on the next frame the
                    // first remaining material becomes the new base.
                    if (!found) {
                        this.setBaseItem(null);
                    } else {
                        found = false;

                        for(int i = 0; i < this.materialSlots.length; ++i) {
                            if (this.materialSlots[i] != null) {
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

            for(int i = 0; i < this.gridCells.length; ++i) {
                this.gridCells[i].update();
            }
        } else {
            this.refreshCandidates();
        }

        // The effect advances whatever tab is shown and is released once finished, so it is
        // painted only while it runs.
        if (this.effect != null) {
            this.effect.update();
            if (this.effect.isFinished()) {
                this.effect = null;
            }
        }

    }

    @Override
    public void paint(Graphics g2d) {
        if (this.getTabCount() <= 0) {
            this.paintFrame(g2d, this.cx, this.cy, this.width, this.height, Caption.panelTitle, (byte)2, this.frameOption);
        } else {
            super.paint(g2d);
        }

        if (this.getCurrentTab() == 0) {
            mFont.drawBorderedString(mFont.normalFont, g2d, Caption.fuseSelectHint, 14, this.getContentTop() + 9, 0, -10831436, -16777216);
            if (this.awaitingConfirm) {
                // The wait text blinks: gameTick % 20 lands on 13 to 19 in 7 of every 20 ticks.
                if (DataCenter.gI().gameTick % 20 > 12) {
                    mFont.drawBorderedString(mFont.normalFont, g2d, Caption.fuseWaiting, 149, this.getContentTop() + 108, 0, -2560, -16777216);
                }
            } else if (this.preview != null) {
                // The number shown is preview.level times 6. With three filled material slots the
                // level is 2, so 12 goes into the caption.
                mFont.drawBorderedString(mFont.normalFont, g2d, Utlis.replaceAll(Caption.fuseLevelText, "" + this.preview.level * 6), 149, this.getContentTop() + 108, 0, -30976, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g2d, Caption.fuseNoteFirst, 149, this.getContentTop() + 124, 0, -10831436, -16777216);
                mFont.drawBorderedString(mFont.normalFont, g2d, Caption.fuseNoteSecond, 149, this.getContentTop() + 140, 0, -10831436, -16777216);
            }

            // The result cell is drawn highlighted whenever grid 0 has a selection.
            this.paintItemSlot(g2d, this.gridCells[0].cx, this.gridCells[0].cy, this.preview, this.gridCells[0].selectedIndex >= 0, Caption.resultSlotLabel);
            this.paintGridBackground(g2d, this.gridCells[2]);

            for(int r = 0; r < this.gridCells[2].rows; ++r) {
                for(int c = 0; c < this.gridCells[2].columns; ++c) {
                    // The index is row-major, so row 2, column 3 of the 5-column grid is slot 13.
                    // The loop reads materialSlots up to rows*columns - 1, so that array must hold
                    // at least 25 entries.
                    int idx = r * this.gridCells[2].columns + c;
                    this.paintGridItem(g2d, c * this.gridCells[2].cellSize, r * this.gridCells[2].cellSize, this.materialSlots[idx], idx == this.gridCells[2].selectedIndex, "");
                }
            }

            this.finishGrid(g2d);
            if (this.effect != null) {
                this.effect.paint(g2d, this.gridCells[0].cx + this.gridCells[0].cellSize / 2, this.gridCells[0].cy + this.gridCells[0].cellSize / 2);
            }
        }

    }

    @Override
    public Vector getButtons() {
        Vector v = super.getButtons();
        if (this.getCurrentTab() == 0) {
            for(int i = 0; i < this.gridCells.length; ++i) {
                // Grid 1 is skipped, so action 1002 is never produced: grid 0 gives 1001 and grid
                // 2 gives 1003.
                if (i != 1) {
                    v.addElement(this.gridCells[i].createClickArea(1001 + i, this));
                }
            }
        }

        return v;
    }

    @Override
    public void onButtonClick(LangLa_ClickArea btn, int x, int y) {
        // When the current tab index equals the tab count, the fuse button hands every material
        // back before the base class handles the click.
        if (this.getCurrentTab() == this.getTabCount() && btn.actionId == 0) {
            this.returnMaterials();
        }

        super.onButtonClick(btn, x, y);
        if (this.getCurrentTab() == 0) {
            switch(btn.actionId) {
                case 0:
                    this.sendFuse(true);
                    break;
                case 1001:
                    // The result popup needs a base item. Without one, the confirm state is reset
                    // with 2 and a message is shown.
                    if (this.baseSlot[0] == null) {
                        this.resetConfirm(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.noBaseItem, -1);
                    } else {
                        this.mode = 1;
                        this.selectCell(btn.grid, btn.grid.selectedIndex);
                        this.itemPopup = this.createItemPopup(btn, this, this.preview);
                    }
                    break;
                case 1003:
                    this.mode = 0;
                    this.selectCell(btn.grid, btn.grid.selectedIndex);
                    int idx = btn.grid.selectedIndex;
                    // This guards against a cleared selection (-1) or an index past the material
                    // array.
                    if (idx >= 0 && idx < this.materialSlots.length) {
                        this.itemPopup = this.createMaterialPopup(btn, this, this.materialSlots[idx]);
                    }
                    break;
                // Action 2001 is the reply of the dialog opened by sendFuse(true), so this call
                // performs the real send.
                case 2001:
                    this.sendFuse(false);
            }
        }

    }

    private void selectCell(LangLa_SelectableGrid cell, int sel) {
        // Clearing all three grids first leaves at most one selected cell on the whole screen.
        for(int i = 0; i < this.gridCells.length; ++i) {
            this.gridCells[i].selectedIndex = -1;
        }

        cell.selectedIndex = sel;
    }

    @Override
    public void returnMaterials() {
        super.returnMaterials();

        // Each material goes back into the array chosen by its TYPE_TEMP, at its stored index. The
        // slot is then emptied so the grid stops drawing it.
        for(int i = 0; i < this.materialSlots.length; ++i) {
            if (this.materialSlots[i] != null) {
                Char.gI().getItemsByType(this.materialSlots[i].TYPE_TEMP)[this.materialSlots[i].index] = this.materialSlots[i];
                this.materialSlots[i] = null;
            }
        }

    }

    private void sendFuse(boolean confirm) {
        try {
            // A level above 0 means at least two slots were filled when the preview was last
            // built.
            if (this.preview == null || this.preview.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.fuseSelectHint, -65536);
                return;
            }

            // The first call only shows the dialog; the method runs again with false when the
            // dialog answers with 2001.
            if (confirm) {
                DataCenter.gI().currentScreen.showConfirm(Caption.fuseConfirm, 2001, this);
                return;
            }

            Message m = new Message((byte)-62);
            Vector list = new Vector();

            // the base item goes first, the other materials follow
            for(int i = 0; i < this.materialSlots.length; ++i) {
                if (this.materialSlots[i] != null) {
                    // Every material whose id matches the preview's is inserted at the front. With
                    // ids 5, 7, 5 and a preview id of 5, the order sent is the third item, then
                    // the first, then the second.
                    if (this.materialSlots[i].id == this.preview.id) {
                        list.insertElementAt(this.materialSlots[i], 0);
                    } else {
                        list.add(this.materialSlots[i]);
                    }
                }
            }

            // With fewer than two entries there is nothing to fuse, so a message is shown and
            // nothing is sent.
            if (list.size() < 2) {
                DataCenter.gI().currentScreen.showMessage(Caption.notEnoughMaterials, -65536);
                return;
            }

            // The payload is one count byte, then for each item a TYPE_TEMP byte and a short
            // index, in the list order built above.
            m.writeByte(list.size());

            for(int i = 0; i < list.size(); ++i) {
                Item it = (Item)list.get(i);
                m.writeByte(it.TYPE_TEMP);
                m.writeShort(it.index);
            }

            m.send();
            // The flag is set only after send returns; an exception thrown earlier is printed and
            // leaves the flag false.
            this.awaitingConfirm = true;
        } catch (Exception ex) {
            Utlis.println(ex);
        }

    }

    public Item[] pickFromBag(Item item) {
        Item[] bag = Char.gI().arrItemBag;
        // On the tab whose index equals the tab count, the given item's TYPE_TEMP becomes 0, which
        // is the value returnMaterials later uses to pick its target array. A null item throws
        // NullPointerException here.
        if (this.getCurrentTab() == this.getTabCount()) {
            item.TYPE_TEMP = 0;
        }

        return bag;
    }

    public void setBaseItem(Item item) {
        this.baseSlot[0] = item;
        if (this.baseSlot[0] == null) {
            this.preview = null;
        } else {
            this.preview = this.baseSlot[0].copy();
            // The level starts at -1 so the base itself is not counted. A base plus two other
            // items gives 2, and an empty grid gives -1, which is floored to 0 below.
            this.preview.level = -1;

            int o;
            for(o = 0; o < this.materialSlots.length; ++o) {
                if (this.materialSlots[o] != null) {
                    ++this.preview.level;
                }
            }

            if (this.preview.level < 0) {
                this.preview.level = 0;
            }

            Vector merged = new Vector();
            Vector nameOpts = new Vector();

            int k;
            for(o = 0; o < this.materialSlots.length; ++o) {
                if (this.materialSlots[o] != null) {
                    ItemOption[] opts = this.materialSlots[o].getOptions();
                    // every material other than the base adds the option named like its template
                    if (!this.materialSlots[o].equals(this.baseSlot[0]))
                        for (int t = 0; t < DataCenter.gI().ItemOptionTemplate.length; t++) {
                            // Names are compared trimmed and lowercased. Only the first matching
                            // option template is taken, and it is added with both values set to 0.
                            if (DataCenter.gI().ItemOptionTemplate[t].name.trim().toLowerCase().equals(this.materialSlots[o].getItemTemplate().name.trim().toLowerCase())) {
                                nameOpts.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[t].id + ",0,0"));
                                break;
                            }
                        }

                    if (opts != null) {
                        for(int k2 = 0; k2 < opts.length; ++k2) {
                            boolean fresh = true;

                            // options of the same kind are summed
                            for(k = 0; k < merged.size(); ++k) {
                                // The first option of each kind (params[0]) stays as the entry,
                                // and later ones add their params[1] to it. For example, kind 3 at
                                // 10 on one material and kind 3 at 5 on another give a single
                                // kind-3 entry of 15.
                                if (((ItemOption)merged.get(k)).params[0] == opts[k2].params[0]) {
                                    ((ItemOption)merged.get(k)).setValue(((ItemOption)merged.get(k)).params[1] + opts[k2].params[1]);
                                    fresh = false;
                                    break;
                                }
                            }

                            if (fresh) {
                                merged.add(opts[k2]);
                            }
                        }
                    }
                }
            }
            // Name options are appended after the summed ones without merging, so two materials
            // with the same template name add two entries.
            merged.addAll(nameOpts);
            this.preview.strOptions = Item.toOptionString(merged);
            // The preview is always marked locked before it is shown.
            this.preview.isLock = true;
        }

    }
}
