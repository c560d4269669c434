/*
 * Produces a FileStateInteractor from the FileExplorerModel and the FileOperationsModel, taken
 * from providers in that order and passed to MainServiceModule.provideFileStateInteractor. get()
 * delegates to resolveAndProvide, which resolves both providers and calls provide, the only place
 * the module is invoked.
 */
package app.di;

import app.explorer.FileStateInteractor;
import app.inject.Preconditions;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileStateInteractor from MainServiceModule.provideFileStateInteractor, built from the
 * explorer model and the file operations model.
 */
public final class FileStateInteractorFactory implements Factory<FileStateInteractor> {
  private final MainServiceModule module;

  private final Provider<FileExplorerModel> fileExplorerProvider;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  public FileStateInteractorFactory(
      MainServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    this.module = module;
    this.fileExplorerProvider = fileExplorerProvider;
    this.fileOperationsProvider = fileOperationsProvider;
  }

  /**
   * create does no resolving; it only wraps the module and the two providers so they are read
   * lazily when get() is called.
   */
  public static FileStateInteractorFactory create(MainServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    return new FileStateInteractorFactory(module, fileExplorerProvider, fileOperationsProvider);
  }

  public static FileStateInteractor resolveAndProvide(
      MainServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    return FileStateInteractorFactory.provide(module, fileExplorerProvider.get(), fileOperationsProvider.get());
  }

  public static FileStateInteractor provide(MainServiceModule module,
      FileExplorerModel fileExplorerModel, FileOperationsModel fileOperationsModel) {
    // The explorer model comes first and the operations model second, matching the module method's
    // parameters; the result is passed through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideFileStateInteractor(fileExplorerModel, fileOperationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileStateInteractor get() {
    // Nothing is memoized, so each get() triggers fresh provider lookups and a fresh module call.
    return resolveAndProvide(module, fileExplorerProvider, fileOperationsProvider);
  }
}
