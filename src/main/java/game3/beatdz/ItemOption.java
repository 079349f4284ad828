/*
 * Parses one comma-separated option into ints and builds its display text from the matching option
 * template.
 */
package game3.beatdz;

public class ItemOption {
    /** id, value, second value. */
    public int[] params;

    public ItemOption(String s) {
        // "5,10,0" gives params [5, 10, 0].
        String[] f = s.split(",");
        this.params = new int[f.length];
        for (int i = 0; i < f.length; i++) {
            this.params[i] = Integer.parseInt(f[i]);
        }
    }

    public void setValue(int v) {
        this.params[1] = v;
    }

    String text() {
        // Linear search; the first template whose id equals params[0] wins, its "#" replaced by
        // params[1], and no match gives "".
        for (int i = 0; i < DataCenter.gI().ItemOptionTemplate.length; i++) {
            if (DataCenter.gI().ItemOptionTemplate[i].id == this.params[0]) {
                return Utlis.replaceAll(DataCenter.gI().ItemOptionTemplate[i].name, "" + this.params[1]);
            }
        }
        return "";
    }
}
