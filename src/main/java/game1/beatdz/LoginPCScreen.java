/*
 * Builds account rows and a single server from the settings, draws each account as a framed row,
 * and turns a touch on a row into a login request. draw and createTouchAreas share the same row
 * geometry, so the touch area with id i lies over the i-th drawn row; handleAction uses that id to
 * pick the account, connects, sends the name and password, and swaps in the next screen.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.util.Vector;

/** Lists the saved accounts of the settings; a touch connects to the server and logs in. */
public class LoginPCScreen extends ScreenLogin {
    public Vector accounts = new Vector();
    public ArrayServer server = new ArrayServer();

    public LoginPCScreen() {
        java.util.Properties p = DataCenter.gI().settings;
        // The accounts, host and port properties must be present; each entry is "name:password"
        // split at the first colon, so "user1:a:b" gives name "user1" and password "a:b", and an
        // entry with no colon makes substring throw.
        for (String s : p.getProperty("accounts").split(",")) {
            LangLa_AccountEntry a = new LangLa_AccountEntry(this, null);
            a.name = s.substring(0, s.indexOf(':'));
            a.password = s.substring(s.indexOf(':') + 1);
            this.accounts.addElement(a);
        }
        Server sv = new Server();
        sv.host = p.getProperty("host");
        sv.port = Integer.parseInt(p.getProperty("port"));
        // Label shown under the title, in the form "host:port".
        this.server.nameServers = sv.host + ":" + sv.port;
        this.server.servers = new Server[] { sv };
    }

    @Override
    public void draw(Graphics g) {
        this.setTranslate(g, this.cx, this.cy);
        // Rows are 240 wide and centred; row i starts at y = 170 + 40i and is 32 tall, so row 1
        // spans 210 to 242.
        int x = this.width / 2 - 120;
        mFont.drawString(mFont.large, g, Caption.loginTitle, this.width / 2, 120, 2, -2560, -16777216);
        mFont.drawString(mFont.normal, g, this.server.nameServers, this.width / 2, 145, 2, -1, -16777216);
        for (int i = 0; i < this.accounts.size(); ++i) {
            LangLa_Frame.draw(g, 26, 27, x, 170 + i * 40, 240, 32);
            mFont.drawString(mFont.normal, g, ((LangLa_AccountEntry) this.accounts.elementAt(i)).name, this.width / 2, 186 + i * 40, 2, -1, -16777216);
        }
        super.draw(g);
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        int x = this.width / 2 - 120;
        for (int i = 0; i < this.accounts.size(); ++i) {
            // Must match the frames drawn in draw: the bottom edge 202 + 40i is the row's top plus
            // the frame height of 32.
            v.addElement(new LangLa_TouchArea(i, x, 170 + i * 40, x + 240, 202 + i * 40, (LangLa_ListBase) null, this));
        }
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        LangLa_AccountEntry a = (LangLa_AccountEntry) this.accounts.elementAt(area.id);
        try {
            // Opens the shared connection before sending, since Message.send writes to the stream
            // that connect sets up.
            Message.connect(this.server.servers[0].host, this.server.servers[0].port);
            // Command 1 carries the name, then the password, each as a length-prefixed UTF string.
            Message m = new Message((byte) 1);
            m.writeUTF(a.name);
            m.writeUTF(a.password);
            m.send();
            Char.gI().name = a.name;
            DataCenter.gI().currentScreen = new LangLa_BlankLoginScreen();
        } catch (Exception e) {
            this.showMessage(Caption.loginFailed, -65536);
        }
    }
}
