/*
 * Holds a skill template id, narrowed from int to short.
 */
package game2.beatdz;

public class Skill {

    public short idTemplate;

    public Skill(int idTemplate) {
        this.idTemplate = (short) idTemplate;
    }
}
