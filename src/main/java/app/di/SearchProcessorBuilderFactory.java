package app.di;

import app.inject.Factory;
import app.inject.Preconditions;
import app.provider.Provider2;

/**
 * Supplies the search variant of TransferProcessor.Builder via provideSearchBuilder. It takes the
 * same two inputs as the download and sync factories.
 */
public final class SearchProcessorBuilderFactory implements Factory<tn.n_2.b_2> {
  private final TransferModule module;

  private final Provider2<tn.e_2.a_2> clientBuilderProvider;

  private final Provider2<dn.x_2> httpClientProvider;

  public SearchProcessorBuilderFactory(TransferModule module,
      Provider2<tn.e_2.a_2> clientBuilderProvider,
      Provider2<dn.x_2> httpClientProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public tn.n_2.b_2 get() {
    return provideInstance(module, clientBuilderProvider, httpClientProvider);
  }

  /**
   * The client builder is requested before the HTTP client, and both are requested again on every
   * call.
   */
  public static tn.n_2.b_2 provideInstance(TransferModule module,
      Provider2<tn.e_2.a_2> clientBuilderProvider,
      Provider2<dn.x_2> httpClientProvider) {
    return proxyProvideSearchBuilder(module, clientBuilderProvider.get(), httpClientProvider.get());
  }

  public static SearchProcessorBuilderFactory create(TransferModule module,
      Provider2<tn.e_2.a_2> param0, Provider2<dn.x_2> param1) {
    return new SearchProcessorBuilderFactory(module, param0, param1);
  }

  public static tn.n_2.b_2 proxyProvideSearchBuilder(TransferModule instance,
      tn.e_2.a_2 param0, dn.x_2 param1) {
    return Preconditions.checkNotNull(instance.provideSearchBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
