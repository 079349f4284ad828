/*
 * Holds one login account's fields for LoginPCScreen; construction sets only the screen, starts
 * slot, level and mode at -1, and leaves the strings null and flags zero.
 */
package game1.beatdz;

class LangLa_AccountEntry {
    String name;
    String password;
    String token;
    int slot;
    int level;
    int mode;
    String note;
    short flags;
    LoginPCScreen screen;

    private LangLa_AccountEntry(LoginPCScreen loginPCScreen) {
        this.screen = loginPCScreen;
        this.slot = -1;
        this.level = -1;
        this.mode = -1;
    }

    LangLa_AccountEntry(LoginPCScreen loginPCScreen, LangLa_AccessMarker marker) {
        this(loginPCScreen);
    }
}
