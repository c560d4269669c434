package app.di2;

import app.presenter.BasePresenterInjector;
import app.base.ui.BaseActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragmentInjector;
import app.dalrenia.CybeRexSharePresenter;
import app.explorer.sort.SortDialogInjector;
import app.explorer.sort.SortModePresenter;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.injection.MainComponent;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.MenuPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainPresenter;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolderMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;

/**
 * The MainComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class MainComponentImpl extends BottomPanels implements MainComponent {

    private final AppScope app;
    private final MainScope main;
    private final Binding<HintController> hintController;

    MainComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
        hintController = Binding.scoped(new HintControllerFactory());
    }

    @Override
    public void injectMainModule(MainPresenter target) {
        main.injectAppPresenter(target);
        target.screenStateInteractor = app.screenStateInteractor.get();
        target.appPreferences = app.appPreferences.get();
        target.cybeRexRestoreInteractor = main.cybeRexRestoreInteractor.get();
        target.fileExplorerModel = main.fileExplorerModel.get();
    }

    @Override
    public void injectMainActivity(MainActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectMainPart(CybeRexSharePresenter target) {
        // nothing to inject: CybeRexSharePresenter has no injected fields
    }

    @Override
    public void injectExplorerSheet(ExplorerSheetDialogFragment target) {
        ExplorerSheetDialogFragmentInjector.injectFragmentDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectSheetItem(ExplorerSheetPresenter target) {
        ExplorerSheetInjector.injectNavigator(target, main.fileExplorerAppearanceInteractor.get());
        ExplorerSheetInjector.injectExplorerModel(target, main.fileExplorerModel.get());
        ExplorerSheetInjector.injectOperationsModel(target, main.fileOperationsModel.get());
        ExplorerSheetInjector.injectSessionStore(target, main.bottomSheetItemFactory.get());
        ExplorerSheetInjector.injectRouter(target, main.fileStateInteractor.get());
        ExplorerSheetInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        ExplorerSheetInjector.injectPreferences(target, app.operationEventPublisher.get());
        ExplorerSheetInjector.injectStringProvider(target, app.appPreferences.get());
        ExplorerSheetInjector.injectSystemInfo(target, app.systemResources.get());
        ExplorerSheetInjector.injectEventBus(target, main.storageAccessManager.get());
        ExplorerSheetInjector.injectTracker(target, main.thumbnailManager.get());
    }

    @Override
    public void injectLeftMenuHolder(LeftMenuPresenter target) {
        MenuPresenterMembersInjector.injectCategoryNavigator(target, main.fileBrowsingInteractor.get());
        MenuPresenterMembersInjector.injectExplorerModel(target, main.fileExplorerModel.get());
        MenuPresenterMembersInjector.injectFileOperations(target, main.fileOperationsModel.get());
        MenuPresenterMembersInjector.injectHintController(target, hintController.get());
        MenuPresenterMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        MenuPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        MenuPresenterMembersInjector.injectTaskQueue(target, app.mediaScannerInteractor.get());
        MenuPresenterMembersInjector.injectPendingTask(target, app.mediaStoreManager.get());
        MenuPresenterMembersInjector.injectSettings(target, app.appPreferences.get());
        MenuPresenterMembersInjector.injectSystemInfo(target, app.systemResources.get());
        MenuPresenterMembersInjector.injectSideMenuController(target, app.screenStateInteractor.get());
        MenuPresenterMembersInjector.injectPermissionHelper(target, main.storageAccessManager.get());
        MenuPresenterMembersInjector.injectToolbarNavigation(target, app.toolbarStateHolder.get());
        MenuPresenterMembersInjector.injectWarningIndicator(target, app.warningIndicatorModel.get());
    }

    @Override
    public void injectLeftMenuFragment(LeftMenuFragment target) {
        LeftMenuFragmentInjector.injectDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectHomeModule(SortModePresenter target) {
        SortDialogInjector.injectPresenter(target, main.fileBrowsingInteractor.get());
        SortDialogInjector.injectModel(target, main.fileExplorerModel.get());
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectHomeFragment(HomeFragment target) {
        HomeFragmentInjector.injectSettings(target, app.analyticsHelper.get());
        HomeFragmentInjector.injectNavigator(target, main.fileStateInteractor.get());
        HomeFragmentInjector.injectPreferences(target, main.thumbnailManager.get());
    }

    @Override
    public void injectHomeItem(HomePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        HomeMembersInjector.injectNavigationController(target, main.fileBrowsingInteractor.get());
        HomeMembersInjector.injectCacheRepository(target, main.cacheManager.get());
        HomeMembersInjector.injectSelectionController(target, main.fileExplorerAppearanceInteractor.get());
        HomeMembersInjector.injectExplorerModel(target, main.fileExplorerModel.get());
        HomeMembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        HomeMembersInjector.injectJobCanceller(target, main.fileStateInteractor.get());
        HomeMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        HomeMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        HomeMembersInjector.injectPageRouter(target, app.mediaScannerInteractor.get());
        HomeMembersInjector.injectHomeRouteTarget(target, app.mediaStoreManager.get());
        HomeMembersInjector.injectJobOperations(target, app.operationEventPublisher.get());
        HomeMembersInjector.injectCybeRexBackupSettings(target, app.appPreferences.get());
        HomeMembersInjector.injectDeleteHelper(target, main.cybeRexBackupInteractor.get());
        HomeMembersInjector.injectCybeRexService(target, main.cybeRexInteractor.get());
        HomeMembersInjector.injectResourceProvider(target, app.systemResources.get());
        HomeMembersInjector.injectSaveFilesModel(target, app.saveFilesModel.get());
        HomeMembersInjector.injectFabMenuController(target, app.screenStateInteractor.get());
        HomeMembersInjector.injectStoragePermissionChecker(target, main.storageAccessManager.get());
        HomeMembersInjector.injectColumnSpanController(target, app.toolbarStateHolder.get());
        HomeMembersInjector.injectCybeRexBackupRepository(target, app.virtualLoaderInteractor.get());
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectExplorerToolbar(ExplorerToolbarHolder target) {
        // nothing to inject: ExplorerToolbarHolder has no injected fields
    }

    @Override
    public void injectToolbarItem(MainToolbarPresenter target) {
        ExplorerToolbarHolderMembersInjector.setPreferences(target, app.analyticsHelper.get());
        ExplorerToolbarHolderMembersInjector.setSessionModel(target, main.fileBrowsingInteractor.get());
        ExplorerToolbarHolderMembersInjector.setHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        ExplorerToolbarHolderMembersInjector.setOperationsProvider(target, app.errorInteractor.get());
        ExplorerToolbarHolderMembersInjector.setNavigator(target, main.fileExplorerAppearanceInteractor.get());
        ExplorerToolbarHolderMembersInjector.setFileExplorerModel(target, main.fileExplorerModel.get());
        ExplorerToolbarHolderMembersInjector.setFileOperationsModel(target, main.fileOperationsModel.get());
        ExplorerToolbarHolderMembersInjector.setRouter(target, main.jobAlertsDelegate.get());
        ExplorerToolbarHolderMembersInjector.setEventBus(target, app.appPreferences.get());
        ExplorerToolbarHolderMembersInjector.setResourceProvider(target, app.toolbarStateHolder.get());
        ExplorerToolbarHolderMembersInjector.setWarningIndicatorModel(target, app.warningIndicatorModel.get());
    }
}
