/*
 * Parses one comma-separated option entry into integers and renders it as text through the option
 * templates.
 */
package game1.beatdz;

/** params: option id, value, second value. */
public class ItemOption {
    public int[] params;
    public int[] param;

    public ItemOption(String s) {
        String[] f = s.split(",");
        this.params = new int[f.length];
        for (int i = 0; i < f.length; ++i) {
            this.params[i] = Integer.parseInt(f[i].trim());
        }
        // param is the same array, not a copy, so a setParam change shows through both.
        this.param = this.params;
    }

    public void setParam(int value) {
        this.params[1] = value;
    }

    public void setValue(int value) {
        this.setParam(value);
    }

    public String getText() {
        ItemOptionTemplate[] t = DataCenter.gI().ItemOptionTemplate;
        for (int i = 0; i < t.length; ++i) {
            if (t[i].id == this.params[0]) {
                // The first template with a matching id wins and has the value filled into its
                // name; an unknown id prints just the id.
                return Utlis.replaceAll(t[i].name, "" + this.params[1]);
            }
        }
        return "" + this.params[0];
    }

    @Override
    public String toString() {
        // This needs at least three numbers.
        return this.params[0] + "," + this.params[1] + "," + this.params[2];
    }
}
