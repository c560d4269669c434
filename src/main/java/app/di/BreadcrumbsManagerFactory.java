/*
 * Lets the component ask for a BreadcrumbsManager through get(). The call goes from get() to
 * provideInstance to proxyProvideBreadcrumbsManager, and the last one passes the module's result
 * and a non-null message to qk.d_2.c.
 */
package app.di;

import app.fenbelor.BreadcrumbsManager;
import dagger.internal.Factory;

/**
 * Holds no providers. The BreadcrumbsManager comes entirely from ProvidersModule.provideBreadcrumbsManager.
 */
public final class BreadcrumbsManagerFactory implements Factory<BreadcrumbsManager> {
  private final ProvidersModule module;

  public BreadcrumbsManagerFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public BreadcrumbsManager get() {
    return provideInstance(module);
  }

  public static BreadcrumbsManagerFactory create(ProvidersModule module) {
    return new BreadcrumbsManagerFactory(module);
  }

  public static BreadcrumbsManager provideInstance(ProvidersModule module) {
    return proxyProvideBreadcrumbsManager(module);
  }

  /**
   * Nothing is cached here, so every get() calls provideBreadcrumbsManager again.
   */
  public static BreadcrumbsManager proxyProvideBreadcrumbsManager(ProvidersModule instance) {
    return qk.d_2.c(instance.provideBreadcrumbsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
