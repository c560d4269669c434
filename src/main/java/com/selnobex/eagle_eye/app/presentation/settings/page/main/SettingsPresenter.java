/*
 * Drives the settings screen by subscribing to device, firmware, app-update, file-operation,
 * language and keep-screen-on streams and feeding each value into SettingsView calls. It also
 * turns user actions into preference writes, model calls or further view calls. The constructor
 * starts nine stream subscriptions at once. The firmware update control is disabled while either a
 * firmware download, found in the file-operation list, or a device upgrade is running. A device
 * reset first clears cached firmware labels and orientations, then on success wipes locally stored
 * settings and state and restarts the app.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import android.net.Uri;
import android.os.Build;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.request.DeviceNameRequest;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceName;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import dn.d0_2;

import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.RawOrientationInteractor;
import app.fenbelor.WatermarksInteractor;

import app.util.CallUtils;
import app.util.LoggerUtils;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;

import java.util.List;

import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.HelpManager;
import app.manager.NotificationsManager;
import app.manager.RateAppManager;

import org.joda.time.DateTime;

import app.prefs.AppPreferences;

import app.presenter.BasePresenter;

import app.di2.Injector;

import xn.e_2;

import app.injection.InjectorKey;
import app.injection.SettingsComponent;

import app.image.helper.FileOperationUtils;

import app.toolbar.state.ToolbarStateHolder;

/**
 * Uses getLifecycleHelper(), lifecycleHelper, logger and analyticsTracker from BasePresenter; none
 * of them is declared here.
 */
public class SettingsPresenter extends BasePresenter<SettingsView> {

    /**
     * The injected fields are package-private so that SettingsPresenterInjector, in the same
     * package, can assign them directly; this class never assigns them itself.
     */
    AppUpdateManager appUpdateManager;

    AppPreferences preferences;

    FileBrowsingInteractor fileBrowsingInteractor;

    FirmwareLabelsInteractor firmwareLabelsInteractor;

    RawOrientationInteractor rawOrientationInteractor;

    FileExplorerAppearanceInteractor fileExplorerAppearanceInteractor;

    FileExplorerModel explorerModel;

    LanguageInteractor languageInteractor;

    FileOperationsModel fileOperationsModel;

    HummingBirdDeviceStateModel hbDeviceStateModel;

    RateAppManager rateAppManager;

    SystemResources systemResources;

    FirmwareUpgradeManager firmwareUpgradeManager;

    NotificationsManager notificationsManager;

    ToolbarStateHolder toolbarStateHolder;

    KeepScreenOnModel keepScreenOnModel;

    HelpManager helpManager;

    WatermarksInteractor watermarksInteractor;

    /**
     * Each subscribe method dereferences an injected field such as hbDeviceStateModel, so those
     * fields must already be assigned when this constructor body runs.
     */
    SettingsPresenter() {
        subscribeLanguage();
        subscribeConnectionState();
        subscribeDeviceName();
        subscribeKeepScreenOn();
        subscribeDeviceInfo();
        subscribeFirmwareState();
        subscribeAppUpdate();
        subscribeFirmwareProgress();
        subscribeFileOperations();
    }

    /**
     * Hands the flag, an enable action and a disable action to CallUtils.runIfElse;
     * onConnectionState passes a flag that is false whenever the device is not connected.
     */
    private void updateClone(boolean shouldEnable) {
        CallUtils.runIfElse(shouldEnable,
                  () -> enableCloneView(),
                  () -> disableCloneView());
    }

    /**
     * The disable branch ends in hideCopies, not a disable call.
     */
    private void updateCopies(boolean shouldEnable) {
        CallUtils.runIfElse(shouldEnable,
                  () -> enableCopiesView(),
                  () -> disableCopiesView());
    }

    private void updateCybeRexBackup(boolean shouldEnable) {
        CallUtils.runIfElse(shouldEnable,
                  () -> enableCybeRexBackupView(),
                  () -> disableCybeRexBackupView());
    }

