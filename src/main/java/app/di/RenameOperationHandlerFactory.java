/*
 * Wraps FileOperationsServiceModule.provideRenameOperationHandler as a Dagger Factory. The handler
 * is built from a FileOperationsModel, a RenameFileOperationProcessor and a StorageAccessManager.
 * Each is taken from a provider at call time and passed positionally to the module, and a null
 * handler is turned into an exception. The static create, provideInstance and proxy methods offer
 * the same construction without a factory instance.
 */
package app.di;

import app.fileoperation.RenameFileOperationProcessor;
import app.fileops.RenameOperationHandler;
import app.manager.StorageAccessManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a RenameOperationHandler through FileOperationsServiceModule.provideRenameOperationHandler.
 * Each get() calls the module again.
 */
public final class RenameOperationHandlerFactory implements Factory<RenameOperationHandler> {
  /**
   * Module that performs the construction on each call.
   */
  private final FileOperationsServiceModule module;

  /**
   * Supplies the FileOperationsModel, the first argument passed to the module.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Despite its name, this supplies the RenameFileOperationProcessor argument.
   */
  private final Provider<RenameFileOperationProcessor> listProvider;

  /**
   * Supplies the StorageAccessManager argument, the last one passed to the module.
   */
  private final Provider<StorageAccessManager> sortProvider;

  /**
   * Only stores the providers; none is resolved until get() or provideInstance runs.
   */
  public RenameOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<RenameFileOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    this.module = module;
    this.operationsModelProvider = operationsModelProvider;
    this.listProvider = listProvider;
    this.sortProvider = sortProvider;
  }

  public static RenameOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<RenameFileOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    return new RenameOperationHandlerFactory(module, operationsModelProvider, listProvider, sortProvider);
  }

  /**
   * get() does not call this method but repeats its three provider calls itself, so a change to
   * the argument list or order must be made in both places.
   */
  public static RenameOperationHandler provideInstance(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<RenameFileOperationProcessor> listProvider,
      Provider<StorageAccessManager> sortProvider) {
    return proxyProvideRenameOperationHandler(module,operationsModelProvider.get(),listProvider.get(),sortProvider.get());
  }

  /**
   * The first parameter is the module itself; the other three are forwarded to it in the same
   * order they are declared here.
   */
  public static RenameOperationHandler proxyProvideRenameOperationHandler(
      FileOperationsServiceModule instance, FileOperationsModel fileOperationsModel,
      RenameFileOperationProcessor renameFileOperationProcessor,
      StorageAccessManager storageAccessManager) {
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideRenameOperationHandler(fileOperationsModel, renameFileOperationProcessor, storageAccessManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RenameOperationHandler get() {
    // Queries each provider once, in parameter order, just as provideInstance does.
    return proxyProvideRenameOperationHandler(module,operationsModelProvider.get(),listProvider.get(),sortProvider.get());
  }
}
