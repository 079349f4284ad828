package game3.beatdz;

import game3.com.tgame.model.Caption;

import java.util.Vector;

/**
 * Cloak merge panel. It works like the general merge panel but only accepts template type 12 and
 * has no bag-tab drawing.
 */
public class LangLa_am_ac extends LangLa_ge {

    private LangLa_ij[] buttons = new LangLa_ij[3];
    private LangLa_dz confirmButton;
    public int mode;
    public LangLa_jw effect;
    public Item result;
    public boolean waiting;

    public LangLa_am_ac(MainScreen screen) {
        super(screen, new String[]{"Ghép Áo Choàng"});
        this.buttons[0] = new LangLa_ij((byte) 1, 202, a_() + 20, 30, 30, 30,1,1);
        this.buttons[1] = new LangLa_ij((byte) 1, 242, a_() + 20, 30, 30, 30,1,1);
        this.buttons[2] = new LangLa_ij((byte) 0, 12, a_() + 20, 128, 160, 32, 5, 5);
        this.confirmButton = a(this.width - 70, this.height - 33, Caption.bi, this, 0, -8);
        a(this.confirmButton, 0);
    }
    
    /**
     * Only bag items with template type 12 are listed, packed at the front. Items with a missing
     * template are skipped.
     */
    @Override
    public void a(){
        this.t = new Item[Char.gI().arrItemBag.length];
        int id = 0;
        for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
            Item item;
            if((item = Char.gI().arrItemBag[i]) != null && item.getItemTemplate() != null && item.getItemTemplate().type == 12){
                this.t[id++] = Char.gI().arrItemBag[i];
            }
        }
    }

    @Override
    public void a(int index) {
        super.a(index);
        this.waiting = false;
    }

    @Override
    public void b() {
        super.b();
        if (this.k() == 0) {
            if (!this.waiting) {
                if (this.selected[0] == null) {
                    for (int i = 0; i < this.materials.length; i++) {
                        if (this.materials[i] != null) {
                            this.a(this.materials[i]);
                            break;
                        }
                    }
                } else {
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
                        found = false;
                        // Unlike the general panel, this loop stops at the first material it
                        // finds.
                        for (int i = 0; i < this.materials.length; i++) {
                            if (this.materials[i] != null) {
                                found = true;
                                break;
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
        if (this.effect != null) {
            this.effect.p();
            if (this.effect.r()) {
                this.effect = null;
            }
        }
    }
 
    @Override
    public void a(Graphics g) {
        if (j() <= 0) {
            a(g, this.cx, cy, this.width, this.height, Caption.q, (byte) 2, r);
        } else {
            super.a(g);
        }

        // Only the merge tab is drawn here. Other tabs show just the base frame.
        if (this.k() == 0) {
            mFont.b(mFont.d, g, Caption.nE, 14, a_() + 9, 0, -10831436, -16777216);
            if (this.waiting) {
                if((DataCenter.gI().i % 20) > 12){
                    mFont.b(mFont.d, g, Caption.nI, 149, a_() + 108, 0, -2560, -16777216);
                }
            } else if (this.result != null) {
                mFont.b(mFont.d, g, Utlis.replaceAll(Caption.nG, "" + (this.result.level * 6)), 149, a_() + 108, 0, -30976, -16777216);
                mFont.b(mFont.d, g, Caption.nJ, 149, a_() + 124, 0, -10831436, -16777216);
                mFont.b(mFont.d, g, Caption.nK, 149, a_() + 140, 0, -10831436, -16777216);
            }
            a(g, this.buttons[0].cx, this.buttons[0].cy, this.result, this.buttons[0].k >= 0, Caption.I);
            a(g, this.buttons[2]);
            for (int i = 0; i < this.buttons[2].i; i++) {
                for (int j = 0; j < this.buttons[2].r; j++) {
                    b(g, j * this.buttons[2].h, i * this.buttons[2].h, this.materials[i * this.buttons[2].r + j], (i * this.buttons[2].r + j) == this.buttons[2].k, "");
                }
            }
            b(g);
            if (this.effect != null) {
                this.effect.b(g, this.buttons[0].cx + (this.buttons[0].h / 2), this.buttons[0].cy + (this.buttons[0].h / 2));
            }
        }
    }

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
                    if (this.selected[0] == null) {
                        this.a(2);
                        DataCenter.gI().currentScreen.showMessage(Caption.nF, -1);
                        break;
                    }
                    this.mode = 1;
                    this.selectCell(button.j, button.j.k);
                    this.cL = this.a(button, this, this.result);
                    break;
                // The index is bounds-checked, so an empty or -1 selection does nothing. There is
                // no 1002 case here.
                case 1003:
                    this.mode = 0;
                    this.selectCell(button.j, button.j.k);
                    int id = button.j.k;
                    if(id >= 0 && id < this.materials.length){
                        this.cL = b(button, this, this.materials[id]);
                    }
                    break;
                case 2001:
                    this.combine(false);
                    break;
            }
        }
    }

    private void selectCell(LangLa_ii cell, int index) {
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].k = -1;
        }
        cell.k = index;
    }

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
     * Confirm first opens a dialog. Answer 2001 comes back with false, which sends the cloak
     * request.
     */
    private void combine(boolean confirm) {
        try {
            if (this.result == null || this.result.level <= 0) {
                DataCenter.gI().currentScreen.showMessage(Caption.nE, -65536);
                return;
            }
            if (confirm) {
                DataCenter.gI().currentScreen.a(Caption.nH, 2001, this);
                return;
            }
            Message message = new Message((byte) -60);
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
            // At least two items, the main item plus one material, are needed before anything is
            // sent. Fewer shows an error instead.
            if(items.size() >= 2){
                message.writeByte(items.size());
                for (int i = 0; i < items.size(); i++) {
                    message.writeByte(((Item) items.get(i)).TYPE_TEMP);
                    message.writeShort(((Item) items.get(i)).index);
                }
                message.send();
            }else{
                DataCenter.gI().currentScreen.showMessage(Caption.nD, -65536);
            }

        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    public Item[] b(Item item) {
        Item[] bag = Char.gI().arrItemBag;
        if (this.k() == this.j()) {
            item.TYPE_TEMP = 0;
        }
        return bag;
    }

    /**
     * Same preview rules as the general panel, but the level stays equal to the count of non-main
     * materials and is not replaced by the name-option count.
     */
    public void a(Item item) {
        this.selected[0] = item;
        if (this.selected[0] == null) {
            this.result = null;
        } else {
            this.result = this.selected[0].a();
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
                // Materials with no options still get a name-option lookup before the null check
                // skips merging.
                if (this.materials[i] != null) {
                    options = this.materials[i].L();
                    if(!this.materials[i].equals(this.selected[0])) {
                        for (int j = 0; j < DataCenter.gI().ItemOptionTemplate.length; j++) {
                            if(DataCenter.gI().ItemOptionTemplate[j].name.trim().toLowerCase().equals(
                                    this.materials[i].getItemTemplate().name.trim().toLowerCase())){
                                nameOptions.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[j].id+",0,0"));
                                break;
                            }
                        }
                    }
                    if(options == null) continue;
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
            this.result.isLock = true;

        }
    }
}
