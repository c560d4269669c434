/*
 * Holds the telemetry choice for the welcome page and drives the permission flow. sendTelemetry is
 * read from AppPreferences in o, pushed to the view in g, and changed only in memory by
 * setSendTelemetry; onDisabledDialogConfirmed, onEnabledDialogConfirmed and onPermissionsRequested
 * are the only places that save it. onNextClicked branches on it, and the callbacks handed to the
 * view lead to saving, opening settings or advancing the pager.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import app.di2.Injector;
import app.presenter.BasePresenter;

import app.prefs.AppPreferences;

public class TelemetryPresenter extends BasePresenter<TelemetryView> {

    AppPreferences telemetrySettings;

    private boolean sendTelemetry;

    @Override
    public void g(TelemetryView view) {
        super.g(view);
        l().updateSendTelemetryState(sendTelemetry);
    }

    void onNextClicked() {
        if (sendTelemetry) {
            l().showRequestPermissionRationale(this::onPermissionRationaleResult);
        } else {
            l().showDisabledTelemetryDialog(this::onDisabledDialogConfirmed);
        }
    }

    void setSendTelemetry(boolean sendTelemetry) {
        this.sendTelemetry = sendTelemetry;
    }

    public void onDisabledDialogConfirmed() {
        persistSendTelemetry(false);
        l().showNextPage();
    }

    public void onEnabledDialogConfirmed() {
        persistSendTelemetry(true);
        l().showNextPage();
    }

    public void onPermissionsRequested() {
        persistSendTelemetry(true);
        l().showPermissionDialog();
    }

    void onPermissionsDeclined() {
        // This flag is what onPermissionRationaleResult later reads to choose the settings dialog.
        telemetrySettings.setPermissionRequested(true);
        l().showNextPage();
    }

    private void openAppSettings() {
        l().openSystemSettings();
    }

    private void onPermissionRationaleResult(Boolean rationalShown) {
        boolean isPermissionRequested = telemetrySettings.isPermissionRequested();

        // Example: rationalShown false with a request already recorded gives the settings dialog;
        // rationalShown true, or no request recorded yet, gives the enabled dialog.
        if(!rationalShown && isPermissionRequested) {
            l().showSettingsPermissionsDialog(this::openAppSettings, this::onPermissionsDeclined);
        } else {
            l().showEnabledTelemetryDialog(this::onPermissionsRequested, this::onEnabledDialogConfirmed);
        }
    }

    @Override
    protected void o() {
        sendTelemetry = telemetrySettings.isSendTelemetry();
    }

    @Override
    protected void setUpView() {
        Injector.getWelcomeComponent().injectTelemetryPresenter(this);
    }

    private void persistSendTelemetry(boolean sendTelemetry) {
        telemetrySettings.setSendTelemetry(sendTelemetry);
    }
}
