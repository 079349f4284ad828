/*
 * Relaunches the program on macOS in a child JVM started with -XstartOnFirstThread, reusing this
 * JVM's executable, JVM arguments and classpath, and waits for the child to exit. A true result
 * means the child has already run the app and the caller should stop; false means the caller
 * carries on in this JVM.
 */
package com.boot.lwjgl3;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

/** On macOS, GLFW opens windows only on the JVM's first thread, so the program restarts itself there. */
public class StartupHelper {
    public static boolean startNewJvmIfRequired() {
        long pid = ProcessHandle.current().pid();
        // Off macOS it returns at once, and it does the same when this process id's environment
        // variable reads "1", so a relaunched child never spawns another.
        if (!System.getProperty("os.name").toLowerCase().contains("mac")
                || "1".equals(System.getenv("JAVA_STARTED_ON_FIRST_THREAD_" + pid))) {
            return false;
        }
        List<String> command = new ArrayList<>();
        command.add(ProcessHandle.current().info().command().orElse("java"));
        command.add("-XstartOnFirstThread");
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(Lwjgl3Launcher.class.getName());
        try {
            new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
