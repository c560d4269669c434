/*
 * Makes the RegistrationClient. get() hands the module and the Retrofit.Builder provider to
 * provideInstance, which resolves one builder and passes it to proxyProvideRegistrationClient.
 * That method calls the module and runs the result through dagger's Preconditions.checkNotNull,
 * which throws a NullPointerException carrying the given message when the module returns null.
 */
package app.di;

import app.api.RegistrationClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies RegistrationClient through NetworkServiceModule.provideRegistrationClient. Each get() takes a
 * builder from the provider and builds a new Retrofit instance.
 */
public final class RegistrationClientFactory implements Factory<RegistrationClient> {
  private final NetworkServiceModule module;

  /**
   * Kept as a provider rather than a builder, so building this factory does not need one. The
   * builder is obtained only inside provideInstance.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public RegistrationClientFactory(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  public static RegistrationClientFactory create(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new RegistrationClientFactory(module, retrofitBuilderProvider);
  }

  public static RegistrationClient provideInstance(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return proxyProvideRegistrationClient(module, retrofitBuilderProvider.get());
  }

  /**
   * The parameter named retrofitBuilderProvider is already a resolved builder, not a provider.
   */
  public static RegistrationClient proxyProvideRegistrationClient(NetworkServiceModule module,
      Retrofit.Builder retrofitBuilderProvider) {
    return Preconditions.checkNotNull(module.provideRegistrationClient(retrofitBuilderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RegistrationClient get() {
    return provideInstance(module, retrofitBuilderProvider);
  }
}
