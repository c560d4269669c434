/*
 * Application entry point that loads two native libraries, fills its service fields through
 * dependency injection, then starts native, crash, ANR, broadcast and media-store hooks in a fixed
 * order inside onCreate. The injected fields must be populated by initServices before onCreate
 * touches initializer and startupManager. The three broadcast receivers and the media observer
 * call back into those same fields. Activities register themselves through setCurrentScreen and
 * clearCurrentScreen, and the static initialized flag tells other code whether onCreate has begun.
 */
package com.selnobex.eagle_eye.app.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.StrictMode;

import anr.AnrError;
import anr.AnrWatchdog;

import base.BaseApplication;

import cloud.CloudClientRegistry;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selnobex.eagle_eye.app.data.usb.ApplicationJNI;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.presentation.common.android.worker.MediaScannerWorker;
import com.selnobex.odonata.app.R;

import app.device.DeviceHelper;
import app.device.RequestManager;

import app.di2.Injector;

import app.fenbelor.HbDisconnectInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.MediaScannerInteractor;

import app.lifecycle.ForegroundPublisher;

import app.data.LocationTracker;

import app.util.LoggerUtils;

import media.scan.MediaStoreManager;

import app.delegates.NotificationsDelegate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.platform.MediaChangeObserver;

import app.usb.PowerConnectionReceiver;

import registry.AppRegistry;

import app.base.ui.BaseActivity;

import app.social.SettingsHolder;
import app.social.SocialLoginManager;

import startup.AppStartup;

import app.explorer.di.SdCardManager;

public class HummingbirdApplication extends BaseApplication {

    static {
        // Runs once when the class is initialised, so both libraries are loaded before onCreate
        // and before ApplicationJNI.startPalThread is called.
        System.loadLibrary("native-lib");
        System.loadLibrary("gpr");
    }

    /**
     * Package-private so HummingbirdApplicationInjector can assign these fields; in the shown code
     * nothing else writes them, so they stay null until injection runs.
     */
    SdCardManager storageHandler;
    RequestManager preferenceStore;
    LanguageInteractor languageManager;
    ForegroundPublisher appComponent;
    HbDisconnectInteractor workManager;
    com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager systemInfo;
    MediaScannerInteractor mediaStoreManager;
    MediaStoreManager mediaStore;
    LocationTracker initializer;
    NotificationsDelegate startupManager;
    private Logger logger;
    /**
     * The activity last registered through setCurrentScreen, or null.
     */
    private BaseActivity mCurrentScreen;
    /**
     * Latched to true by onTrimMemory at TRIM_MEMORY_UI_HIDDEN; only setMemoryTrimmed turns it
     * back off.
     */
    private boolean memoryTrimmed;
    private long startTime;
    /**
     * Static, set at the start of onCreate and never cleared here, so it stays true for the life
     * of the process.
     */
    private static boolean initialized = false;

    public void clearCurrentScreen(BaseActivity screen) {
        // Clears only when the caller is still the registered screen, so an activity that finishes
        // after a newer one registered does not wipe the newer reference.
        if (screen.equals(mCurrentScreen))
            mCurrentScreen = null;
    }

    public static HummingbirdApplication getInstance(Context context) {
        // Works only because the application context is an instance of this class; any other
        // application class would make the cast throw.
        return (HummingbirdApplication) context.getApplicationContext();
    }

    public BaseActivity getCurrentScreen() {
        return mCurrentScreen;
    }

