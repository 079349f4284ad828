/*
 * Keeps a four-entry menu that opens panels, the one open panel, one confirm question and a timed
 * message line. touch lets the question claim a touch first, then the open panel, then the menu;
 * paint draws them in the opposite order, so the question and the message end up on top. A new
 * panel or question replaces the old one.
 */
package game3.beatdz;

import game3.com.tgame.model.Caption;

/** The menu of panels, the open panel on top, the confirm dialog and the latest message. */
public class MainScreen {
    public LangLa_TabScreen panel;
    final LangLa_Button[] menu = new LangLa_Button[4];
    LangLa_Button okButton, cancelButton;
    String confirmText, message;
    private int messageColor, messageEnd;

    public MainScreen() {
        // Menu entry i opens panel i in touch, so these names and the choice there share their
        // order.
        String[] names = {Caption.screenTitles[7], "Ghép Áo Choàng", "Ghép Tanto", "Ghép Thời Trang"};
        for (int i = 0; i < this.menu.length; i++) {
            // Menu buttons have no listener; touch checks them by position.
            this.menu[i] = new LangLa_Button(20, 60 + i * 40, names[i], null, i, -8);
            this.menu[i].w = 160;
        }
    }

    public void showMessage(String text, int color) {
        this.message = text;
        this.messageColor = color;
        // The message shows for 150 game ticks.
        this.messageEnd = DataCenter.gI().gameTick + 150;
    }

    /** Asks text; OK calls the listener's click handler with actionId. */
    public void showConfirm(String text, int actionId, LangLa_TabScreen listener) {
        int x = DataCenter.gI().screenWidth / 2, y = DataCenter.gI().screenHeight / 2;
        this.confirmText = text;
        // OK calls back into listener with actionId; cancel has no listener and only closes.
        this.okButton = new LangLa_Button(x - 70, y + 10, Caption.ok, listener, actionId, -8);
        this.cancelButton = new LangLa_Button(x + 10, y + 10, Caption.cancel, null, -1, -8);
    }

    void update() {
        if (this.panel != null) {
            this.panel.update();
        }
    }

    void touch(int x, int y) {
        if (this.confirmText != null) {
            if (this.okButton.contains(x, y)) {
                // The question is cleared before OK runs, so a handler that asks again keeps its
                // new question; touches outside both buttons leave the question open.
                this.confirmText = null;
                this.okButton.touch(x, y);
            } else if (this.cancelButton.contains(x, y)) {
                this.confirmText = null;
            }
        } else if (this.panel != null) {
            this.panel.touch(x, y);
        } else {
            for (int i = 0; i < this.menu.length; i++) {
                if (this.menu[i].contains(x, y)) {
                    this.panel = i == 0 ? new LangLa_MergeScreen(this) : i == 1 ? new LangLa_MergeScreen_ac(this)
                            : i == 2 ? new LangLa_MergeScreen_ghepTanto(this) : new LangLa_MergeScreen_ghepThoiTrang(this);
                }
            }
        }
    }

    void paint(Graphics g) {
        for (int i = 0; i < this.menu.length; i++) {
            this.menu[i].paint(g, false);
        }
        if (this.panel != null) {
            this.panel.paint(g);
            this.panel.paintPopup(g);
            // Resets the origin that the panel's painting moved.
            g.origin(0, 0);
        }
        int x = DataCenter.gI().screenWidth / 2, y = DataCenter.gI().screenHeight / 2;
        if (this.confirmText != null) {
            g.setColor(0x8090A0);
            LangLa_Frame.draw(g, 26, 27, x - 130, y - 40, 260, 86);
            mFont.drawBorderedString(mFont.normalFont, g, this.confirmText, x, y - 26, 2, -1, -16777216);
            this.okButton.paint(g, false);
            this.cancelButton.paint(g, false);
        }
        if (this.message != null && DataCenter.gI().gameTick < this.messageEnd) {
            mFont.drawBorderedString(mFont.normalFont, g, this.message, x, 20, 2, this.messageColor, -16777216);
        }
    }
}
