/*
 * Static helpers for integer maths, random numbers, number formatting, placeholder text, console
 * output, sleeping and clearing the screen, all drawing from one shared Random.
 */
package game1.beatdz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.util.Locale;
import java.util.Random;

public class Utlis {
    private static Random random = new Random();

    public static int ceilDiv(int a, int b) {
        // Rounds up for positive b: ceilDiv(7, 3) is (7 + 2) / 3 = 3.
        return (a + b - 1) / b;
    }

    public static void drawBlank() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Fills the whole frame with opaque black.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    /** Both ends included. */
    public static int nextInt(int from, int to) {
        // nextInt(3, 5) is 3 + nextInt(3), giving 3, 4 or 5; to must not be below from.
        return from + random.nextInt(to - from + 1);
    }

    public static String numberFormat(int n) {
        // German grouping uses dots: 1234567 becomes "1.234.567".
        return String.format(Locale.GERMANY, "%,d", n);
    }

    public static int positive(int n) {
        // Integer.MIN_VALUE comes back unchanged, as Math.abs gives it.
        return Math.abs(n);
    }

    public static void println(Object o) {
        System.out.println(o);
    }

    public static String replaceAll(String s, String value) {
        // Replaces every '#', not only the first.
        return s.replace("#", value);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
