/*
 * Manages a USB accessory link to a native muxer. It finds the accessory with the expected
 * manufacturer and model, opens a file descriptor for it, hands that descriptor to native code and
 * waits for a port from native start or mapPort. Results are published as SelectionState values on
 * connectionSubject and also decide whether UsbAccessoryService runs. Failures go to Crashlytics
 * in full and to errorSubject with a short message. The descriptor, accessory and
 * accessoryAttached flag are shared state changed by setFd, closeAllFd and the attach and detach
 * handlers.
 */
package com.selnobex.eagle_eye.app.data.usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.device.RequestManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.prefs.AppPreferences;

import error.AccessoryPermissionNeededException;
import error.AccessoryPermissionRequestedException;
import app.error.AppException;
import app.error.DomainException;

import app.selection.SelectionState;

import xn.e_2;

public class USBConnectionManager {

    private static final Logger logger = LoggerFactory.getLogger("USBConnectionManager");
    private static final Logger ndkLogger = LoggerFactory.getLogger("NDK");

    @Inject
    Context context;
    @Inject
    AppPreferences deviceState;

    /**
     * Holds the subscriptions made here. The constructor gives it a scheduler built over a
     * single-thread executor whose thread is named USB_thread.
     */
    private final RequestManager disposables = new RequestManager();
    private final no.a_2<String> logSubject = no.a_2.m1();
    private final no.a_2<SelectionState> connectionSubject = no.a_2.m1();
    private final no.a_2<Throwable> errorSubject = no.a_2.m1();

    /**
     * Each tryToMapPort creates a fresh one, and it is set back to null once a port result is
     * handled. startMuxer disconnects when it finds it null.
     */
    private no.b_2<Integer> muxerPortSubject;
    /**
     * The open descriptor for the accessory. closeAllFd clears it together with accessory, and
     * setFd sets accessory only once a descriptor is held.
     */
    private ParcelFileDescriptor parcelFileDescriptor;
    private android.hardware.usb.UsbAccessory accessory;

    /**
     * Set by onUsbAccessoryAttached and cleared by detach handling. onUsbAccessoryDetached reads
     * it to decide whether to ignore an early detach.
     */
    private boolean accessoryAttached;


    public USBConnectionManager() {
        disposables.setCustomScheduler(lo.a_2.b(Executors.newSingleThreadExecutor(r -> new Thread(r, "USB_thread"))));

        disposables.subscribeToEnd(e_2.R((() -> {
            logger.debug("Thread: {}", Thread.currentThread());
            initLogger(32);
            return null;
        })));

        // Each string that nativeLog publishes on logSubject is written to the NDK logger at info
        // level, and errors on that stream are logged there as errors.
        disposables.subscribeWithErrorOn(logSubject.b().l0(), ndkLogger::info,
                error -> ndkLogger.error("Error while getting NDK logs", error),
                lo.a_2.d());
    }

    private void closeAllFd() {
        logger.debug("closeAllFd()");
        // The native side is closed before the Java descriptor. If no descriptor is held, only the
        // native close happens and accessory is left as it is.
        closeNative();
        try {
            if (parcelFileDescriptor != null) {
                logger.debug("Close current ParcelFilesDescriptor");
                parcelFileDescriptor.close();
                parcelFileDescriptor = null;
                accessory = null;
            }
        } catch (IOException e) {
            logger.warn("IOException", e);
        }

        logger.debug("closeAllFd() done");
    }

    /**
     * Connected means r1() holds on connectionSubject and the held SelectionState has a positive
     * index. disconnect builds its state with 0.
     */
    private boolean isConnected() {
        return connectionSubject.r1() && connectionSubject.p1().getIndex() > 0;
    }

