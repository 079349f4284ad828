/*
 * Runnable that downloads one file from the data center's base URL plus the entry's file name and
 * reports the result to the version-check screen. On success it may save the bytes to the entry's
 * path, records their length, reloads the game data, marks the entry loaded and then signals
 * completion. Any exception fails the whole batch instead of just this file.
 */
package game2.beatdz;

public class LangLa_DownloadTask implements Runnable {

    public LangLa_FileEntry entry;
    public CheckVersionScreen checkScreen;

    public LangLa_DownloadTask(CheckVersionScreen checkScreen, LangLa_FileEntry entry) {
        this.checkScreen = checkScreen;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            // Up to three attempts, one second apart
            byte data[] = Binary.download(DataCenter.gI().dataUrl + entry.fileName);
            if (data == null) {
                Utlis.sleep(1000L);
                data = Binary.download(DataCenter.gI().dataUrl + entry.fileName);
                if (data == null) {
                    Utlis.sleep(1000L);
                    data = Binary.download(DataCenter.gI().dataUrl + entry.fileName);
                    if (data == null) {
                        // All three attempts returned null, so the screen is told this file failed
                        // and nothing is written or marked.
                        CheckVersionScreen.onDownloadFailed(checkScreen);
                        return;
                    }
                }
            }

            // When the "arr_savemap" flag is set, the bytes are not written to disk, but the
            // length and reload steps below still run.
            if (!Binary.readBoolan("arr_savemap")) {
                Binary.write(entry.path, data);
            }

            // Stores the received byte count under a per-id key, e.g. "arr_check_7" for id 7.
            Binary.writeInt("arr_check_" + entry.id, data.length);
            DataCenter.gI().readArrDataGame(true);
            entry.loaded = true;
            CheckVersionScreen.onDownloadFinished(checkScreen);
        } catch (Exception e) {
            // Unlike the null-download path, an exception also empties the screen's pending queue
            // and sets the shared static failure flag.
            CheckVersionScreen.onDownloadFailed(checkScreen);
            CheckVersionScreen.getQueue(checkScreen).clear();
            CheckVersionScreen.downloadFailed = true;
        }
    }
}
