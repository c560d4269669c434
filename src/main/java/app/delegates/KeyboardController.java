/*
 * Shows, toggles and hides the soft keyboard through the activity's InputMethodManager, which is
 * fetched again on each use.
 */
package app.delegates;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import moxy.MvpView;


public class KeyboardController implements MvpView {

    private final Activity activity;

    public KeyboardController(Activity activity) {
        this.activity = activity;
    }

    private void showKeyboardFor(Object target) {
        View view = (View) target;
        view.requestFocus();
        getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A View target is focused and shown later through post, on a later turn of the view's message
     * queue. Anything else, including null, falls back to a forced toggle with no target view.
     */
    public void toggleKeyboard(Object target) {
        if (target instanceof View) {
            ((View)target).post(() -> showKeyboardFor(target));
        } else {
            getInputMethodManager().
                toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because the window token comes from
     * that view.
     */
    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = getInputMethodManager();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
