/*
 * Describes an effect by byte id, name, detail text, type, icon and mob id.
 */
package game1.beatdz;

public class EffectTemplate
{
    public byte id;
    public String name;
    public String detail;
    public short type;
    public short idIcon;
    public short idMob;

    public EffectTemplate(int id)
    {
        this.id = (byte) id;
    }
}
