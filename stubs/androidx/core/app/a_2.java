package androidx.core.app;

import android.app.Activity;
import android.net.Uri;

/** Stands for androidx.core.app.ActivityCompat (androidx.core 1.6.0). */
public final class a_2 {
    private a_2() {
    }

    /** finishAffinity. */
    public static void p(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }

    /** finishAfterTransition. */
    public static void q(Activity activity) {
        ActivityCompat.finishAfterTransition(activity);
    }

    /** getReferrer. */
    public static Uri s(Activity activity) {
        return ActivityCompat.getReferrer(activity);
    }
}
