/*
 * A centred message box with the first line as a title, the rest below it, and an optional button;
 * tapping the button closes the box and then runs the action.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_InfoPopup extends LangLa_Popup {

    String[] lines;
    private LangLa_Button button;
    private Runnable action;

    public LangLa_InfoPopup(LangLa_Container s, String[] lines, String label, Runnable action) {
        parent = s;
        this.lines = lines;
        this.action = action;
        // Height is 24, plus 16 per line, plus 30 for a button; e.g. three lines and a label give
        // 102.
        setSize(220, 24 + lines.length * 16 + (label != null ? 30 : 0));
        setXY((s.width - width) / 2, (s.height - height) / 2);
        if (label != null) {
            button = new LangLa_Button(width / 2 - 40, height - 32, 80, 24, label, s, 0, 1);
        }
    }

    @Override
    public Vector createHitZones() {
        Vector events = new Vector();
        if (button != null) {
            // Without a label there are no zones, so taps inside do nothing, and only a tap
            // outside closes the box.
            events.addElement(new LangLa_HitZone(1, button.cx, button.cy, button.cx + button.width, button.cy + button.height, null, this));
        }
        return events;
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        close();
        action.run();
    }

    @Override
    public void paint(Graphics g) {
        paintFrame(g, 0, 0, width, height, 0, 55, 56);
        for (int i = 0; i < lines.length; i++) {
            mFont.drawBorderedString(i == 0 ? mFont.title : mFont.regular, g, lines[i], width / 2, 18 + i * 16, 2, i == 0 ? -2560 : -1, -16777216);
        }
        if (button != null) {
            // The button is painted at its own offset inside this popup's frame, and the offset is
            // removed afterward.
            g.translate(button.cx, button.cy);
            button.paint(g);
            g.translate(-button.cx, -button.cy);
        }
    }
}
