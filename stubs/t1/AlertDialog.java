// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6), as the
// Kotlin callers name it: an AppCompat AlertDialog (see b_2), through alertdialog.AlertDialog, the
// name the common dialogs give it.
package t1;

import android.content.Context;
import android.widget.Button;

public class AlertDialog extends alertdialog.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public Button getActionButton(b_2 which) {
        return getButton(which.which);
    }

    /** Stand-in for MaterialDialog.SingleButtonCallback. */
    public interface DialogButtonListener {
        void onClick(AlertDialog dialog, b_2 which);
    }
}
