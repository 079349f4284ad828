package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

/**
 * Crafting panel that merges up to 25 material items into one locked preview result. Tab 0 is the
 * merge grid and tab j() is the bag picker.
 */
public class LangLa_am extends LangLa_ge {

    private LangLa_ij[] buttons = new LangLa_ij[3];
    private LangLa_dz confirmButton;
    public int mode;
    public LangLa_jw effect;
    public Item result;
    public boolean waiting;

    public LangLa_am(MainScreen screen) {
        super(screen, new String[]{Caption.rx[7]});
        this.buttons[0] = new LangLa_ij((byte) 1, 202, a_() + 20, 30, 30, 30,1,1);
        this.buttons[1] = new LangLa_ij((byte) 1, 242, a_() + 20, 30, 30, 30,1,1);
        this.buttons[2] = new LangLa_ij((byte) 0, 14, a_() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = a(this.width - 70, this.height - 33, Caption.bi, this, 0, -8);
        a(this.confirmButton, 0);
    }

    @Override
    public void a() {
        // The array is sized to the whole bag, so usable items are packed at the front and the
        // unused tail stays null. The rest of the class relies on null checks for this.
        this.t = new Item[Char.gI().arrItemBag.length];
        int id = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            if (Char.gI().arrItemBag[i] != null && Char.gI().arrItemBag[i].r()) {
                this.t[id++] = Char.gI().arrItemBag[i];
            }
        }
    }

    /**
     * Any tab switch clears the waiting flag, so the blinking wait text stops when the player
     * leaves the tab.
     */
    @Override
    public void a(int index) {
        super.a(index);
        this.waiting = false;
    }

