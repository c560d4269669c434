/*
 * Produces a DeleteOperationHandler each time get() runs. It pulls the file operations model, the
 * delete processor and the storage access manager from their providers and passes them, in that
 * order, to the module. Work flows from get() to resolveAndProvide to provide, and then to
 * provideDeleteOperationHandler. The static create and provide methods let callers build the
 * factory, or call the module method with already resolved values. State is limited to four final
 * references fixed at construction.
 */
package app.di;

import app.fileops.DeleteOperationHandler;
import app.fileoperation.DeleteFileOperationProcessor;
import app.inject.Preconditions;
import app.manager.StorageAccessManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the DeleteOperationHandler made by
 * FileOperationsServiceModule.provideDeleteOperationHandler. The field named explorerProvider carries
 * the DeleteFileOperationProcessor.
 */
public final class DeleteOperationHandlerFactory implements Factory<DeleteOperationHandler> {
  private final FileOperationsServiceModule module;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  private final Provider<DeleteFileOperationProcessor> explorerProvider;

  /**
   * Source of the StorageAccessManager, the last argument handed to the module.
   */
  private final Provider<StorageAccessManager> storageAccessManagerProvider;

  public DeleteOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<DeleteFileOperationProcessor> explorerProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.explorerProvider = explorerProvider;
    this.storageAccessManagerProvider = storageAccessManagerProvider;
  }

  public static DeleteOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<DeleteFileOperationProcessor> explorerProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider) {
    return new DeleteOperationHandlerFactory(module, fileOperationsProvider, explorerProvider, storageAccessManagerProvider);
  }

  public static DeleteOperationHandler resolveAndProvide(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<DeleteFileOperationProcessor> explorerProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider) {
    // Providers are queried left to right, so if one of them throws, the later providers are not
    // asked and the module is never called.
    return DeleteOperationHandlerFactory.provide(module, fileOperationsProvider.get(), explorerProvider.get(), storageAccessManagerProvider.get());
  }

  public static DeleteOperationHandler provide(FileOperationsServiceModule module,
      FileOperationsModel fileOperationsModel, DeleteFileOperationProcessor deleteProcessor,
      StorageAccessManager storageAccessManager) {
    // The deleteProcessor parameter holds the value taken from explorerProvider; the module's
    // result goes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(module.provideDeleteOperationHandler(fileOperationsModel, deleteProcessor, storageAccessManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeleteOperationHandler get() {
    // Each call resolves all three dependencies again; nothing is cached in this class.
    return resolveAndProvide(module, fileOperationsProvider, explorerProvider, storageAccessManagerProvider);
  }
}
