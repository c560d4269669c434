package app.di;

import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the search variant of Retrofit.Builder via provideSearchBuilder. It takes the
 * same two inputs as the download and sync factories.
 */
public final class SearchRetrofitBuilderFactory implements Factory<tn.n_2.b_2> {
  private final TransferModule module;

  private final Provider<tn.e_2.a_2> converterFactoryProvider;

  private final Provider<dn.x_2> httpClientProvider;

  public SearchRetrofitBuilderFactory(TransferModule module,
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
   * The converter factory is requested before the HTTP client, and both are requested again on every
   * call.
   */
  public static tn.n_2.b_2 provideInstance(TransferModule module,
      Provider<tn.e_2.a_2> converterFactoryProvider,
      Provider<dn.x_2> httpClientProvider) {
    return proxyProvideSearchBuilder(module, converterFactoryProvider.get(), httpClientProvider.get());
  }

  public static SearchRetrofitBuilderFactory create(TransferModule module,
      Provider<tn.e_2.a_2> param0, Provider<dn.x_2> param1) {
    return new SearchRetrofitBuilderFactory(module, param0, param1);
  }

  public static tn.n_2.b_2 proxyProvideSearchBuilder(TransferModule instance,
      tn.e_2.a_2 param0, dn.x_2 param1) {
    return Preconditions.checkNotNull(instance.provideSearchBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
