/*
 * Builds a FileBrowsingInteractor for injection by passing eight dependencies to
 * MainServiceModule. get() forwards the module and the eight stored providers to provideInstance,
 * which resolves each provider and hands the values to proxyProvideFileBrowsingInteractor. That
 * method calls the module and passes the result through Preconditions.checkNotNull with a fixed
 * message. The factory holds only final references set once in the constructor, so instances share
 * nothing but the module and providers passed in.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.device.RequestManager;
import app.inject.Preconditions;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies FileBrowsingInteractor via MainServiceModule.provideFileBrowsingInteractor, which always
 * builds a new one. FileStateInteractor and FileExplorerAppearanceInteractor also take
 * FileExplorerModel and FileOperationsModel. Unless those providers share instances, one get() can
 * produce several separate models.
 */
public final class FileBrowsingInteractorFactory implements Factory<FileBrowsingInteractor> {
  /**
   * The module's provideFileBrowsingInteractor does the actual construction; this class only
   * gathers its arguments.
   */
  private final MainServiceModule module;

  /**
   * The two model providers and the device-state provider come first in every argument list below,
   * ahead of the five interactor and manager providers.
   */
  private final Provider<FileExplorerModel> fileExplorerModelProvider;

  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  /**
   * FileStateInteractor and FileExplorerAppearanceInteractor are resolved here as finished
   * objects, separately from the models above, so this class does not tie them to the same model
   * instances.
   */
  private final Provider<FileStateInteractor> fileStateInteractorProvider;

  private final Provider<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider;

  private final Provider<FilesInteractor> filesInteractorProvider;

  private final Provider<ErrorInteractor> errorInteractorProvider;

  private final Provider<RequestManager> requestManagerProvider;

  /**
   * Stores the providers without calling them, so building the factory triggers no dependency
   * construction.
   */
  public FileBrowsingInteractorFactory(MainServiceModule module,
      Provider<FileExplorerModel> fileExplorerModelProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider,
      Provider<FilesInteractor> filesInteractorProvider,
      Provider<ErrorInteractor> errorInteractorProvider,
      Provider<RequestManager> requestManagerProvider) {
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

  /**
   * Delegates to the static provideInstance, so code holding the same providers but no factory
   * instance gets identical behaviour.
   */
  @Override
  public FileBrowsingInteractor get() {
    return provideInstance(module, fileExplorerModelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, fileExplorerAppearanceInteractorProvider, filesInteractorProvider, errorInteractorProvider, requestManagerProvider);
  }

  /**
   * Eight providers are asked left to right, in parameter order. Every call requests all of them
   * again and builds a fresh interactor, and no value is kept in this class.
   */
  public static FileBrowsingInteractor provideInstance(MainServiceModule module,
      Provider<FileExplorerModel> fileExplorerModelProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractorProvider,
      Provider<FilesInteractor> filesInteractorProvider,
      Provider<ErrorInteractor> errorInteractorProvider,
      Provider<RequestManager> requestManagerProvider) {
    // For example, if filesInteractorProvider throws, the first five providers have already been
    // resolved and their values are dropped, while errorInteractorProvider, requestManagerProvider
    // and the module are never reached.
    return proxyProvideFileBrowsingInteractor(module, fileExplorerModelProvider.get(), fileOperationsModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), fileStateInteractorProvider.get(), fileExplorerAppearanceInteractorProvider.get(), filesInteractorProvider.get(), errorInteractorProvider.get(), requestManagerProvider.get());
  }

  /**
   * The positional param names carry no meaning: param0 is the module and param1 to param8 follow
   * the field order of the constructor they are handed to.
   */
  public static FileBrowsingInteractorFactory create(MainServiceModule param0,
      Provider<FileExplorerModel> param1, Provider<FileOperationsModel> param2,
      Provider<HummingBirdDeviceStateModel> param3, Provider<FileStateInteractor> param4,
      Provider<FileExplorerAppearanceInteractor> param5, Provider<FilesInteractor> param6,
      Provider<ErrorInteractor> param7, Provider<RequestManager> param8) {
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
    // The module's return value is passed with a fixed message to Preconditions.checkNotNull, and
    // whatever that call returns is the interactor handed out.
    return Preconditions.checkNotNull(instance.provideFileBrowsingInteractor(param0, param1, param2, param3, param4, param5, param6, param7), "Cannot return null from a non-@Nullable @Provides method");
  }
}
