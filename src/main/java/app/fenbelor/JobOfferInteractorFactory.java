/*
 * A Dagger factory for JobOfferInteractor, whose constructor takes no arguments. get() goes
 * through provideInstance, which creates the instance and then field-injects the feature flags and
 * cache module resolved from the providers at that moment. newInstance returns an instance with
 * neither field set.
 */
package app.fenbelor;

import app.hummingbird.CacheModule;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JobOfferInteractorFactory implements Factory<JobOfferInteractor> {
  private final Provider<AppPreferences> featureFlagsProvider;
  private final Provider<CacheModule> deviceRepositoryProvider;

  public JobOfferInteractorFactory(Provider<AppPreferences> featureFlagsProvider, Provider<CacheModule> deviceRepositoryProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  public static JobOfferInteractorFactory create(Provider<AppPreferences> featureFlagsProvider, Provider<CacheModule> deviceRepositoryProvider) {
      return new JobOfferInteractorFactory(featureFlagsProvider, deviceRepositoryProvider);
  }

  public static JobOfferInteractor newInstance() {
    return new JobOfferInteractor();
  }

  public static JobOfferInteractor provideInstance(Provider<AppPreferences> featureFlagsProvider, Provider<CacheModule> deviceRepositoryProvider) {
    // Both fields are set before the instance is returned, which updateOffers and loadOffers rely
    // on.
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
