/*
 * Timed effect tied to a skill and its source entity, counted down one tick per call.
 */
package game2.beatdz;

public class LangLa_SkillEffect {

    public Skill skill;
    public Entity source;
    public LangLa_EffectSprite sprite;
    public int remainingTicks;

    public LangLa_SkillEffect(Skill _skill, Entity _source) {
        skill = _skill;

        source = _source;

        // Skill template 36 lasts 50 ticks with effect sprite 390 drawn 18 px up; every other
        // skill lasts 20 ticks and leaves sprite null.
        if (skill.idTemplate == 36) {
            remainingTicks = 50;
            sprite = new LangLa_EffectSprite(390, 0, -18);
        } else {
            remainingTicks = 20;
        }
    }

    /**
     * Decrements first, so a 20-tick effect reports done on the 20th call.
     */
    public boolean tick() {
        remainingTicks--;

        if (remainingTicks <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
