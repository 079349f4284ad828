/*
 * Runs a two-tab fusion dialog. The first tab shows three slots (two equipment items and a stone)
 * and a fusion button; the second lists the bag's upgradable items. Chosen items live in items,
 * and pendingSlot records the slot clicked last; placeSlots, placeIndex and bagList expose these
 * to callers that place bag items. The button validates the slots and asks for confirmation, and
 * the confirmation's reply (action 2001) validates again and sends message 104. After a result,
 * resultReady blocks new fusions until a state change empties the slots.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_FusionDialog extends LangLa_TabDialog
{

    /**
     * Indices 0 and 1 hold the two equipment items and 2 holds the stone, matching the labels
     * drawn under each slot.
     */
    public Item[] items = new Item[3];
    /**
     * One single-cell grid per slot. Each provides the selection highlight, scrolling and a
     * hitbox.
     */
    private LangLa_GridList[] slotButtons = new LangLa_GridList[3];
    private LangLa_Button confirmButton;
    /**
     * One-based number of the slot clicked last; it stays at 0 until a slot is clicked.
     */
    public int pendingSlot;
    private int cooldown;
    public boolean resultReady;
    public LangLa_Effect fusionEffect;
    public Item[] placeSlots() { return this.items; }
    /**
     * Converts the one-based pendingSlot to an index into items, e.g. stone slot 3 gives 2. It is
     * -1 before any slot click.
     */
    public int placeIndex() { return this.pendingSlot - 1; }
    /**
     * On the bag tab this is the character's whole bag; on any other tab it is the filtered list
     * built by refreshItems.
     */
    public Item[] bagList() { return this.getCurrentTab() == this.getBagTab() ? Char.gI().arrItemBag : this.listItems; }

    public LangLa_FusionDialog(MainScreen screen) {
        super(screen, new String[] { Caption.fusionLabel, Caption.equipmentLabel });
        // The two equipment slots sit side by side at x 94 and 174. The stone slot is centred
        // between them at x 134, 45 pixels lower.
        slotButtons[0] = new LangLa_GridList((byte) 1, 94, contentY() + 20, 30, 30, 30, 1, 1);
        slotButtons[1] = new LangLa_GridList((byte) 1, 174, contentY() + 20, 30, 30, 30, 1, 1);
        slotButtons[2] = new LangLa_GridList((byte) 1, 134, contentY() + 65, 30, 30, 30, 1, 1);
        // Action id 0 is the id onClick treats as a fusion request.
        confirmButton = createButton(width - 70, height - 33, Caption.fusionLabel, this, 0, -8);
        addButton(confirmButton, 0);
    }

    @Override
    public void refreshItems() {
        // Keeps the bag's length but packs upgradable items at the front, leaving nulls after
        // them. For example, [upgradable A, null, plain B, upgradable C] becomes [A, C, null,
        // null].
        listItems = new Item[Char.gI().arrItemBag.length];
        int size = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            if (Char.gI().arrItemBag[i] != null && Char.gI().arrItemBag[i].isUpgradable()) {
                listItems[size] = Char.gI().arrItemBag[i];
                size++;
            }
        }
    }

    @Override
    public void update() {
        try {
            super.update();
            // Only the slot tab scrolls its grids. Any other tab rebuilds the filtered list every
            // tick so it follows changes in the bag.
            if (getSelectedTab() == 0) {
                for (int i = 0; i < slotButtons.length; i++) {
                    slotButtons[i].updateScroll();
                }
            } else {
                refreshItems();
            }
            // The effect is dropped as soon as it reports finished, so draw stops rendering it.
            if (fusionEffect != null) {
                fusionEffect.update();
                if (fusionEffect.isFinished()) {
                    fusionEffect = null;
                }
            }
            if (cooldown > 0) {
                cooldown--;
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed so a failed tick does not leave this method.
            Utlis.println(ex);
        }
    }

    @Override
    public void draw(Graphics g) {
        try {
            // With no tabs, a titled frame is drawn instead of the tab strip.
            if (getTabCount() <= 0) {
                drawFrame(g, cx, cy, width, height, Caption.fusionTitle, (byte) 2, frameStyle);
            } else {
                super.draw(g);
            }
            if (getSelectedTab() == 0) {
                mFont.drawString(mFont.defaultFont, g, Caption.fusionHint, 4 + (width - 8) / 2, contentY() + 9, 2, -10831436, 0xFF000000);
                drawItemSlot(g, slotButtons[0].cx, slotButtons[0].cy, items[0], slotButtons[0].selectedIndex >= 0, Caption.equipmentLabel);
                drawItemSlot(g, slotButtons[1].cx, slotButtons[1].cy, items[1], slotButtons[1].selectedIndex >= 0, Caption.equipmentLabel);
                drawItemSlot(g, slotButtons[2].cx, slotButtons[2].cy, items[2], slotButtons[2].selectedIndex >= 0, Caption.stoneLabel);
                // The arrow's x steps through 142, 141 and 140, changing every three ticks.
                LangLa_SpriteDrawer.draw(g, 95, 0, 142 - DataCenter.gI().tick / 3 % 3, contentY() + 25, 20);
                if (items[0] != null) {
                    mFont.drawString(mFont.defaultFont, g, "(+" + items[0].level + ")", 101, contentY() + 60, 33, -1, 0xFF000000);
                }
                if (items[1] != null) {
                    mFont.drawString(mFont.defaultFont, g, "(+" + items[1].level + ")", 181, contentY() + 60, 33, -1, 0xFF000000);
                }
                // After a result, the success lines replace the usage notes.
                if (resultReady) {
                    mFont.drawText(mFont.defaultFont, g, Caption.fusionSuccess, 24, contentY() + 108, 0, -2560, 0xFF000000);
                    mFont.drawText(mFont.defaultFont, g, Caption.fusionResultInBag, 24, contentY() + 124, 0, -2560, 0xFF000000);
                } else {
                    mFont.drawText(mFont.defaultFont, g, Caption.fusionNoteLine1, 24, contentY() + 108, 0, -1, 0xFF000000);
                    mFont.drawText(mFont.defaultFont, g, Caption.fusionNoteLine2, 24, contentY() + 124, 0, -1, 0xFF000000);
                }
                if (fusionEffect != null) {
                    // The effect is centred on the second equipment slot's cell.
                    fusionEffect.draw(g, slotButtons[1].cx + slotButtons[1].cellSize / 2, slotButtons[1].cy + slotButtons[1].cellSize / 2);
                }
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    @Override
    public Vector createHitboxes() {
        Vector buttons = super.createHitboxes();
        // Slot hitboxes use action ids 1001 to 1003 for slots 0 to 2, and they exist only on the
        // fusion tab.
        if (getSelectedTab() == 0) {
            for (int i = 0; i < slotButtons.length; i++) {
                buttons.addElement(slotButtons[i].createHitbox(1001 + i, this));
            }
        }
        return buttons;
    }

    @Override
    public void onClick(LangLa_Hitbox button, int px, int py) {
        // When the selected tab index equals the tab count and action 0 fires, slotted items go
        // back to the bag before the base class handles the click.
        if (getSelectedTab() == getTabCount() && button.actionId == 0) {
            returnItems();
        }
        super.onClick(button, px, py);
        if (getSelectedTab() == 0) {
            switch (button.actionId) {
                case 0: {
                    submitFusion(true);
                    break;
                }
                // Each slot click records its one-based slot number and highlights only that slot.
                // It then shows either a hint to choose an item or the current item's details.
                case 1001: {
                    pendingSlot = 1;
                    resetSelection(button.target, button.target.selectedIndex);
                    if (items[0] == null) {
                        popup = showHint(Caption.selectFirstItem, this, button.target.cx + 32, button.target.cy, 100);
                        break;
                    }
                    popup = showItemInfo(button, this, items[0]);
                    break;
                }
                case 1002: {
                    pendingSlot = 2;
                    resetSelection(button.target, button.target.selectedIndex);
                    if (items[1] == null) {
                        popup = showHint(Caption.selectSecondItem, this, button.target.cx + 32, button.target.cy, 100);
                        break;
                    }
                    popup = showItemInfo(button, this, items[1]);
                    break;
                }
                case 1003: {
                    pendingSlot = 3;
                    resetSelection(button.target, button.target.selectedIndex);
                    if (items[2] == null) {
                        popup = showHint(Caption.selectStone, this, button.target.cx + 32, button.target.cy, 100);
                        break;
                    }
                    popup = showItemInfo(button, this, items[2]);
                    break;
                }
                // Reply from the confirmation raised by case 0. All checks run again before
                // anything is sent.
                case 2001: {
                    submitFusion(false);
                    break;
                }
            }
        }
    }

    /**
     * Clears the highlight on all three slots, then restores it on the clicked one.
     */
    private void resetSelection(LangLa_ListBase source, int tabIndex) {
        for (int i = 0; i < slotButtons.length; i++) {
            slotButtons[i].selectedIndex = -1;
        }
        source.selectedIndex = tabIndex;
    }

    @Override
    public void onStateChanged(int prevState) {
        super.onStateChanged(prevState);
        // After a fusion result, any state change empties the slots without writing the items back
        // to the bag, unlike returnItems.
        if (resultReady) {
            resultReady = false;
            for (int i = 0; i < items.length; i++) {
                items[i] = null;
            }
        }
    }

    @Override
    public void returnItems() {
        super.returnItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                // Each item goes back into the character's array for its TYPE_TEMP, at the index
                // it came from.
                Char.gI().getItemsByType(items[i].TYPE_TEMP)[items[i].index] = items[i];
                items[i] = null;
            }
        }
    }

    private void submitFusion(boolean confirmed) {
        try {
            // The checks run in order, and the first failure shows its message and stops. Nothing
            // is sent unless all of them pass.
            if (resultReady) {
                DataCenter.gI().currentScreen.showMessage(Caption.takeResultFirst, -2560);
                return;
            }
            if (items[0] == null || items[1] == null || items[2] == null) {
                DataCenter.gI().currentScreen.showMessage(Caption.fillAllSlots, -65536);
                return;
            }
            if (items[0].getItemTemplate().type != items[1].getItemTemplate().type) {
                DataCenter.gI().currentScreen.showMessage(Caption.sameTypeRequired, -65536);
                return;
            }
            if (items[0].getItemTemplate().levelNeed > items[1].getItemTemplate().levelNeed) {
                DataCenter.gI().currentScreen.showMessage(Caption.levelMismatch, -65536);
                return;
            }
            // The above-14 check comes first, so a level 15 item with stone 157 gets the
            // advanced-stone message. A level 12 item passes with 157 or 158, and level 10 or
            // lower accepts any stone.
            if (items[0].level > 14 && items[2].id != 158) {
                DataCenter.gI().currentScreen.showMessage(Caption.advancedStoneRequired, -65536);
                return;
            }
            if (items[0].level > 10 && items[2].id != 158 && items[2].id != 157) {
                DataCenter.gI().currentScreen.showMessage(Caption.fusionStoneRequired, -65536);
                return;
            }
            // With confirmed true, only a confirmation is shown. Its answer arrives as action
            // 2001, which calls back here with false.
            if (confirmed) {
                DataCenter.gI().currentScreen.showConfirm(Caption.fusionConfirm, 2001, this);
            } else {
                // Message 104 carries type and index for each equipment item, then only the
                // stone's index.
                Message msg = new Message((byte) 104);
                msg.writeByte(items[0].TYPE_TEMP);
                msg.writeShort(items[0].index);
                msg.writeByte(items[1].TYPE_TEMP);
                msg.writeShort(items[1].index);
                msg.writeShort(items[2].index);
                msg.send();
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }
}
