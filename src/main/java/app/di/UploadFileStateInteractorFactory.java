/*
 * Supplies a FileStateInteractor by resolving the FileExplorerModel and FileOperationsModel
 * providers and handing both models to ServiceModule.provideFileStateInteractor. get() passes the
 * stored providers to proxyProvideFileStateInteractor, which resolves them and delegates to
 * provideFileStateInteractor, the one place the module is called. No interactor is kept here, so
 * each get() reaches the module again.
 */
package app.di;

import app.explorer.FileStateInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the FileStateInteractor from ServiceModule.provideFileStateInteractor, which combines
 * the explorer and operations models.
 */
public final  class UploadFileStateInteractorFactory implements Factory<FileStateInteractor> {
  /**
   * The module that builds the interactor; it is stored unchecked, so a null module surfaces as an
   * exception only when get() runs.
   */
  private final ServiceModule module;

  private final Provider<FileExplorerModel> explorerModel;

  private final Provider<FileOperationsModel> operationsModel;

  public UploadFileStateInteractorFactory(ServiceModule module,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel) {
    this.module = module;
    this.explorerModel = explorerModel;
    this.operationsModel = operationsModel;
  }

  /**
   * Passes the providers rather than their values, leaving resolution to
   * proxyProvideFileStateInteractor.
   */
  @Override
  public FileStateInteractor get() {
    return proxyProvideFileStateInteractor(module, explorerModel, operationsModel);
  }

  public static UploadFileStateInteractorFactory create(ServiceModule module,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel) {
    return new UploadFileStateInteractorFactory(module, explorerModel, operationsModel);
  }

  /**
   * The explorer model resolves first, then the operations model, each once per get().
   */
  public static FileStateInteractor proxyProvideFileStateInteractor(ServiceModule instance,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel) {
    return provideFileStateInteractor(instance, explorerModel.get(), operationsModel.get());
  }

  /**
   * The message states that provideFileStateInteractor must not return null.
   */
  public static FileStateInteractor provideFileStateInteractor(ServiceModule instance,
      FileExplorerModel explorerModel, FileOperationsModel operationsModel) {
    // The module's result is handed to d_2.c together with the message, and whatever d_2.c returns
    // becomes this method's result.
    return d_2.c(
        instance.provideFileStateInteractor(explorerModel, operationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
