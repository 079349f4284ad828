package game3.beatdz;

public class Utlis {

    public static void println(Object o) {
        System.out.println(o);
    }

    /** Puts the value in place of the '#' of a caption or option name. */
    public static String replaceAll(String s, String value) {
        // Replaces every '#': "Cấp #" with "5" gives "Cấp 5".
        return s.replace("#", value);
    }

    public static String numberFormat(int n) {
        // Groups thousands with dots: 1234567 gives "1.234.567".
        return String.format("%,d", n).replace(',', '.');
    }
}
