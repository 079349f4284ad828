/*
 * Singleton store of shared state: the current screen, tick counter, screen size, values from the
 * bundled settings, and the template tables parsed from the game data file. readArrDataGame reads
 * "kind|id|..." lines, sorts them by kind, then builds item, icon and effect arrays indexed by id,
 * an option array in file order and a list of ambient int rows; the tables are assigned only after
 * the whole file has been read.
 */
package game2.beatdz;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

public class DataCenter {

    private static DataCenter instance;
    /**
     * Receives input, updates and painting from AppListener, so assigning it switches screens.
     */
    public LangLa_Container currentScreen;
    public LangLa_ChatLog chatLog = new LangLa_ChatLog();
    /**
     * Counted up once per rendered frame by AppListener.
     */
    public int gameTick;
    public int widthScreen;
    public int heightScreen;
    public int zoomLevel = 1;
    public String dataUrl;
    public String servers;
    public String account;
    public String password;
    public ItemTemplate[] ItemTemplate;
    public ItemOptionTemplate[] ItemOptionTemplate;
    public DataIconChar[] DataIconChar;
    public EffectTemplate[] EffectTemplate;
    // ambient lines: effectId, maxSpeedX, maxSpeedY, kind, count, travelScale
    public Vector ambient;

    public static DataCenter gI() {
        if (instance == null) {
            instance = new DataCenter();
        }
        return instance;
    }

    private DataCenter() {
        Properties settings = new Properties();
        try (InputStream in = DataCenter.class.getResourceAsStream("/settings.properties")) {
            // On a missing or unreadable file the error is printed and the four values below stay
            // null.
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Utlis.println(e);
        }
        dataUrl = settings.getProperty("dataUrl");
        servers = settings.getProperty("servers");
        account = settings.getProperty("account");
        password = settings.getProperty("password");
    }

    public void readArrDataGame(boolean downloaded) {
        byte[] data = downloaded ? Binary.read("arr_data_game") : null;
        Vector items = new Vector();
        Vector options = new Vector();
        Vector icons = new Vector();
        Vector effects = new Vector();
        Vector lines = new Vector();
        // Uses the downloaded file when asked for and present, otherwise the bundled resource; a
        // missing resource fails inside the try like any other read error.
        try (InputStream in = data != null ? new ByteArrayInputStream(data) : DataCenter.class.getResourceAsStream("/arr_data_game")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] f = line.split("\\|");
                // Lines of any other kind, blank lines included, are ignored.
                if (f[0].equals("item")) {
                    items.addElement(f);
                } else if (f[0].equals("option")) {
                    options.addElement(f);
                } else if (f[0].equals("icon")) {
                    icons.addElement(f);
                } else if (f[0].equals("effect")) {
                    effects.addElement(f);
                } else if (f[0].equals("ambient")) {
                    int[] a = new int[6];
                    for (int i = 0; i < 6; i++) {
                        // Needs six numbers after the kind; a short or non-numeric ambient line
                        // throws and abandons the load.
                        a[i] = Integer.parseInt(f[i + 1]);
                    }
                    lines.addElement(a);
                }
            }
        } catch (Exception e) {
            // Any failure while reading leaves the earlier tables and ambient list as they were.
            Utlis.println(e);
            return;
        }
        // Sized by the highest id, so ids 0 and 4 give five slots with 1 to 3 null, and a repeated
        // id keeps the last line. Ids are parsed outside the try, so a non-numeric id throws to
        // the caller.
        ItemTemplate = new ItemTemplate[maxId(items) + 1];
        for (int i = 0; i < items.size(); i++) {
            String[] f = (String[]) items.elementAt(i);
            ItemTemplate[Integer.parseInt(f[1])] = new ItemTemplate(f);
        }
        // in file order: the merge screens walk every entry
        ItemOptionTemplate = new ItemOptionTemplate[options.size()];
        for (int i = 0; i < options.size(); i++) {
            ItemOptionTemplate[i] = new ItemOptionTemplate((String[]) options.elementAt(i));
        }
        DataIconChar = new DataIconChar[maxId(icons) + 1];
        for (int i = 0; i < icons.size(); i++) {
            String[] f = (String[]) icons.elementAt(i);
            DataIconChar[Integer.parseInt(f[1])] = new DataIconChar(f);
        }
        EffectTemplate = new EffectTemplate[maxId(effects) + 1];
        for (int i = 0; i < effects.size(); i++) {
            String[] f = (String[]) effects.elementAt(i);
            EffectTemplate[Integer.parseInt(f[1])] = new EffectTemplate(f);
        }
        ambient = lines;
    }

    private static int maxId(Vector records) {
        // Starts at -1 so a kind with no records yields an array of length 0.
        int max = -1;
        for (int i = 0; i < records.size(); i++) {
            max = Math.max(max, Integer.parseInt(((String[]) records.elementAt(i))[1]));
        }
        return max;
    }
}
