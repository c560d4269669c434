/*
 * Opens video URIs in an external app. openVideo starts a chooser built by AndroidUtils for result
 * under request code 7598. It starts from the fragment when one is set and from the activity
 * otherwise. handleRequestResult runs onFallback when that code comes back. If no activity can
 * take the chooser, a picker of every ExternalVideoApp is shown, the chosen entry's link is opened
 * with ACTION_VIEW, and onFallback runs at once.
 */
package app.delegates;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selnobex.eagle_eye.app.domain.model.entities.ExternalVideoApp;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseActivity;
import picker.PickerDialog;
import app.ui.base.BaseFragment;
import app.util.AndroidUtils;
import app.util.CallUtils;

import app.views.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoPlayerDelegate implements VideoPlayer {

    private static final Logger logger = LoggerFactory.getLogger("VideoPlayerDelegate");
    private final BaseActivity activity;
    private final Runnable onFallback;
    /**
     * Null when built by the activity constructor; when set, intents start from the fragment so
     * its result callback receives them.
     */
    private BaseFragment fragment;

    public VideoPlayerDelegate(BaseActivity activity, Runnable onFallback) {
        this.activity = activity;
        this.onFallback = onFallback;
    }

    private void startIntent(Intent intent) {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    private void startIntentForResult(Intent intent, int res) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, res);
        } else {
            activity.startActivityForResult(intent, res);
        }
    }

    /**
     * Labels are added in ExternalVideoApp.values() order, so the picker index maps back to the
     * same constant in onAppChosen.
     */
    private void showAppChooser() {
        List<String> labels = new ArrayList<>();
        for (ExternalVideoApp a : ExternalVideoApp.values()) {
            labels.add(getAppLabel(a.getLabelId()));
        }
        PickerDialog dialog = PickerDialog.newInstance(R.string.dialog_unknown_video, labels);
        dialog.setOnSelected(i -> onAppChosen((int) i));
        dialog.showDialog(activity);
    }

    private void onAppChosen(int position) {
        launchApp(ExternalVideoApp.values()[position]);
    }

    private String getAppLabel(int id) {
        // Also resolves link strings for launchApp; the fragment branch is reached only when
        // activity is null.
        return activity != null ? activity.getString(id) : fragment.getString(id);
    }

    @Override
    public void onVideoUri(Uri uri) {
        openVideo(uri, -1);
    }


    public void launchApp(ExternalVideoApp app) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(getAppLabel(app.getLinkId())));
        try {
            startIntent(intent);
        } catch (ActivityNotFoundException ok) {
            Toast.makeText(activity, R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean handleRequestResult(int requestCode) {
        // request code used when the video chooser is started
        if (requestCode == 7598) {
            CallUtils.ifPresent(onFallback, Runnable::run);
            return true;
        }
        return false;
    }

    @Override
    public void openVideo(Uri uri, int startTime) {
        try {
            Intent intent = AndroidUtils.createVideoChooser(activity, uri, startTime);
            logger.debug("start activity: {}", intent);
            startIntentForResult(intent, 7598);
        } catch (ActivityNotFoundException ok) {
            // onFallback runs right after the picker is shown, before the user has picked
            // anything.
            showAppChooser();
            CallUtils.ifPresent(onFallback, Runnable::run);
        }
    }

    public VideoPlayerDelegate(BaseFragment fragment, Runnable onFallback) {
        this.fragment = fragment;
        this.activity = (BaseActivity) fragment.getActivity();
        this.onFallback = onFallback;
    }
}
