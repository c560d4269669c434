/*
 * Decides whether the welcome screen opens, and with which flag. checkConnection reads the current
 * device connection state. If that state is INITIATED, the presenter subscribes to
 * connection-state updates, and each update that reaches onInitiatedConnectionState triggers a
 * guarded user info request whose profile check becomes the isMain flag of openWelcome. If the
 * state is absent or not INITIATED, the welcome opens with false, but only while the additional
 * tutorials are unwatched. Errors are only logged, so the view stays unchanged on failure.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.di2.Injector;
import app.image.helper.UserProfileChecks;
import app.fenbelor.UserInfoCache;
import app.prefs.AppPreferences;
import app.presenter.AppPresenter;

public class WelcomePresenter extends AppPresenter<WelcomeView> {

    HummingBirdDeviceStateModel hummingBirdState;

    AppPreferences usbManager;

    UserInfoCache userInfoRepository;

    /**
     * Requests the user info once and opens the welcome screen with the profile check result
     */
    private void checkRegistration() {
        // The key guard stops a second user info subscription while the lifecycle helper still
        // reports this key as requested.
        if (getLifecycleHelper().isRequested("welcome_hb_registration_data")) {
            return;
        }
        logger.debug("Check if registered");
        getLifecycleHelper().subscribe("welcome_hb_registration_data",
                userInfoRepository.getUserInfo(),
                this::onRegistrationChecked,
                this::onRegistrationError);
    }

    private void onRegistrationChecked(UserInfoDto userInfo2) {
        logger.debug("User info: {}", userInfo2);
        // isMain is true exactly when UserProfileChecks reports the profile as incomplete.
        getView().openWelcome(UserProfileChecks.isProfileIncomplete(userInfo2));
    }

    private void onRegistrationError(Throwable error) {
        logger.warn("Error while checking registration", error);
    }

    private static Boolean isInitiated(HbConnectionStateDto state) {
        return state.getState() == HbConnectionStateDto.State.INITIATED;
    }

    /**
     * Waits for an initiated connection state, then checks registration
     */
    private void observeConnectionState() {
        // The same guard applies to the connection subscription, so repeated checkConnection calls
        // start it at most once while the key is reported as requested.
        if (getLifecycleHelper().isRequested("welcome_usb_connection")) {
            return;
        }
        getLifecycleHelper().subscribe("welcome_usb_connection",
                hummingBirdState.subscribeToConnectionState()
                        .F(WelcomePresenter::isInitiated)
                        .u(),
                this::onInitiatedConnectionState,
                this::onConnectionStateError);
    }

    private void onInitiatedConnectionState(HbConnectionStateDto connectionStateDto) {
        logger.debug("Handle connection state: {}", connectionStateDto);
        checkRegistration();
    }

    private void onConnectionStateError(Throwable error) {
        logger.warn("Error while getting connection state", error);
    }

    @Override
    protected void checkConnection() {
        super.checkConnection();
        HbConnectionStateDto connectionState = hummingBirdState.getConnectionState();
        // Example: a null state, or any state other than INITIATED, falls through to the tutorial
        // check; with the tutorials already watched, no openWelcome call is made at all.
        if (connectionState != null && connectionState.getState() == HbConnectionStateDto.State.INITIATED) {
            observeConnectionState();
        } else if (!usbManager.areAdditionalTutorialsWatched()) {
            getView().openWelcome(false);
        }
    }

    @Override
    protected void setUpView() {
        // Fills hummingBirdState, usbManager and userInfoRepository, which checkConnection and the
        // subscriptions read.
        Injector.getWelcomeComponent().inject(this);
    }
}
