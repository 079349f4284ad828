/*
 * Adds nothing to LangLa_MenuItem; it is the type that onButtonClick dispatches on.
 */
package game2.beatdz;

public class LangLa_Action extends LangLa_MenuItem {
}