    /**
     * Per-frame update. On the merge tab it keeps the preview in step with the material grid. On
     * other tabs it rebuilds the usable-item list every frame so bag changes show at once.
     */
    @Override
    public void b() {
        super.b();
        if (this.k() == 0) {
            if (!this.waiting) {
                // With nothing selected, the first non-null material becomes the main item and
                // drives the preview.
                if (this.selected[0] == null) {
                    for (int i = 0; i < this.materials.length; i++) {
                        if (this.materials[i] != null) {
                            this.a(this.materials[i]);
                            break;
                        }
                    }
                } else {
                    // If the selected item is no longer among the materials, the preview is
                    // cleared. On the next frame the first remaining material is picked again.
                    boolean found = false;
                    for (int i = 0; i < this.materials.length; i++) {
                        if (this.materials[i] != null && this.materials[i].equals(this.selected[0])) {
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        a((Item) null);
                    }else{
                        // This loop has no break, so it scans all 25 slots. It only reports
                        // whether any material is present.
                        found = false;
                        for (int i = 0; i < this.materials.length; i++) {
                            if (this.materials[i] != null) {
                                found = true;
                            }
                        }
                        if(!found){
                            a((Item) null);
                        }
                    }
                }
            }
            for (int i = 0; i < this.buttons.length; i++) {
                this.buttons[i].a();
            }
        } else {
            this.a();
        }
        // The effect runs until it reports finished and is then dropped. Draw calls check for
        // null, so this is safe to skip.
        if (this.effect != null) {
            this.effect.p();
            if (this.effect.r()) {
                this.effect = null;
            }
        }
    }

    @Override
    public void a(Graphics g) {
        // With no extra tabs, a plain frame with the caption is drawn instead of the tabbed frame.
        if (j() <= 0) {
            a(g, this.cx, this.cy, this.width, this.height, Caption.q, (byte) 2, r);
        } else {
            super.a(g);
        }

        if (this.k() == 0) {
            mFont.b(mFont.d, g, Caption.nE, 14, a_() + 9, 0, -10831436, -16777216);
            if (this.waiting) {
                // The wait text is drawn on 8 of every 20 ticks (remainders 13 to 19), so it
                // blinks. Its colour and position match the result text it replaces.
                if((DataCenter.gI().i % 20) > 12){
                    mFont.b(mFont.d, g, Caption.nI, 149, a_() + 108, 0, -2560, -16777216);
                }
            } else if (this.result != null) {
                // The shown value is six times the result level. For example, three name options
                // give level 3 and show 18.
                mFont.b(mFont.d, g, Utlis.replaceAll(Caption.nG, "" + (this.result.level * 6)), 149, a_() + 108, 0, -30976, -16777216);
                mFont.b(mFont.d, g, Caption.nJ, 149, a_() + 124, 0, -10831436, -16777216);
                mFont.b(mFont.d, g, Caption.nK, 149, a_() + 140, 0, -10831436, -16777216);
            }
            a(g, this.buttons[0].cx, this.buttons[0].cy, this.result, this.buttons[0].k >= 0, Caption.I);
            a(g, this.buttons[2]);
            for (int i = 0; i < this.buttons[2].i; i++) {
                for (int j = 0; j < this.buttons[2].r; j++) {
                    // The material slot index is row times columns plus column. With the 5x5 grid,
                    // row 2 column 3 maps to slot 13.
                    b(g, j * this.buttons[2].h, i * this.buttons[2].h, this.materials[i * this.buttons[2].r + j], (i * this.buttons[2].r + j) == this.buttons[2].k, "");
                }
            }
            b(g);
            if (this.effect != null) {
                this.effect.b(g, this.buttons[0].cx + (this.buttons[0].h / 2), this.buttons[0].cy + (this.buttons[0].h / 2));
            }
        } else if (this.k() == this.j()) {
            a(g, this.j[0]);
            Vector usableItems = new Vector();
            Vector bagItems = new Vector();
            for (int i = 0; i < this.j[0].i; i++) {
                for (int j = 0; j < this.j[0].r; j++) {
                    int slot = i * this.j[0].r + j;
                    Item usable;
                    if ((usable = this.t[slot]) != null) {
                        usableItems.add(usable);
                    }

                    Item bagItem;
                    // This indexes the raw bag by grid slot, so it only collects bag entries
                    // within the visible grid size.
                    if ((bagItem = Char.gI().arrItemBag[slot]) != null) {
                        bagItems.add(bagItem);
                    }

                    // Only rows the grid reports as visible are drawn. Items from hidden rows are
                    // still collected.
                    if (this.j[0].b(i)) {
                        drawItemWithDim(g, j * this.j[0].h, i * this.j[0].h, usable, slot == this.j[0].k);
                    }
                }
            }

            // bag items that cannot be used here fill the empty slots and are shaded
            bagItems.removeAll(usableItems);
            for (int i = 0; i < this.j[0].i; i++) {
                for (int j = 0; j < this.j[0].r; j++) {
                    int slot = i * this.j[0].r + j;
                    if (this.t[slot] == null) {
                        if (bagItems.size() > 0) {
                            Item otherItem = (Item) bagItems.remove(0);
                            if (this.j[0].b(i)) {
                                this.drawItemWithDim(g, j * this.j[0].h, i * this.j[0].h, otherItem, slot == this.j[0].k);
                                Binary2.a(g, -23, 0, j * this.j[0].h + 2, i * this.j[0].h + 2, 25, 25);
                            }
                        }
                    }
                }
            }
            a(g, this.j[1]);
            DataCenter.gI();

            // This loop runs rows over the r count and columns over the i count, the reverse of
            // the loops above. The index i * i-count + j must match how the grid is laid out.
            for (int i = 0; i < this.j[1].r; i++) {
                for (int j = 0; j < this.j[1].i; j++) {
                    if (this.j[1].b(j)) {
                        int x = j * this.j[1].h;
                        int y = i * this.j[1].h;
                        int rowStart = i * this.j[1].i;
                        a(g, x, y, Char.gI().arrItemExtend[rowStart + j], (i * this.j[1].i + j) == this.j[1].k, 54);
                    }
                }
            }
            b(g);
            a(g, this.cx + 4, this.cy + a_());
            g.f(5014425);
            // Counts occupied bag slots for the used/total label.
            int itemCount = 0;
            for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
                if (Char.gI().arrItemBag[i] != null) {
                    itemCount++;
                }
            }
            DataCenter.gI();
            mFont.b(mFont.d, g, Caption.aV + " " + itemCount + "/" + Char.gI().arrItemBag.length, 190, 168, 0, -1, -16777216);
            LangLa_fq.b(g, 26, 27, 1, 159, 93, 21);
            LangLa_fq.b(g, 26, 27, 1, 183, 93, 21);
            LangLa_fq.b(g, 26, 27, 95, 159, 93, 21);
            LangLa_fq.b(g, 26, 27, 95, 183, 93, 21);
            a(g, 1, 169, "", (byte) 0);
            a(g, 1, 193, "", (byte) 2);
            a(g, 95, 169, "", (byte) 1);
            a(g, 95, 193, "", (byte) 3);
            mFont.b(mFont.d, g, Utlis.numberFormat(Char.gI().bac), 25, 169, 20, -3089954, -16777216);
            mFont.b(mFont.d, g, Utlis.numberFormat(Char.gI().bacKhoa), 125, 169, 20, -3089954, -16777216);
            mFont.b(mFont.d, g, Utlis.numberFormat(Char.gI().vang), 25, 193, 20, -2560, -16777216);
            mFont.b(mFont.d, g, Utlis.numberFormat(Char.gI().vangKhoa), 125, 193, 20, -2560, -16777216);

        }
    }

