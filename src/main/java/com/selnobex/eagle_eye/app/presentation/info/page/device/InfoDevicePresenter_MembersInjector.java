/*
 * Static setters that put each dependency into the presenter's package-private fields, one setter
 * per field. Each setter overwrites the field with no null check, so a null argument leaves that
 * dependency null until the presenter uses it. For example, attachView uses toolbarStateHolder and
 * onStart uses deviceState, so all of these must run before the view is attached or started. No
 * setter depends on another, so the order among them does not matter.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import alerts.JobAlertsDelegate;
import injection.MembersInjector;
import app.fenbelor.ErrorInteractor;
import app.manager.FirmwareUpgradeManager;
import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;
import app.toolbar.state.ToolbarStateHolder;

/**
 * Implements the MembersInjector contract for InfoDevicePresenter; only the static setters appear
 * here.
 */
public final class InfoDevicePresenter_MembersInjector implements MembersInjector<InfoDevicePresenter> {
    /**
     * SystemResources backs titleForType's tablet check and title strings.
     */
    public static void injectResources(InfoDevicePresenter instance, SystemResources resources) {
        instance.resources = resources;
    }

    public static void injectToolbarStateHolder(
            InfoDevicePresenter instance, ToolbarStateHolder toolbarStateHolder) {
        instance.toolbarStateHolder = toolbarStateHolder;
    }

    /**
     * The same device state model supplies device info, device-list updates, the firmware upgrade
     * status and clone disabling.
     */
    public static void injectDeviceState(
            InfoDevicePresenter instance, HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }

    public static void injectFileOperationsModel(
            InfoDevicePresenter instance, FileOperationsModel fileOperationsModel) {
        instance.fileOperationsModel = fileOperationsModel;
    }

    public static void injectFirmwareUpgradeManager(
            InfoDevicePresenter instance, FirmwareUpgradeManager firmwareUpgradeManager) {
        instance.firmwareUpgradeManager = firmwareUpgradeManager;
    }

    public static void injectJobAlertsDelegate(
            InfoDevicePresenter instance, JobAlertsDelegate jobAlertsDelegate) {
        instance.jobAlertsDelegate = jobAlertsDelegate;
    }

    /**
     * Preferences gate both clone-target search and clone-target updates through isBackupFeature.
     */
    public static void injectPreferences(InfoDevicePresenter instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectErrorInteractor(
            InfoDevicePresenter instance, ErrorInteractor errorInteractor) {
        instance.errorInteractor = errorInteractor;
    }

    /**
     * androidDeviceManager supplies the battery level shown for LOCAL sources.
     */
    public static void injectAndroidDeviceManager(
            InfoDevicePresenter instance, AndroidDeviceManager androidDeviceManager) {
        instance.androidDeviceManager = androidDeviceManager;
    }
}
