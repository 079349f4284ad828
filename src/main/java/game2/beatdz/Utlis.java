/*
 * Static helpers for random numbers, console output, sleeping, rounding-up division, "#"
 * substitution, number formatting and clearing the screen.
 */
package game2.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.util.Random;

public class Utlis {

    private static final Random random = new Random();

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    // a to b, both included
    public static int nextInt(int a, int b) {
        // For nextInt(3, 5) this is 3 + nextInt(3), giving 3, 4 or 5.
        return a + random.nextInt(b - a + 1);
    }

    public static void println(Object o) {
        System.out.println(o);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static int ceilDiv(int a, int b) {
        // Rounds up for positive values: ceilDiv(7, 3) = 9 / 3 = 3.
        return (a + b - 1) / b;
    }

    public static String replaceAll(String text, String value) {
        // Replaces every "#", so "Cấp: #" with "5" gives "Cấp: 5".
        return text.replace("#", value);
    }

    public static String numberFormat(long n) {
        // Where the default locale groups with commas, 1234567 becomes "1,234,567" and then
        // "1.234.567".
        return String.format("%,d", n).replace(',', '.');
    }

    public static void clearScreen() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
