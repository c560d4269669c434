/*
 * Shows short toasts one at a time: each new message cancels the toast kept in currentToast before
 * replacing it.
 */
package app.delegates;

import android.content.Context;
import android.widget.Toast;

import app.views.MessageSender;

public class ToastMessenger implements MessageSender {

    private final Context context;
    private Toast currentToast;

    public ToastMessenger(Context context) {
        this.context = context;
    }

    public void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    @Override
    public void showMessage(CharSequence message) {
        cancelToast();
        currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Resolves the string resource with the arguments through Context.getString, then shows the
     * result like any other message.
     */
    public void showFormatted(int format, Object... args) {
        showMessage(context.getString(format, args));
    }
}
