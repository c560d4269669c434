package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds the progress dialog a screen shows while it waits on the given activity. QrReaderFragment
 * only dismisses it once a code has been read; dismissing when nothing shows does nothing.
 */
public class ProgressDialogHelper {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
