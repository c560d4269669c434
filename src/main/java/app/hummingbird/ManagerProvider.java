/*
 * Builds a HummingbirdDeviceManager with its no-argument constructor, then hands it a
 * RequestManager, ControlApiClient, AppPreferences, CacheModule and Context through static setters
 * on ExplorerModule. The five providers are stored at construction but resolved only when a
 * manager is built, so each get call yields a new manager with freshly requested dependencies.
 */
package app.hummingbird;

import android.content.Context;

import app.api.ControlApiClient;

import app.device.RequestManager;

import app.prefs.AppPreferences;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagerProvider implements Factory<HummingbirdDeviceManager> {
  private final Provider<RequestManager> taskRunner;

  private final Provider<ControlApiClient> deviceManager;

  private final Provider<AppPreferences> preferences;

  private final Provider<CacheModule> firmwareRepository;

  private final Provider<Context> context;

  public ManagerProvider(Provider<RequestManager> taskRunner,
      Provider<ControlApiClient> deviceManager, Provider<AppPreferences> preferences,
      Provider<CacheModule> firmwareRepository, Provider<Context> context) {
    this.taskRunner = taskRunner;
    this.deviceManager = deviceManager;
    this.preferences = preferences;
    this.firmwareRepository = firmwareRepository;
    this.context = context;
  }

  /**
   * Static entry point that only wraps the five providers; none of them is resolved here.
   */
  public static ManagerProvider all(Provider<RequestManager> taskRunner,
      Provider<ControlApiClient> deviceManager, Provider<AppPreferences> preferences,
      Provider<CacheModule> firmwareRepository, Provider<Context> context) {
    return new ManagerProvider(taskRunner, deviceManager, preferences, firmwareRepository, context);
  }

  /**
   * Resolves every provider once per call, in setter order, so an exception from any provider
   * propagates out of this method and no manager is returned.
   */
  public static HummingbirdDeviceManager provideManager(Provider<RequestManager> taskRunner,
      Provider<ControlApiClient> deviceManager, Provider<AppPreferences> preferences,
      Provider<CacheModule> firmwareRepository, Provider<Context> context) {
    final HummingbirdDeviceManager hummingbirdDeviceManager =
        new HummingbirdDeviceManager();
    ExplorerModule.setTaskRunner(hummingbirdDeviceManager,
        taskRunner.get());
    ExplorerModule.setDeviceManager(hummingbirdDeviceManager,
        deviceManager.get());
    ExplorerModule.setPreferences(hummingbirdDeviceManager,
        preferences.get());
    ExplorerModule.setFirmwareRepository(hummingbirdDeviceManager,
        firmwareRepository.get());
    ExplorerModule.setContext(hummingbirdDeviceManager,
        context.get());
    return hummingbirdDeviceManager;
  }

  @Override
  public HummingbirdDeviceManager get() {
    // Delegates to provideManager, so no manager is cached between calls.
    return provideManager(taskRunner, deviceManager, preferences, firmwareRepository, context);
  }
}
