package app.di;

import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileops.LocalFileOperationHandler;
import app.inject.Factory;
import app.inject.Preconditions;
import app.providers.Provider2;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

/**
 * Supplies the LocalFileOperationHandler from
 * FileOperationsServiceModule.provideLocalFileOperationHandler. It pairs the file operations model with
 * the local copy/move processor.
 */
public final class LocalFileOperationHandlerFactory implements Factory<LocalFileOperationHandler> {
  private final FileOperationsServiceModule module;

  private final Provider2<FileOperationsModel> fileOperationsProvider;

  private final Provider2<LocalCopyMoveFileOperationsProcessor> processorProvider;

  public LocalFileOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.processorProvider = processorProvider;
  }

  public static LocalFileOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    return new LocalFileOperationHandlerFactory(module, fileOperationsProvider, processorProvider);
  }

  public static LocalFileOperationHandler resolveAndProvide(FileOperationsServiceModule module,
      Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    // The model is resolved first, then the processor, on every call; neither is cached here.
    return LocalFileOperationHandlerFactory.provide(module, fileOperationsProvider.get(), processorProvider.get());
  }

  public static LocalFileOperationHandler provide(FileOperationsServiceModule module,
      FileOperationsModel fileOperationsModel, LocalCopyMoveFileOperationsProcessor processor) {
    // A null handler from the module is rejected here.
    return Preconditions.checkNotNull(module.provideLocalFileOperationHandler(fileOperationsModel, processor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalFileOperationHandler get() {
    return resolveAndProvide(module, fileOperationsProvider, processorProvider);
  }
}
