/*
 * Watches the device connection and sends the current screen to the splash screen when a session
 * is lost and the model does not report a safe disconnect. The constructor wires a single chain.
 * Connection states must pass isDisconnectedFromSession. Each passing state is then handed to
 * observeVisibility, whose foreground values reach onVisibilityChanged. That method reads
 * isSafeToDisconnect and calls handleDisconnect. Errors anywhere in the chain are only logged by
 * onStateError.
 */
package app.fenbelor;

import android.app.Activity;
import android.content.Context;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity;

import app.base.ui.BaseActivity;
import app.lifecycle.ForegroundPublisher;
import app.navigation.AppNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HbDisconnectInteractor {
    private final Logger logger = LoggerFactory.getLogger("HBDisconnectInteractor");

    HbDisconnectInteractor(Context context,
                                  ForegroundPublisher foregroundPublisher,
                                  HummingBirdDeviceStateModel model) {
        new RequestManager().subscribeWithError(model
                        .subscribeToConnectionState()
                        .F(HbDisconnectInteractor::isDisconnectedFromSession)
                        .I(it -> observeVisibility(foregroundPublisher, it)),
                isSafe -> onVisibilityChanged(context, model, isSafe),
                this::onStateError);

        logger.debug("HBDisconnectInteractor created");
    }

    /**
     * The safety flag is read when the visibility value arrives, not when the disconnect happened.
     * UploadActivity is exempt, so a disconnect there does not open the splash screen. A null
     * current screen is not an UploadActivity instance, so it does not stop navigation.
     */
    private void handleDisconnect(Context context, boolean safeToDisconnect) {
        BaseActivity currentActivity = HummingbirdApplication.getInstance(context).getCurrentScreen();
        logger.debug("USB is disconnected. Current activity: {}", currentActivity);
        if (!safeToDisconnect && !(currentActivity instanceof UploadActivity)) {
            logger.debug("Open unexpected disconnection screen");
            // The last argument tells the splash screen whether the user was still on a startup
            // screen: splash, welcome or launcher.
            AppNavigator.openSplashWithFlags(currentActivity, true, isStartupScreen(currentActivity));
        }
    }

    private boolean isStartupScreen(Activity currentActivity) {
        return currentActivity instanceof SplashActivity
                || currentActivity instanceof WelcomeActivity
                || currentActivity instanceof LauncherActivity;
    }

    /**
     * Only a drop from an active session counts. DISCONNECTED after INITIATED or CONNECTED passes,
     * while DISCONNECTED after DISCONNECTED is dropped, as is any other current state.
     */
    private static Boolean isDisconnectedFromSession(HbConnectionStateDto connectionState) {
        HbConnectionStateDto.State previousState = connectionState.getPreviousState();
        return connectionState.getState() == HbConnectionStateDto.State.DISCONNECTED
                && (previousState == HbConnectionStateDto.State.INITIATED
                    || previousState == HbConnectionStateDto.State.CONNECTED);
    }

    private static Boolean isForeground(ForegroundPublisher.Visibility visibility) {
        return visibility == ForegroundPublisher.Visibility.FOREGROUND;
    }

    private static Boolean isForegroundVisible(ForegroundPublisher.Visibility visibility) {
        return visibility == ForegroundPublisher.Visibility.FOREGROUND;
    }

    /**
     * Only FOREGROUND values from foregroundPublisher.observeVisibility pass isForeground, so
     * handling waits on a foreground visibility rather than running on the disconnect itself.
     */
    private xn.e_2<ForegroundPublisher.Visibility> observeVisibility(ForegroundPublisher
                                                 foregroundPublisher, HbConnectionStateDto connectionState) {
        logger.debug("Connection state: {}", connectionState);
        logger.debug("Visibility: {}", foregroundPublisher.getVisibility());
        return foregroundPublisher.observeVisibility()
                .F(HbDisconnectInteractor::isForeground)
                .U0(HbDisconnectInteractor::isForegroundVisible);
    }

    /**
     * The visibility value itself is ignored; it only sets when handleDisconnect runs.
     */
    private void onVisibilityChanged(Context context, HummingBirdDeviceStateModel model, ForegroundPublisher.Visibility unused) {
        handleDisconnect(context, model.isSafeToDisconnect());
    }

    private void onStateError(Throwable throwable) {
        logger.warn("Error while observing connection state: ", throwable);
    }



}
