/*
 * Base screen for the login flow, sized to the full display from DataCenter.
 */
package game1.beatdz;

public class ScreenLogin extends LangLa_Screen {
    public ScreenLogin() {
        this.setSize(DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
    }
}
