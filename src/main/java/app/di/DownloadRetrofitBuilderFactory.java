package app.di;

import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the download variant of Retrofit.Builder. It differs from SyncRetrofitBuilderFactory
 * and SearchRetrofitBuilderFactory only in the module method called: provideDownloadBuilder here,
 * provideSyncBuilder and provideSearchBuilder there.
 */
public final class DownloadRetrofitBuilderFactory implements Factory<tn.n_2.b_2> {
  private final TransferModule module;

  private final Provider<tn.e_2.a_2> converterFactoryProvider;

  private final Provider<dn.x_2> httpClientProvider;

  public DownloadRetrofitBuilderFactory(TransferModule module,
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
   * The converter factory is obtained before the HTTP client. Both are requested again on every call,
   * and nothing is cached in this class.
   */
  public static tn.n_2.b_2 provideInstance(TransferModule module,
      Provider<tn.e_2.a_2> converterFactoryProvider,
      Provider<dn.x_2> httpClientProvider) {
    return proxyProvideDownloadBuilder(module, converterFactoryProvider.get(), httpClientProvider.get());
  }

  public static DownloadRetrofitBuilderFactory create(TransferModule module,
      Provider<tn.e_2.a_2> param0, Provider<dn.x_2> param1) {
    return new DownloadRetrofitBuilderFactory(module, param0, param1);
  }

  public static tn.n_2.b_2 proxyProvideDownloadBuilder(TransferModule instance,
      tn.e_2.a_2 param0, dn.x_2 param1) {
    return Preconditions.checkNotNull(instance.provideDownloadBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
