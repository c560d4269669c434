/*
 * Supplies RotateFileOperationHandler objects to a Dagger dependency graph. The constructor or
 * create stores a FileOperationsServiceModule and six providers; get() resolves one value from
 * each provider, in the order the module's provide method declares its parameters, and returns the
 * module's result after a null check. The static provideInstance does the same from providers
 * passed in, and proxyProvideRotateFileOperationHandler from values already resolved. Fields are
 * final, so no call order is required.
 */
package app.di;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.fileoperation.RotateFileProcessor;
import app.fileops.RotateFileOperationHandler;
import app.manager.StorageAccessManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a RotateFileOperationHandler through
 * FileOperationsServiceModule.provideRotateFileOperationHandler from six provided values. Each get()
 * calls the module again.
 */
public final class RotateFileOperationHandlerFactory implements Factory<RotateFileOperationHandler>{
  /**
   * Receiver of each provideRotateFileOperationHandler call; it alone decides how the handler is
   * built.
   */
  private final FileOperationsServiceModule module;

  /**
   * Supplies the FileOperationsModel, the first value passed to the module.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Supplies the FileExplorerModel, the second value passed to the module.
   */
  private final Provider<FileExplorerModel> explorerModelProvider;

  /**
   * Supplies the RotateFileProcessor, the third value passed to the module.
   */
  private final Provider<RotateFileProcessor> sortProvider;

  /**
   * Supplies the StorageAccessManager, the fourth value passed to the module.
   */
  private final Provider<StorageAccessManager> listProvider;

  /**
   * Supplies the FileChangesInteractor, the fifth value passed to the module.
   */
  private final Provider<FileChangesInteractor> selectionProvider;

  /**
   * Supplies the FileBrowsingInteractor, the sixth and last value passed to the module.
   */
  private final Provider<FileBrowsingInteractor> navigatorProvider;

  public RotateFileOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<RotateFileProcessor> sortProvider,
      Provider<StorageAccessManager> listProvider,
      Provider<FileChangesInteractor> selectionProvider,
      Provider<FileBrowsingInteractor> navigatorProvider) {
    // No argument is checked here; a null module or provider only fails later, inside get().
    this.module = module;
    this.operationsModelProvider = operationsModelProvider;
    this.explorerModelProvider = explorerModelProvider;
    this.sortProvider = sortProvider;
    this.listProvider = listProvider;
    this.selectionProvider = selectionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static counterpart of the constructor taking the same arguments in the same order, with no
   * extra checks.
   */
  public static RotateFileOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<RotateFileProcessor> sortProvider,
      Provider<StorageAccessManager> listProvider,
      Provider<FileChangesInteractor> selectionProvider,
      Provider<FileBrowsingInteractor> navigatorProvider) {
    return new RotateFileOperationHandlerFactory(
        module,
        operationsModelProvider,
        explorerModelProvider,
        sortProvider,
        listProvider,
        selectionProvider,
        navigatorProvider);
  }

  /**
   * Lets a caller build one handler straight from providers without keeping a factory object.
   */
  public static RotateFileOperationHandler provideInstance(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<RotateFileProcessor> sortProvider,
      Provider<StorageAccessManager> listProvider,
      Provider<FileChangesInteractor> selectionProvider,
      Provider<FileBrowsingInteractor> navigatorProvider) {
    // The providers are queried left to right, once each, in the order provideRotateFileOperationHandler
    // takes its parameters.
    return proxyProvideRotateFileOperationHandler(module,operationsModelProvider.get(),explorerModelProvider.get(),sortProvider.get(),listProvider.get(),selectionProvider.get(),navigatorProvider.get());
  }

  /**
   * Works on resolved values, so the caller decides where each dependency comes from.
   */
  public static RotateFileOperationHandler proxyProvideRotateFileOperationHandler(
      FileOperationsServiceModule instance, FileOperationsModel fileOperationsModel,
      FileExplorerModel fileExplorerModel, RotateFileProcessor rotateFileProcessor,
      StorageAccessManager storageAccessManager, FileChangesInteractor fileChangesInteractor,
      FileBrowsingInteractor fileBrowsingInteractor) {
    // A null result from the module becomes a NullPointerException carrying the message below, so
    // callers of this method never receive null.
    return Preconditions.checkNotNull(
        instance.provideRotateFileOperationHandler(fileOperationsModel, fileExplorerModel, rotateFileProcessor, storageAccessManager, fileChangesInteractor, fileBrowsingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RotateFileOperationHandler get() {
    // All six providers are queried on every call, so each returned handler may get fresh or
    // shared dependencies depending on how each provider is scoped.
    return proxyProvideRotateFileOperationHandler(module,operationsModelProvider.get(),explorerModelProvider.get(),sortProvider.get(),listProvider.get(),selectionProvider.get(),navigatorProvider.get());
  }
}
