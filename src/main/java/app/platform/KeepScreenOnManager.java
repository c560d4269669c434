package app.platform;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import javax.inject.Inject;

import app.lifecycle2.ActivityLifecycleListener;

/**
 * Keeps the screen on while the user wants it and a device is connected. The wish outlives the
 * screens, so it is applied to the activity in front and to each one that comes to the front.
 */
public class KeepScreenOnManager extends ActivityLifecycleListener {

    private boolean keepScreenOn;
    private Activity resumedActivity;

    @Inject
    public KeepScreenOnManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        if (resumedActivity != null) {
            apply(resumedActivity);
        }
    }

    private void apply(Activity activity) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        apply(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
