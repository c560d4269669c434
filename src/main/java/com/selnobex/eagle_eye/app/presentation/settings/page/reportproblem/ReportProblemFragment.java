/*
 * Shows the report-problem settings screen and carries out ReportProblemView requests: a wait
 * dialog while logs load, an email with the packaged log attached, alert dialogs, and a help page
 * opened with an ACTION_VIEW intent. Clicks go to the presenter, which
 * ReportProblemPresenterBinder assigns; the injection in initialize does not set it. The support
 * flow takes a round trip: onSupportClicked calls presenter.onSupportRequested, and the second
 * action of the confirmation dialog then calls presenter.openHelpUrl.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.WaitReportDialog;
import com.selnobex.odonata.app.R;

import app.device.DeviceHelper;

import java.io.File;
import java.util.ArrayList;

import app.snap.IntentUtils;

import app.feature.LayoutId;

import app.di2.Injector;

import app.util.AndroidUtils;

/**
 * Report problem fragment.
 */
@LayoutId(R.layout.fragment_report_problem)
public class ReportProblemFragment extends BaseFragment implements ReportProblemView {

    /**
     * Set by ReportProblemPresenterBinder.PresenterBinding. The click handlers and dialog
     * callbacks dereference it, so it must be assigned before any of them run.
     */
    ReportProblemPresenter presenter;

    /**
     * Assigned by ReportProblemFragment_ViewBinding and set back to null in its unbind, so calling
     * enableSendLogsButton or disableSendLogsButton after unbind would throw NullPointerException.
     */
    @BindView(R.id.report_problem_send_logs_button)
    View sendLogsButton;

    /**
     * New instance report problem fragment.
     *
     * @return report fragment
     */
    public static ReportProblemFragment newInstance() {
        // The bundle is empty; setting it makes getArguments() return a bundle rather than null.
        Bundle bundle = new Bundle();
        ReportProblemFragment fragment = new ReportProblemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void hideLoadLogProgress() {
        // getActivity() is null when the fragment is not attached, and then nothing happens. The
        // dismiss runs only while WaitReportDialog reports the dialog as showing, so a call with
        // no dialog open does nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && WaitReportDialog.isWaitReportShowing(activity.getSupportFragmentManager())) {
            WaitReportDialog.dismissWaitReportDialog(activity.getSupportFragmentManager());
        }
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectReportProblemFragment(this);
    }

    @Override
    public void openEmailApp(File logsFile, String deviceKey) {
        // Logs the key as received, before an empty or null key is replaced by the placeholder
        // below.
        logger.debug("openEmailApp, serial number: {}", deviceKey);

        // Fall back to a placeholder text when the serial number is not known
        if (TextUtils.isEmpty(deviceKey)) {
            String errorMsgPlaceholder = getString(R.string.report_problem_serial_number_unknown);
            deviceKey = errorMsgPlaceholder;
        }

        String toMail = getString(R.string.report_problem_email);
        String subject = getString(R.string.report_problem_subject, "01.00.45.19");
        String supportLink = getString(R.string.report_problem_support_link);
        // contentMsg embeds supportLink, and the body format then receives contentMsg followed by
        // deviceKey, which cannot be empty at this point.
        String contentMsg = getString(R.string.report_problem_content, supportLink);
        String emailMsg = getString(R.string.report_problem_message_text, contentMsg, deviceKey);

        // Stays empty when logsFile is null, so the email goes out without an attachment.
        // Otherwise it holds the single URI that AndroidUtils.getFileUri builds for the file.
        ArrayList<Uri> attachments = new ArrayList<>();

        if (logsFile != null) {
            Uri uriForFile = AndroidUtils.getFileUri(requireContext(), logsFile);
            attachments.add(uriForFile);
        }

        try {
            IntentUtils.sendEmail(requireContext(), toMail, subject, emailMsg, attachments);
        } catch (ActivityNotFoundException ex) {
            AlertFragmentDialog dialog =
                    AlertFragmentDialog.newInstance(
                            AlertFragmentDialog.InitData
                                    .builder()
                                    .message(getString(R.string.report_problem_not_app))
                                    .positiveButton(getString(R.string.report_problem_not_app_download))
                                    .negativeButton(getString(R.string.cancel))
                                    .build()
                    );
            dialog.setSecondAction(this::openAppStore);
            dialog.showDialog(getHostActivity());
        }
    }

    @Override
    public void showErrorMessage(int messageTitle, int messageId) {
        AlertFragmentDialog dialog =
                AlertFragmentDialog.newInstance(
                        AlertFragmentDialog.InitData
                                .builder()
                                .title(getString(messageTitle))
                                .message(getString(messageId))
                                .positiveButton(getString(R.string.ok))
                                .build()
                );
        dialog.showDialog(getHostActivity());
    }

    @OnClick(R.id.report_problem_send_logs_button)
    public void onSendLogsClicked() {
        // The presenter sends this device UUID text to loadHbLog. The serial number that later
        // reaches openEmailApp comes from the LogsResponse instead.
        String deviceKey = DeviceHelper.getDeviceUuid(requireContext()).toString();
        presenter.sendLogs(deviceKey);
    }

    @OnClick(R.id.report_problem_support_button)
    public void onSupportClicked() {
        presenter.onSupportRequested();
    }

    @Override
    public void enableSendLogsButton() {
        sendLogsButton.setEnabled(true);
    }

    @Override
    public void showLoadLogProgress() {
        WaitReportDialog dialog = WaitReportDialog.newInstance();
        // The setOnResume callback of the dialog leads to presenter.cancelLogLoading.
        dialog.setOnResume(this::cancelLogLoading);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void openHelpUrl() {
        try {
            String supportPage = getString(R.string.help_url);
            Uri pageUri = Uri.parse(supportPage);
            Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSupportConfirmationDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_help_title))
                        .message(getString(R.string.dialog_help_message))
                        .positiveButton(getString(R.string.dialog_help_positive))
                        .negativeButton(getString(R.string.dialog_help_negative))
                        .build()
        );
        // Confirming the dialog ends in presenter.openHelpUrl, via onHelpDialogConfirmed.
        dialog.setSecondAction(this::onHelpDialogConfirmed);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void disableSendLogsButton() {
        sendLogsButton.setEnabled(false);
    }

    /**
     * Second action of the dialog that is shown when sendEmail finds no app.
     */
    private void openAppStore() {
        IntentUtils.openGmailOnPlayStore(getHostActivity());
    }

    private void cancelLogLoading() {
        presenter.cancelLogLoading();
    }

    private void onHelpDialogConfirmed() {
        presenter.openHelpUrl();
    }
}