    private void updateSocialMedia(boolean shouldEnable) {
        CallUtils.runIfElse(shouldEnable,
                  () -> enableSocialMediaView(),
                  () -> disableSocialMediaView());
    }

    /**
     * The true branch calls showWatermarks and the false branch calls disableWatermarks; o() only
     * ever passes true.
     */
    private void updateWatermarks(boolean shouldEnable) {
        CallUtils.runIfElse(shouldEnable,
                  () -> showWatermarksView(),
                  () -> disableWatermarksView());
    }

    private void subscribeDeviceInfo() {
        getLifecycleHelper().subscribe(hbDeviceStateModel.subscribeToDeviceInfo(), this::onDeviceInfo, this::onDeviceInfoError);
    }

    private void subscribeFirmwareState() {
        getLifecycleHelper().subscribe(firmwareUpgradeManager.observeStates(), this::onFirmwareState, this::onFirmwareStateError);
    }

    private void subscribeAppUpdate() {
        // Binds the update that appUpdateManager already holds before subscribing, so the view
        // gets the current value before observeAppVersion delivers anything.
        l().bindAppUpdate(appUpdateManager.getCurrentAppUpdate());
        lifecycleHelper.subscribe(
            appUpdateManager.observeAppVersion(),
            this::onAppUpdate,
            this::onAppUpdateError
        );
    }

    private void subscribeConnectionState() {
        getLifecycleHelper().subscribe(hbDeviceStateModel.subscribeToConnectionState(),
                               this::onConnectionState,
                               this::onConnectionStateError);
    }

    private void subscribeDeviceName() {
        getLifecycleHelper().subscribe(
            hbDeviceStateModel.subscribeToDeviceName(),
            this::onDeviceName,
            this::onDeviceNameError
        );
    }

    private void subscribeFirmwareProgress() {

        // True when any operation in the current list belongs to the device, as judged by
        // firmwareUpgradeManager.isOperationForDevice; see firmwareOperations.
        e_2<Boolean> firmwareDownloading = fileOperationsModel
            .getFileOperationsObservable()
            .I(this::firmwareOperations);

        // True only while the upgrade status is PREPARE or IN_PROGRESS.
        e_2<Boolean> deviceUpgrading = hbDeviceStateModel
            .observeFirmwareUpgradeStatus()
            .b0(SettingsPresenter::isUpgradeActive);

        // combineProgress ORs the two flags and onProgressChanged disables the update control
        // while the result is true; for example, download false with status IN_PROGRESS gives
        // true, which leads to setUpdateEnabled(false).
        getLifecycleHelper().subscribe(
            e_2.h(firmwareDownloading, deviceUpgrading, this::combineProgress),
            this::onProgressChanged,
            this::onProgressError
        );
    }

    private void subscribeFileOperations() {
        // Each operation list yields true if any entry is an ingest or clone according to
        // FileOperationUtils.isIngestOrClone, and onFileOperationsChanged unchecks copies while
        // that holds.
        getLifecycleHelper().subscribe(fileOperationsModel.getFileOperationsObservable()
                                                  .I(SettingsPresenter::anyFileOperationActive),
                               this::onFileOperationsChanged,
                               this::onFileOperationsError);
    }

    /**
     * Hides the action bar that handleHelpClick showed before the lookup, then opens the Uri as a
     * PDF, or shows the help-file error naming the device when no Uri was found.
     */
    private void onHelpFileLoaded(final String deviceName, final Uri helpUri) {
        l().hideActionBar();
        if (helpUri != null) {
            l().openFileIntent(helpUri, "application/pdf");
        } else {
            l().showHelpFileError(deviceName);
        }
    }

    private void subscribeKeepScreenOn() {
        getLifecycleHelper().subscribe(keepScreenOnModel.observeKeepScreenOnChanged(),
                               this::onKeepScreenChanged,
                               this::onKeepScreenError);
    }

