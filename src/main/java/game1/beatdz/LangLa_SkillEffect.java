/*
 * Counts down one skill's short-lived effect on an owner entity; tick() reports when it has
 * expired.
 */
package game1.beatdz;

public class LangLa_SkillEffect {
    public Skill skill;
    public Entity owner;
    public LangLa_Effect effectBody;
    public int timeLeft;

    public LangLa_SkillEffect(Skill skill, Entity owner) {
        this.skill = skill;
        this.owner = owner;
        // Template 36 lasts 50 ticks with effect 390 at offset (0, -18); any other template lasts
        // 20 ticks and leaves effectBody null.
        if (skill.idTemplate == 36) {
            this.timeLeft = 50;
            this.effectBody = new LangLa_Effect(390, 0, -18);
        } else {
            this.timeLeft = 20;
        }
    }

    public boolean tick() {
        --this.timeLeft;
        return this.timeLeft <= 0;
    }
}
