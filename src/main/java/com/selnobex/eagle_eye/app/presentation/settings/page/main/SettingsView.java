/*
 * Lists the display and navigation operations that SettingsPresenter calls on the settings screen:
 * opening sub-screens and dialogs, toggling feature rows, showing firmware and app-update status,
 * and driving help and permission requests. The interface declares no state, so each
 * implementation decides how a call is shown.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;

import app.registry.MvpView;

interface SettingsView extends MvpView {

    void openDeviceSettings();

    void openAppDetailsSettings();

    void openMainSettings();

    void setHoldersVisible(boolean visible);

    void showRenameDialog();

    void setRenameText(String deviceName);

    void enableClone();

    void disableClone();

    void setTelemetryChecked(boolean checked);

    void showTelemetryDisableDialog();

    void showTelemetryAllowDialog();

    void requestLocationPermissions();

    /**
     * SettingsPresenter passes true and whether permission was requested before.
     */
    void requestLocationPermission(boolean unique, boolean written);

    void openUpdateSettings();

    void bindAppUpdate(AppUpdateDto appUpdateDto);

    void setUpdateEnabled(boolean updateEnabled);

    void enableCopies();

    void hideCopies();

    void enableCybeRexBackup();

    void disableCybeRexBackup();

    void showHelpDialog();

    void showHelpFileError(String deviceName);

    void enableSocialMedia();

    void disableSocialMedia();

    void showResetConfirmation();

    void showResetDialog();

    void restartApp();

    void setRootScreen(boolean isRoot);

    /**
     * date is today's date as month/day/year text; version is empty when device info is missing.
     */
    void showFirmwareChecked(String version, String date);

    void showFirmwareAvailable(String url, String version, String date);

    void showFirmwareReady(String url, String version, String date);

    void finishActivity();

    void showWatermarks();

    void disableWatermarks();

    void showKeepScreenOnDialog();

    void setKeepScreenOnChecked(boolean checked);

    /**
     * Receives a LanguageItem ordinal, so the index must follow that enum's constant order.
     */
    void setLanguageName(int index);

    void setCopiesChecked(boolean checked);

    void openFileIntent(Uri uri, String mimeType);

    void openHelpPdf(int stringId, String mimeType);

    void showActionBar();

    void hideActionBar();

    void showErrorDialog(int titleId, int messageId);

}
