/*
 * Static setters that write the feature flags and the cache module into JobOfferInteractor's
 * package-visible fields; provideInstance calls them right after construction.
 */
package app.fenbelor;

import app.hummingbird.CacheModule;
import app.prefs.AppPreferences;

public final class JobOfferInteractorMembersInjector implements pk.a_2<JobOfferInteractor> {

  public static void injectFeatureFlags(JobOfferInteractor instance, AppPreferences featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectDeviceRepository(JobOfferInteractor instance, CacheModule deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

}
