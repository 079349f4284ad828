/*
 * Empty package-private class with no members or behavior of its own.
 */
package game2.beatdz;

class LangLa_AccessMarker {
}
