/*
 * Adapts NetworkServiceModule.provideOobeClient to Dagger's Factory interface. get() takes a
 * Retrofit.Builder from the stored provider and hands it to the module. The static create,
 * provideInstance and proxy methods let generated code do the same without holding a factory
 * instance.
 */
package app.di;

import app.api.OobeClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies OobeClient through NetworkServiceModule.provideOobeClient. Each get() builds a fresh
 * Retrofit instance from the provided builder.
 */
public final class OobeClientFactory implements Factory<OobeClient> {
  /**
   * Module whose provideOobeClient does the actual construction; it is held for the factory's
   * lifetime.
   */
  private final NetworkServiceModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public OobeClientFactory(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  public static OobeClientFactory create(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new OobeClientFactory(module, retrofitBuilderProvider);
  }

  public static OobeClient provideInstance(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // The builder provider is asked once per call, so whether builders are shared depends on that
    // provider's scope.
    return proxyProvideOobeClient(module, retrofitBuilderProvider.get());
  }

  /**
   * The module overwrites the builder's base URL. A null client throws NullPointerException.
   */
  public static OobeClient proxyProvideOobeClient(NetworkServiceModule module,
      Retrofit.Builder retrofitBuilderProvider) {
    return Preconditions.checkNotNull(module.provideOobeClient(retrofitBuilderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OobeClient get() {
    return provideInstance(module, retrofitBuilderProvider);
  }
}
