/*
 * Holds a skill's template id, stored as a short.
 */
package game1.beatdz;

public class Skill {
    public short idTemplate;
}
