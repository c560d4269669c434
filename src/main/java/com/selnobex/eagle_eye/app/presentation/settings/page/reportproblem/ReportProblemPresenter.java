/*
 * Drives the report-problem screen. It loads the device log through loadHbLog, packages it with
 * LoggerUtils.packageLogs and asks for an email carrying it. It also keeps the send-logs button
 * disabled while ingest or clone operations run and routes the support request to the help page.
 * Its four fields are injected from setUpView; g posts the toolbar appearance and o starts
 * watching file operations. sendLogs and cancelLogLoading both use the tag settings_get_hb_logs,
 * so the two literals must stay equal.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.LogsResponse;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.device.StorageSizeFormatter;

import app.image.helper.FileOperationUtils;

import app.util.AndroidUtils;
import app.util.LoggerUtils;

import java.util.List;

import app.presenter.BasePresenter;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.SettingsComponent;

import app.toolbar.state.ToolbarStateHolder;

import xn.e_2;

/**
 * Report problem presenter.
 */
public class ReportProblemPresenter extends BasePresenter<ReportProblemView> {

    /**
     * Package-private so that ReportProblemPresenter_MembersInjector can assign them; each stays
     * null until assigned.
     */
    HummingBirdDeviceStateModel hummingBirdDeviceState;
    FileOperationsModel fileOperations;
    SystemResources resourceProvider;
    ToolbarStateHolder toolbarController;

    /**
     * Posts the toolbar title and back icon after super.g(view). buildToolbarAppearance reads
     * resourceProvider, so injection must already have happened.
     */
    @Override
    public void g(ReportProblemView view) {
        super.g(view);
        toolbarController.postAppearance(buildToolbarAppearance());
    }

    @Override
    protected void o() {
        super.o();
        observeFileOperations();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_REPORT_PROBLEM;
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectReportProblemPresenter(this);
    }

    private void observeFileOperations() {
        getLifecycleHelper().subscribe(
                fileOperations.getFileOperationsObservable()
                        .I(ReportProblemPresenter::hasActiveFileOperations),
                this::updateSendLogsButton,
                this::onFileOperationsError
        );
    }

    /**
     * Passes the list to e_2.P, then to u0 with false as the starting value and
     * accumulateOperationState as the step.
     */
    private static e_2<Boolean> hasActiveFileOperations(List<FileOperation> operations) {
        return e_2.P(operations)
                .u0(false, ReportProblemPresenter::accumulateOperationState);
    }

    /**
     * Once result is true, the || skips isIngestOrClone and true carries on. For example, (false,
     * ingest op) gives true, while (false, other op) gives false.
     */
    private static Boolean accumulateOperationState(Boolean result, FileOperation operation) {
        return result || FileOperationUtils.isIngestOrClone(operation);
    }

    /**
     * True disables the button and false enables it. Despite the method name
     * hasActiveFileOperations, only ingest or clone operations count.
     */
    private void updateSendLogsButton(boolean isIngestOrCloneActive) {
        if (isIngestOrCloneActive) {
            l().disableSendLogsButton();
        } else {
            l().enableSendLogsButton();
        }
    }

    /**
     * Removes the subscription stored under the tag that sendLogs uses and calls o() on it only
     * when one was returned.
     */
    void cancelLogLoading() {
        xn.m_2 subscription = getLifecycleHelper().removeSubscription("settings_get_hb_logs");
        if (subscription != null) {
            subscription.o();
        }
        logger.debug("Diagnostic info collecting is cancelled");
    }

    /**
     * The progress dialog and the analytics event happen on every call, even when the tag check
     * returns early. The check stops a second load from starting while one is subscribed under
     * settings_get_hb_logs.
     */
    void sendLogs(String deviceKey) {
        l().showLoadLogProgress();
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_REPORT_PROBLEM_SEND);
        if (getLifecycleHelper().isSubscribed("settings_get_hb_logs")) {
            return;
        }
        getLifecycleHelper().subscribeWithTag(
                "settings_get_hb_logs",
                hummingBirdDeviceState.loadHbLog(deviceKey).h(ReportProblemPresenter::prepareLogsResponseSingle).x(),
                this::onLogsLoaded,
                this::onLogsLoadError
        );
    }

    /**
     * size stays 0 when there is no log file and is used only in the debug line. A null file is
     * still passed on, and the fragment then sends the email without an attachment.
     */
    private void onLogsLoaded(LogsResponse loadLog) {
        long size = 0;
        if (loadLog.getLogFile() != null) {
            size = loadLog.getLogFile().length();
        }

        StorageSizeFormatter formatter = new StorageSizeFormatter();

        logger.debug("Logs loaded [{}], should be attach: {}", formatter.formatSize(size), loadLog.getLogFile());
        l().hideLoadLogProgress();

        l().openEmailApp(loadLog.getLogFile(), loadLog.getSerialNumber());
    }

    /**
     * Only a no-space error gets a message. Every error, including that one, ends with the
     * progress hidden.
     */
    private void onLogsLoadError(Throwable throwable) {
        logger.error("Error occurred while loading hb log: ", throwable);

        if (AndroidUtils.isNoSpaceError(throwable)) {
            ApiErrorDto.Type errorType = ApiErrorDto.Type.NOT_ENOUGH_SPACE;
            l().showErrorMessage(errorType.getTitleId(), errorType.getMessageId());
        }

        l().hideLoadLogProgress();
    }

    private void onFileOperationsError(Throwable throwable) {
        logger.error("Error while observe file operations: ", throwable);
    }

    /**
     * The packaging is handed to xn.i_2.k as a lambda rather than called here, and it may throw
     * any Exception from LoggerUtils.packageLogs.
     */
    private static xn.i_2<LogsResponse> prepareLogsResponseSingle(LogsResponse logsResponse) {
        return xn.i_2.k(() -> prepareLogsResponse(logsResponse));
    }

    private static LogsResponse prepareLogsResponse(LogsResponse logsResponse) throws Exception {
        return LoggerUtils.packageLogs(logsResponse);
    }

    void onSupportRequested() {
        l().showSupportConfirmationDialog();
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_REPORT_PROBLEM_SUPPORT);
    }

    void openHelpUrl() {
        l().openHelpUrl();
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .title(resourceProvider.getString(R.string.settings_report))
                .toggleState(ToolbarIcon.BACK)
                .build();
    }
}
