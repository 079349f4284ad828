/*
 * Text box with a title, a scrolling list of lines and a close button. setText splits the content
 * into lines and rebuilds the list view to fit the line count. Touches on the list feed the list
 * view. A press on the close overlay makes update highlight the close button, and its id 1001
 * makes handleAction remove the dialog from its parent screen.
 */
package game1.beatdz;

import java.util.Vector;

public class LangLa_TextDialog
extends LangLa_Dialog {
    private LangLa_ListView listView;
    private LangLa_ListView closeView;
    private Vector lines;
    private LangLa_Button closeButton;
    private String title;

    public LangLa_TextDialog(int id, int arg0, LangLa_Screen screen, String content, String title) {
        this.title = title;
        this.setSize(240, 155);
        // Centres the 240 by 155 box on the screen; subtracting the parent's cx and cy makes the
        // position relative to the parent screen.
        this.setXY(DataCenter.gI().widthScreen / 2 - this.width / 2 - screen.cx, DataCenter.gI().heightScreen / 2 - this.height / 2 - screen.cy);
        this.parentScreen = screen;
        // The close button has id 1001, and the closeView placed over it takes that id as
        // its touch area.
        this.closeButton = new LangLa_Button(this.width - 19, 5, 0, 0, "", screen, 1001, 52);
        this.lines = new Vector();
        // This view is built empty and replaced by setText once the line count is known; rows are
        // 12 pixels, so its 120 pixels show ten rows.
        this.listView = new LangLa_ListView((byte)1, 5, 30, this.width - 10, 120, 12, this.lines.size());
        this.closeView = new LangLa_ListView((byte)1, this.closeButton.cx, this.closeButton.cy, this.closeButton.width, this.closeButton.height, this.closeButton.height, 1);
        this.setText(content);
    }

    private void setText(String content) {
        try {
            // Splits only on CR LF, so text with bare LF stays on one line; null content throws
            // here and is caught, which leaves the views as the constructor built them.
            String[] lines = content.split("\r\n");
            this.lines.clear();
            int i = 0;
            while (i < lines.length) {
                this.lines.addElement(lines[i]);
                ++i;
            }
            this.listView = new LangLa_ListView((byte)1, 5, 30, this.width - 10, 120, 12, this.lines.size());
            this.closeView = new LangLa_ListView((byte)1, this.closeButton.cx, this.closeButton.cy, this.closeButton.width, this.closeButton.height, this.closeButton.height, 1);
        }
        catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        // The list and the close overlay come first, then a whole-dialog area that also uses id
        // 1000 with no list, so touches elsewhere do nothing in handleAction.
        v.addElement(new LangLa_TouchArea(1000, this.listView.cx, this.listView.cy, this.listView.cx + this.listView.width, this.listView.cy + this.listView.height, this.listView, this));
        v.addElement(new LangLa_TouchArea(1001, this.closeView.cx, this.closeView.cy, this.closeView.cx + this.closeView.width, this.closeView.cy + this.closeView.height, this.closeView, this));
        v.addElement(new LangLa_TouchArea(1000, 0, 0, this.width, this.height, (LangLa_ListView)null, this));
        return v;
    }

    @Override
    public void draw(Graphics g) {
        int x = g.translateX;
        int y = g.translateY;
        this.drawFrame(g, 0, 0, this.width, this.height, -11, 55, 56);
        g.setColor(16577687);
        // One-pixel separator under the title row.
        g.fillRect(3, 25, this.width - 3, 1);
        mFont.drawBorderedString(mFont.large, g, this.title, this.width / 2, 13, 2, -2560, -16777216);
        this.beginScroll(g, this.listView);
        int i = 0;
        while (i < this.lines.size()) {
            if (this.listView.isRowVisible(i)) {
                // Rows are 12 pixels apart, starting at y 6 inside the scrolled list.
                mFont.drawString(mFont.normal, g, this.lines.elementAt(i).toString(), 5, 6 + i * 12, 0, -1);
            }
            ++i;
        }
        this.endScroll(g);
        // The dialog's translation is restored before moving to the close button, and again
        // afterwards for the caller.
        this.setTranslate(g, x, y);
        g.translate(this.closeButton.cx, this.closeButton.cy);
        this.closeButton.draw(g);
        this.setTranslate(g, x, y);
    }

    @Override
    public void update() {
        this.listView.update();
        this.closeView.update();
        // Highlights the close button while its overlay is pressed.
        if (this.closeView.pressedIndex != -1) {
            this.closeButton.highlighted = true;
        } else {
            this.closeButton.highlighted = false;
        }
    }

    @Override
    public void handleAction(LangLa_TouchArea event, int x, int y) {
        switch (event.id) {
            case 1000: {
                break;
            }
            case 1001: {
                this.parentScreen.removeDialog(this);
            }
        }
    }
}
