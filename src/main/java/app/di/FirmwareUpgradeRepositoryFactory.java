/*
 * Turns a Retrofit.Builder into a FirmwareUpgradeRepository for injection. get() goes through
 * provideInstance, which pulls one builder from the provider and hands it to
 * proxyProvideFirmwareUpgradeRepository, where the module does the work and a null result is
 * checked. The factory holds no state besides the module and the provider it was given, and both
 * are final, so they stay fixed for its lifetime.
 */
package app.di;

import app.api.FirmwareUpgradeRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies FirmwareUpgradeRepository through NetworkServiceModule.provideFirmwareUpgradeRepository. Each get()
 * asks for a builder and builds a new Retrofit instance.
 */
public final class FirmwareUpgradeRepositoryFactory implements Factory<FirmwareUpgradeRepository> {
  private final NetworkServiceModule module;

  /**
   * Read once per get(). Whether the same builder comes back each time depends on how this
   * provider is bound, not on this class.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public FirmwareUpgradeRepositoryFactory(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  public static FirmwareUpgradeRepositoryFactory create(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new FirmwareUpgradeRepositoryFactory(module, retrofitBuilderProvider);
  }

  public static FirmwareUpgradeRepository provideInstance(NetworkServiceModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return proxyProvideFirmwareUpgradeRepository(module, retrofitBuilderProvider.get());
  }

  /**
   * The builder goes straight to the module, which sets its base URL. A null result raises
   * NullPointerException.
   */
  public static FirmwareUpgradeRepository proxyProvideFirmwareUpgradeRepository(NetworkServiceModule module,
      Retrofit.Builder retrofitBuilderProvider) {
    return Preconditions.checkNotNull(module.provideFirmwareUpgradeRepository(retrofitBuilderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached between calls, so each call reads the provider again and asks the module
   * again.
   */
  @Override
  public FirmwareUpgradeRepository get() {
    return provideInstance(module, retrofitBuilderProvider);
  }
}
