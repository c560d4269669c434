package app.di;

import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the sync variant of Retrofit.Builder via provideSyncBuilder. Its inputs and
 * wiring are the same as in DownloadRetrofitBuilderFactory and SearchRetrofitBuilderFactory.
 */
public final class SyncRetrofitBuilderFactory implements Factory<tn.n_2.b_2> {
  private final TransferModule module;

  private final Provider<tn.e_2.a_2> converterFactoryProvider;

  private final Provider<dn.x_2> httpClientProvider;

  public SyncRetrofitBuilderFactory(TransferModule module,
      Provider<tn.e_2.a_2> converterFactoryProvider,
      Provider<dn.x_2> httpClientProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public tn.n_2.b_2 get() {
    return provideInstance(module, converterFactoryProvider, httpClientProvider);
  }

  /**
   * The converter factory is requested first and the HTTP client second. Neither is cached here, so
   * each call asks both providers again.
   */
  public static tn.n_2.b_2 provideInstance(TransferModule module,
      Provider<tn.e_2.a_2> converterFactoryProvider,
      Provider<dn.x_2> httpClientProvider) {
    return proxyProvideSyncBuilder(module, converterFactoryProvider.get(), httpClientProvider.get());
  }

  public static SyncRetrofitBuilderFactory create(TransferModule module,
      Provider<tn.e_2.a_2> param0, Provider<dn.x_2> param1) {
    return new SyncRetrofitBuilderFactory(module, param0, param1);
  }

  public static tn.n_2.b_2 proxyProvideSyncBuilder(TransferModule instance,
      tn.e_2.a_2 param0, dn.x_2 param1) {
    return Preconditions.checkNotNull(instance.provideSyncBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
