/*
 * Bounded message history that drops its oldest line once the log grows past 100 entries.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_ChatLog {

    public Vector messages = new Vector();

    public void addMessage(LangLa_ChatLine message) {
        // The check runs before the append, so at 100 entries nothing is dropped and the log
        // reaches 101; from then on each add removes one first.
        if (messages.size() > 100) {
            messages.remove(0);
        }

        messages.addElement(message);
    }
}
