/*
 * Wraps a single public int type value with no behaviour.
 */
package game1.beatdz;

public class DataTypeItemBody
{
    public int type;
}
