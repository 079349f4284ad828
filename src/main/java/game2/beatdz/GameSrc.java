/*
 * Keeps one scene: its size, the ambient particles and the running skill effects, reached through
 * gI(), which creates the instance on first use. loadMap sets the size and rebuilds the particles
 * from DataCenter's ambient rows. update advances every effect and drops finished skill effects.
 * paint layers background, particles, character, skill effects and overlay.
 */
package game2.beatdz;

import java.util.Vector;

public class GameSrc {

    private static GameSrc instance;
    public int maxX;
    public int maxY;
    public Vector effects = new Vector();
    public Vector skillEffects = new Vector();

    public static GameSrc gI() {
        if (instance == null) {
            instance = new GameSrc();
        }
        return instance;
    }

    /**
     * In each ambient row a[0]..a[3] are passed unchanged, a[4] is how many particles the row
     * makes (each gets its index j and the count), and a[5] multiplies the map width; e.g. a[4]=3
     * and a[5]=2 on a 400 wide map add three particles, each given 800 and the height.
     */
    public void loadMap(int w, int h) {
        maxX = w;
        maxY = h;
        // Only particles are cleared, so skill effects still running carry over to the new map.
        effects.clear();
        Vector ambient = DataCenter.gI().ambient;
        for (int i = 0; i < ambient.size(); i++) {
            int[] a = (int[]) ambient.elementAt(i);
            for (int j = 0; j < a[4]; j++) {
                effects.addElement(new LangLa_ParticleEffect(a[0], a[1], a[2], a[3], j, a[4], w * a[5], h));
            }
        }
    }

    public void addSkillEffect(int skillTemplateId) {
        skillEffects.addElement(new LangLa_SkillEffect(new Skill(skillTemplateId), Char.gI()));
    }

    public void update() {
        for (int i = 0; i < effects.size(); i++) {
            ((LangLa_ParticleEffect) effects.elementAt(i)).update();
        }
        // Walks backward so removeElementAt(i) never shifts an element that has not been visited
        // yet.
        for (int i = skillEffects.size() - 1; i >= 0; i--) {
            LangLa_SkillEffect effect = (LangLa_SkillEffect) skillEffects.elementAt(i);
            if (effect.sprite != null) {
                effect.sprite.update();
            }
            // A true tick() ends the effect; its sprite, if any, has already been updated this
            // frame.
            if (effect.tick()) {
                skillEffects.removeElementAt(i);
            }
        }
    }

    public void paint(Graphics g) {
        g.setColor(2108449);
        g.fillRect(0, 0, maxX, maxY);
        // Particles with zOrder 0 go under the character and all others over it; skill effects and
        // the overlay come last, so they stay on top.
        paintEffects(g, true);
        Char.gI().paint(g);
        paintEffects(g, false);
        for (int i = 0; i < skillEffects.size(); i++) {
            LangLa_SkillEffect effect = (LangLa_SkillEffect) skillEffects.elementAt(i);
            if (effect.sprite != null) {
                // Skill sprites are offset by the character's position, so they move with it.
                effect.sprite.paint(g, Char.gI().cx, Char.gI().cy);
            }
        }
        Char.gI().paintOverlay(g);
    }

    private void paintEffects(Graphics g, boolean behind) {
        for (int i = 0; i < effects.size(); i++) {
            LangLa_ParticleEffect effect = (LangLa_ParticleEffect) effects.elementAt(i);
            // Comparing the zOrder==0 test with behind picks one layer per call, so the two calls
            // in paint draw each particle exactly once.
            if ((effect.sprite.getTemplate().zOrder == 0) == behind) {
                effect.paint(g);
            }
        }
    }
}
