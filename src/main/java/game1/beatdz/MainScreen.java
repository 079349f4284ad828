/*
 * Full-screen game view: the GameSrc world is updated and drawn first, with the menu buttons and
 * joystick as children on top. Each menu button gets its index in Caption.menu as id, and
 * handleAction maps ids 0 to 7 to the panel it opens as a dialog, while id -1, a touch area
 * covering the whole screen, passes the touch point to GameSrc for selection. The joystick's
 * updater moves the shared character, and this screen also listens to the dialogs it opens,
 * closing them and reporting a picked icon.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

/** The world with the joystick and a menu that opens each panel. */
public class MainScreen extends LangLa_Screen implements LangLa_DialogListener {
    public LangLa_JoystickButton joystick;

    public MainScreen() {
        this.setSize(DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
        for (int i = 0; i < Caption.menu.length; ++i) {
            // Right-hand column of 120 by 26 buttons, 32 pixels apart from y = 100; the id i is
            // the value handleAction switches on.
            this.children.addElement(new LangLa_TextButton(this.width - 130, 100 + i * 32, 120, 26, Caption.menu[i], this, i, -8));
        }
        this.joystick = new LangLa_JoystickButton(20, this.height - 116, 0, 0, "", this, 100, 90, 91);
        this.joystick.updater = () -> {
            // Moves by one eighth of the knob's offset from the joystick centre, truncated toward
            // zero: a knob 40 pixels right of centre adds 5 to cx, and offsets under 8 pixels move
            // nothing.
            Char.gI().cx += (this.joystick.joystick.cx - this.joystick.width / 2) / 8;
            Char.gI().cy += (this.joystick.joystick.cy - this.joystick.height / 2) / 8;
        };
        this.children.addElement(this.joystick);
        this.joystick.onShow();
    }

    @Override
    public void update() {
        super.update();
        // The world advances after the children have updated.
        GameSrc.gI().onUpdate();
    }

    @Override
    public void draw(Graphics g) {
        this.setTranslate(g, this.cx, this.cy);
        GameSrc.gI().draw(g);
        super.draw(g);
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        v.addElement(new LangLa_TouchArea(-1, 0, 0, this.width, this.height, (LangLa_ListBase) null, this));
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        switch (area.id) {
            case -1:
                GameSrc.gI().select(x, y);
                break;
            case 0:
                this.addDialog(new LangLa_ItemMergeScreen(this));
                break;
            case 1:
                this.addDialog(new LangLa_ItemMergeScreen_ac(this));
                break;
            case 2:
                this.addDialog(new LangLa_Screen_ghepTanto(this));
                break;
            case 3:
                this.addDialog(new LangLa_Screen_ghepThoiTrang(this));
                break;
            case 4:
                this.addDialog(new LangLa_FusionDialog(this));
                break;
            case 5:
                this.addDialog(new LangLa_ItemExchangeScreen(this));
                break;
            case 6:
                this.addDialog(new LangLa_ExtendBagPanel(this));
                break;
            case 7:
                // Placed 250 pixels in from the right edge, level with the eighth button row at y
                // = 100 + 7 * 32.
                this.addDialog(new LangLa_IconPicker(this.width - 250, 100 + 7 * 32, 0, this));
                break;
        }
    }

    @Override
    public void onSelected(int index, int value, LangLa_Dialog dialog) {
        // Every '#' in the caption is replaced by the picked value.
        this.showMessage(Utlis.replaceAll(Caption.iconPicked, "" + value), -2560);
    }

    @Override
    public void close(LangLa_Dialog dialog) {
        this.removeDialog(dialog);
    }
}
