/*
 * Base for dialog fragments that logs each lifecycle step with the instance's identity hash,
 * finds, shows or dismisses dialogs by fragment tag, and hides the soft keyboard. showDialog shows
 * an instance under its simple class name and first cancels and dismisses a still-live fragment
 * with the same tag. onCreate calls the subclass hooks in this order: arguments, restored state,
 * first creation. It then fetches the InputMethodManager that hideKeyboard and isFullscreen use,
 * so neither may be called before onCreate. The dismissed flag set in dismiss lets showDialog tell
 * a closing instance from a live one.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.base.ui.BaseActivity;

import app.registry.c_2;

public abstract class BaseDialogFragment extends c_2 {
    protected final Logger log;
    private InputMethodManager inputMethodManager;

    private boolean firstCreated;
    private boolean dismissed;

    public BaseDialogFragment() {
        log = LoggerFactory.getLogger(getSimpleClassName());
    }

    public static void cancelByTag(@NonNull AppCompatActivity activity, @NonNull String tag) {
        dismissFragment(activity, tag, true);
    }

    /**
     * A missing tag is ignored. With cancel set, onCancel runs with the current dialog before
     * dismiss, so cancel handling happens, which dismiss alone does not trigger. A fragment under
     * that tag that is not a DialogFragment makes the cast throw ClassCastException.
     */
    private static void dismissFragment(@NonNull AppCompatActivity activity, @NonNull String tag, boolean cancel) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (dialog == null) {
            return;
        }

        if (cancel) {
            dialog.onCancel(dialog.getDialog());
        }

        dialog.dismiss();
    }

    public static void dismissByTag(@NonNull AppCompatActivity activity, @NonNull String tag) {
        dismissFragment(activity, tag, false);
    }

    protected static String simpleNameOf(Class clazz) {
        return clazz.getSimpleName();
    }

    public static boolean hasFragment(@NonNull AppCompatActivity activity, @NonNull String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Returns null when detached, and throws ClassCastException when the host is not a
     * BaseActivity.
     */
    protected BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * The default tag is the runtime simple class name, so two instances of one class share a tag
     * and replace each other in showDialog.
     */
    public String getTagName() {
        return simpleNameOf(this.getClass());
    }

    /** The default tag of a dialog class (simpleNameOf), under the name InputDialog uses. */
    protected static String getDialogTag(Class<?> clazz) {
        return simpleNameOf(clazz);
    }

    protected String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        IBinder token = null;

        // Prefers the focused view's window and falls back to this fragment's root view; with
        // neither, nothing is hidden.
        View currentFocus = activity.getCurrentFocus();

        if (currentFocus != null) {
            token = currentFocus.getWindowToken();
        } else if (getView() != null) {
            token = getView().getWindowToken();
        }

        // hide keyboard for this point
        if (token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    protected boolean isFullscreen() {
        return inputMethodManager.isFullscreenMode();
    }

    @Override
    public void dismiss() {
        // A detached fragment has no manager, so the call is only logged, and dismissed stays
        // false.
        if (getFragmentManager() == null) {
            log.warn("Fragment manager is null, so dismiss() call is ignored!");
            return;
        }

        // Set before super.dismiss so that isDismissed already reports true while the dismissal is
        // running.
        dismissed = true;
        super.dismiss();
    }

    protected void handleArguments(@NonNull Bundle arguments) {
        log.debug("[{}] handle arguments bundle {}", System.identityHashCode(this), arguments);
    }

    public void showDialog(@NonNull AppCompatActivity activity) {
        String tag = getTagName();
        DialogFragment prev = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

        // A previous fragment with the same tag is replaced unless it is a BaseDialogFragment
        // already marked dismissed. Any other DialogFragment type is always replaced, because its
        // dismissed state cannot be read.
        if (prev != null && (!(prev instanceof BaseDialogFragment) || !((BaseDialogFragment) prev).isDismissed())) {
            // dismiss existing one
            prev.onCancel(prev.getDialog());
            prev.dismiss();

            log.debug("Hide previously shown {} with tag: {}", prev, tag);
        }

        log.debug("Show {} with tag: {}", this, tag);
        show(activity.getSupportFragmentManager(), tag);
    }

    protected void setWindowSoftInputMode(@NonNull Window window) {
        // Requests that the soft keyboard be shown whenever the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void onFirstCreate() {

    }

    protected void onRestoreState(@NonNull Bundle state) {
        log.debug("[{}] state restored", System.identityHashCode(this));
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        log.info("[{}] created", System.identityHashCode(this));
        Bundle args = getArguments();
        if (args != null) {
            handleArguments(args);
        }

        if (state != null) {
            onRestoreState(state);
        }

        // The flag belongs to this instance, so onFirstCreate runs only once per instance, however
        // often onCreate is invoked on it.
        if (!firstCreated) {
            onFirstCreate();
            firstCreated = true;
        }

        // Fetched after the hooks above, so those hooks must not call hideKeyboard or
        // isFullscreen.
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.info("[{}] [task id: {}] destroyed", System.identityHashCode(this), getId());
    }

    @Override
    public void onDestroyView() {
        log.debug("[{}] view destroyed", System.identityHashCode(this));

        BaseActivity activity = getHostActivity();

        if (activity != null) {
            // Done before super.onDestroyView, so the keyboard is hidden while the view still
            // exists.
            activity.hideKeyboard();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        log.debug("[{}] [task id: {}] paused", System.identityHashCode(this), getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        log.debug("[{}] [task id: {}] resumed", System.identityHashCode(this), getId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log.debug("[{}] state saved", System.identityHashCode(this));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle state) {
        super.onViewStateRestored(state);

        // onRestoreState is reached both from onCreate and from here whenever saved state exists,
        // so it can run twice for one restore and must tolerate being repeated.
        if (state != null) {
            onRestoreState(state);
        }
    }

    /**
     * onCreateDialog returns this directly; the Dialog built here is the one the fragment shows.
     */
    public abstract Dialog createDialog();
}
