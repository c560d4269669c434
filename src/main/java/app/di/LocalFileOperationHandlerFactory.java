/*
 * Gives an injector a LocalFileOperationHandler by passing the file operations model and a
 * LocalCopyMoveFileOperationsProcessor to FileOperationsServiceModule. get() calls
 * resolveAndProvide, which pulls both values from their providers and hands them to provide. There
 * the module builds the handler, and the result is run through
 * app.inject.Preconditions.checkNotNull. FileOperationsServiceModule extends OperationsModule and
 * declares no members of its own, so provideLocalFileOperationHandler comes from OperationsModule
 * or one of its superclasses.
 */
package app.di;

import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileops.LocalFileOperationHandler;
import app.inject.Preconditions;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the LocalFileOperationHandler from
 * FileOperationsServiceModule.provideLocalFileOperationHandler. It pairs the file operations model with
 * the local copy/move processor.
 */
public final class LocalFileOperationHandlerFactory implements Factory<LocalFileOperationHandler> {
  /**
   * Held for the factory's lifetime and used on every get(). It is final, so it is never replaced.
   */
  private final FileOperationsServiceModule module;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  private final Provider<LocalCopyMoveFileOperationsProcessor> processorProvider;

  /**
   * Only stores references. Neither provider is read until a handler is requested.
   */
  public LocalFileOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.processorProvider = processorProvider;
  }

  public static LocalFileOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    return new LocalFileOperationHandlerFactory(module, fileOperationsProvider, processorProvider);
  }

  public static LocalFileOperationHandler resolveAndProvide(FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocalCopyMoveFileOperationsProcessor> processorProvider) {
    // The model is resolved first, then the processor, on every call; neither is cached here.
    return LocalFileOperationHandlerFactory.provide(module, fileOperationsProvider.get(), processorProvider.get());
  }

  /**
   * Lets a caller that already has both objects get a handler without any providers.
   */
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
