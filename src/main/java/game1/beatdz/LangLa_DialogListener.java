/*
 * Callbacks a dialog makes when an entry is picked or when it closes.
 */
package game1.beatdz;

public interface LangLa_DialogListener {
    void onSelected(int index, int value, LangLa_Dialog dialog);

    void close(LangLa_Dialog dialog);
}