    private void subscribeLanguage() {
        getLifecycleHelper().subscribe(
            languageInteractor.observeLanguage(),
            this::onLanguageChanged,
            this::onLanguageError
        );
    }

    /**
     * Runs on the result of resetConfig, before onResetSuccess, and clears the cached firmware
     * labels and raw orientations.
     */
    private void clearCachedData(final d0_2 result) {
        firmwareLabelsInteractor.clearLabels();
        rawOrientationInteractor.clearOrientations();
    }

    private void enableCloneView() throws Exception {
        l().enableClone();
    }

    private void disableCloneView() throws Exception {
        l().disableClone();
    }

    private void enableCopiesView() throws Exception {
        l().enableCopies();
    }

    private void disableCopiesView() throws Exception {
        l().hideCopies();
    }

    private void enableCybeRexBackupView() throws Exception {
        l().enableCybeRexBackup();
    }

    private void disableCybeRexBackupView() throws Exception {
        l().disableCybeRexBackup();
    }

    private void enableSocialMediaView() throws Exception {
        l().enableSocialMedia();
    }

    private void disableSocialMediaView() throws Exception {
        l().disableSocialMedia();
    }

    private void showWatermarksView() throws Exception {
        l().showWatermarks();
    }

    private void disableWatermarksView() throws Exception {
        l().disableWatermarks();
    }

    /**
     * Resets each piece of locally stored state in turn: rate data, settings, notification
     * filters, explorer sort and list mode, keep-screen-on, language and watermarks. Only after
     * that does it call restartApp.
     */
    private void onResetSuccess(final d0_2 result) {
        rateAppManager.eraseRateData();
        preferences.clearSettings();
        notificationsManager.resetFilters();
        fileExplorerAppearanceInteractor.resetSortMode();
        fileExplorerAppearanceInteractor.setListViewMode();
        keepScreenOnModel.resetKeepScreenOn();
        languageInteractor.resetLanguageWithLog();
        watermarksInteractor.resetWatermarks();
        logger.debug("Reset successful, splash will be opened");
        l().restartApp();
    }

    /**
     * Reverts the setRootScreen(true) made in onResetConfirmed and logs the error; none of the
     * local reset steps run.
     */
    private void onResetError(final Throwable e) {
        l().setRootScreen(false);
        logger.error("Error occurred while resetting device", e);
    }

    /**
     * A null DeviceInfo gives an empty version, and the date is today's as two-digit month,
     * two-digit day and four-digit year. The checked row is shown only while the firmware state is
     * NONE, so it does not replace an available or ready notice set by onFirmwareState.
     */
    private void onDeviceInfo(final DeviceInfo deviceInfo) {
        String version = deviceInfo != null ? deviceInfo.getFirmwareVersion() : "";
        String nowDate = DateTime.now().toString("MM/dd/yyyy");
        if (firmwareUpgradeManager.getState() == FirmwareUpgradeManager.FirmwareState.NONE) {
            l().showFirmwareChecked(version, nowDate);
        }
    }

    private void onDeviceInfoError(Throwable e) {
        logger.error("Error occurred while observe device info: ", e);
    }

