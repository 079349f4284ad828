/*
 * Centred modal popup that shows a title and scrollable multi-line text, with a close button in
 * the top-right corner. Text is split on CRLF into lines, and the scroll lists are rebuilt to
 * match the line count. Hit zones route touches: id 1001 removes the popup from its parent, and id
 * 1000 is ignored.
 */
package game2.beatdz;

import java.util.Vector;

public class LangLa_TextDialog extends LangLa_Popup {

    // Properties
    private LangLa_ScrollList lineList;
    private LangLa_ScrollList closeList;
    private Vector lines;
    private LangLa_Button closeButton;
    private String title;

    public LangLa_TextDialog(int out, int x, LangLa_Container s, String title, String text) {
        this.title = title;
        setSize(240, 155);
        // Centres the 240 x 155 box on the screen, then subtracts the container's position because
        // the popup's coordinates are relative to its parent.
        setXY(DataCenter.gI().widthScreen / 2 - width / 2 - s.cx, DataCenter.gI().heightScreen / 2 - height / 2 - s.cy);
        parent = s;
        // Close button sits at x = 240 - 19 = 221, y = 5, and carries event id 1001.
        closeButton = new LangLa_Button(width - 19, 5, 0, 0, "", s, 1001, 52);
        lines = new Vector();
        // Built with zero rows here because the text is not split yet; setText replaces it.
        lineList = new LangLa_ScrollList((byte) 1, 5, 30, width - 10, 120, 12, lines.size());
        closeList = new LangLa_ScrollList((byte) 1, closeButton.cx, closeButton.cy, closeButton.width, closeButton.height, closeButton.height, 1);

        setText(text);
    }

    private void setText(String text) {
        try {
            // Splits only on "\r\n", so text with bare "\n" stays one line; a null text throws
            // here, the exception is printed, and the dialog shows no lines.
            String[] array = text.split("\r\n");

            lines.clear();
            for (int i = 0; i < array.length; i++) {
                lines.addElement(array[i]);
            }

            // List row count is fixed at creation, so both lists are rebuilt once the real line
            // count is known; rows are 12 px, matching the paint step.
            lineList = new LangLa_ScrollList((byte) 1, 5, 30, width - 10, 120, 12, lines.size());
            closeList = new LangLa_ScrollList((byte) 1, closeButton.cx, closeButton.cy, closeButton.width, closeButton.height, closeButton.height, 1);

        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public Vector createHitZones() {
        Vector events = new Vector();
        events.addElement(new LangLa_HitZone(1000, lineList.cx, lineList.cy, lineList.cx + lineList.width, lineList.cy + lineList.height, lineList, this));
        events.addElement(new LangLa_HitZone(1001, closeList.cx, closeList.cy, closeList.cx + closeList.width, closeList.cy + closeList.height, closeList, this));

        // Zone over the whole popup with id 1000, so touches that miss the list and button are
        // caught and ignored by onEvent.
        events.addElement(new LangLa_HitZone(1000, 0, 0, width, height, null, this));
        return events;
    }

    @Override
    public void paint(Graphics g) {
        int originX = g.translateX;
        int originY = g.translateY;
        paintFrame(g, 0, 0, width, height, -11, 55, 56);
        g.setColor(16577687);

        // Separator under the title band, 25 px from the top.
        g.fillRect(3, 25, width - 3, 1);

        mFont.drawBorderedString(mFont.title, g, title, width / 2, 13, 2,
                -2560,
                -16777216);

        beginList(g, lineList);
        for (int i = 0; i < lines.size(); i++) {
            if (lineList.isRowVisible(i)) {
                // Each line is drawn 12 px below the previous one, starting at y = 6 inside the
                // list's scrolled area.
                mFont.drawString(mFont.regular, g, lines.elementAt(i).toString(), 5, 6 + i * 12, 0, -1);
            }
        }

        endList(g);
        restoreTranslate(g, originX, originY);

        // The button paints at its own offset, and the original translation is restored after it.
        g.translate(closeButton.cx, closeButton.cy);
        closeButton.paint(g);
        restoreTranslate(g, originX, originY);
    }

    @Override
    public void update() {
        lineList.update();
        closeList.update();

        // The button looks pressed exactly while the close list reports a touched row.
        if (closeList.touchedIndex != -1) {
            closeButton.pressed = true;
        } else {
            closeButton.pressed = false;
        }
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        switch (event.id) {
            case 1000:
                return;

            case 1001:
                parent.removePopup(this);
                break;
        }
    }
}
