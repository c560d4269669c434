/*
 * Dagger factory that builds a RegistrationInteractor with its no-argument constructor, then
 * passes a RequestManager and a RegistrationClient to two member injectors. get repeats this on
 * every call, so each call yields a new instance.
 */
package app.fenbelor;

import app.device.RequestManager;

import app.api.RegistrationClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationInteractorFactory implements Factory<RegistrationInteractor> {
  private final Provider<RequestManager> disposablesProvider;

  private final Provider<RegistrationClient> registrationServiceProvider;

  public RegistrationInteractorFactory(Provider<RequestManager> disposablesProvider,
      Provider<RegistrationClient> registrationServiceProvider) {
    this.disposablesProvider = disposablesProvider;
    this.registrationServiceProvider = registrationServiceProvider;
  }

  public static RegistrationInteractorFactory create(Provider<RequestManager> disposablesProvider,
      Provider<RegistrationClient> registrationServiceProvider) {
    return new RegistrationInteractorFactory(disposablesProvider, registrationServiceProvider);
  }

  public static RegistrationInteractor newInstance() {
    return new RegistrationInteractor();
  }

  /**
   * Injection happens after construction, so neither value exists while the constructor runs. The
   * RequestManager goes to ApiResponseInjector.injectApi and the client to
   * ReferenceMembersInjector.injectReference.
   */
  public static RegistrationInteractor provideInjected(
      Provider<RequestManager> disposablesProvider,
      Provider<RegistrationClient> registrationServiceProvider) {
    RegistrationInteractor instance = newInstance();
    ApiResponseInjector.injectApi(instance, disposablesProvider.get());
    ReferenceMembersInjector.injectReference(instance, registrationServiceProvider.get());
    return instance;
  }

  @Override
  public RegistrationInteractor get() {
    return provideInjected(disposablesProvider, registrationServiceProvider);
  }
}
