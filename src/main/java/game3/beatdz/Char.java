/*
 * Keeps one shared record of the player's four money values and two item arrays, both empty until
 * a command 2 message replaces them. getItemsByType returns the extend array for type 1 and the
 * bag array for any other value.
 */
package game3.beatdz;

public class Char {
    private static Char instance;
    public Item[] arrItemBag = new Item[0], arrItemExtend = new Item[0];
    public int bac, bacKhoa, vang, vangKhoa;

    public static Char gI() {
        if (instance == null) {
            instance = new Char();
        }
        return instance;
    }

    public Item[] getItemsByType(int type) {
        return type == 1 ? this.arrItemExtend : this.arrItemBag;
    }
}
