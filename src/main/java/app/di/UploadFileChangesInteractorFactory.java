/*
 * Yields a FileChangesInteractor for Dagger. get() passes the module and three providers to
 * resolveAndProvide, which fetches the explorer model, the files interactor and the browsing
 * interactor. It passes them to provide, which calls module.provideFileChangesInteractor and
 * returns the result of app.inject.Preconditions.checkNotNull. The static create and the two
 * static methods allow use without an instance.
 */
package app.di;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.inject.Preconditions;
import app.fenbelor.FilesInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileChangesInteractor from ServiceModule.provideFileChangesInteractor. Because it
 * depends on FileBrowsingInteractor, that interactor's own providers must never need a
 * FileChangesInteractor.
 */
public final class UploadFileChangesInteractorFactory implements Factory<FileChangesInteractor> {
  private final ServiceModule module;

  /**
   * FileExplorerModel and FilesInteractor are also inputs of UploadFileBrowsingInteractorFactory.
   * One get() here may therefore ask those bindings twice: once directly and once while the
   * FileBrowsingInteractor is built.
   */
  private final Provider<FileExplorerModel> fileExplorerProvider;

  private final Provider<FilesInteractor> filesProvider;

  /**
   * This provider is resolved last, so the browsing interactor is fetched only after the explorer
   * model and files interactor were fetched without an exception.
   */
  private final Provider<FileBrowsingInteractor> fileBrowsingProvider;

  public UploadFileChangesInteractorFactory(
      ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FilesInteractor> filesProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    this.module = module;
    this.fileExplorerProvider = fileExplorerProvider;
    this.filesProvider = filesProvider;
    this.fileBrowsingProvider = fileBrowsingProvider;
  }

  /**
   * The argument order is the same as the constructor's. The three types differ, so a misordering
   * fails to compile.
   */
  public static UploadFileChangesInteractorFactory create(
      ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FilesInteractor> filesProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    return new UploadFileChangesInteractorFactory(module, fileExplorerProvider, filesProvider, fileBrowsingProvider);
  }

  public static FileChangesInteractor resolveAndProvide(
      ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FilesInteractor> filesProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    // The explorer model, files interactor and browsing interactor are resolved in that order on
    // each call.
    return UploadFileChangesInteractorFactory.provide(module, fileExplorerProvider.get(), filesProvider.get(), fileBrowsingProvider.get());
  }

  public static FileChangesInteractor provide(ServiceModule module,
      FileExplorerModel fileExplorerModel, FilesInteractor filesInteractor,
      FileBrowsingInteractor fileBrowsingInteractor) {
    // A null result from the module is rejected here.
    return Preconditions.checkNotNull(module.provideFileChangesInteractor(fileExplorerModel, filesInteractor, fileBrowsingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No result is kept between calls.
   */
  @Override
  public FileChangesInteractor get() {
    // Each call fetches all three dependencies again before the module runs.
    return resolveAndProvide(module, fileExplorerProvider, filesProvider, fileBrowsingProvider);
  }
}
