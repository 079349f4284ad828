/*
 * A tab screen with one named tab before the bag tab.
 */
package game2.beatdz;

public class LangLa_TabPanel extends LangLa_TabScreen {

    public LangLa_TabPanel(MainScreen screen, String title) {
        super(screen, new String[] {title});
    }
}
