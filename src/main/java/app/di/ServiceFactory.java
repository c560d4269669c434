package app.di;

import app.fenbelor.WelcomePagerStateInteractor;
import qk.b_2;
import qk.d_2;

/**
 * Supplies the WelcomePagerStateInteractor from ProvidersModule.provideSettings, which takes no
 * dependencies.
 */
public final  class ServiceFactory implements b_2<WelcomePagerStateInteractor> {
  private final ProvidersModule module;

  public ServiceFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public WelcomePagerStateInteractor get() {
    return proxyProvideService(module);
  }

  public static ServiceFactory create(ProvidersModule module) {
    return new ServiceFactory(module);
  }

  public static WelcomePagerStateInteractor proxyProvideService(ProvidersModule instance) {
    return provideService(instance);
  }

  /**
   * Runs on every get(). The message states that provideSettings must not return null.
   */
  public static WelcomePagerStateInteractor provideService(ProvidersModule instance) {
    return d_2.c(
        instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
