/*
 * Presenter for the device info page, holding one FileSource given at construction and changing it
 * in place as updates arrive. attachView sends a toolbar title chosen by source type; onStart
 * sends the device info, loads the battery level, then subscribes to streams based on type: device
 * info, firmware states, file operations and job errors for HUMMINGBIRD, and a tagged refresh
 * stream plus updates for the same device for LOCAL. Every type also watches device-list updates
 * to decide which clone targets to offer and whether the disable-clone button shows. Dependencies
 * come from injectDevicePage in setUpView and must be present before attachView and onStart use
 * them.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.odonata.app.R;

import alerts.JobAlertsDelegate;
import app.di2.Injector;
import app.fenbelor.ErrorInteractor;
import app.image.helper.FileOperationUtils;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.manager.FirmwareUpgradeManager;
import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;
import xn.Observable;
import app.toolbar.state.ToolbarStateHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class InfoDevicePresenter extends BasePresenter<InfoDeviceView> {

    /**
     * Package-private so that InfoDevicePresenter_MembersInjector can assign them directly.
     */
    SystemResources resources;
    ToolbarStateHolder toolbarStateHolder;
    HummingBirdDeviceStateModel deviceState;
    FileOperationsModel fileOperationsModel;
    FirmwareUpgradeManager firmwareUpgradeManager;
    JobAlertsDelegate jobAlertsDelegate;
    AppPreferences preferences;
    ErrorInteractor errorInteractor;
    AndroidDeviceManager androidDeviceManager;

    /**
     * The reference is final, but applyDeviceUpdate and updateCloneTarget change the object's
     * fields.
     */
    private final FileSource deviceSource;

    public InfoDevicePresenter(FileSource deviceSource) {
        this.deviceSource = deviceSource;
    }

    @Override
    protected void setUpView() {
        final InfoComponent component =
                Injector.getComponent(InjectorKey.InfoKey.INSTANCE);
        component.injectDevicePage(this);
    }

    @Override
    public void attachView(InfoDeviceView view) {
        super.attachView(view);
        // The title is computed once per attach from the source type; later source changes do not
        // change it.
        toolbarStateHolder.postAppearance(toolbarAppearance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        getView().showDeviceInfo(deviceSource);

        loadBatteryLevel();

        // SD and other types get neither branch and keep only the device-list updates below.
        if (deviceSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
            observeDeviceInfo();
            observeFirmwareState();
            observeFileOperations();
            observeJobErrors();
        } else if (deviceSource.getType() == OpenableSource.Type.LOCAL) {
            observeLocalDevices();
        }

        observeDevicesUpdates();
    }

    private void loadBatteryLevel() {
        switch (deviceSource.getType()) {
            case HUMMINGBIRD:
                subscribeHummingbirdInfo();
                break;
            case LOCAL:
                // The level is rounded to the nearest whole number, so 57.6 shows as 58.
                getView().showLocalBatteryLevel(Math.round(androidDeviceManager.getBatteryLevel()));
                break;
            default:
                // A null level makes the view remove the battery row.
                getView().showBatteryLevel(null);
                break;
        }
    }

    private void subscribeHummingbirdInfo() {
        getLifecycleHelper().subscribe(
                deviceState.subscribeToDeviceInfo().S0(1),
                this::showBatteryFromInfo, this::logDeviceInfoError
        );
    }

    void onCloneSourcesSelected(List<FileSource> sources) {
        // Lists of any size, including empty ones, are still passed to the alerts delegate
        // afterwards.
        if (sources.size() == 1) {
            // a single source: hide the clone button
            getView().showCloneButton();
        }

        jobAlertsDelegate.onSourcesSelected(sources);
    }

    void onCloneDisableClicked() {
        // The analytics event is recorded before the confirmation dialog is shown, whether or not
        // the user confirms.
        analyticsTracker.trackEvent(AnalyticsEvent.INFO_SCREEN_DEVICE_BACKUP);
        getView().showDisableCloneSingleDialog();
    }

    void confirmCloneDisable() {
        // Cloning is disabled by device id, which can differ from the getId value that
        // updateCloneTarget matches on.
        deviceState.disableCloneDevice(deviceSource.getDeviceId());
        getView().showCloneDisableButton();
    }

    void onVersionClicked() {
        // Nothing happens while the state is NONE; the true argument and BUTTON trigger mark a
        // start from the user's tap.
        if (firmwareUpgradeManager.getState() != FirmwareUpgradeManager.FirmwareState.NONE) {
            firmwareUpgradeManager.checkAndStartUpdate(true, FirmwareUpgradeManager.UpdateTrigger.BUTTON);
        }
    }

    private void observeDeviceInfo() {
        getLifecycleHelper().subscribe(deviceState.subscribeToDeviceInfo(),
                this::showVersionFromInfo, this::logObserveDeviceInfoError);
    }

    private void observeDevicesUpdates() {
        getLifecycleHelper().subscribeSafely(deviceState.subscribeToDevicesUpdates(),
                this::onDevicesChanged, this::logDevicesError);
    }

    private void observeLocalDevices() {
        // The tag "devices_refresh" names the subscription that calls refreshDevices for LOCAL
        // sources.
        getLifecycleHelper().subscribeWithTag("devices_refresh",
                Observable.V(5L, TimeUnit.SECONDS)
                        .m0(),
                this::refreshDevices, this::logRefreshError);

        // Only entries whose device id matches this source reach onDeviceUpdated.
        getLifecycleHelper().subscribeSafely(deviceState.subscribeToDevicesUpdates().I(Observable::P).F(this::isSameDevice),
                this::onDeviceUpdated, this::logWatchDevicesError);
    }

    private void observeFirmwareState() {
        getLifecycleHelper().subscribe(firmwareUpgradeManager.observeStates(),
                this::showFirmwareState, this::logFirmwareStateError);
    }

    private void observeJobErrors() {
        getLifecycleHelper().subscribeSafely(errorInteractor.observeJobErrors(),
                this::onJobError, this::logJobErrorsError);
    }

    private void applyDeviceUpdate(FileSource changedDevice) {
        // Only these five fields are copied onto the held source before the info is redrawn.
        deviceSource.setCloneTarget(changedDevice.isCloneTarget());
        deviceSource.setFriendlyName(changedDevice.getFriendlyName());
        deviceSource.setSlowDevice(changedDevice.isSlowDevice());
        deviceSource.setUsed(changedDevice.isUsed());
        deviceSource.setVolumes(changedDevice.getVolumes());

        getView().showDeviceInfo(deviceSource);
    }

    private void observeFileOperations() {
        final Observable<Boolean> single = fileOperationsModel.getFileOperationsObservable()
                .I(this::observeDeviceOperation);
        final Observable<Boolean> upgrade = deviceState.observeFirmwareUpgradeStatus()
                .b0(InfoDevicePresenter::isUpgradeActive);

        // The two boolean streams are combined with either, so the version row is disabled when a
        // device file operation or an upgrade (PREPARE or IN_PROGRESS) is active.
        getLifecycleHelper().subscribe(Observable.h(single, upgrade, InfoDevicePresenter::either),
                this::updateVersionEnabled, this::logFileOperationsError);
    }

    private Observable<Boolean> observeDeviceOperation(List<FileOperation> operations) {
        return Observable.P(operations).u0(false, this::anyDeviceOperation);
    }

    /**
     * Once current is true it stays true, so one matching operation in the list is enough.
     */
    private Boolean anyDeviceOperation(Boolean current, FileOperation operation) {
        return current || firmwareUpgradeManager.isOperationForDevice(operation);
    }

    private static Boolean isUpgradeActive(UpgradeStatus status) {
        return status.getState() == UpgradeStatus.UpgradeState.PREPARE
                || status.getState() == UpgradeStatus.UpgradeState.IN_PROGRESS;
    }

    private static Boolean either(Boolean left, Boolean right) {
        return left || right;
    }

    /**
     * @param sources for updates from device
     */
    private void updateCloneSources(List<FileSource> sources) {
        List<FileSource> targetSources = new ArrayList<>();

        // Targets are gathered only when the backup feature is on and this source is HUMMINGBIRD;
        // otherwise the list stays empty and the clone button gets showCloneButton.
        if (preferences.isBackupFeature() && deviceSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
            for (FileSource source : sources) {
                // A candidate must pass hasLargeUsbVolume against this device, report total used
                // other than -1, and have no active CLONE operation.
                if (FileOperationUtils.hasLargeUsbVolume(source, deviceSource)
                        && source.getTotalUsed() != -1
                        && !FileOperationUtils.hasActiveOperation(fileOperationsModel, source, FileOperation.Type.CLONE)) {
                    targetSources.add(source);
                }
            }
        }

        // Even with targets, a blocking operation among the running ones falls back to
        // showCloneButton.
        if (!targetSources.isEmpty() && !FileOperationUtils.hasBlockingOperation(
                fileOperationsModel.getExecutingOperations())) {
            getView().showSourceFiles(targetSources);
        } else {
            getView().showCloneButton();
        }
    }

    /**
     * @param latestSources for updates from device model
     */
    private void updateCloneTarget(List<FileSource> latestSources) {
        if (preferences.isBackupFeature()) {
            for (FileSource source : latestSources) {
                // Matched by getId; if several entries share the id, each is applied in turn and
                // the last one sets the final state.
                if (deviceSource.getId().equals(source.getId())) {
                    deviceSource.setCloneTarget(source.isCloneTarget());
                    boolean hasCloneOperation = FileOperationUtils.hasActiveOperation(fileOperationsModel, deviceSource, FileOperation.Type.CLONE);

                    // The disable button shows only for a clone target with no active CLONE
                    // operation.
                    updateCloneButton(source.isCloneTarget() && !hasCloneOperation);
                }
            }
        }
    }

    private String titleForType(OpenableSource.Type type) {
        // Read again on each call from the system resources, matching the fragment's own is_tablet
        // flag.
        boolean isTablet = resources.getBoolean(R.bool.is_tablet);

        switch (type) {
            case LOCAL:
                return (isTablet) ? resources.getString(R.string.info_title_device_tablet) :
                        resources.getString(R.string.info_title_device_phone);
            case SD:
                return resources.getString(R.string.info_title_device_sd);
            case HUMMINGBIRD:
                return resources.getString(R.string.info_title_device_hb);
            default:
                return resources.getString(R.string.info_title_device_other);
        }
    }

    private ToolbarAppearance toolbarAppearance() {
        return ToolbarAppearance.builder()
                .title(titleForType(deviceSource.getType()))
                .backgroundId(R.color.primary)
                .build();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.INFO_SCREEN_DEVICE;
    }

    private void updateCloneButton(boolean visible) {
        // true leads to hideCloneDisableButton and false to showCloneDisableButton.
        if (visible) {
            getView().hideCloneDisableButton();
        } else {
            getView().showCloneDisableButton();
        }
    }

    private void showBatteryFromInfo(DeviceInfo deviceInfo) {
        getView().showBatteryLevel(deviceInfo.getBatteryLevel());
    }

    private void logDeviceInfoError(Throwable error) {
        logger.error("Error occurred while loading device info: ", error);
    }

    private void showVersionFromInfo(DeviceInfo deviceInfo) {
        // A null info gives an empty version string; the date is today's date as two-digit month,
        // two-digit day and year.
        String version = (deviceInfo != null) ? deviceInfo.getFirmwareVersion() : "";
        String currentDate = DateTime.now().toString("MM/dd/yyyy");

        // The row is set from here only while the firmware state is NONE; in other states
        // showFirmwareState sets it.
        if (firmwareUpgradeManager.getState() == FirmwareUpgradeManager.FirmwareState.NONE) {
            getView().showVersionField(currentDate, version, null, R.string.info_version_already_updated, 0);
        }
    }

    private void logObserveDeviceInfoError(Throwable error) {
        logger.error("Error occurred while observe device info: ", error);
    }

    private void onDevicesChanged(List<FileSource> sources) {
        // Clone sources are worked out before the clone target flag is updated.
        updateCloneSources(sources);
        updateCloneTarget(sources);
    }

    private void logDevicesError(Throwable error) {
        logger.warn("Error while observing devices: ", error);
    }

    /**
     * The emitted value is not used; each emission just asks for a refresh.
     */
    private void refreshDevices(Long i) {
        deviceState.refreshDevices();
    }

    private void logRefreshError(Throwable error) {
        logger.warn("Error while updating devices", error);
    }

    private Boolean isSameDevice(FileSource sourceWithVolume) {
        // TextUtils.equals treats two null ids as equal and one null id as unequal.
        return TextUtils.equals(deviceSource.getDeviceId(), sourceWithVolume.getDeviceId());
    }

    private void onDeviceUpdated(FileSource sourceWithVolume) {
        logger.debug("Got updated device: {}", sourceWithVolume);
        // A copy of the emitted source is applied, not the emitted object itself.
        applyDeviceUpdate(sourceWithVolume.copy());
    }

    private void logWatchDevicesError(Throwable error) {
        logger.warn("Error while watching devices", error);
    }

    private void showFirmwareState(FirmwareUpgradeManager.FirmwareState state) {
        // Uses the last cached device info; none gives an empty current version.
        DeviceInfo deviceInfo = deviceState.getDeviceInfo();
        String currentVersion = (deviceInfo != null) ? deviceInfo.getFirmwareVersion() : "";
        String currentDate = DateTime.now().toString("MM/dd/yyyy");

        // The update URL is the next-version text only for AVAILABLE and READY; every other state
        // clears it and keeps the already-updated text with no icon.
        String nextVersion = firmwareUpgradeManager.getUpdateUrl();
        int subValue = R.string.info_version_already_updated;
        int iconRes = 0;

        switch (state) {
            case AVAILABLE:
                subValue = R.string.settings_upgrade_available;
                iconRes = R.drawable.ic_settings_download;
                break;
            case READY:
                subValue = R.string.settings_upgrade_ready;
                iconRes = R.drawable.ic_settings_upload;
                break;
            default:
                nextVersion = null;
                break;
        }

        getView().showVersionField(currentDate, currentVersion, nextVersion, subValue, iconRes);
    }

    private void logFirmwareStateError(Throwable error) {
        logger.error("Error occurred while observe firmware state: ", error);
    }

    private void onJobError(JobError jobError) {
        // Any job error, whatever its content, calls hideCloneButton.
        getView().hideCloneButton();
    }

    private void logJobErrorsError(Throwable t) {
        logger.warn("Error while observing job errors: ", t);
    }

    private void updateVersionEnabled(Boolean hasOperation) {
        // The row is enabled only when no operation is reported and the device state also says no
        // upgrade is in progress.
        getView().changeVersionState(!hasOperation && !deviceState.isUpgradeInProgress());
    }

    private void logFileOperationsError(Throwable error) {
        logger.error("Error while observe file operations: ", error);
    }
}
