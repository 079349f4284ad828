/*
 * Parses one 'id,value,value' option and makes its display text from the option template with the
 * same id.
 */
package game2.beatdz;

public class ItemOption {

    // id, value, second value
    public int[] values = new int[3];

    public ItemOption(String text) {
        String[] f = text.split(",");
        // Missing parts stay 0; a fourth part runs past the array and throws.
        for (int i = 0; i < f.length; i++) {
            values[i] = Integer.parseInt(f[i].trim());
        }
    }

    public void setValue(int value) {
        values[1] = value;
    }

    public String getText() {
        ItemOptionTemplate[] templates = DataCenter.gI().ItemOptionTemplate;
        // Linear search: the first matching template's name gets values[1] put in, and with no
        // match the raw 'id,value,value' text is returned.
        for (int i = 0; i < templates.length; i++) {
            if (templates[i].id == values[0]) {
                return Utlis.replaceAll(templates[i].name, "" + values[1]);
            }
        }
        return toString();
    }

    @Override
    public String toString() {
        return values[0] + "," + values[1] + "," + values[2];
    }
}
