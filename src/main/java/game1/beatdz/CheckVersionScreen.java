/*
 * Compares a server list of data files with sizes recorded locally, queues the files that differ,
 * and downloads them one at a time on background threads before switching to the login screen.
 * Background threads fill and drain the queue, while the render thread only reads the progress and
 * the done flag. After a failure, a tap on the screen restarts the whole check.
 */
package game1.beatdz;

import game1.com.tgame.model.Caption;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/** Downloads the changed data files one at a time, then goes to login. */
public class CheckVersionScreen extends LangLa_Screen {
    public static boolean downloadFailed;
    private Vector queue = new Vector();
    private int total;
    boolean failed;
    /**
     * This flag is set on a download thread and read by update on the render thread, which is why
     * it is volatile.
     */
    private volatile boolean done;

    public CheckVersionScreen() {
        this.setSize(DataCenter.gI().widthScreen, DataCenter.gI().heightScreen);
        this.check();
    }

    public void check() {
        // Both failure flags and the queue are cleared first, so a retry starts from scratch.
        this.failed = false;
        downloadFailed = false;
        this.queue.clear();
        new Thread(() -> {
            byte[] list = Binary.download(DataCenter.gI().serverUrl + "list");
            if (list == null) {
                onDownloadFailed(this);
                return;
            }
            // Each line reads index|path|size|version, and lines with fewer than four fields are
            // skipped. For example, 3|maps/a|2048|7 is queued unless arr_check_3 holds 2048.
            for (String line : new String(list, StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|");
                if (f.length < 4) {
                    continue;
                }
                LangLa_FileEntry e = new LangLa_FileEntry();
                e.index = Short.parseShort(f[0]);
                e.path = e.savePath = f[1];
                e.size = Integer.parseInt(f[2]);
                e.version = Integer.parseInt(f[3]);
                // Only the size decides; a missing record reads -1, so that file is fetched.
                if (Binary.readInt("arr_check_" + e.index) != e.size) {
                    this.queue.addElement(e);
                }
            }
            // total is fixed once the list has been read, so progress counts against it.
            this.total = this.queue.size();
            this.next();
        }).start();
    }

    private void next() {
        if (this.queue.isEmpty()) {
            this.done = true;
        } else {
            // Only the head entry is being downloaded, and it stays in the queue until
            // onDownloadFinished removes it and starts the next one.
            new Thread(new LangLa_FileDownloadTask(this, (LangLa_FileEntry) this.queue.firstElement())).start();
        }
    }

    public static void onDownloadFinished(CheckVersionScreen s) {
        s.queue.removeElementAt(0);
        s.next();
    }

    public static void onDownloadFailed(CheckVersionScreen s) {
        s.failed = true;
    }

    public static Vector getDownloadQueue(CheckVersionScreen s) {
        return s.queue;
    }

    @Override
    public void update() {
        if (this.done) {
            DataCenter.gI().currentScreen = new LoginPCScreen();
        }
    }

    @Override
    public void draw(Graphics g) {
        this.setTranslate(g, this.cx, this.cy);
        // Progress shows finished over total, for example 3/5 when two of five remain.
        String s = this.failed || downloadFailed ? Caption.downloadFailed
                : Utlis.replaceAll(Caption.downloading, (this.total - this.queue.size()) + "/" + this.total);
        mFont.drawString(mFont.large, g, s, this.width / 2, this.height / 2, 2, this.failed || downloadFailed ? -65536 : -1, -16777216);
        super.draw(g);
    }

    @Override
    public Vector createTouchAreas() {
        Vector v = new Vector();
        // One area spans the whole screen, so any tap reaches handleAction.
        v.addElement(new LangLa_TouchArea(0, 0, 0, this.width, this.height, (LangLa_ListBase) null, this));
        return v;
    }

    @Override
    public void handleAction(LangLa_TouchArea area, int x, int y) {
        // Taps do nothing while downloads are still going.
        if (this.failed || downloadFailed) {
            this.check();
        }
    }
}
