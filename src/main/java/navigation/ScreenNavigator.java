package navigation;

import android.app.Activity;

import app.navigation.BackNavigator;

/**
 * What HomeFragment asks of its screen's navigator at the top of its list: Main's goes back to its home page, the
 * upload picker's closes the picker.
 */
public interface ScreenNavigator extends BackNavigator {

    void open(Activity activity);
}
