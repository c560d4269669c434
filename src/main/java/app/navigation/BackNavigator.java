package app.navigation;

import android.app.Activity;

/**
 * A screen's navigator as NavigatorRegistry keeps it: the fragments' router of one activity (or
 * a pager's page switcher), asked first when the user presses back.
 */
public interface BackNavigator {

    /** Handles back for the activity; a navigator with no back stack of its own does nothing. */
    default void onBackPressed(Activity activity) {
    }
}
