/*
 * Wraps NetworkModule.provideHeaderInterceptor so an injector can obtain a HeaderInterceptor from
 * an AppPreferences provider. get() delegates to provideInstance, which reads the preferences once
 * and passes them to proxyProvideHeaderInterceptor. The module's result goes through
 * app.inject.Preconditions before it is returned.
 */
package app.di;

import app.inject.Preconditions;
import app.network.interceptors.HeaderInterceptor;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the HeaderInterceptor that InterceptedClientFactory passes into the HTTP client.
 * NetworkModule.provideHeaderInterceptor builds it from AppPreferences.
 */
public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final NetworkModule module;

  private final Provider<AppPreferences> appPreferencesProvider;

  public HeaderInterceptorFactory(NetworkModule module, Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideInstance(module, appPreferencesProvider);
  }

  /**
   * No instance is cached, so every call reads the provider again and asks the module again.
   */
  public static HeaderInterceptor provideInstance(NetworkModule module,
      Provider<AppPreferences> appPreferencesProvider) {
    return proxyProvideHeaderInterceptor(module, appPreferencesProvider.get());
  }

  /**
   * create and the constructor are interchangeable. param0 is the AppPreferences provider.
   */
  public static HeaderInterceptorFactory create(NetworkModule module,
      Provider<AppPreferences> param0) {
    return new HeaderInterceptorFactory(module, param0);
  }

  /**
   * The check's message marks a null from provideHeaderInterceptor as an error.
   */
  public static HeaderInterceptor proxyProvideHeaderInterceptor(NetworkModule instance,
      AppPreferences param0) {
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor(param0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