    /**
     * Opens the accessory inside a task handed to disposables. On success it records the
     * accessory, marks it attached and starts port mapping; on failure it disconnects and reports
     * accessory_open.
     */
    private void setFd(UsbManager usbManager, final android.hardware.usb.UsbAccessory accessory, boolean hummingbirdV2) {
        disposables.subscribeToEnd(e_2.R((() -> {
            logger.debug("setFd() started, thread: {}", Thread.currentThread());

            // A missing permission is only logged, and openAccessory is still tried.
            if (!usbManager.hasPermission(accessory)) {
                logger.warn("No permission to accessory!");
            }

            // If the accessory is not in the current list, the descriptor is dropped, so the
            // failure branch below runs.
            if (usbManager.getAccessoryList() == null
                    || !Arrays.asList(usbManager.getAccessoryList()).contains(accessory)) {
                logger.error("Accessory is not connected: {}", accessory);
                parcelFileDescriptor = null;
            } else {
                ParcelFileDescriptor newParcelFileDescriptor = usbManager.openAccessory(accessory);
                // A null from openAccessory is treated as busy: everything is closed and opening
                // is tried once more.
                if (newParcelFileDescriptor == null) {
                    logger.warn("It seems accessory is busy. Try to close it before opening again");
                    closeAllFd();
                    newParcelFileDescriptor = usbManager.openAccessory(accessory);
                } else {
                    // A descriptor that is already held with a different fd number also counts as
                    // busy. The new descriptor is closed, everything is closed, and one reopen is
                    // made.
                    if (this.accessory != null && parcelFileDescriptor != null
                            && parcelFileDescriptor.getFd() != newParcelFileDescriptor.getFd()) {
                        logger.warn("It seems accessory is busy. Try to close it before opening again");
                        try {
                            newParcelFileDescriptor.close();
                        } catch (IOException e) {
                            logger.warn("IOException", e);
                        }
                        closeAllFd();
                        newParcelFileDescriptor = usbManager.openAccessory(accessory);
                    }
                }
                // A null from the retry leaves the field as closeAllFd left it, so the failure
                // branch below runs.
                if (newParcelFileDescriptor != null) {
                    parcelFileDescriptor = newParcelFileDescriptor;
                } else {
                    logger.warn("The new parcel file descriptor is null!");
                }
            }

            if (parcelFileDescriptor != null) {
                this.accessory = accessory;
                logger.debug("Accessory Added, fd: {}", parcelFileDescriptor.getFd());
                onUsbAccessoryAttached();
                tryToMapPort(hummingbirdV2);
            } else {
                logger.warn("Couldn't open accessory. Unplug/Replug USB cable");
                disconnect(false);
                logError(new Throwable("accessory_open"));
            }
            return null;
        })));
    }

    /**
     * Passes 200 ms to Y0 when hummingbirdV2 is set and 50 ms otherwise. The step after it hands
     * the held fd to native code and pushes the resulting port into muxerPortSubject.
     */
    private void startMuxer(boolean hummingbirdV2) {
        disposables.subscribeToEnd(
                e_2.Y0(hummingbirdV2 ? 200L : 50L, TimeUnit.MILLISECONDS)
                        .b0(aLong -> {
                            // With no descriptor there is nothing to hand to native code, so it
                            // disconnects with provided set to true.
                            if (parcelFileDescriptor != null)
                                _setFd(parcelFileDescriptor.getFd());
                            else {
                                logger.warn("parcelFileDescriptor is null!");
                                disconnect(true);
                                return null;
                            }
                            if (muxerPortSubject != null) {
                                int port = start();
                                // A port of 0 from start falls back to mapPort(80). That result is
                                // pushed as is, including 0 or negative values.
                                if (port == 0) {
                                    port = mapPort(80);
                                }
                                muxerPortSubject.c(port);
                            } else {
                                logger.warn("muxerPortSubject is null, can not connect!");
                                disconnect(true);
                            }
                            return null;
                        }));
    }

    /**
     * The port listener is set up before startMuxer runs, so the port that startMuxer pushes has a
     * subject to land in.
     */
    private void tryToMapPort(boolean hummingbirdV2) {
        muxerPortSubject = no.b_2.m1();
        disposables.subscribeWithError(muxerPortSubject
                .I(port -> {
                    if (port > 0) {
                        return e_2.W(port);
                    }
                    switch (port) {
                        case -1:
                            return e_2.E(new DomainException("handshake"));
                    }
                    return e_2.E(new AppException("init_muxer"));
                })
                .S0(1)
                .W0(10L, TimeUnit.SECONDS), Throwable -> {
                    // connect publishes the port and starts or stops UsbAccessoryService depending
                    // on its sign. The subject is dropped afterwards, so a later startMuxer with
                    // no new tryToMapPort disconnects.
                    if (Throwable > 0) {
                        logger.debug("Mapped to {}", Throwable);
                    } else {
                        logger.debug("Failed to map port: {}.", Throwable);
                    }
                    USBConnectionManager.this.connect(Throwable);
                    if (Throwable <= 0) {
                        USBConnectionManager.this.closeAllFd();
                    }
                    muxerPortSubject = null;
                }, throwable -> {
                    // On failure, descriptors are closed, the error is reported, the state is set
                    // to disconnected and onUsbAccessoryDetached(null) runs. With a null context
                    // the startup time stays 3000, which is not under 3000, so the detach is
                    // processed and linkDownCallback runs.
                    logger.warn("Error while trying to init muxer", throwable);
                    USBConnectionManager.this.closeAllFd();
                    USBConnectionManager.this.logError(throwable);
                    USBConnectionManager.this.disconnect(false);
                    USBConnectionManager.this.onUsbAccessoryDetached(null);
                }

        );
        startMuxer(hummingbirdV2);
    }

