/*
 * Drives the splash screen: it waits for a device connection and shows timed hints, a reset
 * progress bar or a firmware-upgrade loader, then picks the welcome screen, the main screen or
 * closing the screen. initSplash is the entry point. It opens tagged subscriptions to connection
 * state, upgrade status and dialog visibility, then chooses between restoring a reset, waiting on
 * an upgrade or showing the connecting display. A connection state of INITIATED stops the hint
 * ticker and shows the Ready step, whose follow-up calls endSplash(true) to check registration
 * through registrationRepository. Most AppPreferences flags (IP mode, first run, reset and upgrade
 * in progress) are read afresh at each decision, so their current values steer the branches.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import android.util.Pair;

import app.device.LocalFilesHelper;
import app.device.StorageSizeFormatter;

import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.LogsResponse;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import com.selnobex.odonata.app.R;

import app.image.helper.UserProfileChecks;

import app.fenbelor.DialogVisibilityController;
import app.fenbelor.UserInfoCache;

import app.util.AndroidUtils;
import app.util.LoggerUtils;
import app.util.SourceChecks;

import app.explorer.FileBrowsingInteractor;

import app.presenter.BasePresenter;

import app.prefs.AppPreferences;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.SplashComponent;

import xn.e_2;
import xn.i_2;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Tags for getLifecycleHelper(). The isSubscribed checks on the error, upgrade-status and log
     * tags stop repeated initSplash or createLog calls from opening a second subscription.
     * CONNECTING_TO_DEVICE is the tag cancelled by unsubscribeFromConnectionState.
     */
    private static final String ERRORS_SUBSCRIPTION_TAG = "errors subscription";
    private static final String GET_LOGS = "get_logs";
    private static final String CONNECTING_TO_DEVICE = "connecting to device";
    private static final String UPGRADE_STATUS_SUBSCRIPTION_TAG = "upgrade status subscription";

    /**
     * Package-private and without initializers so SplashPresenterMembersInjector, in the same
     * package, can assign them; they stay null until the injection in setUpView has run.
     */
    HummingBirdDeviceStateModel deviceState;
    DialogVisibilityController dialogState;
    FileExplorerModel fileExplorerModel;
    AppPreferences splashPrefs;
    LocalFilesHelper fileUtils;
    UserInfoCache registrationRepository;
    USBConnectionModel usbConnection;
    FileBrowsingInteractor navigator;

    /**
     * launchedFromStart changes three things: showConnectingToDevice shows hints at once,
     * connection-state errors show no failed dialog, and navigateAfterSplash may close the screen
     * instead of opening the main screen. skipNavigation only affects the last.
     */
    private final boolean launchedFromStart;
    private final boolean skipNavigation;

    SplashPresenter(boolean launchedFromStart, boolean skipNavigation) {
        this.launchedFromStart = launchedFromStart;
        this.skipNavigation = skipNavigation;
    }

    /**
     * Outside IP mode the splash starts here; in IP mode it starts from g(view) instead, because
     * the two isIpMode checks are opposite.
     */
    @Override
    protected void o() {
        super.o();
        if (!splashPrefs.isIpMode()) {
            initSplash();
        }
    }

    @Override
    public void g(SplashView view) {
        super.g(view);
        if (splashPrefs.isIpMode()) {
            // In IP mode, when needFakeConnect() is true the VM IP dialog is shown and initSplash
            // waits for onFakeConnect; otherwise a fake connection is made without a uuid and the
            // splash starts right away.
            if (deviceState.needFakeConnect()) {
                l().showVMIPDialog();
            } else {
                deviceState.fakeConnect();
                initSplash();
            }
        }
    }

    @Override
    protected void setUpView() {
        // Fills the fields read by every other method.
        Injector.get(InjectorKey.SplashKey.INSTANCE).inject(this);
    }

    void onGetStartedClicked() {
        analyticsTracker.trackConnectionHelp();
        // Opens the default source, then ends the splash without the registration check.
        navigator.openDefaultSource();
        endSplash(false);
    }

    void onWebSupportClicked() {
        logger.debug("handleWebSupportClicked()");
        l().openWebSupportLink(R.string.report_problem_support_link);
    }

    void onNeedHelpClicked() {
        logger.debug("onNeedHelpClicked()");
        l().showNeedHelpPopup();
    }

    void onPermissionRejectedAgain() {
        logger.debug("User rejected permission request again");
        analyticsTracker.onWidgetNameClicked("permission_rejected_by_user");
        // Marks the USB link disconnected with no retry before leaving the splash;
        // onConnectionStateChanged also reaches this on PERMISSION_COMPLETELY_REJECTED.
        usbConnection.setDisconnectedNoRetry();
        endSplash(false);
    }

    void createLog(String logType) {
        logger.debug("createLogClicked()");
        // A second request while a log load is still subscribed is dropped, so repeated taps lead
        // to a single openEmailApp.
        if (getLifecycleHelper().isSubscribed(GET_LOGS)) {
            return;
        }

        // Each loaded response is packaged by LoggerUtils.packageLogs through toLogFileObservable;
        // results go to onLogsLoaded and errors to onLogLoadError.
        getLifecycleHelper().subscribeTagged(GET_LOGS, deviceState.loadHbLog(logType)
                .h(response -> toLogFileObservable(response))
                .x(),
                response -> onLogsLoaded(response),
                error -> onLogLoadError(error)
        );
    }

    void onSkipClicked() {
        // The splash is ended only on first run or while a reset is pending; in every case the
        // device is disconnected and the failed-connection dialog disabled.
        if (isFirstRun() || isResetStarted()) {
            endSplash(false);
        }
        deviceState.disconnect();
        l().disableConnectionFailedDialog();
    }

    void onRetryClicked() {
        // Disconnects, then restarts the whole flow; the two tagged observers already active are
        // kept because of their isSubscribed checks.
        deviceState.disconnect();
        initSplash();
    }

    void onFakeConnect(String uuid) {
        // After fakeConnect(uuid), initSplash runs from onInitDelayElapsed when e_2.Y0(2,
        // TimeUnit.SECONDS) emits; an error there is only logged and the splash does not start.
        deviceState.fakeConnect(uuid);
        lifecycleHelper.subscribe(e_2.Y0(2, TimeUnit.SECONDS),
                seconds -> onInitDelayElapsed(seconds),
                error -> onStartInitError(error));
    }

    void checkUsbPermission() {
        deviceState.checkIfUsbPermissionNeeded();
    }

    private static LogsResponse prepareLogFile(LogsResponse response) throws Exception {
        return LoggerUtils.packageLogs(response);
    }

    private static i_2<LogsResponse> toLogFileObservable(LogsResponse response) {
        // Wraps prepareLogFile in i_2.k so createLog can chain it after loadHbLog.
        return i_2.k(() -> SplashPresenter.prepareLogFile(response));
    }

    private void onLogsLoaded(LogsResponse response) {
        // A missing log file gives a size of 0 bytes, and openEmailApp below still receives the
        // null file.
        long zipSize = null == response.getLogFile() ? 0 : fileUtils.getFileSize(response.getLogFile());
        final StorageSizeFormatter formatter = new StorageSizeFormatter();
        logger.debug("Logs loaded [{}], {}", formatter.formatSize(zipSize), response.getLogFile());
        l().openEmailApp(response.getLogFile());
    }

    private void onLogLoadError(Throwable error) {
        logger.error("Error occurred while loading hb log: ", error);
        // Only a no-space failure is shown to the user, with the NOT_ENOUGH_SPACE title and
        // message ids; other errors are just logged.
        if (AndroidUtils.isNoSpaceError(error)) {
            ApiErrorDto.Type errorType = ApiErrorDto.Type.NOT_ENOUGH_SPACE;
            l().showErrorMessage(errorType.getTitleId(), errorType.getMessageId());
        }
    }

    /**
     * tutorialsWatched is read before the asynchronous user-info call and handed to
     * onUserInfoLoaded. With checkRegistration false, a later run with additional tutorials
     * watched goes to navigateAfterSplash(true), which always ends in openMainScreen. A later run
     * without them opens the welcome screen, and a first run only logs a warning and stays.
     */
    private void endSplash(boolean checkRegistration) {
        fileExplorerModel.newLaunch();
        splashPrefs.clearResetStartTime();
        boolean tutorialsWatched = splashPrefs.areAllTutorialsWatched();
        logger.debug("handleEndSplash({}), firstRun: {}, tutorialWatched: {}", checkRegistration, isFirstRun(), tutorialsWatched);
        if (!checkRegistration) {
            if (!isFirstRun()) {
                if (splashPrefs.areAdditionalTutorialsWatched()) {
                    navigateAfterSplash(true);
                } else {
                    l().openWelcomeScreen();
                }
            } else {
                logger.warn("First launch, the file manager is not available");
            }
            return;
        }

        // On the registration path onUserInfoLoaded chooses the screen; if getUserInfo fails, the
        // error is only logged and no navigation happens.
        getLifecycleHelper().subscribe(registrationRepository.getUserInfo(),
                dto -> onUserInfoLoaded(tutorialsWatched, dto),
                error -> onRegistrationCheckError(error));
    }

    private void onRegistrationCheckError(Throwable error) {
        logger.warn("Error while checking registration", error);
    }

    private void onUserInfoLoaded(boolean tutorialsWatched, UserInfoDto userInfoDto) {
        logger.debug("Got user info: {}", userInfoDto);
        // Checks run in order. A first run or unwatched tutorials opens welcome. Registered opens
        // main, and so does the skip-registration flag. An incomplete profile opens welcome.
        // Otherwise the device model handles the registration before main opens.
        if (!isFirstRun() && tutorialsWatched) {
            if (userInfoDto.getRegistered()) {
                navigateToMain();
            } else if (deviceState.isSkipRegistration()) {
                navigateToMain();
            } else if (UserProfileChecks.isProfileIncomplete(userInfoDto) || (userInfoDto.getRegistered() && userInfoDto.getOobeSent())) {
                l().openWelcomeScreen();
            } else {
                deviceState.handleRegistration(userInfoDto);
                navigateToMain();
            }
        } else {
            l().openWelcomeScreen();
        }
    }

    private void navigateToMain() {
        navigateAfterSplash(false);
    }

    private void navigateAfterSplash(boolean fromSettings) {
        // Closes the splash only when launched from start, not reached through the fromSettings
        // path, and skipNavigation is false. Example: navigateToMain passes false, so with
        // launchedFromStart true and skipNavigation false the category is checked and the screen
        // closes; endSplash(false) passes true and always gets openMainScreen.
        if (launchedFromStart && !fromSettings && !skipNavigation) {
            handleCurrentCategory();
            l().closeScreen();
        } else {
            l().openMainScreen();
        }
    }

    private void handleCurrentCategory() {
        CategoryDto category = fileExplorerModel.getCurrentCategory();
        // A null category or source leaves things as they are; only a remote source is replaced by
        // the default source before the screen closes.
        if (category != null && category.getSource() != null && SourceChecks.isRemoteSource(category.getSource())) {
            navigator.openDefaultSource();
        }
    }

    private void initSplash() {
        // Both flags are read before the observers start, and reset wins over upgrade when both
        // are set.
        boolean resetIsStarted = isResetStarted();
        boolean upgradeIsStarted = isUpgradeStarted();
        logger.debug("Init splash, reset is started: {}, upgrade is started: {}", resetIsStarted, upgradeIsStarted);
        // Observers are set up before the branch, so state changes that arrive while the chosen
        // display runs are delivered.
        observeConnectionState();
        observeFirmwareUpgradeStatus();
        observeDialogVisibility();
        if (resetIsStarted) {
            restoreResetState();
        } else if (upgradeIsStarted) {
            // During an upgrade only the loader shows and a firmware check is requested; the
            // upgrade observer forces a connection once the state leaves IN_PROGRESS.
            l().showOnlyLoader();
            deviceState.checkFirmwareUpdate();
        } else {
            showConnectingToDevice();
        }
    }

    private void observeConnectionState() {
        if (getLifecycleHelper().isSubscribed(ERRORS_SUBSCRIPTION_TAG)) {
            return;
        }
        getLifecycleHelper().subscribeTagged(ERRORS_SUBSCRIPTION_TAG,
                deviceState.subscribeToConnectionState(),
                dto -> onConnectionStateChanged(dto),
                error -> onConnectionStateError(error));
    }

    private void onConnectionStateChanged(HbConnectionStateDto dto) {
        logger.debug("Connection state changed: {}", dto);
        // While a reset is pending, every state except CONNECTED is ignored. CONNECTED clears the
        // reset start time and then goes through the switch like any CONNECTED event.
        if (isResetStarted()) {
            if (dto.getState() != HbConnectionStateDto.State.CONNECTED) {
                return;
            } else {
                splashPrefs.clearResetStartTime();
            }
        }
        switch (dto.getState()) {

            case INITIATED:
                // Stops the CONNECTING_TO_DEVICE ticker so no more hints appear, while the
                // connection-state subscription stays open; Ready is shown only when no upgrade is
                // in progress.
                unsubscribeFromConnectionState("watchConnectionState() -> INITIATED");
                if (!splashPrefs.isUpgradeInProgress()) {
                    showDeviceReady();
                }
                break;
            case DISCONNECTED:
            case CONNECTED:
                // Falling back from INITIATED restarts the connecting display and its ticker
                // unless an upgrade is running; CONNECTED or DISCONNECTED after any other state
                // changes nothing.
                if (dto.getPreviousState() == HbConnectionStateDto.State.INITIATED && !isUpgradeStarted()) {
                    showConnectingToDevice();
                }
                break;
            case PERMISSION_COMPLETELY_REJECTED:
                onPermissionRejectedAgain();
                break;
            // Only the ticker stops here; the hint or browse button comes back in
            // onDialogVisibilityChanged when a dialog tagged INCORRECT_VERSION_DIALOG_TAG or
            // INCORRECT_DATE_DIALOG_TAG is hidden.
            case WRONG_API_VERSION:
            case WRONG_API_DATE:
                unsubscribeFromConnectionState(dto.getState().name());
                break;
        }
    }

    private void onConnectionStateError(Throwable error) {
        logger.warn("Error while watching connection state", error);
        // When launched from start, no dialog is shown and the error is only logged.
        if (!launchedFromStart) {
            showConnectionFailedDialog();
        }
    }

    private void observeFirmwareUpgradeStatus() {
        if (getLifecycleHelper().isSubscribed(UPGRADE_STATUS_SUBSCRIPTION_TAG)) {
            return;
        }
        // Each status is mapped to its UpgradeState by mapUpgradeState, then B0 gets the seed
        // (IDLE, IDLE) and pairWithPrevious, and q(2000, MILLISECONDS) is applied last.
        getLifecycleHelper().subscribeTagged(UPGRADE_STATUS_SUBSCRIPTION_TAG, deviceState.observeFirmwareUpgradeStatus()
                        .I(SplashPresenter::mapUpgradeState)
                        .u()
                        .B0(new Pair<>(UpgradeStatus.UpgradeState.IDLE, UpgradeStatus.UpgradeState.IDLE), SplashPresenter::pairWithPrevious)
                        .q(2000, TimeUnit.MILLISECONDS),
                pair -> onUpgradeStateChanged(pair),
                error -> onUpgradeStatusError(error));
    }

    private void onUpgradeStateChanged(Pair<UpgradeStatus.UpgradeState, UpgradeStatus.UpgradeState> state) {
        logger.debug("FW Update state: {} -> {}", state.first, state.second);
        // first is the previous state and second the new one, and only leaving IN_PROGRESS counts.
        // Example: (IN_PROGRESS, IDLE) forces a connection attempt, while (IDLE, IN_PROGRESS) and
        // (IN_PROGRESS, IN_PROGRESS) do nothing.
        if (state.second != UpgradeStatus.UpgradeState.IN_PROGRESS && state.first == UpgradeStatus.UpgradeState.IN_PROGRESS) {
            logger.debug("Update is not more in progress, try to connect");
            usbConnection.tryToConnectImmediately();
        }
    }

    private void onUpgradeStatusError(Throwable error) {
        logger.warn("Error while observing update status: ", error);
    }

    private static e_2<UpgradeStatus.UpgradeState> mapUpgradeState(UpgradeStatus status) {
        return e_2.W(status.getState());
    }

    private static Pair<UpgradeStatus.UpgradeState, UpgradeStatus.UpgradeState> pairWithPrevious(Pair<UpgradeStatus.UpgradeState, UpgradeStatus.UpgradeState> pair,
                                                                                                 UpgradeStatus.UpgradeState newState) {
        // Drops the older state and appends the new one: (IDLE, IDLE) with IN_PROGRESS gives
        // (IDLE, IN_PROGRESS), and that pair with IDLE gives (IN_PROGRESS, IDLE).
        return new Pair<>(pair.second, newState);
    }

    private void observeDialogVisibility() {
        getLifecycleHelper().observe(dialogState.observeVisibility(),
                visibility -> onDialogVisibilityChanged(visibility),
                error -> onDialogVisibilityError(error)
        );
    }

    private void onDialogVisibilityChanged(DialogVisibilityController.DialogVisibility visibility) {
        // Only hiding counts; showing either dialog, or hiding one with any other tag, does
        // nothing.
        if (!visibility.getVisible() && (visibility.getTag().equals("INCORRECT_VERSION_DIALOG_TAG") || visibility.getTag().equals("INCORRECT_DATE_DIALOG_TAG"))) {
            showHintOrBrowseFiles();
        }
    }

    private void onDialogVisibilityError(Throwable error) {
        logger.warn("Error while observing dialog visibility: ", error);
    }

    private void restoreResetState() {
        logger.debug("Try to restore reset state");
        // Resumes from the stored start time, so a recreated screen continues the bar rather than
        // restarting it.
        startResetProgress(splashPrefs.getResetStartTime());
    }

    private void showDeviceReady() {
        logger.debug("showDeviceReady()");
        l().showReady();
        // The link is checked only after e_2.Y0(2, TimeUnit.SECONDS) emits; an error is only
        // logged and the screen stays on Ready.
        lifecycleHelper.subscribe(e_2.Y0(2, TimeUnit.SECONDS),
                seconds -> onDeviceReadyFinished(seconds),
                error -> onDeviceReadyError(error));
    }

    private void onDeviceReadyFinished(Long seconds) {
        // If the link (in IP mode the IP connection, otherwise USB) dropped during the Ready
        // animation, the splash is not ended and stays on this screen.
        if (splashPrefs.isIpMode() ? deviceState.getCurrentDomain() != null : usbConnection.isConnected()) {
            // Ready leads to the registration path of endSplash.
            endSplash(true);
        } else {
            logger.warn("It seems the device was disconnected during device_ready animation");
        }
    }

    private void onDeviceReadyError(Throwable error) {
        logger.warn("Something went wrong during showing 'Ready'");
    }

    private void showConnectingToDevice() {
        logger.debug("showConnectingToDevice()");
        l().showConnectingToDevice();
        // From start, the first hint or browse button appears at once; otherwise they appear only
        // at the tick values in onConnectionTick.
        if (launchedFromStart) {
            if (isFirstRun()) {
                showFirstHint();
            } else {
                showBrowseFiles();
            }
        }
        // Values from e_2.V(1L, TimeUnit.SECONDS).l0() go to onConnectionTick, with
        // isAboveThreshold given to U0; INITIATED and the wrong API states cancel this by its tag.
        getLifecycleHelper().subscribeTagged(CONNECTING_TO_DEVICE,
                e_2.V(1L, TimeUnit.SECONDS).l0().U0(seconds -> isAboveThreshold(seconds)),
                seconds -> onConnectionTick(seconds),
                error -> onConnectingError(error)
        );
    }

    private static Boolean isAboveThreshold(Long seconds) {
        // Strictly greater: 40 gives false, 41 gives true.
        return seconds > 40;
    }

    // Hints are shown at fixed seconds while waiting for the device
    private void onConnectionTick(Long seconds) {
        // Values not listed below do nothing. First run: 15 first hint, 22 long-push hint, 32
        // need-help link plus a connection-help event. Later runs: 15 browse files, 22 first hint,
        // 30 long-push hint, 40 need-help link.
        int intSeconds = seconds.intValue();
        if (isFirstRun()) {
            switch (intSeconds) {
                case 15:
                    showFirstHint();
                    break;
                case 22:
                    showSecondHint();
                    break;
                case 32:
                    showNeedHelpLink();
                    analyticsTracker.trackConnectionHelp();
                    break;
            }
        } else {
            switch (intSeconds) {
                case 15:
                    showBrowseFiles();
                    break;
                case 22:
                    showFirstHint();
                    break;
                case 30:
                    showSecondHint();
                    break;
                case 40:
                    showNeedHelpLink();
                    break;
            }
        }
    }

    private void onConnectingError(Throwable error) {
        logger.warn("Error while showing connection process.", error);
    }

    private void startResetProgress(long resetStartTime) {
        // The bar's maximum of 110 is compared with the whole seconds elapsed since
        // resetStartTime.
        l().showProgress(110);
        // Example: a reset started 30,500 ms ago truncates to 30, so the bar opens at 30 and each
        // tick adds to it.
        final int startProgress = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - resetStartTime);
        l().updateProgress(startProgress);
        // onResetFinished is given to w, each tick goes to publishProgress, and
        // showConnectingToDevice is the completion callback that brings back the connecting
        // display.
        lifecycleHelper.subscribeWithCompletion(e_2.V(1, TimeUnit.SECONDS)
                        .U0(tick -> isProgressFinished(startProgress, tick))
                        .w(() -> onResetFinished()),
                tick -> publishProgress(startProgress, tick),
                error -> onProgressError(error),
                () -> showConnectingToDevice()
        );
    }

    private static Boolean isProgressFinished(int resetStartProgress, Long tick) {
        // With a start of 30 this first holds at tick 80; a start of 110 or more holds for every
        // tick.
        return (resetStartProgress + tick) >= 110;
    }

    private void publishProgress(int resetStartProgress, Long tick) {
        l().updateProgress(resetStartProgress + tick.intValue());
    }

    private void onProgressError(Throwable error) {
        logger.error("Error occurred while updating progress: ", error);
    }

    private void onResetFinished() {
        logger.debug("Reset finished");
        // Forces a USB connection attempt if the link has not returned by itself, then clears the
        // stored start time.
        if (!usbConnection.isConnected()) {
            logger.debug("Connection is still not established. Force.");
            usbConnection.tryToConnectImmediately();
        }
        splashPrefs.clearResetStartTime();
    }

    private void showFirstHint() {
        logger.debug("showFirstHint()");
        l().showConnectionHint();
    }

    private void showSecondHint() {
        logger.debug("showSecondHint()");
        l().showConnectionHintLongPush();
    }

    private void showBrowseFiles() {
        logger.debug("showBrowseFilesButton()");
        l().showBrowseFiles();
    }

    private void showNeedHelpLink() {
        logger.debug("showNeedHelpLink()");
        l().showNeedHelpLink();
    }

    private void showConnectionFailedDialog() {
        logger.debug("showConnectionFailedDialog()");
        l().showConnectionFailedDialog();
    }

    private void unsubscribeFromConnectionState(String method) {
        // The argument only names the caller in the log; the subscription cancelled is
        // CONNECTING_TO_DEVICE, not the connection-state one.
        logger.debug("unsubscribeFromConnectionState({})", method);
        getLifecycleHelper().unsubscribe(CONNECTING_TO_DEVICE);
    }

    private boolean isResetStarted() {
        // Read from preferences and logged on every call, so onConnectionStateChanged logs it for
        // each event.
        final boolean resetInProgress = splashPrefs.isResetInProgress();
        logger.debug("isResetStarted: {}", resetInProgress);
        return resetInProgress;
    }

    private boolean isUpgradeStarted() {
        return splashPrefs.isUpgradeInProgress();
    }

    private boolean isFirstRun() {
        return splashPrefs.isFirstRun();
    }

    private void onInitDelayElapsed(Long seconds) {
        // The value is ignored; only its arrival starts the splash.
        initSplash();
    }

    private void onStartInitError(Throwable error) {
        logger.warn("Error while start init: ", error);
    }

    private void showHintOrBrowseFiles() {
        // The same first-run choice showConnectingToDevice makes when launched from start.
        if (isFirstRun()) {
            showFirstHint();
        } else {
            showBrowseFiles();
        }
    }


}
