/*
 * Yields a FileBrowsingInteractor for Dagger. The constructor stores the module and eight
 * providers, and get() hands them to resolveAndProvide, which fetches each value in order and
 * passes them to provide. provide calls module.provideFileBrowsingInteractor and returns the
 * result of app.inject.Preconditions.checkNotNull on it. The two static methods let a caller start
 * either from providers or from resolved values. Among the factories here,
 * UploadFileChangesInteractorFactory consumes this type through its fileBrowsingProvider.
 */
package app.di;

import app.device.RequestManager;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.inject.Preconditions;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileBrowsingInteractor from ServiceModule.provideFileBrowsingInteractor using eight
 * collaborators. UploadFileChangesInteractorFactory and ModeAwareOperationHandlerFactory both take a
 * FileBrowsingInteractor. None of these eight providers may therefore lead back to either of them,
 * or resolution loops without end.
 */
public final class UploadFileBrowsingInteractorFactory implements Factory<FileBrowsingInteractor> {
  /**
   * This is the receiver of provideFileBrowsingInteractor and is never replaced after
   * construction.
   */
  private final ServiceModule module;

  /**
   * Here the field names do follow the dependency types. Their order matches the module method's
   * parameter order: explorer model, operations model, HummingBird state, file state, appearance,
   * files, error and request manager.
   */
  private final Provider<FileExplorerModel> fileExplorerProvider;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  /**
   * HummingBirdDeviceStateModel is also supplied to UploadCacheManagerFactory. Whether both
   * factories receive the same instance depends on the binding behind the providers, not on either
   * factory.
   */
  private final Provider<HummingBirdDeviceStateModel> hummingBirdProvider;

  private final Provider<FileStateInteractor> fileStateProvider;

  private final Provider<FileExplorerAppearanceInteractor> appearanceProvider;

  private final Provider<FilesInteractor> filesProvider;

  private final Provider<ErrorInteractor> errorProvider;

  /**
   * RequestManager comes last in every parameter list. A new dependency must be added at the same
   * position in the constructor, create, resolveAndProvide and provide.
   */
  private final Provider<RequestManager> requestManagerProvider;

  public UploadFileBrowsingInteractorFactory(
      ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<FileStateInteractor> fileStateProvider,
      Provider<FileExplorerAppearanceInteractor> appearanceProvider,
      Provider<FilesInteractor> filesProvider,
      Provider<ErrorInteractor> errorProvider,
      Provider<RequestManager> requestManagerProvider) {
    // These are assignments only, and no provider is called. An unready dependency therefore does
    // not fail at construction.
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

  /**
   * This is the static equivalent of the constructor. The eight types are all distinct, so
   * misordered arguments fail to compile instead of silently swapping.
   */
  public static UploadFileBrowsingInteractorFactory create(
      ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<FileStateInteractor> fileStateProvider,
      Provider<FileExplorerAppearanceInteractor> appearanceProvider,
      Provider<FilesInteractor> filesProvider,
      Provider<ErrorInteractor> errorProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new UploadFileBrowsingInteractorFactory(module, fileExplorerProvider, fileOperationsProvider, hummingBirdProvider, fileStateProvider, appearanceProvider, filesProvider, errorProvider, requestManagerProvider);
  }

  /**
   * Resolves every provider in parameter order and passes the results to provide(). An exception
   * from any provider stops the rest.
   */
  public static FileBrowsingInteractor resolveAndProvide(ServiceModule module,
      Provider<FileExplorerModel> fileExplorerProvider, Provider<FileOperationsModel> fileOperationsProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider, Provider<FileStateInteractor> fileStateProvider,
      Provider<FileExplorerAppearanceInteractor> appearanceProvider, Provider<FilesInteractor> filesProvider,
      Provider<ErrorInteractor> errorProvider, Provider<RequestManager> requestManagerProvider) {
    // All eight providers are resolved on every call. If they are unshared factories, each call
    // builds eight fresh dependencies.
    return UploadFileBrowsingInteractorFactory.provide(module, fileExplorerProvider.get(), fileOperationsProvider.get(), hummingBirdProvider.get(), fileStateProvider.get(), appearanceProvider.get(), filesProvider.get(), errorProvider.get(), requestManagerProvider.get());
  }

  /**
   * The parameters arrive already resolved. A direct call therefore skips the providers entirely,
   * which suits a caller that already holds the eight values.
   */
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
    // For example, if errorProvider, the seventh, throws, the first six values have already been
    // fetched, requestManagerProvider is never asked and the module is not called.
    return resolveAndProvide(module, fileExplorerProvider, fileOperationsProvider, hummingBirdProvider, fileStateProvider, appearanceProvider, filesProvider, errorProvider, requestManagerProvider);
  }
}