    public void setCurrentScreen(BaseActivity currentScreen) {
        this.mCurrentScreen = currentScreen;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isMemoryTrimmed() {
        return memoryTrimmed;
    }

    public void setMemoryTrimmed(boolean memoryTrimmed) {
        this.memoryTrimmed = memoryTrimmed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = true;
        logger = LoggerFactory.getLogger(getClass());
        startTime = System.currentTimeMillis();
        AppStartup.register(this);
        LoggerUtils.logDeviceInfo("not connected", "not connected",
                DeviceHelper.getDeviceUuid(this).toString());

        LoggerUtils.logSystemInfo(this);
        logger.info("created");
        // Must come before the next line: initializer and startupManager are injected fields and
        // are null until here.
        initServices();
        initializer.startTracking();
        initializer.stopTracking();
        AppRegistry.init();
        ApplicationJNI.getInstance().startPalThread();
        // Installed after service startup, so an exception thrown earlier in onCreate reaches only
        // the previous default handler.
        installCrashHandler();
        registerMediaReceiver();
        registerPowerReceiver();
        registerLocaleReceiver();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startAnrWatchdog();
        logger.debug("Total heap memory: {}", Runtime.getRuntime().maxMemory());
        SocialLoginManager.getInstance().init(this);
        SettingsHolder.INSTANCE.setLimit(R.string.social_media_sharing_posting);
        CloudClientRegistry.instance.register(this);
        MediaScannerWorker.schedule();
        // Every media-store change lands in onMediaStoreUpdated.
        MediaChangeObserver.create(getContentResolver(), this::onMediaStoreUpdated);
        startupManager.start(this);
    }

    private void onMediaStoreUpdated() {
        logger.debug("handleMediaStoreUpdated");
        // Skips the reload while one is already running, so a burst of change notifications does
        // not start overlapping loads; a change that arrives mid-load is not replayed.
        if (mediaStoreManager.isLoading()) {
            return;
        }
        mediaStoreManager.loadFrom(mediaStore);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        logger.info("Low memory");
        LoggerUtils.logSystemInfo(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level sets the flag; other levels just log.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            memoryTrimmed = true;
        }
        logger.info("Memory is trimmed");
    }

    private void initServices() {
        Injector.init(this);
        // The application component is requested only after Injector.init has been given this
        // application.
        Injector.getApplicationComponent().inject(this);
        Injector.getApplicationComponent().getStartupComponent().startServices();
    }


    public static boolean isInitialized() {
        return initialized;
    }

    private void reportAnr(AnrError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        logger.warn("ANR error: ", error);
    }

    /**
     * Logs system state and the throwable, then hands the same thread and throwable to the handler
     * that was default before installCrashHandler ran, so that handler still runs.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler lastHandler,
                                         Thread t, Throwable e) {
        LoggerUtils.logSystemInfo(this);
        logger.error("Uncaught exception: ", e);
        lastHandler.uncaughtException(t, e);
    }

    private void startAnrWatchdog() {
        // Each ANR the watchdog reports goes to reportAnr, which records it in Crashlytics and
        // logs it as a warning.
        AnrWatchdog watchdog = new AnrWatchdog();
        watchdog.configure();
        watchdog.setListener(this::reportAnr);
        watchdog.start();
    }

    private void registerLocaleReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LanguageItem langItem = LanguageInteractor.determineDeviceLanguage();
                logger.debug("receive action: {}", intent.getAction());
                // The language is reset only when the new default differs by reference from the
                // current language and the user has chosen to follow the system language.
                if (languageManager.getCurrentLanguage() != langItem && languageManager.isSystemLanguage()) {
                    logger.debug("Default language changed: {}", langItem);
                    languageManager.resetToDefault();
                }
            }
        }, filter);
    }

    private void registerPowerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(new PowerConnectionReceiver(), filter);
    }

    private void registerMediaReceiver() {
        final IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media mount broadcasts carry a file URI, and an IntentFilter with no data scheme matches
        // only intents without data, so without this line these three actions would not arrive.
        filter.addDataScheme("file");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.debug("receive action: {}", intent.getAction());
                // A mount, removal or bad removal triggers the same SD card volume refresh; the
                // action itself is only logged.
                storageHandler.updateSdCardVolumes();
            }
        }, filter);
    }

    private void installCrashHandler() {
        // Captured before it is replaced, so handleUncaughtException can delegate to it.
        final Thread.UncaughtExceptionHandler lastHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(lastHandler, t, e));
    }
}
