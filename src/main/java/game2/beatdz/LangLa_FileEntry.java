/*
 * Metadata for one downloadable file, with predicates that classify it by substrings of its file
 * name.
 */
package game2.beatdz;

import java.util.Hashtable;

public class LangLa_FileEntry {

    // Properties
    public short id;
    public int size;
    public int checksum;
    public String fileName;
    public String path;
    public boolean loaded;
    public Hashtable properties;

    /**
     * Each check is a plain substring match on fileName, so any name that contains the text
     * matches, and a null fileName throws NullPointerException.
     */
    public boolean isArrData() {
        return fileName.contains("arr_data_game");
    }

    public boolean isJasrDll() {
        return fileName.contains("jasr.dll");
    }

    public boolean isLauncher() {
        return fileName.contains("LangLa.exe");
    }

    public boolean isCoreJar() {
        return fileName.contains("core.jar");
    }

    public boolean isGdxJar() {
        return fileName.contains("gdx.jar");
    }
}
