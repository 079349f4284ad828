/*
 * Adds nothing to LangLa_ActionSource; hit zones derive from it.
 */
package game2.beatdz;

public class LangLa_MenuItem extends LangLa_ActionSource {
}
