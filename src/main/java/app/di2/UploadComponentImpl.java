package app.di2;

import app.presenter.BasePresenterInjector;
import app.base.ui.BaseActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragmentInjector;
import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.FirmwareLabelsInteractorFactory;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.injection.UploadComponent;
import app.manager.FirmwareUpgradeManager;
import app.manager.FirmwareUpgradeManagerFactory;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.MenuPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolderMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadPresenter;
import com.selnobex.eagle_eye.app.presentation.upload.UploadPresenterMembersInjector;

/**
 * The UploadComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class UploadComponentImpl extends BottomPanels implements UploadComponent {

    private final AppScope app;
    private final UploadScope upload;
    private final Binding<HintController> hintController;

    UploadComponentImpl(UploadScope upload) {
        super(upload.app, upload.fileExplorerModel, upload.fileOperationsModel, firmwareUpgradeManager(upload.app),
                upload.hbStateAlertsDelegate, upload.fileExplorerAppearanceInteractor, upload.fileStateInteractor,
                upload.storageAccessManager, Binding.unscoped(() -> new app.device.BottomSheetItemFactory(upload.app.systemResources.get(), upload.app.appPreferences.get())));
        this.upload = upload;
        this.app = upload.app;
        hintController = Binding.scoped(new HintControllerFactory());
    }

    /** The upload scope's own firmware manager, for the bottom panels. */
    private static Binding<FirmwareUpgradeManager> firmwareUpgradeManager(AppScope app) {
        Binding<FirmwareLabelsInteractor> firmwareLabelsInteractor = Binding.scoped(new FirmwareLabelsInteractorFactory(app.requestManager, app.firmwareUpgradeRepository, app.appDatabase));
        return Binding.scoped(new FirmwareUpgradeManagerFactory(app.context, app.localFilesHelper, app.firmwareUpgradeRepository, app.hummingBirdDeviceStateModel, app.cacheModule, app.webDavFileManager, app.appPreferences, firmwareLabelsInteractor));
    }

    @Override
    public void injectUploadActivity(UploadActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectUploadModule(UploadPresenter target) {
        upload.injectAppPresenter(target);
        UploadPresenterMembersInjector.injectAppState(target, app.foregroundPublisher.get());
        UploadPresenterMembersInjector.injectUsbConnection(target, app.uSBConnectionModel.get());
        UploadPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        UploadPresenterMembersInjector.injectVirtualFileResolver(target, app.virtualFileDao.get());
        UploadPresenterMembersInjector.injectSideMode(target, app.screenStateInteractor.get());
    }

    @Override
    public void injectUploadLeftMenuPresenter(LeftMenuPresenter target) {
        MenuPresenterMembersInjector.injectCategoryNavigator(target, upload.fileBrowsingInteractor.get());
        MenuPresenterMembersInjector.injectExplorerModel(target, upload.fileExplorerModel.get());
        MenuPresenterMembersInjector.injectFileOperations(target, upload.fileOperationsModel.get());
        MenuPresenterMembersInjector.injectHintController(target, hintController.get());
        MenuPresenterMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        MenuPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        MenuPresenterMembersInjector.injectTaskQueue(target, app.mediaScannerInteractor.get());
        MenuPresenterMembersInjector.injectPendingTask(target, app.mediaStoreManager.get());
        MenuPresenterMembersInjector.injectSettings(target, app.appPreferences.get());
        MenuPresenterMembersInjector.injectSystemInfo(target, app.systemResources.get());
        MenuPresenterMembersInjector.injectSideMenuController(target, app.screenStateInteractor.get());
        MenuPresenterMembersInjector.injectPermissionHelper(target, upload.storageAccessManager.get());
        MenuPresenterMembersInjector.injectToolbarNavigation(target, app.toolbarStateHolder.get());
        MenuPresenterMembersInjector.injectWarningIndicator(target, app.warningIndicatorModel.get());
    }

    @Override
    public void injectUploadLeftMenuFragment(LeftMenuFragment target) {
        LeftMenuFragmentInjector.injectDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectUploadHomeFragment(HomeFragment target) {
        HomeFragmentInjector.injectSettings(target, app.analyticsHelper.get());
        HomeFragmentInjector.injectNavigator(target, upload.fileStateInteractor.get());
        HomeFragmentInjector.injectPreferences(target, upload.thumbnailManager.get());
    }

    @Override
    public void injectUploadHomeItem(HomePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        HomeMembersInjector.injectNavigationController(target, upload.fileBrowsingInteractor.get());
        HomeMembersInjector.injectCacheRepository(target, upload.cacheManager.get());
        HomeMembersInjector.injectSelectionController(target, upload.fileExplorerAppearanceInteractor.get());
        HomeMembersInjector.injectExplorerModel(target, upload.fileExplorerModel.get());
        HomeMembersInjector.injectFileOperationsModel(target, upload.fileOperationsModel.get());
        HomeMembersInjector.injectJobCanceller(target, upload.fileStateInteractor.get());
        HomeMembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        HomeMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        HomeMembersInjector.injectPageRouter(target, app.mediaScannerInteractor.get());
        HomeMembersInjector.injectHomeRouteTarget(target, app.mediaStoreManager.get());
        HomeMembersInjector.injectJobOperations(target, app.operationEventPublisher.get());
        HomeMembersInjector.injectCybeRexBackupSettings(target, app.appPreferences.get());
        HomeMembersInjector.injectDeleteHelper(target, upload.cybeRexBackupInteractor.get());
        HomeMembersInjector.injectCybeRexService(target, upload.cybeRexInteractor.get());
        HomeMembersInjector.injectResourceProvider(target, app.systemResources.get());
        HomeMembersInjector.injectSaveFilesModel(target, app.saveFilesModel.get());
        HomeMembersInjector.injectFabMenuController(target, app.screenStateInteractor.get());
        HomeMembersInjector.injectStoragePermissionChecker(target, upload.storageAccessManager.get());
        HomeMembersInjector.injectColumnSpanController(target, app.toolbarStateHolder.get());
        HomeMembersInjector.injectCybeRexBackupRepository(target, app.virtualLoaderInteractor.get());
    }

    @Override
    public void injectUploadToolbar(ExplorerToolbarHolder target) {
        // nothing to inject: ExplorerToolbarHolder has no injected fields
    }

    @Override
    public void injectUploadToolbarItem(MainToolbarPresenter target) {
        ExplorerToolbarHolderMembersInjector.setPreferences(target, app.analyticsHelper.get());
        ExplorerToolbarHolderMembersInjector.setSessionModel(target, upload.fileBrowsingInteractor.get());
        ExplorerToolbarHolderMembersInjector.setHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        ExplorerToolbarHolderMembersInjector.setOperationsProvider(target, app.errorInteractor.get());
        ExplorerToolbarHolderMembersInjector.setNavigator(target, upload.fileExplorerAppearanceInteractor.get());
        ExplorerToolbarHolderMembersInjector.setFileExplorerModel(target, upload.fileExplorerModel.get());
        ExplorerToolbarHolderMembersInjector.setFileOperationsModel(target, upload.fileOperationsModel.get());
        ExplorerToolbarHolderMembersInjector.setRouter(target, upload.jobAlertsDelegate.get());
        ExplorerToolbarHolderMembersInjector.setEventBus(target, app.appPreferences.get());
        ExplorerToolbarHolderMembersInjector.setResourceProvider(target, app.toolbarStateHolder.get());
        ExplorerToolbarHolderMembersInjector.setWarningIndicatorModel(target, app.warningIndicatorModel.get());
    }
}
