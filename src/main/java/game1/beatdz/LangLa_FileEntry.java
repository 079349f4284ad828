/*
 * Describes one downloadable file and classifies it by substrings of its path.
 */
package game1.beatdz;

import java.util.Hashtable;

public class LangLa_FileEntry {
    public short index;
    public int size;
    public int version;
    public String path;
    public String savePath;
    public boolean loaded;
    public Hashtable properties;

    /**
     * Each check is a substring match on path, so path must be set first; a null path throws
     * NullPointerException.
     */
    public boolean isGameData() {
        return this.path.contains("arr_data_game");
    }

    public boolean isJasrLibrary() {
        return this.path.contains("jasr.dll");
    }

    public boolean isLauncher() {
        return this.path.contains("LangLa.exe");
    }

    public boolean isCoreJar() {
        return this.path.contains("core.jar");
    }

    public boolean isGdxJar() {
        return this.path.contains("gdx.jar");
    }
}
