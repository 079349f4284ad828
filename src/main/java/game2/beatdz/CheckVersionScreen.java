/*
 * Brings downloaded data up to date before login. check runs on a background thread: it fetches
 * the file list, queues each listed file whose stored size differs, and starts the first download;
 * onDownloadFinished counts one done and starts the next, so files download one after another.
 * update moves to the login screen once the queue has run dry with no failure, and a touch after a
 * failure starts the whole check again.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class CheckVersionScreen extends ScreenLogin {

    /**
     * Static, so it is shared with the download threads and any other instance of this screen.
     */
    public static boolean downloadFailed;
    private Vector queue = new Vector();
    private int total;
    private int done;
    private boolean finished;

    public CheckVersionScreen() {
        check();
    }

    private void check() {
        // Cleared first so a rerun shows the checking caption again rather than the failure.
        downloadFailed = false;
        queue.clear();
        done = 0;
        total = 0;
        new Thread(() -> {
            byte[] list = Binary.download(DataCenter.gI().dataUrl + "list");
            if (list == null) {
                onDownloadFailed(this);
                return;
            }
            // Each line is "id|name|size|..." with at least four fields; shorter lines, blank ones
            // included, are skipped.
            for (String line : new String(list, StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|");
                if (f.length < 4) {
                    continue;
                }
                LangLa_FileEntry entry = new LangLa_FileEntry();
                entry.id = Short.parseShort(f[0]);
                entry.fileName = entry.path = f[1];
                entry.size = Integer.parseInt(f[2]);
                // A file with no stored size reads as -1, so it is queued unless listed with size
                // -1.
                if (Binary.readInt("arr_check_" + entry.id) != entry.size) {
                    queue.addElement(entry);
                }
            }
            // An empty list leaves total at 0, and next marks the check finished at once.
            total = queue.size();
            next();
        }).start();
    }

    private void next() {
        if (queue.isEmpty()) {
            finished = true;
        } else {
            new Thread(new LangLa_DownloadTask(this, (LangLa_FileEntry) queue.remove(0))).start();
        }
    }

    public static void onDownloadFinished(CheckVersionScreen screen) {
        screen.done++;
        screen.next();
    }

    public static void onDownloadFailed(CheckVersionScreen screen) {
        // Only the static flag is set and next is not called, so no further download starts until
        // a touch reruns check.
        downloadFailed = true;
    }

    public static Vector getQueue(CheckVersionScreen screen) {
        return screen.queue;
    }

    @Override
    public void update() {
        if (finished && !downloadFailed) {
            DataCenter.gI().currentScreen = new LoginPCScreen();
        }
        super.update();
    }

    @Override
    public void touchDown(int x, int y) {
        if (downloadFailed) {
            check();
        }
    }

    @Override
    public void paint(Graphics g) {
        Utlis.clearScreen();
        String text = downloadFailed ? Caption.downloadFailed
                : total > 0 ? Utlis.replaceAll(Caption.downloading, done + "/" + total) : Caption.checking;
        mFont.drawBorderedString(mFont.regular, g, text, width / 2, height / 2, 2, downloadFailed ? -65536 : -1, -16777216);
        super.paint(g);
    }
}
