/*
 * Assembles an HbStateAlertsDelegate from the device state model, the file operations model, the
 * user info cache, preferences and system resources. The constructor only stores the module and
 * five providers. The work happens in get(), which reads each provider once in a fixed order and
 * passes the values to proxyProvideHbStateAlertsDelegate. There MainServiceModule builds the
 * delegate, and a null result becomes an exception. provideInstance and create let callers do the
 * same without holding a factory instance, and both paths end in the same module call.
 */
package app.di;

import app.prefs.AppPreferences;
import app.fenbelor.UserInfoCache;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import alerts.HbStateAlertsDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds an HbStateAlertsDelegate through MainServiceModule.provideHbStateAlertsDelegate from five provided
 * values. The module is called again on every get().
 */
public final class HbStateAlertsDelegateFactory implements Factory<HbStateAlertsDelegate> {
  /**
   * Every get() on this instance uses this same module object, so any state it holds is shared by
   * all delegates built through it.
   */
  private final MainServiceModule module;

  /**
   * This is the first value read and the first argument to the module. If this provider throws,
   * none of the later ones are asked.
   */
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Despite its name, this supplies the UserInfoCache argument.
   */
  private final Provider<UserInfoCache> transferProvider;

  /**
   * Supplies the AppPreferences argument.
   */
  private final Provider<AppPreferences> navigatorProvider;

  /**
   * Supplies SystemResources, the last argument passed to the module.
   */
  private final Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider;

  /**
   * The references are stored without checks. A null provider or module only shows up as a
   * NullPointerException when get() dereferences it.
   */
  public HbStateAlertsDelegateFactory(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<UserInfoCache> transferProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider) {
    this.module = module;
    this.deviceStateProvider = deviceStateProvider;
    this.operationsModelProvider = operationsModelProvider;
    this.transferProvider = transferProvider;
    this.navigatorProvider = navigatorProvider;
    this.systemProvider = systemProvider;
  }

  /**
   * Equal to calling the constructor with the same six arguments. It adds no caching or scoping of
   * its own.
   */
  public static HbStateAlertsDelegateFactory create(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<UserInfoCache> transferProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider) {
    return new HbStateAlertsDelegateFactory(
        module,
        deviceStateProvider,
        operationsModelProvider,
        transferProvider,
        navigatorProvider,
        systemProvider);
  }

  public static HbStateAlertsDelegate provideInstance(
      MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<UserInfoCache> transferProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<com.selnobex.eagle_eye.app.data.android.system.SystemResources> systemProvider) {
    // The providers are queried left to right, once each, matching the order of
    // provideHbStateAlertsDelegate's parameters.
    return proxyProvideHbStateAlertsDelegate(module,deviceStateProvider.get(),operationsModelProvider.get(),transferProvider.get(),navigatorProvider.get(),systemProvider.get());
  }

  /**
   * Takes values that are already resolved, so a caller that holds the five objects can build a
   * delegate without any providers.
   */
  public static HbStateAlertsDelegate proxyProvideHbStateAlertsDelegate(MainServiceModule instance,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      FileOperationsModel fileOperationsModel, UserInfoCache userInfoCache,
      AppPreferences appPreferences,
      com.selnobex.eagle_eye.app.data.android.system.SystemResources systemResources) {
    // If provideHbStateAlertsDelegate returns null, this throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideHbStateAlertsDelegate(hummingBirdDeviceStateModel, fileOperationsModel, userInfoCache, appPreferences, systemResources),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HbStateAlertsDelegate get() {
    // Does the same as provideInstance, using the providers held by this instance.
    return proxyProvideHbStateAlertsDelegate(module,deviceStateProvider.get(),operationsModelProvider.get(),transferProvider.get(),navigatorProvider.get(),systemProvider.get());
  }
}
