/*
 * Callback interface with a single no-argument method, onUpdate.
 */
package game1.beatdz;

public interface LangLa_UpdateListener {
    void onUpdate();
}
