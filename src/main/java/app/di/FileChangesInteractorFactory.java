/*
 * Builds a FileChangesInteractor on demand. get() resolves the explorer model, the files
 * interactor and the file-browsing interactor from their providers, then hands them to the
 * module's provideFileChangesInteractor. The static provideInstance and proxy methods split that
 * work, so a caller that already holds the three values can skip the providers.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.fenbelor.FilesInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies FileChangesInteractor through FileExplorerModule.provideFileChangesInteractor, whatever
 * the class name suggests.
 */
public final class FileChangesInteractorFactory implements Factory<FileChangesInteractor> {
  /**
   * Fixed at construction and used for every get(). This module builds the actual instance.
   */
  private final FileExplorerModule module;

  private final Provider<FileExplorerModel> modelProvider;

  private final Provider<FilesInteractor> filesInteractorProvider;

  private final Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider;

  public FileChangesInteractorFactory(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FilesInteractor> filesInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.filesInteractorProvider = filesInteractorProvider;
    this.fileBrowsingInteractorProvider = fileBrowsingInteractorProvider;
  }

  @Override
  public FileChangesInteractor get() {
    // Nothing is cached here. Each get() calls every provider's get() once and asks the module
    // again, so any sharing of instances depends on the providers and the module.
    return provideInstance(module, modelProvider, filesInteractorProvider, fileBrowsingInteractorProvider);
  }

  public static FileChangesInteractorFactory create(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FilesInteractor> filesInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    return new FileChangesInteractorFactory(module, modelProvider, filesInteractorProvider, fileBrowsingInteractorProvider);
  }

  public static FileChangesInteractor provideInstance(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FilesInteractor> filesInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    // Providers are resolved left to right, model first. If one of them throws, the later ones are
    // never asked.
    return proxyProvideFileChangesInteractor(module, modelProvider.get(), filesInteractorProvider.get(), fileBrowsingInteractorProvider.get());
  }

  public static FileChangesInteractor proxyProvideFileChangesInteractor(
      FileExplorerModule instance,
      FileExplorerModel model,
      FilesInteractor filesInteractor,
      FileBrowsingInteractor fileBrowsingInteractor) {
    // The module's result goes through qk.d_2.c along with a message about non-@Nullable @Provides
    // methods, and what that call returns is passed back to the caller.
    return qk.d_2.c(instance.provideFileChangesInteractor(model, filesInteractor, fileBrowsingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
