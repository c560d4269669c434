package app.di;

import app.manager.AppUpdateManager;
import dagger.internal.Factory;
import qk.d_2;

/**
 * Supplies the AppUpdateManager from ServiceBindingModule.provideAppUpdateManager, which needs no other
 * dependencies.
 */
public final  class AppUpdateManagerFactory implements Factory<AppUpdateManager> {
  private final ServiceBindingModule module;

  public AppUpdateManagerFactory(ServiceBindingModule module) {
    this.module = module;
  }

  @Override
  public AppUpdateManager get() {
    return proxyProvideAppUpdateManager(module);
  }

  public static AppUpdateManagerFactory create(ServiceBindingModule module) {
    return new AppUpdateManagerFactory(module);
  }

  public static AppUpdateManager proxyProvideAppUpdateManager(ServiceBindingModule instance) {
    return provideAppUpdateManager(instance);
  }

  /**
   * Runs on every get(). The message states that provideAppUpdateManager must not return null.
   */
  public static AppUpdateManager provideAppUpdateManager(ServiceBindingModule instance) {
    return d_2.c(
        instance.provideAppUpdateManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
