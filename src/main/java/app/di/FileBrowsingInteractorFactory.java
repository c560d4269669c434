package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.device.RequestManager;
import app.inject.Factory;
import app.inject.Preconditions;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import app.provider.Provider2;

/**
 * Supplies FileBrowsingInteractor via MainServiceModule.provideFileBrowsingInteractor, which always
 * builds a new one. FileStateInteractor and FileExplorerAppearanceInteractor also take
 * FileExplorerModel and FileOperationsModel. Unless those providers share instances, one get() can
 * produce several separate models.
 */
public final class FileBrowsingInteractorFactory implements Factory<FileBrowsingInteractor> {
  private final MainServiceModule module;

  private final Provider2<FileExplorerModel> fileExplorerModelProvider;

  private final Provider2<FileOperationsModel> fileOperationsModelProvider;

  private final Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider2<FileStateInteractor> fileStateInteractorProvider;

  private final Provider2<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider;

  private final Provider2<FilesInteractor> filesInteractorProvider;

  private final Provider2<ErrorInteractor> errorInteractorProvider;

  private final Provider2<RequestManager> requestManagerProvider;

  public FileBrowsingInteractorFactory(MainServiceModule module,
      Provider2<FileExplorerModel> fileExplorerModelProvider,
      Provider2<FileOperationsModel> fileOperationsModelProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider2<FileStateInteractor> fileStateInteractorProvider,
      Provider2<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider,
      Provider2<FilesInteractor> filesInteractorProvider,
      Provider2<ErrorInteractor> errorInteractorProvider,
      Provider2<RequestManager> requestManagerProvider) {
    this.module = module;
    this.fileExplorerModelProvider = fileExplorerModelProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.fileStateInteractorProvider = fileStateInteractorProvider;
    this.fileExplorerAppearanceInteractorProvider = fileExplorerAppearanceInteractorProvider;
    this.filesInteractorProvider = filesInteractorProvider;
    this.errorInteractorProvider = errorInteractorProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public FileBrowsingInteractor get() {
    return provideInstance(module, fileExplorerModelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, fileExplorerAppearanceInteractorProvider, filesInteractorProvider, errorInteractorProvider, requestManagerProvider);
  }

  /**
   * Eight providers are asked left to right, in parameter order. Every call requests all of them
   * again and builds a fresh interactor, and no value is kept in this class.
   */
  public static FileBrowsingInteractor provideInstance(MainServiceModule module,
      Provider2<FileExplorerModel> fileExplorerModelProvider,
      Provider2<FileOperationsModel> fileOperationsModelProvider,
      Provider2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider2<FileStateInteractor> fileStateInteractorProvider,
      Provider2<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider,
      Provider2<FilesInteractor> filesInteractorProvider,
      Provider2<ErrorInteractor> errorInteractorProvider,
      Provider2<RequestManager> requestManagerProvider) {
    return proxyProvideFileBrowsingInteractor(module, fileExplorerModelProvider.get(), fileOperationsModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), fileStateInteractorProvider.get(), fileExplorerAppearanceInteractorProvider.get(), filesInteractorProvider.get(), errorInteractorProvider.get(), requestManagerProvider.get());
  }

  public static FileBrowsingInteractorFactory create(MainServiceModule param0,
      Provider2<FileExplorerModel> param1, Provider2<FileOperationsModel> param2,
      Provider2<HummingBirdDeviceStateModel> param3, Provider2<FileStateInteractor> param4,
      Provider2<FileExplorerAppearanceInteractor> param5, Provider2<FilesInteractor> param6,
      Provider2<ErrorInteractor> param7, Provider2<RequestManager> param8) {
    return new FileBrowsingInteractorFactory(param0, param1, param2, param3, param4, param5, param6, param7, param8);
  }

  /**
   * The parameter order must match provideFileBrowsingInteractor. All eight types are different, so
   * a reordered argument fails at compile time instead of passing the wrong object.
   */
  public static FileBrowsingInteractor proxyProvideFileBrowsingInteractor(MainServiceModule instance,
      FileExplorerModel param0, FileOperationsModel param1,
      HummingBirdDeviceStateModel param2, FileStateInteractor param3,
      FileExplorerAppearanceInteractor param4, FilesInteractor param5,
      ErrorInteractor param6, RequestManager param7) {
    return Preconditions.checkNotNull(instance.provideFileBrowsingInteractor(param0, param1, param2, param3, param4, param5, param6, param7), "Cannot return null from a non-@Nullable @Provides method");
  }
}
