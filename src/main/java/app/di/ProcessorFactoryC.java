package app.di;

import app.http.HttpClient2;
import app.inject.Factory;
import app.inject.Preconditions;
import app.provider.Provider2;
import app.transfer.TransferClient;
import app.transfer.TransferProcessor;

/**
 * Supplies the search variant of TransferProcessor.Builder via provideSearchBuilder. It takes the
 * same two inputs as the download and sync factories.
 */
public final class ProcessorFactoryC implements Factory<TransferProcessor.Builder> {
  private final TransferModule module;

  private final Provider2<TransferClient.Builder> clientBuilderProvider;

  private final Provider2<HttpClient2> httpClientProvider;

  public ProcessorFactoryC(TransferModule module,
      Provider2<TransferClient.Builder> clientBuilderProvider,
      Provider2<HttpClient2> httpClientProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public TransferProcessor.Builder get() {
    return provideInstance(module, clientBuilderProvider, httpClientProvider);
  }

  /**
   * The client builder is requested before the HTTP client, and both are requested again on every
   * call.
   */
  public static TransferProcessor.Builder provideInstance(TransferModule module,
      Provider2<TransferClient.Builder> clientBuilderProvider,
      Provider2<HttpClient2> httpClientProvider) {
    return proxyProvideSearchBuilder(module, clientBuilderProvider.get(), httpClientProvider.get());
  }

  public static ProcessorFactoryC create(TransferModule module,
      Provider2<TransferClient.Builder> param0, Provider2<HttpClient2> param1) {
    return new ProcessorFactoryC(module, param0, param1);
  }

  public static TransferProcessor.Builder proxyProvideSearchBuilder(TransferModule instance,
      TransferClient.Builder param0, HttpClient2 param1) {
    return Preconditions.checkNotNull(instance.provideSearchBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
