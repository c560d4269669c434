package navigation;

import android.app.Activity;

import app.navigation.BackNavigator;

/**
 * A screen's navigator that can bring its screen back to its first page (HomeFragment uses MAIN's).
 */
public interface ScreenNavigator extends BackNavigator {

    void open(Activity activity);
}
