package app.di;

import app.http.HttpClient2;
import app.inject.Factory;
import app.inject.Preconditions;
import app.provider.Provider2;
import app.transfer.TransferClient;
import app.transfer.TransferProcessor;

/**
 * Supplies the sync variant of TransferProcessor.Builder via provideSyncBuilder. Its inputs and
 * wiring are the same as in ProcessorFactoryA and ProcessorFactoryC.
 */
public final class ProcessorFactoryB implements Factory<TransferProcessor.Builder> {
  private final TransferModule module;

  private final Provider2<TransferClient.Builder> clientBuilderProvider;

  private final Provider2<HttpClient2> httpClientProvider;

  public ProcessorFactoryB(TransferModule module,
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
   * The client builder is requested first and the HTTP client second. Neither is cached here, so
   * each call asks both providers again.
   */
  public static TransferProcessor.Builder provideInstance(TransferModule module,
      Provider2<TransferClient.Builder> clientBuilderProvider,
      Provider2<HttpClient2> httpClientProvider) {
    return proxyProvideSyncBuilder(module, clientBuilderProvider.get(), httpClientProvider.get());
  }

  public static ProcessorFactoryB create(TransferModule module,
      Provider2<TransferClient.Builder> param0, Provider2<HttpClient2> param1) {
    return new ProcessorFactoryB(module, param0, param1);
  }

  public static TransferProcessor.Builder proxyProvideSyncBuilder(TransferModule instance,
      TransferClient.Builder param0, HttpClient2 param1) {
    return Preconditions.checkNotNull(instance.provideSyncBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
