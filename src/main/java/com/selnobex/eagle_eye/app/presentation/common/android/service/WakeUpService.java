/*
 * Keeps the screen on and bright while the service runs: each start command takes a fresh wake
 * lock and onDestroy releases it. The lock is not reference counted and is acquired with no
 * timeout, so it stays held until it is released.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WakeUpService extends Service {
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock = null;

    protected static final Logger logger = LoggerFactory.getLogger("WakeUpService");

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    private void acquireWakeLock() {
        // A lock still held from an earlier start is released before it is replaced, so repeated
        // starts leave only one lock held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // powerManager comes from onCreate, which runs before any start command.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, "WakeUpService");
        wakeLock.setReferenceCounted(false);

        wakeLock.acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        logger.debug("WakeUpService is started");
    }

    @Override
    public void onDestroy() {
        logger.debug("WakeUpService is stopped");
        releaseWakeLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        acquireWakeLock();

        // START_NOT_STICKY: if the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }
}
