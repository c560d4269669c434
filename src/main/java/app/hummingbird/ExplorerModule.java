/*
 * Each static setter writes its argument into one package-visible field of the given
 * HummingbirdDeviceManager. The field names differ from the setters' names: setTaskRunner fills
 * requestRunner and setPreferences fills deviceSettings.
 */
package app.hummingbird;

import android.content.Context;

import app.api.ControlApiClient;
import app.device.RequestManager;
import app.prefs.AppPreferences;

/**
 * Members-injector of HummingbirdDeviceManager: ManagerProvider and the application component set
 * its package-visible fields through these.
 */
public final class ExplorerModule {
    /**
     * Private so that the class is used only through its static setters.
     */
    private ExplorerModule() {
    }

    public static void setTaskRunner(HummingbirdDeviceManager instance, RequestManager taskRunner) {
        instance.requestRunner = taskRunner;
    }

    public static void setDeviceManager(HummingbirdDeviceManager instance, ControlApiClient deviceManager) {
        instance.deviceApi = deviceManager;
    }

    public static void setPreferences(HummingbirdDeviceManager instance, AppPreferences preferences) {
        instance.deviceSettings = preferences;
    }

    /**
     * The CacheModule goes into ingestController.
     */
    public static void setFirmwareRepository(HummingbirdDeviceManager instance, CacheModule firmwareRepository) {
        instance.ingestController = firmwareRepository;
    }

    public static void setContext(HummingbirdDeviceManager instance, Context context) {
        instance.context = context;
    }
}
