/*
 * Runnable that fetches one listed file from the server, saves it, records its size, reloads the
 * game data and then reports the result to CheckVersionScreen.
 */
package game1.beatdz;

public class LangLa_FileDownloadTask
implements Runnable {
    public LangLa_FileEntry entry;
    public CheckVersionScreen screen;

    public LangLa_FileDownloadTask(CheckVersionScreen checkVersionScreen, LangLa_FileEntry data) {
        this.screen = checkVersionScreen;
        this.entry = data;
    }

    @Override
    public void run() {
        try {
            byte[] data;
            // up to three attempts, one second apart
            if ((data = Binary.download(DataCenter.gI().serverUrl + this.entry.path)) == null) {
                Utlis.sleep(1000L);
                if ((data = Binary.download(DataCenter.gI().serverUrl + this.entry.path)) == null) {
                    Utlis.sleep(1000L);
                    if ((data = Binary.download(DataCenter.gI().serverUrl + this.entry.path)) == null) {
                        CheckVersionScreen.onDownloadFailed(this.screen);
                        return;
                    }
                }
            }
            // The file is written to savePath only while the arr_savemap flag is false, but its
            // byte count is stored under arr_check_ plus the entry index in either case.
            if (!Binary.readBoolan("arr_savemap")) {
                Binary.write(this.entry.savePath, data);
            }
            Binary.writeInt("arr_check_" + this.entry.index, data.length);
            DataCenter.gI().readArrDataGame(true);
            this.entry.loaded = true;
            CheckVersionScreen.onDownloadFinished(this.screen);
        }
        catch (Exception e) {
            // Unlike running out of retries, an exception also empties the download queue and sets
            // the shared downloadFailed flag.
            CheckVersionScreen.onDownloadFailed(this.screen);
            CheckVersionScreen.getDownloadQueue(this.screen).clear();
            CheckVersionScreen.downloadFailed = true;
        }
    }
}
