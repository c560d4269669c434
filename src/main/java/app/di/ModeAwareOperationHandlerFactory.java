/*
 * Resolves nine providers in a fixed order and passes their values to the module's
 * provideModeAwareOperationHandler, then checks the result with Preconditions.checkNotNull. get()
 * hands the stored fields to resolveAndProvide, which calls each provider's get() and then
 * provide. provide itself takes values that are already built. Nothing is cached between calls, so
 * every get() rebuilds whatever the providers construct below it.
 */
package app.di;

import app.api.ControlApiClient;
import app.data.LocationTracker;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.fileops.ModeAwareOperationHandler;
import app.inject.Preconditions;
import app.prefs.AppPreferences;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the ModeAwareOperationHandler from
 * FileOperationsServiceModule.provideModeAwareOperationHandler. It needs nine collaborators
 * covering explorer state, device state, preferences and the control API.
 */
public final class ModeAwareOperationHandlerFactory implements Factory<ModeAwareOperationHandler> {
  /**
   * Fixed at construction and shared by every get(). It receives the
   * provideModeAwareOperationHandler call.
   */
  private final FileOperationsServiceModule module;

  /**
   * Resolved first, so if it throws, none of the other eight providers runs.
   */
  private final Provider<FileOperationsModel> fileOperationsProvider;

  /**
   * If this comes from LocationTrackerModule, the tracker is GoogleMobileServices or
   * NoMobileServices. Which one depends on the Play services check made when it is resolved.
   */
  private final Provider<LocationTracker> locationTrackerProvider;

  private final Provider<ControlApiClient> controlApiClientProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdProvider;

  private final Provider<FileExplorerModel> fileExplorerProvider;

  /**
   * AppPreferences reaches the handler directly here. In MainServiceModule it is also built into
   * FileExplorerModel and FileExplorerAppearanceInteractor.
   */
  private final Provider<AppPreferences> preferencesProvider;

  /**
   * The FileChangesInteractor from UploadFileChangesInteractorFactory takes its own FileBrowsingInteractor.
   * One get() here can therefore resolve a FileBrowsingInteractor twice, and the two are the same
   * object only if the providers share it.
   */
  private final Provider<FileChangesInteractor> fileChangesProvider;

  /**
   * FileStateInteractor and FileBrowsingInteractor each pull in FileOperationsModel and
   * FileExplorerModel too. Those models may be resolved several times in a single get().
   */
  private final Provider<FileStateInteractor> fileStateProvider;

  /**
   * Resolved last. In MainServiceModule this interactor is built from a FileStateInteractor, so
   * resolving it can construct another FileStateInteractor besides the one from fileStateProvider.
   */
  private final Provider<FileBrowsingInteractor> fileBrowsingProvider;

  /**
   * Stores all ten references without checking them. The parameter order here is the order in
   * which values reach the module.
   */
  public ModeAwareOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<ControlApiClient> controlApiClientProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<FileChangesInteractor> fileChangesProvider,
      Provider<FileStateInteractor> fileStateProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.controlApiClientProvider = controlApiClientProvider;
    this.hummingBirdProvider = hummingBirdProvider;
    this.fileExplorerProvider = fileExplorerProvider;
    this.preferencesProvider = preferencesProvider;
    this.fileChangesProvider = fileChangesProvider;
    this.fileStateProvider = fileStateProvider;
    this.fileBrowsingProvider = fileBrowsingProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same ten arguments in the same order.
   */
  public static ModeAwareOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<ControlApiClient> controlApiClientProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<FileChangesInteractor> fileChangesProvider,
      Provider<FileStateInteractor> fileStateProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    return new ModeAwareOperationHandlerFactory(module, fileOperationsProvider, locationTrackerProvider, controlApiClientProvider, hummingBirdProvider, fileExplorerProvider, preferencesProvider, fileChangesProvider, fileStateProvider, fileBrowsingProvider);
  }

  /**
   * Takes the providers as arguments so it can run without a factory instance. get() passes the
   * stored fields straight through.
   */
  public static ModeAwareOperationHandler resolveAndProvide(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<ControlApiClient> controlApiClientProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdProvider,
      Provider<FileExplorerModel> fileExplorerProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<FileChangesInteractor> fileChangesProvider,
      Provider<FileStateInteractor> fileStateProvider,
      Provider<FileBrowsingInteractor> fileBrowsingProvider) {
    // Resolution runs left to right in parameter order. The module is invoked only after all nine
    // providers succeed.
    return ModeAwareOperationHandlerFactory.provide(module, fileOperationsProvider.get(), locationTrackerProvider.get(), controlApiClientProvider.get(), hummingBirdProvider.get(), fileExplorerProvider.get(), preferencesProvider.get(), fileChangesProvider.get(), fileStateProvider.get(), fileBrowsingProvider.get());
  }

  /**
   * Takes values that are already resolved, so a caller that already holds the collaborators can
   * skip the providers. The values are forwarded to the module in the order received.
   */
  public static ModeAwareOperationHandler provide(FileOperationsServiceModule module,
      FileOperationsModel fileOperationsModel, LocationTracker locationTracker,
      ControlApiClient controlApiClient, HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      FileExplorerModel fileExplorerModel, AppPreferences appPreferences,
      FileChangesInteractor fileChangesInteractor, FileStateInteractor fileStateInteractor,
      FileBrowsingInteractor fileBrowsingInteractor) {
    // A null handler from the module is rejected here.
    return Preconditions.checkNotNull(module.provideModeAwareOperationHandler(fileOperationsModel, locationTracker, controlApiClient, hummingBirdDeviceStateModel, fileExplorerModel, appPreferences, fileChangesInteractor, fileStateInteractor, fileBrowsingInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call repeats the full resolution above.
   */
  @Override
  public ModeAwareOperationHandler get() {
    // Nothing is stored, so two get() calls can return two different handlers unless the module
    // returns a shared one.
    return resolveAndProvide(module, fileOperationsProvider, locationTrackerProvider, controlApiClientProvider, hummingBirdProvider, fileExplorerProvider, preferencesProvider, fileChangesProvider, fileStateProvider, fileBrowsingProvider);
  }
}
