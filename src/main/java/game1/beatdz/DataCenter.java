/*
 * Keeps the shared game state in one lazily created instance: screen size, current screen, tick
 * count, settings from the bundled settings.properties, and the lookup tables parsed from the
 * arr_data_game text. readArrDataGame builds every table in local lists and assigns them only
 * after the whole file has parsed, so a bad line leaves the previous tables in place. ItemTemplate
 * and effectTemplates are sized so that ids index them directly.
 */
package game1.beatdz;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

public class DataCenter {
    private static DataCenter instance;
    public int widthScreen;
    public int heightScreen;
    public LangLa_Screen currentScreen;
    /**
     * Counts the fixed 30-per-second updates; AppListener increments it before each screen update.
     */
    public int tick;
    public int zoomLevel = 1;
    public Properties settings = new Properties();
    public String serverUrl;
    public ItemTemplate[] ItemTemplate;
    public ItemOptionTemplate[] ItemOptionTemplate;
    public DataIconChar[] DataIconChar;
    public LangLa_EffectTemplate[] effectTemplates;
    /** The map's ambient lines: effectId, maxSpeedX, maxSpeedY, kind, count, travelScale. */
    public Vector ambients;

    public static DataCenter gI() {
        if (instance == null) {
            instance = new DataCenter();
            // If the resource is missing the reader throws, the error is logged and serverUrl ends
            // up null.
            try (InputStream in = DataCenter.class.getResourceAsStream("/settings.properties")) {
                instance.settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                Utlis.println(e);
            }
            // This is the base URL that CheckVersionScreen appends names such as list to.
            instance.serverUrl = instance.settings.getProperty("dataUrl");
        }
        return instance;
    }

    public void readArrDataGame(boolean downloaded) {
        try {
            // With downloaded set, the local copy wins; otherwise, or if there is no local copy,
            // the bundled resource is used.
            byte[] data = downloaded ? Binary.read("arr_data_game") : null;
            if (data == null) {
                try (InputStream in = DataCenter.class.getResourceAsStream("/arr_data_game")) {
                    data = in.readAllBytes();
                }
            }
            Vector items = new Vector();
            Vector options = new Vector();
            Vector icons = new Vector();
            Vector emotes = new Vector();
            Vector effects = new Vector();
            Vector ambients = new Vector();
            int maxItem = 0;
            int maxEffect = 0;
            // Lines read tag|fields. Unknown tags and blank lines fall through untouched, while a
            // short or non-numeric line throws and aborts the whole load.
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|");
                // For example, item|12|3|10|40|Sword gives id 12, type 3, levelNeed 10 and icon
                // 40, and later lands at ItemTemplate[12].
                if (f[0].equals("item")) {
                    ItemTemplate t = new ItemTemplate();
                    t.id = Short.parseShort(f[1]);
                    t.type = Byte.parseByte(f[2]);
                    t.levelNeed = Short.parseShort(f[3]);
                    t.idIcon = Short.parseShort(f[4]);
                    t.name = f[5];
                    maxItem = Math.max(maxItem, t.id);
                    items.addElement(t);
                } else if (f[0].equals("option")) {
                    ItemOptionTemplate t = new ItemOptionTemplate();
                    t.id = Integer.parseInt(f[1]);
                    t.name = f[2];
                    options.addElement(t);
                } else if (f[0].equals("icon")) {
                    DataIconChar c = new DataIconChar(Integer.parseInt(f[1]));
                    c.idIcon = Short.parseShort(f[2]);
                    icons.addElement(c);
                } else if (f[0].equals("emote")) {
                    LangLa_IconTable e = new LangLa_IconTable();
                    e.iconId = Integer.parseInt(f[1]);
                    e.value = Integer.parseInt(f[2]);
                    emotes.addElement(e);
                } else if (f[0].equals("effect")) {
                    LangLa_EffectTemplate t = new LangLa_EffectTemplate();
                    t.id = Integer.parseInt(f[1]);
                    t.frames = Integer.parseInt(f[2]);
                    t.width = Integer.parseInt(f[3]);
                    t.height = Integer.parseInt(f[4]);
                    t.zOrder = Integer.parseInt(f[5]);
                    maxEffect = Math.max(maxEffect, t.id);
                    effects.addElement(t);
                } else if (f[0].equals("ambient")) {
                    // Six numbers follow the tag, in the order documented on ambients.
                    int[] a = new int[6];
                    for (int i = 0; i < 6; ++i) {
                        a[i] = Integer.parseInt(f[i + 1]);
                    }
                    ambients.addElement(a);
                }
            }
            // The array is sized by the largest id seen, so ids index it directly and unused ids
            // stay null; ids 0 and 7 give an array of 8.
            this.ItemTemplate = new ItemTemplate[maxItem + 1];
            for (int i = 0; i < items.size(); ++i) {
                ItemTemplate t = (ItemTemplate) items.elementAt(i);
                this.ItemTemplate[t.id] = t;
            }
            this.effectTemplates = new LangLa_EffectTemplate[maxEffect + 1];
            for (int i = 0; i < effects.size(); ++i) {
                LangLa_EffectTemplate t = (LangLa_EffectTemplate) effects.elementAt(i);
                this.effectTemplates[t.id] = t;
            }
            // Options, icons and emotes keep their file order, so they must be searched by id.
            this.ItemOptionTemplate = (ItemOptionTemplate[]) options.toArray(new ItemOptionTemplate[0]);
            this.DataIconChar = (DataIconChar[]) icons.toArray(new DataIconChar[0]);
            // Emotes go into a static table on LangLa_IconTable rather than onto this instance.
            LangLa_IconTable.entries = (LangLa_IconTable[]) emotes.toArray(new LangLa_IconTable[0]);
            this.ambients = ambients;
        } catch (Exception e) {
            Utlis.println(e);
        }
    }
}
