/*
 * Builds the splash screen that shows the device connection state and passes user actions to
 * SplashPresenter. The presenter is created by createPresenter from the two flags that newInstance
 * stores in the arguments. It drives the screen by calling the SplashView methods here, and each
 * of them sets which of the spinner, ready image, progress bar, hint text and link views are
 * visible for one state. Clicks, dialog buttons and the back key go the other way, into presenter
 * methods. Navigation either stays inside UploadActivity through its fragment navigator or starts
 * another screen and finishes the host activity.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadFragmentNavigator;
import com.selnobex.odonata.app.R;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.snap.IntentUtils;
import app.util.AndroidUtils;
import app.device.DeviceHelper;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SplashComponent;
import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import t1.f_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Every view bound below is required by SplashFragment_ViewBinding, so all seven ids must exist in
 * this layout.
 */
@LayoutId(R.layout.fragment_splash)
public class SplashFragment extends BaseFragment implements SplashView {
    /**
     * Argument keys that createPresenter reads back; a key that is absent reads as false.
     */
    private static final String IS_DISCONNECTION_KEY = "is_disconnection";
    private static final String IS_TASK_ROOT_KEY = "is_task_root";

    private static final String CONNECTION_FAILED_DIALOG_TAG = "CONNECTION_FAILED_DIALOG_TAG";

    @BindView(R.id.splash_spin)
    ImageView spinner;

    @BindView(R.id.splash_ready)
    ImageView readyImage;

    @BindView(R.id.splash_connection_hint)
    TextView hintText;

    @BindView(R.id.splash_loading_text)
    TextView connectingText;

    @BindView(R.id.splash_progress)
    SeekBar progressBar;

    @BindView(R.id.splash_browse_files)
    TextView browseFilesView;

    @BindView(R.id.splash_need_help)
    TextView needHelpView;

    /**
     * PresenterBinding in SplashPresenterBindings assigns this field, so it stays package-private,
     * and every method that calls it relies on that assignment having run.
     */
    SplashPresenter presenter;

