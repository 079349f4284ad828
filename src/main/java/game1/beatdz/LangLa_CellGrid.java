/*
 * Declares an empty class; it holds no state and defines no methods.
 */
package game1.beatdz;

public class LangLa_CellGrid {
}
