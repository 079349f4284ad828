/*
 * Plain holder of block size, type, effect id and position.
 */
package game1.beatdz;

public class DataBlockMap
{
    public short width;
    public short height;
    public byte type;
    public short idEff;
    public XYBlockMap XYBlockMap;
}
