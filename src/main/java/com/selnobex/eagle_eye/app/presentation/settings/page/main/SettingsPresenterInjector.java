/*
 * Fills the dependencies of SettingsPresenter by writing directly to its package-private fields,
 * with one static method for each of its eighteen fields. Each method overwrites its field with
 * whatever it is given, null included. The presenter's constructor subscriptions and its handlers
 * read these fields, so every one must be set before they run. Two fields are named differently
 * from their methods: hbDeviceStateModel and preferences.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;

import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.RawOrientationInteractor;
import app.fenbelor.WatermarksInteractor;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;

import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.HelpManager;
import app.manager.NotificationsManager;
import app.manager.RateAppManager;

import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

import app.prefs.AppPreferences;

public final class SettingsPresenterInjector implements a_2<SettingsPresenter> {
    /**
     * Supplies the current app update, the app version stream and the forced update check.
     */
    public static void injectAppUpdateManager(SettingsPresenter instance,
                                              AppUpdateManager appUpdateManager) {
        instance.appUpdateManager = appUpdateManager;
    }

    /**
     * Used only to open the logs folder when sending logs.
     */
    public static void injectFileBrowsingInteractor(SettingsPresenter instance,
                                                    FileBrowsingInteractor fileBrowsingInteractor) {
        instance.fileBrowsingInteractor = fileBrowsingInteractor;
    }

    /**
     * Feeds the presenter's connection state, device info, device name, upgrade status, rename,
     * config reset and the connection check for help.
     */
    public static void injectHummingBirdDeviceStateModel(SettingsPresenter instance,
                                                         HummingBirdDeviceStateModel hummingBirdDeviceStateModel) {
        instance.hbDeviceStateModel = hummingBirdDeviceStateModel;
    }

    /**
     * Used only during a reset, to restore the sort mode and switch to list view.
     */
    public static void injectFileExplorerAppearanceInteractor(SettingsPresenter instance,
                                                              FileExplorerAppearanceInteractor fileExplorerAppearanceInteractor) {
        instance.fileExplorerAppearanceInteractor = fileExplorerAppearanceInteractor;
    }

    public static void injectFileExplorerModel(SettingsPresenter instance,
                                               FileExplorerModel explorerModel) {
        instance.explorerModel = explorerModel;
    }

    /**
     * The presenter subscribes to its file-operation stream twice, once for firmware download
     * progress and once for ingest or clone activity.
     */
    public static void injectFileOperationsModel(SettingsPresenter instance,
                                                 FileOperationsModel fileOperationsModel) {
        instance.fileOperationsModel = fileOperationsModel;
    }

    /**
     * This and the raw orientation interactor are both cleared in clearCachedData during a device
     * reset.
     */
    public static void injectFirmwareLabelsInteractor(SettingsPresenter instance,
                                                      FirmwareLabelsInteractor firmwareLabelsInteractor) {
        instance.firmwareLabelsInteractor = firmwareLabelsInteractor;
    }

    /**
     * Provides the firmware state stream, the current state and update URL, isOperationForDevice
     * for progress, and the button-triggered update.
     */
    public static void injectFirmwareUpgradeManager(SettingsPresenter instance,
                                                    FirmwareUpgradeManager firmwareUpgradeManager) {
        instance.firmwareUpgradeManager = firmwareUpgradeManager;
    }

    /**
     * Looks up the on-device help Uri when there is no web connection.
     */
    public static void injectHelpManager(SettingsPresenter instance, HelpManager helpManager) {
        instance.helpManager = helpManager;
    }

    /**
     * Supplies the keep-screen-on stream, saves toggles and is reset after a device reset.
     */
    public static void injectKeepScreenOnModel(SettingsPresenter instance,
                                               KeepScreenOnModel keepScreenOnModel) {
        instance.keepScreenOnModel = keepScreenOnModel;
    }

    /**
     * Supplies the language stream and is reset, with logging, after a device reset.
     */
    public static void injectLanguageInteractor(SettingsPresenter instance,
                                                LanguageInteractor languageInteractor) {
        instance.languageInteractor = languageInteractor;
    }

    /**
     * Used only through resetFilters during a device reset.
     */
    public static void injectNotificationsManager(SettingsPresenter instance,
                                                  NotificationsManager notificationsManager) {
        instance.notificationsManager = notificationsManager;
    }

    /**
     * Stored in preferences; holds the copies and clone feature flags, the telemetry choice and
     * the permission-requested flag, and is cleared on reset.
     */
    public static void injectAppPreferences(SettingsPresenter instance,
                                            AppPreferences appPreferences) {
        instance.preferences = appPreferences;
    }

    /**
     * Its rate data is erased on a successful reset.
     */
    public static void injectRateAppManager(SettingsPresenter instance,
                                            RateAppManager rateAppManager) {
        instance.rateAppManager = rateAppManager;
    }

    public static void injectRawOrientationInteractor(SettingsPresenter instance,
                                                      RawOrientationInteractor rawOrientationInteractor) {
        instance.rawOrientationInteractor = rawOrientationInteractor;
    }

    public static void injectSystemResources(SettingsPresenter instance,
                                             SystemResources systemResources) {
        // Supplies the localized toolbar title.
        instance.systemResources = systemResources;
    }

    public static void injectToolbarStateHolder(SettingsPresenter instance,
                                                ToolbarStateHolder toolbarStateHolder) {
        // Receives the toolbar appearance posted after the base g() call.
        instance.toolbarStateHolder = toolbarStateHolder;
    }

    /**
     * Its watermarks are reset after a device reset.
     */
    public static void injectWatermarksInteractor(SettingsPresenter instance,
                                                  WatermarksInteractor watermarksInteractor) {
        instance.watermarksInteractor = watermarksInteractor;
    }
}
