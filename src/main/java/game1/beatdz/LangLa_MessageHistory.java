/*
 * Keeps recent message entries and drops the oldest ones.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_MessageHistory {
    public Vector messages = new Vector();

    /**
     * One entry is dropped only when more than 100 are held, so the list tops out at 101.
     */
    public void addMessage(LangLa_MessageEntry message) {
        if (this.messages.size() > 100) {
            this.messages.remove(0);
        }
        this.messages.addElement(message);
    }
}
