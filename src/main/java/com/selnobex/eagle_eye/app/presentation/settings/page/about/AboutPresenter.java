/*
 * Drives the About settings page. The g override posts a back-arrow toolbar with the about title.
 * The o override reads the device connection state; when it is INITIATED it subscribes, through
 * the lifecycle helper, to user info, a user-info refresh, device info, storage sources, firmware
 * states and a busy flag merged from file operations and firmware upgrade status, and otherwise it
 * asks the view for its empty info. In both cases the app update row is filled from the current
 * update and then kept current from its stream. Click handlers forward to the firmware, app update
 * and license collaborators, which setUpView must inject first.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.hummingbird.CacheModule;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.fenbelor.LicenseInteractor;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

import java.util.List;

import org.joda.time.DateTime;

import xn.e_2;

public class AboutPresenter extends BasePresenter<AboutView> {

    /**
     * These collaborators are package-private and are assigned from outside the class by
     * AboutPresenter_MembersInjector, one setter per field; each stays null until it is assigned.
     */
    FileOperationsModel fileOperationsModel;
    SystemResources resources;
    CacheModule userRepository;
    ToolbarStateHolder toolbarModel;
    AppUpdateManager appUpdateModel;
    LicenseInteractor licenseRepository;
    FirmwareUpgradeManager firmwareModel;
    HummingBirdDeviceStateModel deviceStateModel;

    /**
     * Shown as the installed app version, and compared in showAppUpdate against the version name
     * of the offered update.
     */
    private static final String CURRENT_APP_VERSION = "01.00.45.19";

    /**
     * Back icon plus the localized about title; resources must already be injected, because the
     * title is read from it here.
     */
    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resources.getString(R.string.about_title))
                .build();
    }

    /**
     * observeRefreshedUserInfo feeds the same view method, so whichever of the two sources emits
     * last is what stays on screen.
     */
    private void observeUserInfo() {
        getLifecycleHelper().subscribe(
                userRepository.getUserInfo(),
                AboutPresenter.this::showUserInfo,
                AboutPresenter.this::logUserInfoError);
    }


    /**
     * Maps the update state to the row's version text, label and icon. AVAILABLE, IN_PROGRESS and
     * ERROR show the new version name with the upgrade-available label and the download icon.
     * NOT_APPLICABLE passes 0 for both label and icon. Any other state shows the already-updated
     * label.
     */
    private void showAppUpdate(AppUpdateDto updateDto) {
        String version;
        int icon;
        int stringResId;
        // getDate() must return a non-null value, since toString is called on it; the shown date
        // text is whatever that type prints.
        String date = updateDto.getDate().toString();
        String appVersion = updateDto.getVersionName();
        switch (updateDto.getState()) {
            case AVAILABLE:
            case IN_PROGRESS:
            case ERROR:
                version = appVersion;
                stringResId = R.string.settings_upgrade_available;
                icon = R.drawable.ic_settings_download;
                break;
            case NOT_APPLICABLE:
                version = null;
                stringResId = 0;
                icon = 0;
                break;
            default:
                version = null;
                stringResId = R.string.info_version_already_updated;
                icon = 0;
                break;
        }

        // Covers an offer that matches the installed build. For example, state AVAILABLE with a
        // version name equal to CURRENT_APP_VERSION ends with a null version, the already-updated
        // label and icon 0. TextUtils.equals never matches a null version against the constant.
        if (TextUtils.equals(version, CURRENT_APP_VERSION)) {
            version = null;
            stringResId = R.string.info_version_already_updated;
            icon = 0;
        }

        // The update button is enabled in every state except IN_PROGRESS, which is the same state
        // onAppVersionClick refuses.
        l().changeAppUpdateButtonState(updateDto.getState() != AppUpdateDto.State.IN_PROGRESS);
        l().showAppVersionField(date, CURRENT_APP_VERSION, version, stringResId, icon);

    }

    private void showUserInfo(UserInfoDto userInfo) {
        l().showUserInfo(userInfo);
    }

    private void logUserInfoError(Throwable throwable) {
        log.error("Error occurred while loading user info: ", throwable);
    }

    private void observeDeviceInfo() {
        getLifecycleHelper().subscribe(
                deviceStateModel.subscribeToDeviceInfo(),
                AboutPresenter.this::showDeviceInfo,
                AboutPresenter.this::logDeviceInfoError);
    }

    /**
     * The received DeviceInfo is changed in place: its device name is overwritten with the name
     * held by deviceStateModel before the view gets it.
     */
    private void showDeviceInfo(DeviceInfo deviceInfo) {
        deviceInfo.setDeviceName(deviceStateModel.getDeviceName());
        l().showDeviceInfo(deviceInfo);
    }

    private void logDeviceInfoError(Throwable throwable) {
        log.error("Error occurred while loading device info: ", throwable);
    }

    private void observeFirmwareState() {
        getLifecycleHelper().subscribe(
                firmwareModel.observeStates(),
                AboutPresenter.this::showFirmwareUpgrade,
                AboutPresenter.this::logFirmwareStateError);
    }

    /**
     * Version comes from the cached device info, or an empty string when none is cached. The date
     * is today's date in month/day/four-digit-year form. AVAILABLE pairs the upgrade-available
     * label with the download icon, and READY pairs the ready label with the upload icon. NONE or
     * any other state nulls the URL and shows the already-updated label.
     */
    private void showFirmwareUpgrade(FirmwareUpgradeManager.FirmwareState firmwareState) {
        int stringId;
        int icon;
        DeviceInfo deviceInfo = deviceStateModel.getDeviceInfo();
        String version = deviceInfo != null ? deviceInfo.getFirmwareVersion() : "";
        String date = DateTime.now().toString("MM/dd/yyyy");
        String firmwareUrl = firmwareModel.getUpdateUrl();
        switch (firmwareState) {
            case AVAILABLE:
                stringId = R.string.settings_upgrade_available;
                icon = R.drawable.ic_settings_download;
                break;
            case READY:
                stringId = R.string.settings_upgrade_ready;
                icon = R.drawable.ic_settings_upload;
                break;
            case NONE:
            default:
                firmwareUrl = null;
                stringId = R.string.info_version_already_updated;
                icon = 0;
                break;
        }
        l().showFirmwareVersionField(date, version, firmwareUrl, stringId, icon);
    }

    private void logFirmwareStateError(Throwable throwable) {
        log.error("Error occurred while observe firmware state: ", throwable);
    }

    /**
     * Device updates go through e_2::P and then F with isHummingBirdSource, which tests only for
     * the HUMMINGBIRD source type.
     */
    private void observeStorageSource() {
        getLifecycleHelper().subscribe(
                deviceStateModel.subscribeToDevicesUpdates()
                        .I(e_2::P)
                        .F(AboutPresenter::isHummingBirdSource),
                AboutPresenter.this::showStorageSource,
                AboutPresenter.this::logStorageInfoError);
    }

    private void showStorageSource(FileSource storage) {
        l().showStorageInfo(storage);
    }

    private void logStorageInfoError(Throwable throwable) {
        log.error("Error occurred while loading storage info: ", throwable);
    }

    /**
     * The base call comes first, then the toolbar appearance is posted.
     */
    @Override
    public void g(AboutView view) {
        super.g(view);
        toolbarModel.postAppearance(buildToolbarAppearance());
    }

    /**
     * In state NONE the tap does nothing; any other state runs the check-and-start with true and
     * the BUTTON trigger.
     */
    void onUpgradeClick() {
        if (firmwareModel.getState() != FirmwareUpgradeManager.FirmwareState.NONE) {
            firmwareModel.checkAndStartUpdate(true, FirmwareUpgradeManager.UpdateTrigger.BUTTON);
        }
    }

    void onAppVersionClick() {
        log.debug("handleAppVersionClick()");
        // Refuses to start while an update is IN_PROGRESS, the same state in which showAppUpdate
        // disables the button.
        if (appUpdateModel.getCurrentAppUpdate().getState() != AppUpdateDto.State.IN_PROGRESS) {
            appUpdateModel.startUpdate(true);
        }
    }

    /**
     * Both license handlers open the same viewer: this one with the local item,
     * onDeviceLicenseClick with the HummingBird item.
     */
    void onAppLicenseClick() {
        log.debug("handleAppLicenseClick");
        l().openLicenseViewer(licenseRepository.getLocalLicenseItem());
    }

    void onDeviceLicenseClick() {
        log.debug("handleDeviceLicenseClick");
        l().openLicenseViewer(licenseRepository.getHummingBirdLicenseItem());
    }

    /**
     * A null connection state counts as not connected and takes the empty-info branch. The
     * device-related subscriptions start only in the INITIATED branch, while observeAppUpdate runs
     * after the if in both branches.
     */
    @Override
    protected void o() {
        super.o();
        HbConnectionStateDto connectionState = deviceStateModel.getConnectionState();
        if (connectionState != null && connectionState.getState() == HbConnectionStateDto.State.INITIATED) {
            observeUserInfo();
            observeRefreshedUserInfo();
            observeDeviceInfo();
            observeStorageSource();
            observeFirmwareState();
            observeFileOperations();
        } else {
            l().showEmptyInfo();
        }
        observeAppUpdate();
    }

    /**
     * The current update is rendered synchronously first, so the row is filled before the stream
     * emits; the subscription then handles later changes.
     */
    private void observeAppUpdate() {
        showAppUpdate(appUpdateModel.getCurrentAppUpdate());
        getLifecycleHelper().subscribe(
                appUpdateModel.observeAppVersion(),
                AboutPresenter.this::showAppUpdate,
                AboutPresenter.this::logAppUpdateWatchError);
    }

    private void logAppUpdateWatchError(Throwable e){
        log.warn("Error while watching the app update state");
    }

    /**
     * Builds two Boolean sources and passes them with orBooleans to e_2.h, and the firmware button
     * is disabled whenever the result is true. The first source folds the file-operation list into
     * one flag. The second maps each upgrade status through isFirmwareUpgrading.
     */
    private void observeFileOperations() {
        e_2<Boolean> fileOperationsBusyObservable = fileOperationsModel.getFileOperationsObservable()
                .I(AboutPresenter.this::foldFileOperations);

        e_2<Boolean> firmwareUpgradingObservable = deviceStateModel.observeFirmwareUpgradeStatus()
                .b0(AboutPresenter::isFirmwareUpgrading);
        getLifecycleHelper().subscribe(
                e_2.h(
                        fileOperationsBusyObservable, firmwareUpgradingObservable, AboutPresenter::orBooleans
                ),
                AboutPresenter.this::showFileOperationsBusy,
                AboutPresenter.this::logFileOperationsError);
    }

    /**
     * Once acc is true, the || short-circuits, so isOperationForDevice is not called for the
     * remaining operations.
     */
    private Boolean accumulateBusy(Boolean acc, FileOperation operation) {
        return acc || firmwareModel.isOperationForDevice(operation);
    }

    /**
     * accumulateBusy gets FALSE as its starting value. Traced over [an operation not for the
     * device, one for it], it returns false and then true.
     */
    private e_2 foldFileOperations(List<FileOperation> operations) {
        return e_2.P(operations).u0(Boolean.FALSE, AboutPresenter.this::accumulateBusy);
    }

    /**
     * Negated, so a busy value of true disables the firmware button.
     */
    private void showFileOperationsBusy(Boolean isBusy) {
        l().changeFirmwareButtonState(!isBusy);
    }

    private void logFileOperationsError(Throwable throwable){
        log.error("Error while observe file operations: ", throwable);
    }

    /**
     * Tells if the {@link UpgradeStatus} is in the prepare or in-progress state.
     *
     * @param status an upgrade status dto
     * @return true if the {@code status} is being prepared or in progress, false otherwise
     */
    private static Boolean isFirmwareUpgrading(UpgradeStatus status) {
        return status.getState() == UpgradeStatus.UpgradeState.PREPARE
                || status.getState() == UpgradeStatus.UpgradeState.IN_PROGRESS;
    }

    /**
     * Both arguments are unboxed, so a null Boolean from either source throws a
     * NullPointerException.
     */
    private static Boolean orBooleans(Boolean a, Boolean b) {
        return a || b;
    }


    private static Boolean isHummingBirdSource(FileSource storage) {
        return storage.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    private void showRefreshedUserInfo(UserInfoDto userInfo) {
        l().showUserInfo(userInfo);
    }

    private void logRefreshedUserInfoError(Throwable throwable) {
        log.error("Error occurred while loading user info: ", throwable);
    }

    /**
     * Subscribed right after observeUserInfo, in the INITIATED branch only, and its errors have
     * their own handler.
     */
    private void observeRefreshedUserInfo() {
        getLifecycleHelper().subscribe(
                userRepository.refreshUserInfo(),
                AboutPresenter.this::showRefreshedUserInfo,
                AboutPresenter.this::logRefreshedUserInfoError);
    }

    /**
     * Injects this presenter's fields through the settings activity component; every collaborator
     * used above is set only by this injection.
     */
    @Override
    protected void setUpView() {
        Injector.getActivityComponent(InjectorKey.SettingsKey.INSTANCE).injectAboutModule(this);
    }
}