    /**
     * Takes the version from the last stored DeviceInfo, not from a stream value. AVAILABLE and
     * READY show the update URL with version and date, and every other state, NONE included, shows
     * the checked row. state must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    private void onFirmwareState(final FirmwareUpgradeManager.FirmwareState state) {
        logger.debug("Firmware state: {}", state);
        final DeviceInfo deviceInfo = hbDeviceStateModel.getDeviceInfo();
        final String version = deviceInfo != null ? deviceInfo.getFirmwareVersion() : "";
        final String nowDate = DateTime.now().toString("MM/dd/yyyy");
        final String updateUrl = firmwareUpgradeManager.getUpdateUrl();
        switch (state) {
            case AVAILABLE:
                l().showFirmwareAvailable(updateUrl, version, nowDate);
                break;
            case READY:
                l().showFirmwareReady(updateUrl, version, nowDate);
                break;
            default:
                l().showFirmwareChecked(version, nowDate);
                break;
        }
    }

    private void onFirmwareStateError(final Throwable e) {
        logger.error("Error occurred while observe firmware state: ", e);
    }

    private void onAppUpdate(final AppUpdateDto appUpdate) {
        l().bindAppUpdate(appUpdate);
    }

    private void onAppUpdateError(final Throwable e) {
        logger.warn("Error while watching app update state", e);
    }

    /**
     * Connected means a non-null state equal to INITIATED. Copies and clone are enabled only when
     * both their feature flag and the connection are on; for example, connected with
     * isBackupFeature false leads to disableClone.
     */
    private void onConnectionState(final HbConnectionStateDto connectionState) {
        final boolean isConnected = connectionState != null
            && connectionState.getState() == HbConnectionStateDto.State.INITIATED;
        l().setHoldersVisible(isConnected);
        updateCopies(preferences.isIncrementalFeature() && isConnected);
        updateClone(preferences.isBackupFeature() && isConnected);
    }

    private void onConnectionStateError(final Throwable e) {
        logger.error("Error occurred while loading device info: ", e);
    }

    /**
     * deviceName must not be null, since getDeviceName is called on it.
     */
    private void onDeviceName(final DeviceName deviceName) {
        l().setRenameText(deviceName.getDeviceName());
    }

    private void onDeviceNameError(Throwable e) {
        logger.error("Error occurred while observe device name: ", e);
    }

    /**
     * Pairs the list with the starting value false and accumulateFirmwareOperation;
     * anyFileOperationActive follows the same pattern for ingest and clone operations.
     */
    private e_2<Boolean> firmwareOperations(final List<FileOperation> fileOperations) {
        return e_2.P(fileOperations).u0(false, this::accumulateFirmwareOperation);
    }

    /**
     * Once the accumulator is true, || short-circuits and isOperationForDevice is not called for
     * later operations.
     */
    private Boolean accumulateFirmwareOperation(final Boolean accumulator, final FileOperation fileOperation) {
        return accumulator || firmwareUpgradeManager.isOperationForDevice(fileOperation);
    }

    /**
     * upgradeStatus must not be null; any state other than PREPARE or IN_PROGRESS counts as
     * inactive.
     */
    private static Boolean isUpgradeActive(final UpgradeStatus upgradeStatus) {
        return upgradeStatus.getState() == UpgradeStatus.UpgradeState.PREPARE
            || upgradeStatus.getState() == UpgradeStatus.UpgradeState.IN_PROGRESS;
    }

    /**
     * Logs both inputs before ORing them; a null input would throw NullPointerException when
     * unboxed.
     */
    private Boolean combineProgress(final Boolean downloadInProgress, final Boolean upgradeInProgress) {
        logger.debug("Firmware downloadInProgress: {}, upgradeInProgress: {}", downloadInProgress, upgradeInProgress);
        return downloadInProgress || upgradeInProgress;
    }

    private void onProgressChanged(final Boolean isProgress) {
        l().setUpdateEnabled(!isProgress);
    }

    private void onProgressError(final Throwable e) {
        logger.error("Error while observe fw download/upgrade progress: ", e);
    }

    /**
     * Uses the menu icon as the toggle state and takes the localized settings title from
     * systemResources.
     */
    private ToolbarAppearance createToolbarAppearance() {
        return ToolbarAppearance
            .builder()
            .toggleState(ToolbarIcon.MENU)
            .title(systemResources.getString(R.string.settings_toolbar_title))
            .build();
    }

    private static Boolean accumulateFileOperation(Boolean accumulator, FileOperation fileOp) {
        return accumulator || FileOperationUtils.isIngestOrClone(fileOp);
    }

    private static e_2<Boolean> anyFileOperationActive(List<FileOperation> fileOperations) {
        return e_2.P(fileOperations).u0(false, SettingsPresenter::accumulateFileOperation);
    }

