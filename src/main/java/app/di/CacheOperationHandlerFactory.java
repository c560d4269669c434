package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileops.CacheOperationHandler;

/**
 * Supplies CacheOperationHandler via OperationsModule.provideCacheOperationHandler, which
 * constructs a new handler on each call.
 */
public final class CacheOperationHandlerFactory implements qk.b_2<CacheOperationHandler> {
  private final OperationsModule operationsModule;

  private final gm.a_2<FileOperationsModel> fileOperationsModelProvider;

  private final gm.a_2<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider;

  public CacheOperationHandlerFactory(
      OperationsModule operationsModule,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    this.operationsModule = operationsModule;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.localCopyMoveFileOperationsProcessorProvider = localCopyMoveFileOperationsProcessorProvider;
  }

  @Override
  public CacheOperationHandler get() {
    return provideInstance(operationsModule, fileOperationsModelProvider, localCopyMoveFileOperationsProcessorProvider);
  }

  public static CacheOperationHandlerFactory create(
      OperationsModule operationsModule,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    return new CacheOperationHandlerFactory(operationsModule, fileOperationsModelProvider, localCopyMoveFileOperationsProcessorProvider);
  }

  public static CacheOperationHandler provideInstance(
      OperationsModule operationsModule,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<LocalCopyMoveFileOperationsProcessor> localCopyMoveFileOperationsProcessorProvider) {
    // The operations model is resolved before the processor. If the first provider throws, the
    // second is never asked.
    return proxyProvideCacheOperationHandler(operationsModule, fileOperationsModelProvider.get(), localCopyMoveFileOperationsProcessorProvider.get());
  }

  public static CacheOperationHandler proxyProvideCacheOperationHandler(
      OperationsModule instance,
      FileOperationsModel model,
      LocalCopyMoveFileOperationsProcessor fileOperationsProcessor) {
    // The module's result goes to qk.d_2.c with the non-@Nullable message before it is returned.
    return qk.d_2.c(instance.provideCacheOperationHandler(model, fileOperationsProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
