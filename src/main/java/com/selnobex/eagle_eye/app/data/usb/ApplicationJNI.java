/*
 * Runs native application code on one background daemon thread. The first startPalThread call runs
 * native init on that thread and blocks the caller until init returns, then the thread goes on
 * into the native application run. getInstance hands out one shared instance, and an atomic flag
 * allows only one start per instance.
 */
package com.selnobex.eagle_eye.app.data.usb;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationJNI {

    private static final Logger logger = LoggerFactory.getLogger("ApplicationJNI");
    private static ApplicationJNI instance;

    private AtomicBoolean initialized = new AtomicBoolean(false);

    public static synchronized ApplicationJNI getInstance() {
        if (instance == null) {
            instance = new ApplicationJNI();
        }
        return instance;
    }

    public void startPalThread() {
        // compareAndSet lets only the first caller through; later calls return at once without
        // waiting for init, including calls made while the first is still waiting.
        if (!initialized.compareAndSet(false, true)) {
            logger.debug("ApplicationJni is initialized already");
            return;
        }

        CountDownLatch latch = new CountDownLatch(1);

        Thread palThread = new Thread("PAL thread") {
            @Override
            public void run() {
                logger.debug("PAL thread init");
                runInit(ApplicationJNI.this);
                logger.debug("PAL thread completed init");

                // The latch is released only after init returns, so the caller resumes before
                // startApplication begins.
                latch.countDown();

                logger.debug("PAL thread run application");
                runApplication(ApplicationJNI.this);
                logger.debug("PAL thread completed running");
            }
        };
        palThread.setDaemon(true);
        palThread.start();

        try {
            logger.debug("Await for countdown latch");
            latch.await();
            logger.debug("Countdown latch awaited");

        } catch (InterruptedException e) {
            logger.warn("Thread interrupted", e);
            // This restores the interrupt flag. The caller then returns while init may still be
            // running, and because the flag stays set, no later call waits either.
            Thread.currentThread().interrupt();
        }
    }


    private native void init();

    private native void startApplication();

    static void runInit(ApplicationJNI applicationJNI) {
        applicationJNI.init();
    }

    static void runApplication(ApplicationJNI applicationJNI) {
        applicationJNI.startApplication();
    }

}
