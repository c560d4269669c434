package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;

import java.util.function.Consumer;

import moxy.viewstate.strategy.StateStrategy;

/**
 * The view state of the main settings page, for the SettingsView it now declares
 * (SettingsEventBroadcaster records an older set of calls). Each call is recorded, passed to the
 * attached views and kept by its strategy, in SettingsViewDispatcher's order: c.b, S5(), the
 * views, c.a. Dialogs and navigation run once; row states keep their last value, and the two or
 * three calls that set one row share a tag.
 */
public class SettingsPageViewState extends y1.a_2<SettingsView> implements SettingsView {

    private void run(String tag, Class<? extends StateStrategy> strategy, Consumer<SettingsView> call) {
        Command command = new Command(tag, strategy, call);
        c.b(command);
        if (S5()) {
            return;
        }
        for (SettingsView view : e) {
            call.accept(view);
        }
        c.a(command);
    }

    @Override
    public void openDeviceSettings() {
        run("openDeviceSettings", z1.d_2.class, view -> view.openDeviceSettings());
    }

    @Override
    public void openAppDetailsSettings() {
        run("openAppDetailsSettings", z1.d_2.class, view -> view.openAppDetailsSettings());
    }

    @Override
    public void openMainSettings() {
        run("openMainSettings", z1.d_2.class, view -> view.openMainSettings());
    }

    @Override
    public void setHoldersVisible(boolean visible) {
        run("setHoldersVisible", z1.a_2.class, view -> view.setHoldersVisible(visible));
    }

    @Override
    public void showRenameDialog() {
        run("showRenameDialog", z1.d_2.class, view -> view.showRenameDialog());
    }

    @Override
    public void setRenameText(String deviceName) {
        run("setRenameText", z1.a_2.class, view -> view.setRenameText(deviceName));
    }

    @Override
    public void enableClone() {
        run("clone", z1.b_2.class, view -> view.enableClone());
    }

    @Override
    public void disableClone() {
        run("clone", z1.b_2.class, view -> view.disableClone());
    }

    @Override
    public void setTelemetryChecked(boolean checked) {
        run("setTelemetryChecked", z1.a_2.class, view -> view.setTelemetryChecked(checked));
    }

    @Override
    public void showTelemetryDisableDialog() {
        run("showTelemetryDisableDialog", z1.d_2.class, view -> view.showTelemetryDisableDialog());
    }

    @Override
    public void showTelemetryAllowDialog() {
        run("showTelemetryAllowDialog", z1.d_2.class, view -> view.showTelemetryAllowDialog());
    }

    @Override
    public void requestLocationPermissions() {
        run("requestLocationPermissions", z1.d_2.class, view -> view.requestLocationPermissions());
    }

    @Override
    public void requestLocationPermission(boolean unique, boolean written) {
        run("requestLocationPermission", z1.d_2.class, view -> view.requestLocationPermission(unique, written));
    }

    @Override
    public void openUpdateSettings() {
        run("openUpdateSettings", z1.d_2.class, view -> view.openUpdateSettings());
    }

    @Override
    public void bindAppUpdate(AppUpdateDto appUpdateDto) {
        run("bindAppUpdate", z1.a_2.class, view -> view.bindAppUpdate(appUpdateDto));
    }

    @Override
    public void setUpdateEnabled(boolean updateEnabled) {
        run("setUpdateEnabled", z1.a_2.class, view -> view.setUpdateEnabled(updateEnabled));
    }

    @Override
    public void enableCopies() {
        run("copies", z1.b_2.class, view -> view.enableCopies());
    }

    @Override
    public void hideCopies() {
        run("copies", z1.b_2.class, view -> view.hideCopies());
    }

    @Override
    public void enableCybeRexBackup() {
        run("backup", z1.b_2.class, view -> view.enableCybeRexBackup());
    }

    @Override
    public void disableCybeRexBackup() {
        run("backup", z1.b_2.class, view -> view.disableCybeRexBackup());
    }

    @Override
    public void showHelpDialog() {
        run("showHelpDialog", z1.d_2.class, view -> view.showHelpDialog());
    }

    @Override
    public void showHelpFileError(String deviceName) {
        run("showHelpFileError", z1.d_2.class, view -> view.showHelpFileError(deviceName));
    }

    @Override
    public void enableSocialMedia() {
        run("social", z1.b_2.class, view -> view.enableSocialMedia());
    }

    @Override
    public void disableSocialMedia() {
        run("social", z1.b_2.class, view -> view.disableSocialMedia());
    }

    @Override
    public void showResetConfirmation() {
        run("showResetConfirmation", z1.d_2.class, view -> view.showResetConfirmation());
    }

    @Override
    public void showResetDialog() {
        run("showResetDialog", z1.d_2.class, view -> view.showResetDialog());
    }

    @Override
    public void restartApp() {
        run("restartApp", z1.d_2.class, view -> view.restartApp());
    }

    @Override
    public void setRootScreen(boolean isRoot) {
        run("setRootScreen", z1.a_2.class, view -> view.setRootScreen(isRoot));
    }

    @Override
    public void showFirmwareChecked(String version, String date) {
        run("firmware", z1.b_2.class, view -> view.showFirmwareChecked(version, date));
    }

    @Override
    public void showFirmwareAvailable(String url, String version, String date) {
        run("firmware", z1.b_2.class, view -> view.showFirmwareAvailable(url, version, date));
    }

    @Override
    public void showFirmwareReady(String url, String version, String date) {
        run("firmware", z1.b_2.class, view -> view.showFirmwareReady(url, version, date));
    }

    @Override
    public void finishActivity() {
        run("finishActivity", z1.d_2.class, view -> view.finishActivity());
    }

    @Override
    public void showWatermarks() {
        run("watermarks", z1.b_2.class, view -> view.showWatermarks());
    }

    @Override
    public void disableWatermarks() {
        run("watermarks", z1.b_2.class, view -> view.disableWatermarks());
    }

    @Override
    public void showKeepScreenOnDialog() {
        run("showKeepScreenOnDialog", z1.d_2.class, view -> view.showKeepScreenOnDialog());
    }

    @Override
    public void setKeepScreenOnChecked(boolean checked) {
        run("setKeepScreenOnChecked", z1.a_2.class, view -> view.setKeepScreenOnChecked(checked));
    }

    @Override
    public void setLanguageName(int index) {
        run("setLanguageName", z1.a_2.class, view -> view.setLanguageName(index));
    }

    @Override
    public void setCopiesChecked(boolean checked) {
        run("setCopiesChecked", z1.a_2.class, view -> view.setCopiesChecked(checked));
    }

    @Override
    public void openFileIntent(Uri uri, String mimeType) {
        run("openFileIntent", z1.d_2.class, view -> view.openFileIntent(uri, mimeType));
    }

    @Override
    public void openHelpPdf(int stringId, String mimeType) {
        run("openHelpPdf", z1.d_2.class, view -> view.openHelpPdf(stringId, mimeType));
    }

    @Override
    public void showActionBar() {
        run("actionBar", z1.b_2.class, view -> view.showActionBar());
    }

    @Override
    public void hideActionBar() {
        run("actionBar", z1.b_2.class, view -> view.hideActionBar());
    }

    @Override
    public void showErrorDialog(int titleId, int messageId) {
        run("showErrorDialog", z1.d_2.class, view -> view.showErrorDialog(titleId, messageId));
    }

    private static final class Command extends y1.b_2<SettingsView> {
        private final Consumer<SettingsView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, Consumer<SettingsView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void a(SettingsView view) {
            call.accept(view);
        }
    }
}
