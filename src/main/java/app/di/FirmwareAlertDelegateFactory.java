/*
 * Supplies FirmwareAlertDelegate objects to a dependency graph built on Dagger and javax.inject
 * Provider. The constructor or create stores the module and seven providers, and get() pulls one
 * value from each provider, passes them to the module's provide method and checks the result for
 * null before returning it. provideInstance and proxyProvideFirmwareAlertDelegate are static
 * routes to the same construction, for callers holding providers or already resolved values
 * instead of a factory. All fields are final and set once, so the methods may be called in any
 * order and any number of times.
 */
package app.di;

import app.analytics.AnalyticsHelper;
import app.platform.NetworkMonitor;
import app.prefs.AppPreferences;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import alerts.FirmwareAlertDelegate;
import app.manager.FirmwareUpgradeManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a FirmwareAlertDelegate through MainServiceModule.provideFirmwareAlertDelegate from seven provided
 * values. Nothing is cached, so each get() calls the module again.
 */
public final class FirmwareAlertDelegateFactory implements Factory<FirmwareAlertDelegate> {
  /**
   * Receiver of every provideFirmwareAlertDelegate call; the delegate is actually built inside the
   * module.
   */
  private final MainServiceModule module;

  /**
   * Supplies the FirmwareUpgradeManager, the first value handed to the module.
   */
  private final Provider<FirmwareUpgradeManager> fileProvider;

  /**
   * Supplies the SystemResources, the second value handed to the module.
   */
  private final Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider;

  /**
   * Supplies the NetworkMonitor, the third value; the next three fields supply the fourth to sixth
   * values in declaration order.
   */
  private final Provider<NetworkMonitor> resourceProvider;

  private final Provider<AppPreferences> navigatorProvider;

  private final Provider<AnalyticsHelper> preferenceProvider;

  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Supplies the FileOperationsModel, the seventh and last value handed to the module.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  public FirmwareAlertDelegateFactory(
      MainServiceModule module,
      Provider<FirmwareUpgradeManager> fileProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<NetworkMonitor> resourceProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<AnalyticsHelper> preferenceProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    // Arguments are stored without null checks, so a null module or provider only shows up as a
    // NullPointerException once get() runs.
    this.module = module;
    this.fileProvider = fileProvider;
    this.systemProvider = systemProvider;
    this.resourceProvider = resourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.preferenceProvider = preferenceProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.operationsModelProvider = operationsModelProvider;
  }

  /**
   * Static counterpart of the constructor with the same argument order; it adds no checks and no
   * caching.
   */
  public static FirmwareAlertDelegateFactory create(
      MainServiceModule module,
      Provider<FirmwareUpgradeManager> fileProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<NetworkMonitor> resourceProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<AnalyticsHelper> preferenceProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    return new FirmwareAlertDelegateFactory(
        module,
        fileProvider,
        systemProvider,
        resourceProvider,
        navigatorProvider,
        preferenceProvider,
        deviceStateProvider,
        operationsModelProvider);
  }

  /**
   * Builds one delegate without creating a factory; with the same arguments it does the same work
   * as get() on a factory made by create.
   */
  public static FirmwareAlertDelegate provideInstance(
      MainServiceModule module,
      Provider<FirmwareUpgradeManager> fileProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider,
      Provider<NetworkMonitor> resourceProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<AnalyticsHelper> preferenceProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    // The providers are queried left to right, once each, in the order provideFirmwareAlertDelegate takes its
    // parameters. Any side effects of a provider happen in that order.
    return proxyProvideFirmwareAlertDelegate(module,fileProvider.get(),systemProvider.get(),resourceProvider.get(),navigatorProvider.get(),preferenceProvider.get(),deviceStateProvider.get(),operationsModelProvider.get());
  }

  /**
   * Takes resolved values instead of providers, so a caller that already holds the dependencies
   * skips the provider lookups, while construction stays in the module.
   */
  public static FirmwareAlertDelegate proxyProvideFirmwareAlertDelegate(MainServiceModule instance,
      FirmwareUpgradeManager firmwareUpgradeManager,
      com.selnobex.eagle_eye.app.data.android.system.SystemResources systemResources,
      NetworkMonitor networkMonitor, AppPreferences appPreferences,
      AnalyticsHelper analyticsHelper,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      FileOperationsModel fileOperationsModel) {
    // If provideFirmwareAlertDelegate returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideFirmwareAlertDelegate(firmwareUpgradeManager, systemResources, networkMonitor, appPreferences, analyticsHelper, hummingBirdDeviceStateModel, fileOperationsModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirmwareAlertDelegate get() {
    // Every call asks all seven providers again, so whether two delegates share the same
    // dependency objects depends on each provider's own scoping, not on this class.
    return proxyProvideFirmwareAlertDelegate(module,fileProvider.get(),systemProvider.get(),resourceProvider.get(),navigatorProvider.get(),preferenceProvider.get(),deviceStateProvider.get(),operationsModelProvider.get());
  }
}