    /**
     * Both flags are stored in the fragment arguments so that they are still there when the
     * fragment is recreated, for example newInstance(true, false) leads to new
     * SplashPresenter(true, false).
     */
    public static SplashFragment newInstance(boolean isDisconnectionAction, boolean taskRoot) {
        Bundle args = new Bundle();
        args.putBoolean(IS_DISCONNECTION_KEY, isDisconnectionAction);
        args.putBoolean(IS_TASK_ROOT_KEY, taskRoot);
        return AndroidUtils.withArguments(new SplashFragment(), args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check repeats whenever the screen returns to the
        // foreground, not only on the first start.
        presenter.checkUsbPermission();
    }

    @Override
    protected void initialize() {
        Injector.getActivityComponent(InjectorKey.SplashKey.INSTANCE).injectSplashFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // OR-ing in the underline flag keeps the flags the text view already had.
        browseFilesView.setPaintFlags(browseFilesView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // After this the spinner's drawable is cast to Animatable and started, so the layout must
        // give it an animatable drawable or the cast throws ClassCastException.
        needHelpView.setPaintFlags(needHelpView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((Animatable) spinner.getDrawable()).start();
    }

    @Override
    public void showConnectionHint() {
        hintText.setVisibility(View.VISIBLE);
        // The hint takes the place of the connecting label, and showConnectionHintLongPush differs
        // only in the text it sets.
        hintText.setText(R.string.splash_first_disconnect);
        connectingText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConnectionHintLongPush() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.splash_long_push_tip);
        connectingText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBrowseFiles() {
        browseFilesView.setVisibility(View.VISIBLE);
        // The need-help link is hidden here too, so showNeedHelpLink must come after this call for
        // the link to show next to the browse link.
        needHelpView.setVisibility(View.INVISIBLE);
        connectingText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNeedHelpLink() {
        needHelpView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNeedHelpPopup() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                .builder()
                .message(getString(R.string.splash_need_help))
                .secondButtonText(getString(R.string.dialog_splash_help_customer_support))
                .fourthButtonText(getString(R.string.dialog_splash_help_create_log))
                .cancelButtonText(getString(R.string.dialog_splash_help_close))
                .build());
        // Back presses and taps outside don't close it; only its buttons do, so the user must
        // choose support, create log or close.
        dialog.setCancelable(false);
        dialog.setSecondAction(this::onSupportClicked);
        dialog.setFourthAction(this::onCreateLogClicked);
        dialog.showDialog(getHostActivity());
    }

    private void onSupportClicked() {
        presenter.onWebSupportClicked();
    }

    private void onCreateLogClicked() {
        // The device UUID is passed to the log as text; requireContext throws if the fragment is
        // detached when the button is tapped.
        presenter.createLog(DeviceHelper.getDeviceUuid(requireContext()).toString());
    }

    @Override
    public void showConnectionFailedDialog() {
        // When the host activity isn't resumed, the dialog is skipped, not deferred, so a failure
        // reported while the screen is paused shows nothing.
        if (getHostActivity().isScreenResumed()) {
            AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                    .builder()
                    .tag(CONNECTION_FAILED_DIALOG_TAG)
                    .title(getString(R.string.dialog_connection_failed_title))
                    .message(getString(R.string.dialog_connection_failed_message))
                    .secondButtonText(getString(R.string.ok))
                    .build());
            dialog.setSecondAction(this::onConnectionFailedOk);
            dialog.setCancelable(false);
            dialog.showDialog(getHostActivity());
        }
    }

    private void onConnectionFailedOk() {
        // OK on the connection-failed dialog goes on as if the user had tapped skip.
        presenter.onSkipClicked();
    }

    @Override
    public void disableConnectionFailedDialog() {
        // Finds the dialog by the same tag it was shown with, so no reference to the dialog has to
        // be kept.
        BaseDialogFragment.dismissByTag(getHostActivity(), CONNECTION_FAILED_DIALOG_TAG);
    }

    @Override
    public void closeScreen() {
        requireActivity().finish();
    }

    @Override
    public void openMainScreen() {
        logger.debug("openMainScreen()");
        // Inside UploadActivity the splash is one fragment among others, so it switches to home
        // through the upload navigator and keeps the activity; anywhere else it starts the main
        // screen and finishes this activity so that back cannot return here.
        if (getContext() instanceof UploadActivity){
            // The navigator registered for UPLOAD is cast to UploadFragmentNavigator, and any
            // other type there throws ClassCastException.
            UploadFragmentNavigator navigator = (UploadFragmentNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.UPLOAD);
            navigator.showHome();
        } else {
            AppNavigator.openMain(requireContext());
            requireActivity().finish();
        }
    }

    @Override
    public void showOnlyLoader() {
        // Only the spinner stays visible; unlike showConnectingToDevice, the connecting label is
        // hidden as well.
        readyImage.setVisibility(View.INVISIBLE);
        browseFilesView.setVisibility(View.INVISIBLE);
        needHelpView.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        connectingText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void openWelcomeScreen() {
        logger.debug("openWelcomeScreen()");
        // Branches the same way as openMainScreen, and inside UploadActivity it also goes to home,
        // not to a welcome page.
        if (getContext() instanceof UploadActivity){
            UploadFragmentNavigator navigator = (UploadFragmentNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.UPLOAD);
            navigator.showHome();
        } else {
            AppNavigator.openWelcome(requireContext());
            requireActivity().finish();
        }

    }

    @Override
    public void showReady() {
        spinner.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        connectingText.setVisibility(View.INVISIBLE);
        browseFilesView.setVisibility(View.INVISIBLE);
        needHelpView.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);

        // The image alpha is set to zero before the view becomes visible, so no fully opaque frame
        // appears before the fade.
        readyImage.setImageAlpha(0);
        // The fade that follows lasts 300 * 3 + 100 = 1000 ms.
        readyImage.setVisibility(View.VISIBLE);

        // Fade the ready image in from fully transparent to opaque
        ObjectAnimator.ofInt(readyImage, "alpha", 255)
                .setDuration(300 * 3 + 100)
                .start();
    }

    @Override
    public void showProgress(int maxProgress) {
        // Swaps the loaders for the progress bar, and maxProgress sets its scale, for example
        // updateProgress(50) after showProgress(200) fills a quarter of the bar.
        readyImage.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        connectingText.setVisibility(View.INVISIBLE);
        progressBar.setMax(maxProgress);
    }

    @Override
    public void updateProgress(int progress) {
        logger.debug("Reset progress: {}", progress);
        // The value goes straight to the bar, which clamps it to the range 0 to the max set by
        // showProgress.
        progressBar.setProgress(progress);
    }

    @Override
    public void showConnectingToDevice() {
        // Matches showOnlyLoader except that the connecting label stays visible under the spinner.
        readyImage.setVisibility(View.INVISIBLE);
        browseFilesView.setVisibility(View.INVISIBLE);
        needHelpView.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        connectingText.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.splash_browse_files)
    public void onBrowseFilesClick() {
        // The browse-files link triggers the presenter's get-started action.
        presenter.onGetStartedClicked();
    }

    @OnClick(R.id.splash_need_help)
    public void onNeedHelpClicked() { presenter.onNeedHelpClicked(); }

    @Override
    public void openWebSupportLink(int resId) {
        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
        // resId must name a string resource that holds a URL, which is parsed as it is.
        openLinkIntent.setData(Uri.parse(getString(resId)));
        try {
            startActivity(openLinkIntent);
        } catch (ActivityNotFoundException e) {
            logger.warn("Browser not found", e);
        }
    }

    @Override
    public void showErrorMessage(int titleId, int messageId) {
        // No action is attached to the button and setCancelable isn't called, unlike the other
        // dialogs here.
        AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(titleId))
                        .message(getString(messageId))
                        .secondButtonText(getString(R.string.ok))
                        .build())
                .showDialog(getHostActivity());
    }

