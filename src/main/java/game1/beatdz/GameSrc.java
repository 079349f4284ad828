/*
 * Runs the play field. It applies server messages by command number, spawns ambient effects from
 * the data table on entering, advances ambients, dropped items and skill effects each tick, and
 * draws them in layers around the player. Dropped items and skill effects live in Vectors this
 * class owns, and selection hit-tests only the dropped items. AppListener calls onMessage on the
 * render thread before the tick updates.
 */
package game1.beatdz;

import java.util.Vector;

/** The world; handles the server's messages. */
public class GameSrc implements IMessageHandler {
    private static GameSrc instance;
    public Vector vItemMap = new Vector();
    public Vector vAmbient = new Vector();
    public Vector vSkillEffect = new Vector();
    public Entity selectedEntity;
    public LangLa_Effect focusMarker = new LangLa_Effect(10, 0, 0, -1);
    public int maxX;

    public static GameSrc gI() {
        if (instance == null) {
            instance = new GameSrc();
        }
        return instance;
    }

    @Override
    public void onEnter() {
        DataCenter d = DataCenter.gI();
        this.maxX = d.widthScreen;
        this.vAmbient.clear();
        // This needs DataCenter.ambients to be loaded. Each line yields a[4] effects told apart by
        // k, so a count of 3 makes effects with k = 0, 1 and 2.
        for (int i = 0; i < d.ambients.size(); ++i) {
            int[] a = (int[]) d.ambients.elementAt(i);
            for (int k = 0; k < a[4]; ++k) {
                this.vAmbient.addElement(new LangLa_AmbientEffect(a[0], a[1], a[2], a[3], k, a[5], this.maxX, d.heightScreen));
            }
        }
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onUpdate() {
        for (int i = 0; i < this.vAmbient.size(); ++i) {
            ((LangLa_AmbientEffect) this.vAmbient.elementAt(i)).move();
        }
        // The loop walks from the end so that, if an update removes its own entry, no later entry
        // is skipped.
        for (int i = this.vItemMap.size() - 1; i >= 0; --i) {
            ((ItemMap) this.vItemMap.elementAt(i)).update();
        }
        for (int i = this.vSkillEffect.size() - 1; i >= 0; --i) {
            LangLa_SkillEffect e = (LangLa_SkillEffect) this.vSkillEffect.elementAt(i);
            if (e.effectBody != null) {
                e.effectBody.update();
            }
            // tick returns true once the effect is over, and walking backwards keeps
            // removeElementAt(i) from skipping the next element.
            if (e.tick()) {
                this.vSkillEffect.removeElementAt(i);
            }
        }
        this.focusMarker.update();
    }

    @Override
    public void onMessage(Message m) {
        try {
            switch (m.command) {
                case 2: {
                    // On login the player is read first, then MainScreen becomes current and the
                    // ambient effects are rebuilt.
                    Char.gI().readLogin(m);
                    MainScreen s = new MainScreen();
                    DataCenter.gI().currentScreen = s;
                    this.onEnter();
                    break;
                }
                case 3: {
                    LangLa_Screen s = DataCenter.gI().currentScreen;
                    // The title is sent before the body, so it must be read first.
                    String title = m.readUTF();
                    s.addDialog(new LangLa_TextDialog(0, 0, s, m.readUTF(), title));
                    break;
                }
                case 4: {
                    ItemMap im = new ItemMap();
                    // The stream holds id, template id, start x and y, then target x and y. The
                    // arguments are evaluated left to right, so setTarget gets the target first
                    // and the start second.
                    short id = m.readShort();
                    im.item = new Item(id, m.readShort());
                    short x = m.readShort();
                    short y = m.readShort();
                    im.setTarget(m.readShort(), m.readShort(), x, y);
                    this.vItemMap.addElement(im);
                    break;
                }
                case 5: {
                    short id = m.readShort();
                    for (int i = 0; i < this.vItemMap.size(); ++i) {
                        ItemMap im = (ItemMap) this.vItemMap.elementAt(i);
                        // Every drop with this id is flagged pickable and sent from its current
                        // spot toward the player's feet.
                        if (im.item.id == id) {
                            im.pickable = true;
                            im.setTarget(Char.gI().cx, Char.gI().cy, im.cx, im.cy);
                        }
                    }
                    break;
                }
                case 6: {
                    Skill skill = new Skill();
                    skill.idTemplate = m.readShort();
                    this.vSkillEffect.addElement(new LangLa_SkillEffect(skill, Char.gI()));
                    break;
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    public void select(int x, int y) {
        // The selection is cleared first, so a tap on empty ground deselects. If drops overlap,
        // the last one in the list wins, which matches the one drawn on top.
        this.selectedEntity = null;
        for (int i = 0; i < this.vItemMap.size(); ++i) {
            Entity e = (Entity) this.vItemMap.elementAt(i);
            if (x >= e.getLeft() && x <= e.getRight() && y >= e.getTop() && y <= e.getBottom()) {
                this.selectedEntity = e;
            }
        }
    }

    public void draw(Graphics g) {
        // The draw order is ground, ambients with z-order 0 or below, drops, the player, skill
        // effects at their owner's feet, ambients above zero, and finally drop labels, so names
        // stay readable over everything.
        g.setColor(0x1E3A28);
        g.fillRect(0, 0, this.maxX, DataCenter.gI().heightScreen);
        this.drawAmbient(g, false);
        for (int i = 0; i < this.vItemMap.size(); ++i) {
            ((ItemMap) this.vItemMap.elementAt(i)).draw(g);
        }
        Char.gI().draw(g);
        for (int i = 0; i < this.vSkillEffect.size(); ++i) {
            LangLa_SkillEffect e = (LangLa_SkillEffect) this.vSkillEffect.elementAt(i);
            if (e.effectBody != null) {
                e.effectBody.draw(g, e.owner.cx, e.owner.cy);
            }
        }
        this.drawAmbient(g, true);
        for (int i = 0; i < this.vItemMap.size(); ++i) {
            ((ItemMap) this.vItemMap.elementAt(i)).drawLabel(g);
        }
    }

    private void drawAmbient(Graphics g, boolean front) {
        for (int i = 0; i < this.vAmbient.size(); ++i) {
            LangLa_AmbientEffect e = (LangLa_AmbientEffect) this.vAmbient.elementAt(i);
            // This parses as (getZOrder() > 0) == front, so each ambient is drawn in exactly one
            // of the two passes.
            if (e.getZOrder() > 0 == front) {
                e.draw(g);
            }
        }
    }
}
