/*
 * Singleton player character: holds four int counters, the bag and extended item arrays, and a
 * screen position. readLogin fills the counters and items from the login reply in a fixed order,
 * and the position sets where the character's 20 by 40 box is painted, its bottom centre at (cx,
 * cy), with the account name above it.
 */
package game2.beatdz;

import java.io.IOException;

public class Char extends Entity {

    private static Char instance;
    public Item[] arrItemBag = new Item[0];
    public Item[] arrItemExtend = new Item[0];
    public int bac;
    public int bacKhoa;
    public int vang;
    public int vangKhoa;
    public int cx = 300;
    public int cy = 400;
    private int lastItemId;

    public static Char gI() {
        if (instance == null) {
            instance = new Char();
        }
        return instance;
    }

    public Item[] getItemsByType(int type) {
        // Type 0 is the bag; any other type gives the extended array.
        return type == 0 ? arrItemBag : arrItemExtend;
    }

    public Item[] getItemArray(int type) {
        return getItemsByType(type);
    }

    public void readLogin(Message m) throws IOException {
        bac = m.readInt();
        bacKhoa = m.readInt();
        vang = m.readInt();
        vangKhoa = m.readInt();
        // Must match the server's order: four ints, then the bag, then the extended items.
        arrItemBag = readItems(m, 0);
        arrItemExtend = readItems(m, 1);
    }

    private Item[] readItems(Message m, int type) throws IOException {
        // The first short is the slot count and the second the number of filled slots; each item
        // goes into its own index, so 5 slots with items at 0 and 3 give [item, null, null, item,
        // null]. An index at or past the slot count throws, and a repeated index keeps the later
        // item.
        Item[] items = new Item[m.readShort()];
        int count = m.readShort();
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            // Ids keep counting across logins, so no two items read in this process share one.
            item.id = ++lastItemId;
            item.TYPE_TEMP = type;
            item.index = m.readShort();
            item.templateId = m.readShort();
            item.level = m.readByte();
            item.isLock = m.readBoolean();
            item.strOptions = m.readUTF();
            items[item.index] = item;
        }
        return items;
    }

    @Override
    public int getLeft() {
        return cx - 10;
    }

    @Override
    public int getTop() {
        return cy - 40;
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(3166399);
        g.fillRect(getLeft(), getTop(), 20, 40);
    }

    @Override
    public void paintOverlay(Graphics g) {
        // Centred 8 pixels above the top of the box.
        mFont.drawBorderedString(mFont.regular, g, getName(), cx, getTop() - 8, 2, -1, -16777216);
    }

    @Override
    public String getName() {
        return DataCenter.gI().account;
    }
}
