/*
 * Starts the desktop game. It exits early when StartupHelper.startNewJvmIfRequired returns true.
 * Otherwise it installs a Gdx.files instance before the application exists, prints the local
 * storage path and calls Caption.loadVN. It then opens a non-resizable, vsynced window that hosts
 * DualGameHost. The window size comes from Binary.loadWindowSize, clamped to at least 640x480, or
 * is 960x640 when that read gives nothing usable.
 */
package com.boot.lwjgl3;

import boot.DualGameHost;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import game1.beatdz.Binary;
import game1.com.tgame.model.Caption;

/** Launches the desktop (LWJGL3) application. */
public class Lwjgl3Launcher {
    private static final int DEFAULT_WIDTH = 960;
    private static final int DEFAULT_HEIGHT = 640;

    public static void main(String[] args) {
        // When startNewJvmIfRequired returns true, this process ends here without creating a
        // window.
        if (StartupHelper.startNewJvmIfRequired()) return;

        // Must run first: the storage-path print dereferences Gdx.files, which would still be null
        // before an application is created.
        bootstrapFileHandles();

        System.out.println("Local storage path: " + Gdx.files.getLocalStoragePath());

        Caption.loadVN();
        createApplication();
    }

    // Sets up Gdx.files so file handles can be used before the application is created.
    private static void bootstrapFileHandles() {
        if (Gdx.files == null) {
            Gdx.files = new Lwjgl3Files();
        }
    }

    private static Lwjgl3Application createApplication() {
        int[] size = resolveWindowSize();
        return new Lwjgl3Application(new DualGameHost(), getDefaultConfiguration(size[0], size[1]));
    }

    /**
     * Clamps the stored size to at least 640x480, e.g. stored {800, 300} gives 800x480. A null or
     * one-element result, or any exception from the read, falls back to 960x640.
     */
    private static int[] resolveWindowSize() {
        try {
            short[] dims = Binary.loadWindowSize();
            if (dims != null && dims.length >= 2) {
                int width = Math.max(640, dims[0]);
                int height = Math.max(480, dims[1]);
                return new int[] { width, height };
            }
        } catch (Exception e) {
        }

        return new int[] { DEFAULT_WIDTH, DEFAULT_HEIGHT };
    }

    private static Lwjgl3ApplicationConfiguration getDefaultConfiguration(int width, int height) {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("Lang La Plus");
        configuration.useVsync(true);
        // Foreground FPS is tied to the display refresh rate.
        configuration.setForegroundFPS(Lwjgl3ApplicationConfiguration.getDisplayMode().refreshRate + 1);
        configuration.setWindowedMode(width, height);
        
        configuration.setResizable(false);
        
        // Application icons.
        configuration.setWindowIcon("resource/4.png"
            , "resource/5.png"
            , "resource/6.png");
        return configuration;
    }
}
