package app.platform;

import android.app.Activity;
import android.view.WindowManager;

import javax.inject.Inject;

/** Keeps the screen of the activity on, while the user wants it and a device is connected. */
public class KeepScreenOnManager {

    private final Activity activity;

    @Inject
    public KeepScreenOnManager(Activity activity) {
        this.activity = activity;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
