/*
 * Tracks the USB accessory link as ConnectionState values in deviceConnectionSubject, building a
 * loopback http address from the port that USBConnectionManager reports. The constructor injects
 * its dependencies and subscribes to observeDeviceConnection, turning each SelectionState into a
 * connected state or a disconnected one, with or without a delayed retry. tryToConnect handles
 * every connection attempt: it cancels any pending retry, guards with isInProgress, and asks the
 * manager to find the device, sending permission failures towards permissionNeededSubject.
 * onApplicationAttach decides at start-up whether to wait, retry later, ignore a suspect attach
 * event or connect now, based on the reset and upgrade flags in AppPreferences.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.device.RequestManager;
import app.di2.Injector;
import app.error.ConnectionException;
import app.error.PermissionNeededException;
import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;
import app.selection.SelectionState;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;
import com.selnobex.eagle_eye.app.domain.model.entities.ConnectionState;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import no.a_2;
import no.b_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

public class USBConnectionModel {
    AppPreferences preferencesManager;
    AndroidDeviceManager androidDeviceManager;
    USBConnectionManager usbConnectionManager;

    private static final String DEFAULT_DOMAIN = "127.0.0.1";
    private static final String DEFAULT_SCHEME = "http";
    private static final String TAG_CONNECTION = "connection";
    /**
     * Read as seconds, because tryToConnectWithDelay pairs it with TimeUnit.SECONDS.
     */
    private static final int RETRY_DELAY = 14;

    /**
     * onApplicationAttach sets this once it sees an attach event while already connected. Nothing
     * in this class sets it back to false.
     */
    private boolean isFakeUsbAttachedVulnerable;

    private static final Logger log = LoggerFactory.getLogger("USBConnectionModel");

    private final a_2<ConnectionState> deviceConnectionSubject = a_2.m1();
    private final b_2<Void> permissionNeededSubject = b_2.m1();
    private final RequestManager rxHelper = new RequestManager();
    /**
     * tryToConnect sets this when it starts a search. stopConnectionProgress clears it, and that
     * runs on a ConnectionException, on a permission request and in both callbacks of
     * observeStateChanged.
     */
    private final AtomicBoolean isInProgress = new AtomicBoolean(false);

    public USBConnectionModel() {
        // This must run first, because usbConnectionManager is read on the next line.
        Injector.getApplicationComponent().inject(this);

        e_2<SelectionState> stateObservable = usbConnectionManager.observeDeviceConnection();

        rxHelper.subscribeWithError(stateObservable,
                (SelectionState port) -> {
                    // A positive index is used as the port and marks the link connected; for
                    // example, index 5 gives a state for port 5. For 0 or below, getSelected
                    // chooses between a disconnect that schedules a retry and one that cancels it.
                    if (port.getIndex() > 0) {
                        changedUsbConnectionState(port.getIndex(), true);
                    } else if (port.getSelected()) {
                        setDisconnectedAndRetry();
                    } else {
                        setDisconnectedNoRetry();
                    }
                }, deviceConnectionSubject::a);
    }

    private void cancelPosponedReconnect() {
        if (rxHelper.isActiveKey(TAG_CONNECTION)) {
            rxHelper.disposeKey(TAG_CONNECTION);
            log.debug("Postponed reconnect has been cancelled");
        }
    }

    private void changedUsbConnectionState(int port, boolean isConnected) {
        String domain = null;
        // A port of 0 or below leaves domain null, so a disconnected state carries no address.
        if (port > 0) {
            dn.t_2.a_2 builder = new dn.t_2.a_2();
            builder.v(DEFAULT_SCHEME);
            builder.h(DEFAULT_DOMAIN);
            builder.o(port);

            // drop the trailing slash of the built URL
            domain = builder.c().toString();
            // Only the last character is cut, whatever it is.
            domain = domain.substring(0, domain.length() - 1);
        }
        deviceConnectionSubject.c(new ConnectionState(isConnected, domain));
    }

    private boolean isResetOrFwUpdateStarted() {
        log.debug("isResetStarted: {}, isFwUpdateStarted: {}", preferencesManager.isResetInProgress(),
                preferencesManager.isUpgradeInProgress());
        return preferencesManager.isResetInProgress() || preferencesManager.isUpgradeInProgress();
    }

    private void setDisconnected(boolean needRetry) {
        // setPort(0) emits a disconnected state with a null domain before any retry is scheduled.
        setPort(0);
        if (needRetry) {
            tryToConnectWithDelay();
        }
    }

    private void stopConnectionProgress() {
        isInProgress.set(false);
    }

    private boolean tryToConnect(boolean needToAskPermission) {
        log.debug("tryToConnect()");
        cancelPosponedReconnect();

        // When this holds, the current state is passed on again and true is returned without a
        // search.
        boolean isAlreadyConnected = deviceConnectionSubject.r1() && deviceConnectionSubject.p1().getConnected();
        if (isAlreadyConnected) {
            log.debug("Already connected, I remind you: {}", deviceConnectionSubject.p1());
            // re-emit the current state to subscribers
            deviceConnectionSubject.c(deviceConnectionSubject.p1());
            return true;
        }

        // A caller arriving during a search also gets true, so true does not mean a device was
        // found.
        if (isInProgress.get()) {
            log.debug("Connection is in progress. Nothing to do");
            return true;
        }
        isInProgress.set(true);
        log.debug("Look for the accessory..");

        try {
            // On success isInProgress stays set until stopConnectionProgress runs through
            // observeStateChanged.
            return usbConnectionManager.tryToFindDevice(false, needToAskPermission);
        } catch (ConnectionException e) {
            stopConnectionProgress();
            return false;
        } catch (PermissionNeededException e) {
            onAccessoryPermissionNeeded();
            return false;
        }
    }

    private void tryToConnectWithDelay() {
        log.debug("tryToConnect in {} seconds", RETRY_DELAY);
        e_2<Long> timer = e_2.Y0(RETRY_DELAY, TimeUnit.SECONDS);

        // Because the retry is registered under TAG_CONNECTION, cancelPosponedReconnect can drop
        // it. The retry passes false, so it never asks for permission, and its result is
        // discarded.
        rxHelper.cacheWithError(TAG_CONNECTION, timer, v -> tryToConnect(false), e -> log.warn("Error while trying to reconnect", e));
    }

    public boolean isConnected() {
        return deviceConnectionSubject.r1() && deviceConnectionSubject.p1().getConnected();
    }

    public boolean isUsbPermissionNeeded() {
        return usbConnectionManager.isNeedToRequestPermission();
    }

    public e_2<Throwable> observeConnectionErrors() {
        return usbConnectionManager.observeConnectionErrors();
    }

    public e_2<ConnectionState> observeStateChanged() {
        // Both callbacks clear isInProgress. The first also asks the manager to disconnect with
        // false.
        return deviceConnectionSubject.y((e) -> {
            log.debug("Set isInProgress = false");
            log.warn("Warning while connection: ", e);
            stopConnectionProgress();

            usbConnectionManager.disconnect(false);
        }).b0((v) -> {
            log.debug("Set isInProgress = false");
            stopConnectionProgress();
            return v;
        });
    }

    public void onAccessoryPermissionNeeded() {
        log.debug("onAccessoryPermissionNeeded()");
        stopConnectionProgress();

        // Without a supported device only a log line is written, and subscribers to
        // subscribeToPermissionRequests receive nothing.
        if (androidDeviceManager.isDeviceSupported()) {
            permissionNeededSubject.c(null);
        } else {
            log.debug("Device is not charging, so it seems the accessory is phantom");
        }
    }

    public boolean onApplicationAttach(boolean usbAttachRequested, boolean accessoryAttachRequested) {
        log.debug("Let's get it started");

        // Neither flag is set, so the user opened the app. If r1() is false, a disconnected state
        // is set, with a retry unless a reset or upgrade is running. This branch always returns
        // true.
        if (!usbAttachRequested && !accessoryAttachRequested) {
            if (!deviceConnectionSubject.r1()) {
                if (isResetOrFwUpdateStarted()) {
                    log.debug("App started by user, but reset or fw upgrade is in progress. Wait for end of process.");
                    setDisconnectedNoRetry();
                } else {
                    log.debug("App started by user. Wait some time for ATTACHED event and then try to connect if not received");
                    setDisconnectedAndRetry();
                }
            }
            return true;
        }
        log.debug("App is started by USB connection");

        // During a reset or upgrade, an attach event is ignored once the flag has been raised or
        // the accessory is already reported as attached.
        if (isResetOrFwUpdateStarted() && (isFakeUsbAttachedVulnerable || usbConnectionManager.isUsbAccessoryAttached())) {
            log.warn("isFakeUsbAttachedVulnerable: {}; isUsbAccessoryAttached: {}; and reset or upgrade started, so ignore ATTACHED event until progress finished",
                    isFakeUsbAttachedVulnerable,
                    usbConnectionManager.isUsbAccessoryAttached());
            return true;
        }

        boolean isAlreadyConnected = deviceConnectionSubject.p1() != null && deviceConnectionSubject.p1().getConnected();
        log.debug("Usb attached: {}, usb connected: {}", usbConnectionManager.isUsbAccessoryAttached(), deviceConnectionSubject.p1());
        // An attach event while the accessory is attached and a connected state is held is treated
        // as false. It is reported to Crashlytics and sets isFakeUsbAttachedVulnerable.
        if (usbConnectionManager.isUsbAccessoryAttached() && isAlreadyConnected) {
            log.debug("USB Accessory is already plugged. Seems to be false ATTACHED event, ignore");
            isFakeUsbAttachedVulnerable = true;

            FirebaseCrashlytics.getInstance().recordException(new Exception("Got false ATTACHED event"));
            return true;
        }

        return tryToConnect(false);
    }

    public void onUsbAccessoryAttached() {
        usbConnectionManager.onUsbAccessoryAttached();
    }

    public void requestAccessoryPermission() {
        // This is the only caller in this class that passes true, so only this path lets
        // tryToFindDevice ask for permission.
        tryToConnect(true);
    }

    public void setDisconnectedAndRetry() {
        log.debug("setDisconnectedAndRetry()");
        setDisconnected(true);
    }

    public void setDisconnectedNoRetry() {
        log.debug("setDisconnectedNoRetry()");
        setDisconnected(false);
        // Cancelling after setDisconnected stops an earlier scheduled retry from reconnecting
        // later.
        cancelPosponedReconnect();
    }

    public void setPort(int port) {
        // Any positive port counts as connected. setPort(0) or a negative port emits a
        // disconnected state with no address.
        changedUsbConnectionState(port, port > 0);
    }

    public void stopConnectionService() {
        usbConnectionManager.stopConnectionService();
    }

    public e_2<Void> subscribeToPermissionRequests() {
        return permissionNeededSubject.b();
    }

    public void tryToConnectImmediately() {
        tryToConnect(false);
    }
}