    @Override
    public void openEmailApp(File zip) {
        logger.debug("openEmailApp()");
        // The serial number in the report is always filled from the unknown-value string resource.
        String dispatcherSerialNumber = getString(R.string.report_problem_serial_number_unknown);

        String emailRecipient = getString(R.string.report_problem_email);
        // The subject is formatted with a fixed string literal.
        String subject = getString(R.string.report_problem_subject, "01.00.45.19");
        String content = getString(R.string.report_problem_content, getString(R.string.report_problem_support_link));
        // Formatting is nested: the support link goes into the content string, which then goes
        // into the message text together with the serial number.
        String messageBody = getString(R.string.report_problem_message_text, content, dispatcherSerialNumber);

        ArrayList<Uri> attachments = new ArrayList<>();
        // A null zip sends the email with an empty attachment list.
        if (zip != null) {
            attachments.add(AndroidUtils.getFileUri(getContext(), zip));
        }

        try {
            IntentUtils.sendEmail(requireContext(),
                    emailRecipient,
                    subject,
                    messageBody,
                    attachments);
        } catch (ActivityNotFoundException e) {
            // No app can send the email, so a dialog offers one button to download an email app
            // and one to cancel.
            AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData
                    .builder()
                    .message(getString(R.string.report_problem_not_app))
                    .secondButtonText(getString(R.string.report_problem_not_app_download))
                    .cancelButtonText(getString(R.string.cancel))
                    .build());

            dialog.setSecondAction(this::downloadEmailApp);
            dialog.showDialog(getHostActivity());
        }
    }

    private void downloadEmailApp() {
        // Opens a store page through IntentUtils, using the host activity.
        IntentUtils.openGmailOnPlayStore(getHostActivity());
    }

    @Override
    public void showVMIPDialog() {
        DialogsHelper.createThemedBuilder(requireContext())
                .M("Enter VM IP")
                .I("Save")
                .o("Specify VM IP", null, false, this::onVmIpEntered)
                .e(this::onVmIpCancelled)
                .J();
    }

    private void onVmIpEntered(f_2 dialog, CharSequence input) {
        // Passes the typed text as a String to the presenter's fake-connect path.
        presenter.onFakeConnect(input.toString());
    }

    private void onVmIpCancelled(DialogInterface dialog) {
        // Ignores the dialog and asks the presenter to retry.
        presenter.onRetryClicked();
    }

    SplashPresenter createPresenter() {
        // If the fragment was made without newInstance, getArguments() is null and both flags fall
        // back to false, as they do for a missing key.
        boolean isDisconnectionAction = getArguments() != null && getArguments().getBoolean(IS_DISCONNECTION_KEY, false);
        // The task-root flag is what the presenter receives as its back-navigation setting.
        boolean isBackNavEnabled = getArguments() != null && getArguments().getBoolean(IS_TASK_ROOT_KEY, false);
        return new SplashPresenter(isDisconnectionAction, isBackNavEnabled);
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes this activity and every activity below it in the task that has the same
        // affinity, leaving the app's stack instead of going to an earlier screen; returning true
        // marks the press as handled.
        ActivityCompat.finishAffinity(requireActivity());
        return true;
    }

}