    /**
     * Registers the result cell (1001) and the material grid (1003). Cell 1 is skipped, so id 1002
     * is never registered here.
     */
    @Override
    public Vector c() {
        Vector list = super.c();
        if (this.k() == 0) {
            for (int i = 0; i < this.buttons.length; i++) {
                if (i != 1) {
                    list.addElement(this.buttons[i].a(1001 + i, this));
                }
            }
        }
        return list;
    }

    @Override
    public void a(LangLa_jz button, int x, int y) {

        // Leaving the bag tab with button 0 returns every material to its container before the
        // base handler runs.
        if(this.k() == this.j() && button.b == 0){
            d();
        }
        super.a(button, x, y);
        if (this.k() == 0) {
            switch (button.b) {
                case 0:
                    this.combine(true);
                    break;
                case 1001:
                    // Tapping the result with no main item switches to tab 2 and shows a hint
                    // instead of opening details.
                    if (this.selected[0] == null) {
                        this.a(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.nF, -1);
                        break;
                    }
                    this.mode = 1;
                    this.selectCell(button.j, button.j.k);
                    this.cL = this.a(button, this, this.result);
                    break;
                case 1002:
                    this.mode = 0;
                    this.selectCell(button.j, button.j.k);
                    // selected has length 1, so reading index 1 here throws
                    // ArrayIndexOutOfBoundsException.
                    this.cL = this.a(button, this, this.selected[1]);
                    break;
                case 1003:
                    this.mode = 0;
                    this.selectCell(button.j, button.j.k);
                    // The selected grid index is used unchecked, so a -1 selection would throw.
                    int id = button.j.k;
                    this.cL = b(button, this, this.materials[id]);
                    break;
                case 2001:
                    this.combine(false);
                    break;
            }
        }
    }

