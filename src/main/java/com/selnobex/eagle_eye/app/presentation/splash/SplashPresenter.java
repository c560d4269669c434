/*
 * Reacts to connection state changes by showing or hiding the USB permission dialog and by
 * requesting permission. When permission is rejected completely, it asks the view to close the
 * app, but only after onboarding is done.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;

import app.injection.InjectorKey;
import app.injection.SplashComponent;
import app.di2.Injector;
import app.presenter.AppPresenter;

public class SplashPresenter extends AppPresenter<SplashView> {
    public void closeApp() {
        // While onboarding is not done, closeApp does nothing.
        if (isOnboardingDone()) {
            log.debug("Completely close the app");
            getView().closeApp();
        }
    }

    @Override
    protected void onConnectionStateChanged(HbConnectionStateDto state) {
        super.onConnectionStateChanged(state);

        // States not listed here get no handling beyond the superclass call.
        switch (state.getState()) {
            case PERMISSION_NEEDED:
                getView().hideUsbPermissionDialog();
                // The permission dialog is hidden before a new request is made, so it does not
                // stay on screen during the request.
                deviceState.requestUsbPermission();
                break;
            case PERMISSION_REQUESTED:
                getView().hideUsbPermissionDialog();
                break;
            case PERMISSION_REJECTED:
                // false marks the first rejection and true marks a repeated one.
                getView().showUsbPermissionDialog(false);
                break;
            case PERMISSION_REJECTED_AGAIN:
                getView().showUsbPermissionDialog(true);
                break;
            case PERMISSION_COMPLETELY_REJECTED:
                closeApp();
                break;
        }
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SplashKey.INSTANCE).injectSplashModule(this);
    }
}
