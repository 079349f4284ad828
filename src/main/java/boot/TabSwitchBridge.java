package boot;

import com.badlogic.gdx.ApplicationListener;

/**
 * Shared bridge so each embedded game can ask the host to switch tabs.
 */
public final class TabSwitchBridge {
    /**
     * Holds a single handler; a later setHandler replaces it and null disables toggling.
     */
    private static ToggleHandler handler;

    private TabSwitchBridge() {
    }

    public static void setHandler(ToggleHandler toggleHandler) {
        handler = toggleHandler;
    }

    /**
     * Does nothing when no handler is set, so games can call this safely before or after the host
     * exists.
     */
    public static void requestToggle(ApplicationListener source) {
        if (handler != null) {
            handler.onToggleRequested(source);
        }
    }

    public interface ToggleHandler {
        void onToggleRequested(ApplicationListener source);
    }
}
