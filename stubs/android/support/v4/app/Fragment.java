package android.support.v4.app;

import android.content.Intent;

/**
 * Stands for the old support library's Fragment, which the served Facebook SDK (5.x, built against the support
 * library) names in its FragmentWrapper where a jetified build names AndroidX's. The app's share dialog (d6.a_2)
 * hands the SDK a platform fragment, so none of these is made: the members the wrapper calls, so that it loads.
 */
public class Fragment {

    public void startActivityForResult(Intent intent, int requestCode) {
        throw new UnsupportedOperationException("support-library fragments are not in this build");
    }

    public FragmentActivity getActivity() {
        return null;
    }
}
