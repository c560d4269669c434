/*
 * Produces a WelcomePagerStateInteractor by calling
 * ProvidersModule.provideWelcomePagerStateInteractor, which takes no arguments. get() goes through
 * proxyProvideWelcomePagerStateInteractor to provideWelcomePagerStateInteractor, which passes the
 * module result with a fixed message to d_2.c. The module is the only state held.
 */
package app.di;

import app.fenbelor.WelcomePagerStateInteractor;
import dagger.internal.Factory;
import qk.d_2;

/**
 * Supplies the WelcomePagerStateInteractor from ProvidersModule.provideWelcomePagerStateInteractor, which takes no
 * dependencies.
 */
public final  class WelcomePagerStateInteractorFactory implements Factory<WelcomePagerStateInteractor> {
  /**
   * Set once in the constructor and never null-checked, so a null module fails on the first get().
   */
  private final ProvidersModule module;

  public WelcomePagerStateInteractorFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public WelcomePagerStateInteractor get() {
    return proxyProvideWelcomePagerStateInteractor(module);
  }

  public static WelcomePagerStateInteractorFactory create(ProvidersModule module) {
    return new WelcomePagerStateInteractorFactory(module);
  }

  public static WelcomePagerStateInteractor proxyProvideWelcomePagerStateInteractor(ProvidersModule instance) {
    return provideWelcomePagerStateInteractor(instance);
  }

  /**
   * Runs on every get(). The message states that provideWelcomePagerStateInteractor must not return null.
   */
  public static WelcomePagerStateInteractor provideWelcomePagerStateInteractor(ProvidersModule instance) {
    return d_2.c(
        instance.provideWelcomePagerStateInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
