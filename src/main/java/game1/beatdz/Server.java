/*
 * Host name and port of one game server.
 */
package game1.beatdz;

public class Server {
    public String host;
    public int port;
}
