/*
 * Empty class with no fields or methods.
 */
package game1.beatdz;

public class XYBlockMap {
}
