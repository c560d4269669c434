/*
 * Holds the bindings an explorer scope exposes and injects the parts shared by its screens:
 * AppPresenter's base members, the home fragment and presenter, the main toolbar and the left
 * menu. Only app is set here; the other fields are package-visible and left unassigned, so they
 * have to be filled before any inject method runs, or get() is called on null. Each inject method
 * resolves its bindings at that moment, so a scoped binding hands the same instance to every
 * target in the scope, while application objects come from the AppScope given to the constructor.
 */
package app.di2;

import alerts.JobAlertsDelegate;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.HintController;
import app.fileoperation2.FileOperationServiceRunner;
import app.manager.CacheManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.RateAppManager;
import app.manager.StorageAccessManager;
import app.manager.ThumbnailManager;
import app.presenter.AppPresenter;
import app.presenter.BasePresenterInjector;
import app.ui.base.BaseFragmentInjector;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.MenuPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolderMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;

/**
 * What the main and the upload scope share: the explorer's bindings, which each scope makes with its own
 * module's factories, and the members the explorer screens' parts get from them.
 */
abstract class ExplorerScope {

    /**
     * The only final field; component code reaches the application scope through it, as main.app.
     */
    final AppScope app;
    /**
     * These bindings are read with get() on each injection and never cached in this class.
     */
    Binding<FileExplorerModel> fileExplorerModel;
    Binding<StorageAccessManager> storageAccessManager;
    Binding<CybeRexBackupInteractor> cybeRexBackupInteractor;
    Binding<FileOperationsModel> fileOperationsModel;
    Binding<FileStateInteractor> fileStateInteractor;
    Binding<FileExplorerAppearanceInteractor> fileExplorerAppearanceInteractor;
    Binding<FileBrowsingInteractor> fileBrowsingInteractor;
    Binding<CybeRexInteractor> cybeRexInteractor;
    Binding<ThumbnailManager> thumbnailManager;
    Binding<CacheManager> cacheManager;
    Binding<JobAlertsDelegate> jobAlertsDelegate;
    Binding<FirmwareUpgradeManager> firmwareUpgradeManager;
    Binding<RateAppManager> rateAppManager;
    Binding<FileOperationServiceRunner> fileOperationServiceRunner;

    /**
     * After this constructor every binding field is still null.
     */
    ExplorerScope(AppScope app) {
        this.app = app;
    }

    /**
     * AppPresenter's own fields, which every screen presenter of this scope inherits: its
     * constructor observes them, so the screen's setUpView calls this first.
     */
    void injectAppPresenter(AppPresenter<?> target) {
        // Resolves this scope's eight bindings and passes their values on; AppPresenterMembers
        // resolves the application-scope objects itself.
        AppPresenterMembers.inject(target, app, fileBrowsingInteractor.get(), fileExplorerAppearanceInteractor.get(),
                fileExplorerModel.get(), fileOperationsModel.get(), storageAccessManager.get(),
                firmwareUpgradeManager.get(), rateAppManager.get(), fileOperationServiceRunner.get());
    }

    /**
     * The fragment gets the navigator registry through its base injector and three members of its
     * own, two of them from this scope's bindings.
     */
    void injectHomeFragment(HomeFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
        HomeFragmentInjector.injectSettings(target, app.analyticsHelper.get());
        HomeFragmentInjector.injectNavigator(target, fileStateInteractor.get());
        HomeFragmentInjector.injectPreferences(target, thumbnailManager.get());
    }

