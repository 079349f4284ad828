/*
 * Hosts the main game view with a row of menu buttons and an on-screen joystick. Each frame it
 * updates and paints GameSrc first and then its own children, so buttons and popups draw over the
 * map. A menu press builds the matching panel, centers it and adds it as a popup.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

public class MainScreen extends LangLa_Container {

    /**
     * The order here must match the case numbers in onEvent: index 0 opens LangLa_MergeScreen,
     * index 5 the extend-bag panel.
     */
    private static final String[] MENU = {Caption.menuTitles[7], "Ghép Áo Choàng", "Ghép Tanto", "Ghép Thời Trang", Caption.itemSubmitTitle, Caption.extendBagTitle};

    public MainScreen() {
        GameSrc.gI().loadMap(width, height);
        for (int i = 0; i < MENU.length; i++) {
            // Buttons are 106 px wide at a 112 px step, leaving 6 px gaps; the last one (i = 5)
            // starts at x = 566.
            children.addElement(new LangLa_Button(6 + i * 112, 6, 106, 26, MENU[i], this, 0, i));
        }
        LangLa_Joystick joystick = new LangLa_Joystick(20, height - 150, 130, 130, "", this, 0, 100, 101);
        joystick.animator = new LangLa_Animator(joystick);
        children.addElement(joystick);
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        LangLa_Popup panel = null;
        // Any id outside 0 to 5 leaves panel null, so nothing opens.
        switch (event.id) {
            case 0:
                panel = new LangLa_MergeScreen(this);
                break;
            case 1:
                panel = new LangLa_MergeScreen_ac(this);
                break;
            case 2:
                panel = new LangLa_Screen_ghepTanto(this);
                break;
            case 3:
                panel = new LangLa_Screen_ghepThoiTrang(this);
                break;
            case 4:
                panel = new LangLa_ItemSubmitPanel(this);
                break;
            case 5:
                panel = new LangLa_ExtendBagPanel();
                break;
        }
        if (panel != null) {
            // Centers the panel: with width 960 and a 400 px panel, x = 280.
            panel.setXY((width - panel.width) / 2, (height - panel.height) / 2);
            addPopup(panel);
        }
    }

    @Override
    public void update() {
        GameSrc.gI().update();
        super.update();
    }

    @Override
    public void paint(Graphics g) {
        GameSrc.gI().paint(g);
        super.paint(g);
    }
}
