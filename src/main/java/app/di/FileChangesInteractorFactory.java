package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.fenbelor.FilesInteractor;

/**
 * Supplies FileChangesInteractor through FileExplorerModule.provideFileChangesInteractor, whatever
 * the class name suggests.
 */
public final class FileChangesInteractorFactory implements qk.b_2<FileChangesInteractor> {
  private final FileExplorerModule module;

  private final gm.a_2<FileExplorerModel> modelProvider;

  private final gm.a_2<FilesInteractor> filesInteractorProvider;

  private final gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider;

  public FileChangesInteractorFactory(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FilesInteractor> filesInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.filesInteractorProvider = filesInteractorProvider;
    this.fileBrowsingInteractorProvider = fileBrowsingInteractorProvider;
  }

  @Override
  public FileChangesInteractor get() {
    return provideInstance(module, modelProvider, filesInteractorProvider, fileBrowsingInteractorProvider);
  }

  public static FileChangesInteractorFactory create(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FilesInteractor> filesInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    return new FileChangesInteractorFactory(module, modelProvider, filesInteractorProvider, fileBrowsingInteractorProvider);
  }

  public static FileChangesInteractor provideInstance(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FilesInteractor> filesInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider) {
    // Java evaluates the arguments left to right: model first, then the files interactor, then the
    // browsing interactor. If an earlier provider throws, the later ones are never asked.
    return proxyProvideFileChangesInteractor(module, modelProvider.get(), filesInteractorProvider.get(), fileBrowsingInteractorProvider.get());
  }

  public static FileChangesInteractor proxyProvideFileChangesInteractor(
      FileExplorerModule instance,
      FileExplorerModel model,
      FilesInteractor filesInteractor,
      FileBrowsingInteractor fileBrowsingInteractor) {
    // The module's result is passed to qk.d_2.c together with the non-@Nullable message, and its
    // return value is handed out.
    return qk.d_2.c(instance.provideFileChangesInteractor(model, filesInteractor, fileBrowsingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
