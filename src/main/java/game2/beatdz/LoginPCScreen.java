/*
 * Turns a comma-separated list of "name:address:port" server entries into one stacked button per
 * server. Pressing a button opens a socket to that server, sends command 1 with the stored account
 * and password, and switches to a blank login screen. A failed connect or send stays on this
 * screen and shows an error.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LoginPCScreen extends ScreenLogin {

    private Vector servers = new Vector();

    public LoginPCScreen() {
        // Each entry must have three colon-separated fields with a numeric port; otherwise the
        // constructor throws.
        String[] list = DataCenter.gI().servers.split(",");
        for (int i = 0; i < list.length; i++) {
            String[] f = list[i].split(":");
            LangLa_ServerInfo server = new LangLa_ServerInfo(this, null);
            server.name = f[0];
            server.address = f[1];
            server.port = Integer.parseInt(f[2]);
            servers.addElement(server);
            // The button's id is i, the same index the server has in servers, and rows sit 36 px
            // apart from 30 px above the middle.
            children.addElement(new LangLa_Button(width / 2 - 90, height / 2 - 30 + i * 36, 180, 30, server.name, this, 0, i));
        }
    }

    @Override
    public void onEvent(LangLa_HitZone event, int x, int y) {
        // event.id is the button index set in the constructor, so it selects the matching server.
        LangLa_ServerInfo server = (LangLa_ServerInfo) servers.elementAt(event.id);
        try {
            Message.connect(server.address, server.port);
            Message m = new Message((byte) 1);
            m.writeUTF(DataCenter.gI().account);
            m.writeUTF(DataCenter.gI().password);
            m.send();
            // The screen changes only after connect and send both succeed.
            DataCenter.gI().currentScreen = new LangLa_BlankLoginScreen();
        } catch (Exception e) {
            Utlis.println(e);
            showMessage(Caption.connectFailed, -65536);
        }
    }

    @Override
    public void paint(Graphics g) {
        Utlis.clearScreen();
        mFont.drawBorderedString(mFont.title, g, Caption.chooseServer, width / 2, height / 2 - 60, 2, -2560, -16777216);
        super.paint(g);
    }
}