    /**
     * Used for processed detaches. It disconnects if connected, then schedules closeAllFd with a
     * 50 ms value passed to Y0.
     */
    private void linkDownCallback() {
        logger.debug("Muxer down");
        onMuxerDown();
        disposables.subscribeNext(
                e_2.Y0(50L, TimeUnit.MILLISECONDS),
                aLong -> closeAllFd());
    }

    /**
     * Crashlytics gets the full throwable while errorSubject gets a short one. A TimeoutException
     * becomes TimeoutException("timeout") and an empty or null message becomes "unknown". Any
     * other error keeps only its message, so DomainException("handshake") becomes
     * Throwable("handshake").
     */
    private void logError(Throwable error) {
        Throwable logError;
        if (error instanceof TimeoutException) {
            logError = new TimeoutException("timeout");
        } else if (TextUtils.isEmpty(error.getMessage())) {
            logError = new Throwable("unknown");
        } else {
            logError = new Throwable(error.getMessage());
        }
        FirebaseCrashlytics.getInstance().recordException(error);
        errorSubject.c(logError);
    }

    private void onMuxerDown() {
        // Only a connected state is disconnected, so a repeated muxer-down event publishes nothing
        // new.
        disposables.subscribeToEnd(e_2.R((() -> {
            if (isConnected()) {
                disconnect(false);
            } else {
                logger.debug("USB is already disconnected. Nothing to do.");
            }
            return null;
        })));
    }

    /**
     * Publish the USB connection state and start or stop the connection service.
     *
     * @param port port to connect.
     */
    public void connect(int port) {
        connectionSubject.c(new SelectionState(port, false));
        if (port > 0) {
            startConnectionService();
        } else {
            stopConnectionService();
        }
    }

    /**
     * Disconnect through USB and stop connection services.
     *
     * @param provided flag stored in the published connection state.
     */
    public void disconnect(boolean provided) {
        connectionSubject.c(new SelectionState(0, provided));
        stopConnectionService();
    }

    /**
     * Only the first accessory matching the expected manufacturer and model is checked. With no
     * match, or a null list, no request is needed and false is returned.
     */
    public boolean isNeedToRequestPermission() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();

