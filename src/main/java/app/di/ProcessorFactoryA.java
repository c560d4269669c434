package app.di;

import app.http.HttpClient2;
import app.inject.Factory;
import app.inject.Preconditions;
import app.provider.Provider2;
import app.transfer.TransferClient;
import app.transfer.TransferProcessor;

/**
 * Supplies the download variant of TransferProcessor.Builder. It differs from ProcessorFactoryB
 * and ProcessorFactoryC only in the module method called: provideDownloadBuilder here,
 * provideSyncBuilder and provideSearchBuilder there.
 */
public final class ProcessorFactoryA implements Factory<TransferProcessor.Builder> {
  private final TransferModule module;

  private final Provider2<TransferClient.Builder> clientBuilderProvider;

  private final Provider2<HttpClient2> httpClientProvider;

  public ProcessorFactoryA(TransferModule module,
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
   * The client builder is obtained before the HTTP client. Both are requested again on every call,
   * and nothing is cached in this class.
   */
  public static TransferProcessor.Builder provideInstance(TransferModule module,
      Provider2<TransferClient.Builder> clientBuilderProvider,
      Provider2<HttpClient2> httpClientProvider) {
    return proxyProvideDownloadBuilder(module, clientBuilderProvider.get(), httpClientProvider.get());
  }

  public static ProcessorFactoryA create(TransferModule module,
      Provider2<TransferClient.Builder> param0, Provider2<HttpClient2> param1) {
    return new ProcessorFactoryA(module, param0, param1);
  }

  public static TransferProcessor.Builder proxyProvideDownloadBuilder(TransferModule instance,
      TransferClient.Builder param0, HttpClient2 param1) {
    return Preconditions.checkNotNull(instance.provideDownloadBuilder(param0, param1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