    /**
     * Unchecks copies while an ingest or clone runs and checks it again once none does.
     */
    private void onFileOperationsChanged(Boolean active) {
        l().setCopiesChecked(!active);
    }

    /**
     * Writes the preference and then the checkbox, so the stored value and the switch agree; both
     * telemetry confirmation handlers go through here.
     */
    private void applyTelemetry(final boolean isAllowed) {
        preferences.setSendTelemetry(isAllowed);
        l().setTelemetryChecked(isAllowed);
    }

    private void onFileOperationsError(Throwable e) {
        logger.error("Error while observe file operations: ", e);
    }

    private void onKeepScreenError(final Throwable e) {
        logger.error("Error occurred while observe keep screen changed: ", e);
    }

    private void onKeepScreenChanged(final Boolean isEnabled) {
        l().setKeepScreenOnChecked(isEnabled);
    }

    /**
     * Passes the enum ordinal, so the index the view receives follows the declaration order of the
     * LanguageItem constants; reordering them changes which name is shown.
     */
    private void onLanguageChanged(final LanguageItem language) {
        l().setLanguageName(language.ordinal());
    }

    private void onLanguageError(Throwable e) {
        logger.error("Error occurred while observing language: ", e);
    }

    void onMainSettingsClicked() {
        l().openMainSettings();
    }

    void onResetDialogClicked() {
        l().showResetDialog();
    }

    /**
     * Marks the screen as root before resetting the device config, with clearCachedData chained
     * onto resetConfig; onResetSuccess then restarts the app, or onResetError clears the root
     * flag.
     */
    void onResetConfirmed() {
        l().setRootScreen(true);
        getLifecycleHelper().subscribe(
            hbDeviceStateModel
                .resetConfig()
                .z(this::clearCachedData),
            this::onResetSuccess,
            this::onResetError
        );
    }

    void onResetRequested() {
        l().showResetConfirmation();
    }

    /**
     * Re-syncs the checkbox with the stored preference without writing anything.
     */
    void restoreTelemetryState() {
        final boolean isAllowed = preferences.isSendTelemetry();
        l().setTelemetryChecked(isAllowed);
    }

    /**
     * Only opens a confirmation dialog and stores nothing; the write happens later in
     * applyTelemetry.
     */
    void onTelemetryToggled(final boolean isAllowed) {
        if (isAllowed) {
            l().showTelemetryAllowDialog();
        } else {
            l().showTelemetryDisableDialog();
        }
    }

    void onTelemetryDisallowed() {
        applyTelemetry(false);
    }

    /**
     * Requests location permission with true and with whether permission was requested before, a
     * flag that onPermissionRequested records.
     */
    void onTelemetryAllowed() {
        applyTelemetry(true);
        l().requestLocationPermission(true, preferences.isPermissionRequested());
    }

    void onAppDetailsClicked() {
        l().openAppDetailsSettings();
    }

    /**
     * Does nothing while the state is NONE; otherwise it asks the manager to check and start the
     * update with true and the BUTTON trigger.
     */
    void onFirmwareUpdateClicked() {
        if (firmwareUpgradeManager.getState() != FirmwareUpgradeManager.FirmwareState.NONE) {
            firmwareUpgradeManager.checkAndStartUpdate(true, FirmwareUpgradeManager.UpdateTrigger.BUTTON);
        }
    }

    void onUpdateSettingsClicked() {
        l().openUpdateSettings();
    }

    /**
     * After the base call, syncs the telemetry checkbox with the stored preference and enables
     * social media, backup and watermarks unconditionally, unlike copies and clone, which depend
     * on the connection.
     */
    @Override
    protected void o() {
        super.o();
        final boolean isAllowed = preferences.isSendTelemetry();
        l().setTelemetryChecked(isAllowed);
        updateSocialMedia(true);
        updateCybeRexBackup(true);
        updateWatermarks(true);
    }

