// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6). The served
// material-dialogs 0.9.6 is built on the pre-AndroidX support library, which is not on the class
// path, so the t1 stand-ins hand on to AppCompat's AlertDialog instead.
package t1;

import android.content.DialogInterface;

public enum b_2 implements alertdialog.DialogAction {
    POSITIVE(DialogInterface.BUTTON_POSITIVE),
    NEUTRAL(DialogInterface.BUTTON_NEUTRAL),
    NEGATIVE(DialogInterface.BUTTON_NEGATIVE);

    final int which;

    b_2(int which) {
        this.which = which;
    }
}
