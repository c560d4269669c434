package app.fenbelor;

import app.hummingbird.CacheModule;
import app.prefs.AppPreferences;

public final class JobOfferInteractorFactory implements qk.b_2<JobOfferInteractor> {
  private final gm.a_2<AppPreferences> featureFlagsProvider;
  private final gm.a_2<CacheModule> deviceRepositoryProvider;

  public JobOfferInteractorFactory(gm.a_2<AppPreferences> featureFlagsProvider, gm.a_2<CacheModule> deviceRepositoryProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  public static JobOfferInteractorFactory create(gm.a_2<AppPreferences> featureFlagsProvider, gm.a_2<CacheModule> deviceRepositoryProvider) {
      return new JobOfferInteractorFactory(featureFlagsProvider, deviceRepositoryProvider);
  }

  /**
   * featureFlags and deviceRepository stay unset here. updateOffers reads featureFlags and
   * loadOffers reads deviceRepository, so both must be injected first.
   */
  public static JobOfferInteractor newInstance() {
    return new JobOfferInteractor();
  }

  /**
   * Both fields are injected right after construction, before the instance is returned to any
   * caller.
   */
  public static JobOfferInteractor provideInstance(gm.a_2<AppPreferences> featureFlagsProvider, gm.a_2<CacheModule> deviceRepositoryProvider) {
    JobOfferInteractor instance = new JobOfferInteractor();
    JobOfferInteractorMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    JobOfferInteractorMembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    return instance;
  }

  @Override
  public JobOfferInteractor get() {
    return provideInstance(featureFlagsProvider, deviceRepositoryProvider);
  }
}