    /**
     * Clears the selection on all three cells, so only one cell is highlighted at a time.
     */
    private void selectCell(LangLa_ii cell, int index) {
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].k = -1;
        }
        cell.k = index;
    }

    /**
     * Closing returns each material to the array given by its TYPE_TEMP, at its own index, then
     * empties the slot.
     */
    @Override
    public void d() {
        super.d();
        // put the materials back into the containers they came from
        for (int i = 0; i < this.materials.length; i++) {
            if (this.materials[i] != null) {
                Item[] temp = Char.gI().h(this.materials[i].TYPE_TEMP);
                temp[this.materials[i].index] = this.materials[i];
                this.materials[i] = null;
            }
        }
    }

    /**
     * With confirm true this only opens a dialog. Its answer comes back as button 2001, which
     * calls again with false and sends the request.
     */
    private void combine(boolean confirm) {
        try {
            // A result needs level 1 or more, meaning at least one name option, before anything is
            // sent.
            if (this.result == null || this.result.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.nE, -65536);
                return;
            }
            if (confirm) {
                DataCenter.gI().currentScreen.a(Caption.nH, 2001, this);
                return;
            }
            // Payload layout: a count byte, then for each item a container byte and a short index.
            // The main item goes first.
            Message message = new Message((byte) -50);
            Vector items = new Vector();
            for (int i = 0; i < this.materials.length; i++) {
                if (this.materials[i] != null) {
                    // the main item is sent first
                    if(this.materials[i].id == this.result.id){
                        items.insertElementAt(this.materials[i], 0);
                    }else{
                        items.add(this.materials[i]);
                    }
                }
            }
            // The count is written as a byte. The 25-slot grid keeps it in range.
            message.writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                message.writeByte(((Item) items.get(i)).TYPE_TEMP);
                message.writeShort(((Item) items.get(i)).index);
            }
            message.send();
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    /**
     * On the bag tab this sets the item's TYPE_TEMP to 0, the bag container, and always returns
     * the bag array.
     */
    public Item[] b(Item item) {
        Item[] bag = Char.gI().arrItemBag;
        if (this.k() == this.j()) {
            item.TYPE_TEMP = 0;
        }
        return bag;
    }

    protected void drawItemWithDim(Graphics g, int x, int y, Item item, boolean isSelected) {
        b(g, x, y, item, isSelected);
        // Items whose template type is not 14 are dimmed, marking them as unusable in this panel.
        if (item != null && item.getItemTemplate() != null && item.getItemTemplate().type != 14) {
            g.a(g, -23, 0, x + 2, y + 2, 28 * DataCenter.gI().zoomLevel, 28 * DataCenter.gI().zoomLevel);
        }
    }

    protected int getAllowedType() {
        return 14;
    }

    /**
     * Rebuilds the preview from the main item plus all materials. A null argument clears it.
     */
    public void a(Item item) {
        this.selected[0] = item;
        if (this.selected[0] == null) {
            this.result = null;
        } else {
            // The preview is a separate item, so level and option changes leave the selected item
            // untouched.
            this.result = this.selected[0].a();
            // Starting at -1 makes the level the count of materials other than the main one. It is
            // clamped at 0 and then overwritten below.
            this.result.level = -1;
            for (int i = 0; i < materials.length; i++) {
                if (this.materials[i] != null) {
                    this.result.level++;
                }
            }
            if (this.result.level < 0) {
                this.result.level = 0;
            }
            Vector mergedOptions = new Vector();
            Vector nameOptions = new Vector();
            for (int i = 0; i < this.materials.length; i++) {
                ItemOption[] options;
                if (this.materials[i] != null && (options = this.materials[i].L()) != null) {
                    // Each non-main material adds a zero-valued option whose template name matches
                    // the material's template name, ignoring case and surrounding spaces. Only the
                    // first match counts.
                    if(!this.materials[i].equals(this.selected[0])){
                        for (int j = 0; j < DataCenter.gI().ItemOptionTemplate.length; j++) {
                            if(DataCenter.gI().ItemOptionTemplate[j].name.trim().toLowerCase().equals(
                                    this.materials[i].getItemTemplate().name.trim().toLowerCase())){
                                nameOptions.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[j].id+",0,0"));
                               break;
                            }
                        }
                    }
                    // sum values of options with the same id
                    for (int j = 0; j < options.length; j++) {
                        boolean isNew = true;
                        for (int k = 0; k < mergedOptions.size(); k++) {
                            if (((ItemOption) mergedOptions.get(k)).a[0] == options[j].a[0]) {
                                ((ItemOption) mergedOptions.get(k)).c(((ItemOption) mergedOptions.get(k)).a[1] + options[j].a[1]);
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

            mergedOptions.addAll(nameOptions);
            this.result.strOptions = Item.a(mergedOptions);
            // The final level is the number of name-matched materials, which gates combine. For
            // example, two matching extra materials give level 2.
            this.result.level = (byte)nameOptions.size();
            this.result.isLock = true;

        }
    }
}
