package app.fenbelor;

import app.device.RequestManager;

import app.api.RegistrationClient;

/**
 * Creates the interactor through its no-argument constructor and fills its fields afterwards, so
 * they are unset until provideInjected finishes.
 */
public final class RegistrationInteractorFactory implements qk.b_2<RegistrationInteractor> {
  private final gm.a_2<RequestManager> disposablesProvider;

  private final gm.a_2<RegistrationClient> registrationServiceProvider;

  public RegistrationInteractorFactory(gm.a_2<RequestManager> disposablesProvider,
      gm.a_2<RegistrationClient> registrationServiceProvider) {
    this.disposablesProvider = disposablesProvider;
    this.registrationServiceProvider = registrationServiceProvider;
  }

  public static RegistrationInteractorFactory create(gm.a_2<RequestManager> disposablesProvider,
      gm.a_2<RegistrationClient> registrationServiceProvider) {
    return new RegistrationInteractorFactory(disposablesProvider, registrationServiceProvider);
  }

  public static RegistrationInteractor newInstance() {
    // Leaves registrationService null; provideInjected sets it.
    return new RegistrationInteractor();
  }

  public static RegistrationInteractor provideInjected(
      gm.a_2<RequestManager> disposablesProvider,
      gm.a_2<RegistrationClient> registrationServiceProvider) {
    RegistrationInteractor instance = newInstance();
    // Both injections run before the instance is returned.
    ApiResponseInjector.injectApi(instance, disposablesProvider.get());
    ReferenceMembersInjector.injectReference(instance, registrationServiceProvider.get());
    return instance;
  }

  @Override
  public RegistrationInteractor get() {
    return provideInjected(disposablesProvider, registrationServiceProvider);
  }
}
