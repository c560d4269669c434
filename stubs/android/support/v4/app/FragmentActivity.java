package android.support.v4.app;

/**
 * Stands for the old support library's FragmentActivity, the type the served Facebook SDK's FragmentWrapper reads
 * from a support-library Fragment (see Fragment here); never made.
 */
public class FragmentActivity extends android.app.Activity {
}
