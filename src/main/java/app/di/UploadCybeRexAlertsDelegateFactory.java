/*
 * Yields a CybeRexAlertsDelegate for Dagger. get() passes the module and three stored providers to
 * provideInstance, which resolves them and calls proxyProvideCybeRexAlertsDelegate. That method
 * calls module.provideCybeRexAlertsDelegate and passes the result through Dagger's
 * Preconditions.checkNotNull. The object holds only final fields, so it carries no state between
 * calls.
 */
package app.di;

import alerts.CybeRexAlertsDelegate;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexBackupInteractor;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CybeRexAlertsDelegate through ServiceModule.provideSystemService, using
 * CybeRexBackupInteractor, AppPreferences and SystemResources.
 */
public final class UploadCybeRexAlertsDelegateFactory implements Factory<CybeRexAlertsDelegate> {
  private final ServiceModule module;

  /**
   * The field names do not follow their types: systemInfoProvider holds the
   * CybeRexBackupInteractor, deviceStateProvider the AppPreferences and systemServiceProvider the
   * SystemResources. The same names are reused for the resolved parameters of
   * proxyProvideCybeRexAlertsDelegate, so go by the type when rewiring.
   */
  private final Provider<CybeRexBackupInteractor> systemInfoProvider;

  private final Provider<AppPreferences> deviceStateProvider;

  private final Provider<SystemResources> systemServiceProvider;

  /**
   * The argument order here is the order in which provideInstance resolves the providers and in
   * which the module receives the values.
   */
  public UploadCybeRexAlertsDelegateFactory(ServiceModule module,
      Provider<CybeRexBackupInteractor> systemInfoProvider,
      Provider<AppPreferences> deviceStateProvider,
      Provider<SystemResources> systemServiceProvider) {
    this.module = module;
    this.systemInfoProvider = systemInfoProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.systemServiceProvider = systemServiceProvider;
  }

  /**
   * This is the static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static UploadCybeRexAlertsDelegateFactory create(ServiceModule module,
      Provider<CybeRexBackupInteractor> systemInfoProvider,
      Provider<AppPreferences> deviceStateProvider,
      Provider<SystemResources> systemServiceProvider) {
    return new UploadCybeRexAlertsDelegateFactory(module, systemInfoProvider, deviceStateProvider, systemServiceProvider);
  }

  /**
   * Resolves the three providers left to right per call. An exception from one leaves the later
   * ones unqueried.
   */
  public static CybeRexAlertsDelegate provideInstance(ServiceModule module,
      Provider<CybeRexBackupInteractor> systemInfoProvider,
      Provider<AppPreferences> deviceStateProvider,
      Provider<SystemResources> systemServiceProvider) {
    return proxyProvideCybeRexAlertsDelegate(module, systemInfoProvider.get(), deviceStateProvider.get(), systemServiceProvider.get());
  }

  /**
   * Argument order follows provideSystemService. A null delegate is rejected with
   * NullPointerException instead of being returned.
   */
  public static CybeRexAlertsDelegate proxyProvideCybeRexAlertsDelegate(ServiceModule module,
      CybeRexBackupInteractor systemInfoProvider, AppPreferences deviceStateProvider,
      SystemResources systemServiceProvider) {
    return Preconditions.checkNotNull(module.provideCybeRexAlertsDelegate(systemInfoProvider, deviceStateProvider, systemServiceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves all three providers again, and no delegate is kept between calls.
   */
  @Override
  public CybeRexAlertsDelegate get() {
    return provideInstance(module, systemInfoProvider, deviceStateProvider, systemServiceProvider);
  }
}
