/*
 * Holds the single player character: currencies and two item containers filled from the login
 * message, plus a position used to draw it as a coloured block with its name above.
 */
package game1.beatdz;

import java.io.IOException;

/** The player: money, bag and extend bag, and its place on the map. */
public class Char extends Entity {
    private static Char instance;
    public Item[] arrItemBag = new Item[0];
    public Item[] arrItemExtend = new Item[0];
    public int bac;
    public int bacKhoa;
    public int vang;
    public int vangKhoa;
    public String name = "";

    public static Char gI() {
        if (instance == null) {
            instance = new Char();
            // On first use it is placed at (300, 400) as a 24 by 48 box standing on that point.
            instance.setXY(300, 400);
            instance.setSize(24, 48);
        }
        return instance;
    }

    public Item[] getItemsByType(int type) {
        // Type 0 is the bag; any other value returns the extend bag.
        return type == 0 ? this.arrItemBag : this.arrItemExtend;
    }

    public Item[] getItemContainer(int type) {
        return this.getItemsByType(type);
    }

    public void readLogin(Message m) throws IOException {
        // The field order must match the login message: four ints, then the bag, then the extend
        // bag.
        this.bac = m.readInt();
        this.bacKhoa = m.readInt();
        this.vang = m.readInt();
        this.vangKhoa = m.readInt();
        this.arrItemBag = this.readItems(m, 0);
        this.arrItemExtend = this.readItems(m, 1);
    }

    private Item[] readItems(Message m, int type) throws IOException {
        // The array length is the container's capacity, and only the slots that are sent get
        // filled; the rest stay null. Each entry holds an index, a template id, a level byte, a
        // lock flag and an option string.
        Item[] arr = new Item[m.readShort()];
        for (int n = m.readShort(); n > 0; --n) {
            short index = m.readShort();
            short templateId = m.readShort();
            // The item's id is set to its template id.
            Item it = new Item(templateId, templateId);
            it.index = index;
            it.level = m.readByte();
            it.isLock = m.readBoolean();
            it.strOptions = m.readUTF();
            it.TYPE_TEMP = (byte) type;
            arr[index] = it;
        }
        return arr;
    }

    @Override
    public void draw(Graphics g) {
        g.setColor(0xC08040);
        // The left edge is cx minus half the width and the box ends at cy, so cy is the feet; the
        // name sits 8 pixels above the top.
        g.fillRect(this.cx - this.width / 2, this.cy - this.height, this.width, this.height);
        mFont.drawString(mFont.normal, g, this.name, this.cx, this.cy - this.height - 8, 2, -1, -16777216);
    }
}
