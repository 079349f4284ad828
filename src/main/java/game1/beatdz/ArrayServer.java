/*
 * Groups a server array under one public name string.
 */
package game1.beatdz;

public class ArrayServer
{
    public String nameServers;
    public Server[] servers;
}
