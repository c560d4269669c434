package app.platform;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Inject;

/** Tells whether an app the sharing can hand over to is installed and enabled. */
public class PackageChecker {

    private final Context context;

    @Inject
    public PackageChecker(Context context) {
        this.context = context;
    }

    /** An app that is installed but disabled counts as not there. */
    public boolean isAppEnabled(String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
