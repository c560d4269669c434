/*
 * Reads the operations model, processor and storage access manager providers once each, in that
 * order, and hands their values to the module's provideMakeFolderOperationHandler. A null result
 * is rejected. get() and provideInstance follow the same path into
 * proxyProvideMakeFolderOperationHandler. The factory caches nothing between calls.
 */
package app.di;

import app.fileops.MakeFolderOperationHandler;
import app.fileoperation.MakeFolderOperationProcessor;
import app.manager.StorageAccessManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a MakeFolderOperationHandler through
 * FileOperationsServiceModule.provideMakeFolderOperationHandler. The module is called again on every
 * get().
 */
public final class MakeFolderOperationHandlerFactory implements Factory<MakeFolderOperationHandler> {
  /**
   * Fixed at construction and shared by every get(). Apart from it, the factory holds only the
   * three providers.
   */
  private final FileOperationsServiceModule module;

  /**
   * Its value is the first argument passed to the module.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Despite its name, this supplies the MakeFolderOperationProcessor argument.
   */
  private final Provider<MakeFolderOperationProcessor> listProvider;

  /**
   * Supplies the StorageAccessManager argument, the last one passed to the module.
   */
  private final Provider<StorageAccessManager> sortProvider;

  /**
   * Stores the arguments as given, with no null check. A null provider fails only when get() later
   * calls it.
   */
  public MakeFolderOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<MakeFolderOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    this.module = module;
    this.operationsModelProvider = operationsModelProvider;
    this.listProvider = listProvider;
    this.sortProvider = sortProvider;
  }

  /**
   * Static entry point that does the same as the constructor and adds no caching or scoping.
   */
  public static MakeFolderOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<MakeFolderOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    return new MakeFolderOperationHandlerFactory(module, operationsModelProvider, listProvider, sortProvider);
  }

  /**
   * Takes the providers rather than reading fields, so it can be used without building a factory.
   * get() repeats the same steps instead of calling this.
   */
  public static MakeFolderOperationHandler provideInstance(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<MakeFolderOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    return proxyProvideMakeFolderOperationHandler(module,operationsModelProvider.get(),listProvider.get(),sortProvider.get());
  }

  public static MakeFolderOperationHandler proxyProvideMakeFolderOperationHandler(
      FileOperationsServiceModule instance, FileOperationsModel fileOperationsModel,
      MakeFolderOperationProcessor makeFolderOperationProcessor,
      StorageAccessManager storageAccessManager) {
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideMakeFolderOperationHandler(fileOperationsModel, makeFolderOperationProcessor, storageAccessManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MakeFolderOperationHandler get() {
    // Queries each provider once, in parameter order, just as provideInstance does.
    return proxyProvideMakeFolderOperationHandler(module,operationsModelProvider.get(),listProvider.get(),sortProvider.get());
  }
}