        if (accessoryList != null) {
            for (UsbAccessory accessory : accessoryList) {
                logger.debug("accessory: {}", accessory.getManufacturer());

                if (TextUtils.equals(accessory.getManufacturer(),
                        "LaCie")
                        && TextUtils.equals(accessory.getModel(),
                        "odonata")) {
                    return !usbManager.hasPermission(accessory);
                }
            }
        }
        return false;
    }

    /**
     * Return true if {@link android.hardware.usb.UsbAccessory} attached, or false if detached.
     *
     * @return true if {@link android.hardware.usb.UsbAccessory} attached, or false if detached.
     */
    public boolean isUsbAccessoryAttached() {
        return accessoryAttached;
    }

    /**
     * Expects four fields separated by ~!~: level code, thread id, tag and message, decoded with
     * the platform default charset. For example, "4~!~12~!~Mux~!~ready" is published as "[WRN]
     * [tid 12] - Mux: ready" and logged to Crashlytics as "Mux: ready".
     */
    public void nativeLog(byte[] bytes) {
        String logMessage = new String(bytes);
        String[] splittedMessage = logMessage.split("~!~");

        try {
            String parsedMessage;

            // Codes 0 to 2 map to ERR, 4 to WRN and 8 to INF. Every other number, such as 3 or 16,
            // maps to DBG.
            switch (Integer.parseInt(splittedMessage[0])) {
                case 0:
                case 1:
                case 2:
                    parsedMessage = String.format("[%s] [tid %s] - %s: %s", "ERR", splittedMessage[1], splittedMessage[2], splittedMessage[3]);
                    break;
                case 4:
                    parsedMessage = String.format("[%s] [tid %s] - %s: %s", "WRN", splittedMessage[1], splittedMessage[2], splittedMessage[3]);
                    break;
                case 8:
                    parsedMessage = String.format("[%s] [tid %s] - %s: %s", "INF", splittedMessage[1], splittedMessage[2], splittedMessage[3]);
                    break;
                default:
                    parsedMessage = String.format("[%s] [tid %s] - %s: %s", "DBG", splittedMessage[1], splittedMessage[2], splittedMessage[3]);
                    break;
            }

            logSubject.c(parsedMessage);
            FirebaseCrashlytics.getInstance().log(splittedMessage[2] + ": " + splittedMessage[3]);
        } catch (Throwable e) {
            ndkLogger.error("Can not parse native log message '" + logMessage + "': ", e);
        }
    }

    public e_2<Throwable> observeConnectionErrors() {
        return errorSubject.b();
    }

    public e_2<SelectionState> observeDeviceConnection() {
        return connectionSubject.b();
    }

    public void onUsbAccessoryAttached() {
        logger.debug("Got attached event");
        accessoryAttached = true;
    }

    /**
     * A detach is processed unless the app has run under 3000 ms and an accessory is marked
     * attached. A null context skips the runtime check by keeping 3000, which is not under the
     * limit. For example, a detach 1200 ms after start is ignored while accessoryAttached is true
     * and processed otherwise.
     */
    public void onUsbAccessoryDetached(final Context context) {
        long timeHandlingStartup = 3000;

        if (context != null) {
            long currentAppRuntime = System.currentTimeMillis() - HummingbirdApplication.getInstance(context).getStartTime();
            timeHandlingStartup = currentAppRuntime;
        }

        if (timeHandlingStartup < 3000) {
            logger.debug("Detached event came too soon..");
            if (accessoryAttached) {
                logger.debug("Accessory just attached. Ignore detach");
            } else {
                logger.debug("Accessory is not attached. Process detached event");
                accessoryAttached = false;
                linkDownCallback();
            }
        } else {
            logger.debug("Got detached event");
            accessoryAttached = false;
            linkDownCallback();
        }
    }

    public void startConnectionService() {
        UsbAccessoryService.start(context);
    }

    public void stopConnectionService() {
        UsbAccessoryService.stop(context);
    }

    /**
     * Scans the attached accessories for the expected manufacturer and model, and the first match
     * that has permission goes to setFd. True is returned whenever no exception is thrown.
     */
    public boolean tryToFindDevice(boolean hummingbirdV2, final boolean isForcedFromActivity) throws AccessoryPermissionRequestedException, AccessoryPermissionNeededException {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();
        boolean found = false;

        if (accessoryList != null) {
            for (UsbAccessory accessory : accessoryList) {
                logger.debug("accessory: {}", accessory.getManufacturer());
                if (TextUtils.equals(accessory.getManufacturer(),
                        "LaCie")
                        && TextUtils.equals(accessory.getModel(),
                        "odonata")) {
                    found = true;
                    if (usbManager.hasPermission(accessory)) {
                        setFd(usbManager, accessory, hummingbirdV2);
                        break;
                    } else {
                        // When forced from an activity, permission is requested through
                        // LauncherActivity's intent and the Requested exception is thrown.
                        // Otherwise the Needed exception is thrown and nothing is requested;
                        // either way the scan stops.
                        if (isForcedFromActivity) {
                            usbManager.requestPermission(accessory, LauncherActivity.createUsbPermissionIntent(context));
                            logger.warn("Acme accessory is found. Permission requested");
                            throw new AccessoryPermissionRequestedException();
                        } else {
                            logger.warn("Acme accessory is found. Permission is needed");
                            throw new AccessoryPermissionNeededException();
                        }
                    }
                }
            }
        }

        // No match while not in IP mode is handled as a detach followed by a disconnect. In IP
        // mode, a missing accessory changes nothing here.
        if (!found && !deviceState.isIpMode()) {
            logger.debug("Accessory not found. Stop trying to connect");
            onUsbAccessoryDetached(context);
            disconnect(false);
        }
        return true;
    }

    /**
     * startMuxer calls _setFd before start, closeAllFd calls closeNative, and the constructor
     * calls initLogger with level 32.
     */
    public native int start();

    public native int mapPort(int port);

    public native void initLogger(int logLevel);

    public native void closeNative();

    public native void _setFd(int fd);
}
