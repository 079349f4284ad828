/*
 * Server entry for the PC login screen: name, address, label, port, protocol, status, description
 * and flags.
 */
package game2.beatdz;

class LangLa_ServerInfo {

    // Properties
    String name;
    String address;
    String label;
    int port;
    int protocol;
    int status;
    String description;
    short flags;
    LoginPCScreen screen;

    /**
     * Port, protocol and status start at -1 to mean not yet set.
     */
    private LangLa_ServerInfo(LoginPCScreen screen) {
        this.screen = screen;
        port = -1;
        protocol = -1;

        status = -1;
    }

    /**
     * Package-visible way in; it delegates to the private constructor for the -1 defaults.
     */
    LangLa_ServerInfo(LoginPCScreen screen, LangLa_AccessMarker marker) {
        this(screen);
    }
}