    /**
     * Runs an update check with true and records SETTINGS_ABOUT_UPDATE in analytics.
     */
    void onAppUpdateClicked() {
        logger.debug("appUpdateClicked()");
        appUpdateManager.checkForUpdate(true);
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_ABOUT_UPDATE);
    }

    /**
     * After the base call, posts the settings toolbar appearance to toolbarStateHolder.
     */
    @Override
    public void g(SettingsView mvpView) {
        super.g(mvpView);
        toolbarStateHolder.postAppearance(createToolbarAppearance());
    }

    void onDeviceSettingsClicked() {
        l().openDeviceSettings();
    }

    /**
     * Trims surrounding whitespace before sending, so "  Cam 1 " becomes "Cam 1"; a null name
     * throws NullPointerException.
     */
    void onDeviceNameEntered(String deviceName) {
        hbDeviceStateModel.updateDeviceName(new DeviceNameRequest(deviceName.trim()));
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS;
    }

    /**
     * Handles four cases, connected or not and network or not. With network, the help dialog opens
     * either way. Without network, a connected device is searched for a help file and an
     * unconnected one gets a web error dialog. The device name is read before the lookup, so both
     * callbacks report the same name.
     */
    void handleHelpClick(final boolean isNetworkAvailable) {
        final boolean isConnected = hbDeviceStateModel.getConnectionState() != null &&
            hbDeviceStateModel.getConnectionState().getState() == HbConnectionStateDto.State.INITIATED;
        logger.debug("handleHelpClick, isHbConnected: {}; hasWebConnection: {}", isConnected, isNetworkAvailable);
        if (isConnected) {
            final String deviceName = hbDeviceStateModel.getDeviceName();
            if (isNetworkAvailable) {
                l().showHelpDialog();
            } else {
                // no web connection: look for the help file on the connected device
                l().showActionBar();
                getLifecycleHelper().subscribe(
                    helpManager.getHelpUri(),
                    helpUri -> SettingsPresenter.this.onHelpFileLoaded(deviceName, helpUri),
                    e -> SettingsPresenter.this.onHelpFileError(deviceName, e)
                );
            }
        } else {
            if (isNetworkAvailable) {
                l().showHelpDialog();
            } else {
                l().showErrorDialog(R.string.dialog_help_web_error_title, R.string.dialog_help_web_error_message);
            }
        }
    }

    private void onHelpFileError(final String deviceName, final Throwable th) {
        logger.warn("Error while check 'Help' directory: ", th);
        l().hideActionBar();
        l().showHelpFileError(deviceName);
    }

    /**
     * Passes the string resource id rather than a resolved URL, with the MIME type text/html.
     */
    void onHelpPdfClicked() {
        l().openHelpPdf(R.string.help_url, "text/html");
    }

    /**
     * The setting is saved in every case; the extra dialog appears only when enabling on Android
     * 8.0 (API 26) or later.
     */
    void onKeepScreenToggled(final boolean isEnabled) {
        keepScreenOnModel.saveKeepScreenOn(isEnabled);
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            l().showKeepScreenOnDialog();
        }
    }

    @Override
    protected void setUpView() {
        // Fills this presenter's fields through the activity component keyed by SettingsKey.
        Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE).inject(this);
    }

    void onPermissionRequested() {
        preferences.setPermissionRequested(true);
    }

    void onRenameClicked() {
        l().showRenameDialog();
    }

    void onLocationPermissionRequested() {
        l().requestLocationPermissions();
    }

    void onSendLogsClicked() {
        // Returns without acting when getRootLogsDirectory2 gives null; otherwise opens the logs
        // folder in the file browser and finishes the activity.
        if (LoggerUtils.getRootLogsDirectory2() == null) {
            return;
        }
        fileBrowsingInteractor.openFolder(LoggerUtils.createLogsExplorerItem());
        l().finishActivity();
    }
}
