package app.navigation;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores the back navigator registered for each screen.
 */
public class NavigatorRegistry {

    /**
     * Each screen keeps its AtomicReference once created; register replaces only the contained
     * navigator.
     */
    private final HashMap<Screen, AtomicReference<BackNavigator>> navigators;

    public enum Screen {
        MAIN,
        SPLASH,
        WELCOME,
        WELCOME_PAGER,
        SETTINGS,
        SHARING,
        OPERATIONS,
        VIEWER,
        UPLOAD,
        PROOF_SHEET,
        PROOF_SHEET_RESTORE,
        PROOF_SHEET_BIN,
    }

    public NavigatorRegistry() {
        this.navigators = new HashMap<>();
    }

    /**
     * After this, getNavigator returns null, and a later register creates a new reference.
     */
    public void unregister(Screen screen) {
        navigators.remove(screen);
    }

    /**
     * Returns the navigator registered for the screen, or null if there is none.
     */
    public <T extends BackNavigator> T getNavigator(Screen screen) {
        // The cast to T is unchecked. A caller asking for the wrong type gets ClassCastException
        // where the result is used. Registering a null navigator also yields null.
        return navigators.containsKey(screen) ? (T) navigators.get(screen).get() : null;
    }

    /**
     * Registers a navigator for the screen. If the screen already has
     * a navigator assigned, the value will update.
     */
    public void register(Screen screen, BackNavigator navigator) {
        // Re-registering keeps the existing reference object and only replaces its value.
        if (navigators.containsKey(screen))
            navigators.get(screen).set(navigator);
        else {
            AtomicReference<BackNavigator> ref = new AtomicReference<>();
            ref.set(navigator);
            navigators.put(screen, ref);
        }
    }
}
