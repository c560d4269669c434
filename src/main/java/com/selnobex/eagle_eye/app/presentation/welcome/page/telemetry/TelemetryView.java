/*
 * Lists the calls TelemetryPresenter makes through l(), each implemented by TelemetryFragment and
 * by TelemetryViewDispatcher; the callbacks passed in are how the view reports the user's choice
 * back.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import bo.a_2;
import moxy.MvpView;
import rx.functions.Action1;


interface TelemetryView extends MvpView {
    void showNextPage();
    void showRequestPermissionRationale(Action1<Boolean> callback);
    void openSystemSettings();
    void showDisabledTelemetryDialog(a_2 callback);
    void showEnabledTelemetryDialog(a_2 positiveCallback, a_2 negativeCallback);
    void showPermissionDialog();
    void updateSendTelemetryState(boolean sendTelemetry);
    void showSettingsPermissionsDialog(a_2 positiveCallback, a_2 negativeCallback);
}
