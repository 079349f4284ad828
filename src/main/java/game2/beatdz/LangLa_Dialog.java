/*
 * Adds nothing to LangLa_Popup; LangLa_TabScreen extends it.
 */
package game2.beatdz;

public class LangLa_Dialog extends LangLa_Popup {
}