    void injectHomePresenter(HomePresenter target) {
        // The home presenter draws nine members from this scope's bindings, the same bindings the
        // toolbar and menu presenters below read, and the rest from the application scope.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        HomeMembersInjector.injectNavigationController(target, fileBrowsingInteractor.get());
        HomeMembersInjector.injectCacheRepository(target, cacheManager.get());
        HomeMembersInjector.injectSelectionController(target, fileExplorerAppearanceInteractor.get());
        HomeMembersInjector.injectExplorerModel(target, fileExplorerModel.get());
        HomeMembersInjector.injectFileOperationsModel(target, fileOperationsModel.get());
        HomeMembersInjector.injectJobCanceller(target, fileStateInteractor.get());
        HomeMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        HomeMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        HomeMembersInjector.injectPageRouter(target, app.mediaScannerInteractor.get());
        HomeMembersInjector.injectHomeRouteTarget(target, app.mediaStoreManager.get());
        HomeMembersInjector.injectJobOperations(target, app.operationEventPublisher.get());
        HomeMembersInjector.injectCybeRexBackupSettings(target, app.appPreferences.get());
        HomeMembersInjector.injectDeleteHelper(target, cybeRexBackupInteractor.get());
        HomeMembersInjector.injectCybeRexService(target, cybeRexInteractor.get());
        HomeMembersInjector.injectResourceProvider(target, app.systemResources.get());
        HomeMembersInjector.injectSaveFilesModel(target, app.saveFilesModel.get());
        HomeMembersInjector.injectFabMenuController(target, app.screenStateInteractor.get());
        HomeMembersInjector.injectStoragePermissionChecker(target, storageAccessManager.get());
        HomeMembersInjector.injectColumnSpanController(target, app.toolbarStateHolder.get());
        HomeMembersInjector.injectCybeRexBackupRepository(target, app.virtualLoaderInteractor.get());
    }

    void injectToolbarPresenter(MainToolbarPresenter target) {
        // The toolbar presenter is the only target here that reads jobAlertsDelegate, alongside
        // the shared explorer and operations bindings.
        ExplorerToolbarHolderMembersInjector.setPreferences(target, app.analyticsHelper.get());
        ExplorerToolbarHolderMembersInjector.setSessionModel(target, fileBrowsingInteractor.get());
        ExplorerToolbarHolderMembersInjector.setHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        ExplorerToolbarHolderMembersInjector.setOperationsProvider(target, app.errorInteractor.get());
        ExplorerToolbarHolderMembersInjector.setNavigator(target, fileExplorerAppearanceInteractor.get());
        ExplorerToolbarHolderMembersInjector.setFileExplorerModel(target, fileExplorerModel.get());
        ExplorerToolbarHolderMembersInjector.setFileOperationsModel(target, fileOperationsModel.get());
        ExplorerToolbarHolderMembersInjector.setRouter(target, jobAlertsDelegate.get());
        ExplorerToolbarHolderMembersInjector.setEventBus(target, app.appPreferences.get());
        ExplorerToolbarHolderMembersInjector.setResourceProvider(target, app.toolbarStateHolder.get());
        ExplorerToolbarHolderMembersInjector.setWarningIndicatorModel(target, app.warningIndicatorModel.get());
    }

    /** The left menu's presenter, with the hints of the screen's component. */
    void injectMenuPresenter(LeftMenuPresenter target, Binding<HintController> hintController) {
        // hintController is the caller's binding and is resolved here like the others; every other
        // member comes from this scope or the application scope.
        MenuPresenterMembersInjector.injectCategoryNavigator(target, fileBrowsingInteractor.get());
        MenuPresenterMembersInjector.injectExplorerModel(target, fileExplorerModel.get());
        MenuPresenterMembersInjector.injectFileOperations(target, fileOperationsModel.get());
        MenuPresenterMembersInjector.injectHintController(target, hintController.get());
        MenuPresenterMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        MenuPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        MenuPresenterMembersInjector.injectTaskQueue(target, app.mediaScannerInteractor.get());
        MenuPresenterMembersInjector.injectPendingTask(target, app.mediaStoreManager.get());
        MenuPresenterMembersInjector.injectSettings(target, app.appPreferences.get());
        MenuPresenterMembersInjector.injectSystemInfo(target, app.systemResources.get());
        MenuPresenterMembersInjector.injectSideMenuController(target, app.screenStateInteractor.get());
        MenuPresenterMembersInjector.injectPermissionHelper(target, storageAccessManager.get());
        MenuPresenterMembersInjector.injectToolbarNavigation(target, app.toolbarStateHolder.get());
        MenuPresenterMembersInjector.injectWarningIndicator(target, app.warningIndicatorModel.get());
        // Here the base tracker is set last, while injectHomePresenter sets it first.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }
}
