/*
 * Keeps the shared client state: current screen, frame tick, screen size, settings, and item and
 * option templates. The first gI call loads settings.properties and parses the arr_data_game
 * resource line by line into the template arrays.
 */
package game3.beatdz;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

public class DataCenter {
    private static DataCenter instance;
    public MainScreen currentScreen;
    /** Ticks since start. */
    public int gameTick;
    public int zoomLevel = 1, screenWidth = 960, screenHeight = 640;
    public ItemTemplate[] ItemTemplate;
    public ItemOptionTemplate[] ItemOptionTemplate;
    public Properties settings = new Properties();

    public static DataCenter gI() {
        if (instance == null) {
            instance = new DataCenter();
        }
        return instance;
    }

    private DataCenter() {
        try {
            this.settings.load(reader("/settings.properties"));
            Vector items = new Vector();
            Vector options = new Vector();
            int maxId = 0;
            BufferedReader in = reader("/arr_data_game");
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                // "item" lines carry id in field 1, type in field 2 and name in field 5; "option"
                // lines carry id and name; any other kind is skipped.
                if (f[0].equals("item")) {
                    items.add(f);
                    maxId = Math.max(maxId, Integer.parseInt(f[1]));
                } else if (f[0].equals("option")) {
                    options.add(new ItemOptionTemplate(Integer.parseInt(f[1]), f[2]));
                }
            }
            // Sized by the largest id so ids index directly: ids 0 and 3 give length 4 with slots
            // 1 and 2 null.
            this.ItemTemplate = new ItemTemplate[maxId + 1];
            for (int k = 0; k < items.size(); k++) {
                String[] f = (String[]) items.get(k);
                this.ItemTemplate[Integer.parseInt(f[1])] = new ItemTemplate(Integer.parseInt(f[2]), f[5]);
            }
            this.ItemOptionTemplate = (ItemOptionTemplate[]) options.toArray(new ItemOptionTemplate[0]);
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    private static BufferedReader reader(String path) {
        // The leading slash makes the path absolute on the classpath.
        return new BufferedReader(new InputStreamReader(DataCenter.class.getResourceAsStream(path), StandardCharsets.UTF_8));
    }
}
