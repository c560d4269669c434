/*
 * Dagger factory for CacheOperationHandler. create and the constructor only store the module and
 * two providers. Each get() asks the providers for a FileOperationsModel and a
 * LocalCopyMoveFileOperationsProcessor, hands both to the module's provider method and returns its
 * result. The factory caches nothing, so whether handlers or their inputs are shared depends
 * entirely on the module and the two providers.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileops.CacheOperationHandler;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CacheOperationHandler via OperationsModule.provideCacheOperationHandler, which
 * constructs a new handler on each call.
 */
public final class CacheOperationHandlerFactory implements Factory<CacheOperationHandler> {
  private final OperationsModule operationsModule;

  /**
   * Asked once per get(); if this provider returns the same instance each time, every handler
   * built here shares that model.
   */
  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  private final Provider<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider;

  public CacheOperationHandlerFactory(
      OperationsModule operationsModule,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    this.operationsModule = operationsModule;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.localCopyMoveFileOperationsProcessorProvider = localCopyMoveFileOperationsProcessorProvider;
  }

  @Override
  public CacheOperationHandler get() {
    // Each call goes back to both providers; no earlier handler is kept or reused.
    return provideInstance(operationsModule, fileOperationsModelProvider, localCopyMoveFileOperationsProcessorProvider);
  }

  /**
   * Neither create nor the constructor calls a provider, so building the factory does not build
   * any of its inputs.
   */
  public static CacheOperationHandlerFactory create(
      OperationsModule operationsModule,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    return new CacheOperationHandlerFactory(operationsModule, fileOperationsModelProvider, localCopyMoveFileOperationsProcessorProvider);
  }

  public static CacheOperationHandler provideInstance(
      OperationsModule operationsModule,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    // The operations model is resolved before the processor. If the first provider throws, the
    // second is never asked.
    return proxyProvideCacheOperationHandler(operationsModule, fileOperationsModelProvider.get(), localCopyMoveFileOperationsProcessorProvider.get());
  }

  /**
   * Public and static, so code that already holds both inputs can build a handler without going
   * through providers.
   */
  public static CacheOperationHandler proxyProvideCacheOperationHandler(
      OperationsModule instance,
      FileOperationsModel model,
      LocalCopyMoveFileOperationsProcessor fileOperationsProcessor) {
    // The module's result goes to qk.d_2.c with the non-@Nullable message before it is returned.
    return qk.d_2.c(instance.provideCacheOperationHandler(model, fileOperationsProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
