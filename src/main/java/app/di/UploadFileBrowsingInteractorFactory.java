package app.di;

import app.device.RequestManager;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.inject.Factory;
import app.inject.Preconditions;
import app.providers.Provider2;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

/**
 * Supplies the FileBrowsingInteractor from ServiceModule.provideFileBrowsingInteractor using eight
 * collaborators. UploadFileChangesInteractorFactory and ModeAwareOperationHandlerFactory both take a
 * FileBrowsingInteractor. None of these eight providers may therefore lead back to either of them,
 * or resolution loops without end.
 */
public final class UploadFileBrowsingInteractorFactory implements Factory<FileBrowsingInteractor> {
  private final ServiceModule module;

  private final Provider2<FileExplorerModel> fileExplorerProvider;

  private final Provider2<FileOperationsModel> fileOperationsProvider;

  private final Provider2<HummingBirdDeviceStateModel> hummingBirdProvider;

  private final Provider2<FileStateInteractor> fileStateProvider;

  private final Provider2<FileExplorerAppearanceInteractor> appearanceProvider;

  private final Provider2<FilesInteractor> filesProvider;

  private final Provider2<ErrorInteractor> errorProvider;

  private final Provider2<RequestManager> requestManagerProvider;

  public UploadFileBrowsingInteractorFactory(
      ServiceModule module,
      Provider2<FileExplorerModel> fileExplorerProvider,
      Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider2<FileStateInteractor> fileStateProvider,
      Provider2<FileExplorerAppearanceInteractor> appearanceProvider,
      Provider2<FilesInteractor> filesProvider,
      Provider2<ErrorInteractor> errorProvider,
      Provider2<RequestManager> requestManagerProvider) {
    this.module = module;
    this.fileExplorerProvider = fileExplorerProvider;
    this.fileOperationsProvider = fileOperationsProvider;
    this.hummingBirdProvider = hummingBirdProvider;
    this.fileStateProvider = fileStateProvider;
    this.appearanceProvider = appearanceProvider;
    this.filesProvider = filesProvider;
    this.errorProvider = errorProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static UploadFileBrowsingInteractorFactory create(
      ServiceModule module,
      Provider2<FileExplorerModel> fileExplorerProvider,
      Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider2<FileStateInteractor> fileStateProvider,
      Provider2<FileExplorerAppearanceInteractor> appearanceProvider,
      Provider2<FilesInteractor> filesProvider,
      Provider2<ErrorInteractor> errorProvider,
      Provider2<RequestManager> requestManagerProvider) {
    return new UploadFileBrowsingInteractorFactory(module, fileExplorerProvider, fileOperationsProvider, hummingBirdProvider, fileStateProvider, appearanceProvider, filesProvider, errorProvider, requestManagerProvider);
  }

  /**
   * Resolves every provider in parameter order and passes the results to provide(). An exception
   * from any provider stops the rest.
   */
  public static FileBrowsingInteractor resolveAndProvide(ServiceModule module,
      Provider2<FileExplorerModel> fileExplorerProvider, Provider2<FileOperationsModel> fileOperationsProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdProvider, Provider2<FileStateInteractor> fileStateProvider,
      Provider2<FileExplorerAppearanceInteractor> appearanceProvider, Provider2<FilesInteractor> filesProvider,
      Provider2<ErrorInteractor> errorProvider, Provider2<RequestManager> requestManagerProvider) {
    // All eight providers are resolved on every call. If they are unshared factories, each call
    // builds eight fresh dependencies.
    return UploadFileBrowsingInteractorFactory.provide(module, fileExplorerProvider.get(), fileOperationsProvider.get(), hummingBirdProvider.get(), fileStateProvider.get(), appearanceProvider.get(), filesProvider.get(), errorProvider.get(), requestManagerProvider.get());
  }

  public static FileBrowsingInteractor provide(ServiceModule module,
      FileExplorerModel fileExplorerModel, FileOperationsModel fileOperationsModel,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel, FileStateInteractor fileStateInteractor,
      FileExplorerAppearanceInteractor fileExplorerAppearanceInteractor, FilesInteractor filesInteractor,
      ErrorInteractor errorInteractor, RequestManager requestManager) {
    // A null result from the module is rejected here.
    return Preconditions.checkNotNull(module.provideFileBrowsingInteractor(fileExplorerModel, fileOperationsModel, hummingBirdDeviceStateModel, fileStateInteractor, fileExplorerAppearanceInteractor, filesInteractor, errorInteractor, requestManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * get() keeps no state, so repeated calls repeat the whole resolution.
   */
  @Override
  public FileBrowsingInteractor get() {
    return resolveAndProvide(module, fileExplorerProvider, fileOperationsProvider, hummingBirdProvider, fileStateProvider, appearanceProvider, filesProvider, errorProvider, requestManagerProvider);
  }
}
