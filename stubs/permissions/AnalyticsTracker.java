package permissions;

import android.app.Activity;

import xn.e_2;

/**
 * Stands for RxPermissions (com.tbruyelle.rxpermissions) under the name SettingsFragment uses, with
 * its plain method names; hands on to the stand-in ok.b_2.
 */
public class AnalyticsTracker extends ok.b_2 {

    public AnalyticsTracker(Activity activity) {
        super(activity);
    }

    public boolean isGranted(String permission) {
        return f(permission);
    }

    public e_2<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        return o(activity, permissions);
    }

    public e_2<ok.a_2> requestEach(String... permissions) {
        return l(permissions);
    }
}
