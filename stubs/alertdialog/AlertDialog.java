package alertdialog;

import android.content.Context;
import android.view.View;

/**
 * Stands for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6) under the name
 * the common dialogs use; t1.AlertDialog (its readable name for the Kotlin callers) and t1.f_2
 * extend it, and t1.f_2.d_2 is its Builder.
 */
public abstract class AlertDialog extends androidx.appcompat.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** Stand-in for MaterialDialog.Builder, with the calls the common dialogs make; see t1.f_2.d_2. */
    public abstract static class Builder {

        public abstract Builder title(CharSequence title);

        public abstract Builder titleColor(int color);

        public abstract Builder customView(View view, boolean wrapInScrollView);

        public abstract Builder cancelable(boolean cancelable);

        public abstract AlertDialog build();
    }
}
