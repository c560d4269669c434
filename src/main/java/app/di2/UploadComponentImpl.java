package app.di2;

import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.FirmwareLabelsInteractorFactory;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.injection.UploadComponent;
import app.manager.FirmwareUpgradeManager;
import app.manager.FirmwareUpgradeManagerFactory;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel_Factory;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel_Factory;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.MenuPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePresenter_Factory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanelInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanelInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanelMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter_Factory;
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
final class UploadComponentImpl implements UploadComponent {

    private final AppScope app;
    private final UploadScope upload;
    private final Binding<HintController> hintController;
    private final Binding<SaveFilesModel> saveFilesModel;
    private final Binding<FileActionsPresenter> fileActionsPresenter;
    private final Binding<ProgressPresenter> progressPresenter;
    private final Binding<AcceptDeclinePresenter> acceptDeclinePresenter;
    private final Binding<MessagePresenter> messagePresenter;
    private final Binding<FirmwareLabelsInteractor> firmwareLabelsInteractor;
    private final Binding<FirmwareUpgradeManager> firmwareUpgradeManager;
    private final Binding<TelreRoModel> telreRoModel;

    UploadComponentImpl(UploadScope upload) {
        this.upload = upload;
        this.app = upload.app;
        hintController = Binding.scoped(new HintControllerFactory());
        saveFilesModel = Binding.scoped(new SaveFilesModel_Factory(app.systemResources));
        fileActionsPresenter = Binding.scoped(new FileActionsPresenterFactory());
        progressPresenter = Binding.scoped(new ProgressPresenter_Factory());
        acceptDeclinePresenter = Binding.scoped(new AcceptDeclinePresenter_Factory());
        messagePresenter = Binding.scoped(new MessagePresenterFactory());
        firmwareLabelsInteractor = Binding.scoped(new FirmwareLabelsInteractorFactory(app.requestManager, app.firmwareUpgradeRepository, app.appDatabase));
        firmwareUpgradeManager = Binding.scoped(new FirmwareUpgradeManagerFactory(app.context, app.localFilesHelper, app.firmwareUpgradeRepository, app.hummingBirdDeviceStateModel, app.cacheModule, app.webDavFileManager, app.appPreferences, firmwareLabelsInteractor));
        telreRoModel = Binding.scoped(new TelreRoModel_Factory());
    }

    @Override
    public void injectUploadActivity(UploadActivity target) {
        // nothing to inject: UploadActivity has no injected fields
    }

    @Override
    public void injectUploadModule(UploadPresenter target) {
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
        // not bound yet: storage.StorageAccessManager (injectPermissionHelper)
        MenuPresenterMembersInjector.injectToolbarNavigation(target, app.toolbarStateHolder.get());
        MenuPresenterMembersInjector.injectWarningIndicator(target, app.warningIndicatorModel.get());
    }

    @Override
    public void injectUploadLeftMenuFragment(LeftMenuFragment target) {
        // not bound yet: cf.a_2 (injectDependency)
    }

    @Override
    public void injectUploadHomeFragment(HomeFragment target) {
        HomeFragmentInjector.injectSettings(target, app.analyticsHelper.get());
        HomeFragmentInjector.injectNavigator(target, upload.fileStateInteractor.get());
        HomeFragmentInjector.injectPreferences(target, upload.thumbnailManager.get());
    }

    @Override
    public void injectUploadHomeItem(HomePresenter target) {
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
        // not bound yet: prefs.PreferencesManager (injectCybeRexBackupSettings)
        // not bound yet: interactor.ProofSheetBackupInteractor (injectDeleteHelper)
        HomeMembersInjector.injectCybeRexService(target, upload.cybeRexInteractor.get());
        HomeMembersInjector.injectResourceProvider(target, app.systemResources.get());
        HomeMembersInjector.injectSaveFilesModel(target, saveFilesModel.get());
        HomeMembersInjector.injectFabMenuController(target, app.screenStateInteractor.get());
        // not bound yet: manager.StorageAccessManager (injectStoragePermissionChecker)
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

    @Override
    public void onFileActionsPanel(FileActionsPanel target) {
        FileActionsPanelInjector.injectPresenter(target, fileActionsPresenter.get());
        FileActionsPanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onProgressPanel(ProgressPanel target) {
        ProgressPanelMembersInjector.injectTracker(target, app.analyticsHelper.get());
        ProgressPanelMembersInjector.injectPresenter(target, progressPresenter.get());
    }

    @Override
    public void onAcceptDeclinePanel(AcceptDeclinePanel target) {
        AcceptDeclinePanel_MembersInjector.injectPresenter(target, acceptDeclinePresenter.get());
        AcceptDeclinePanel_MembersInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onMessagePanel(MessagePanel target) {
        MessagePanelInjector.injectPresenter(target, messagePresenter.get());
        MessagePanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onBottomViewsHolder(TelreRoViewsHolder target) {
        // nothing to inject: TelreRoViewsHolder has no injected fields
    }

    @Override
    public void onBottomViewsChanged(BottomViewsPresenter target) {
        BottomViewsPresenterMembersInjector.injectHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        BottomViewsPresenterMembersInjector.injectFileExplorerModel(target, upload.fileExplorerModel.get());
        BottomViewsPresenterMembersInjector.injectFileOperationsModel(target, upload.fileOperationsModel.get());
        BottomViewsPresenterMembersInjector.injectOperationFilter(target, firmwareUpgradeManager.get());
        BottomViewsPresenterMembersInjector.injectBatteryAlertModel(target, upload.hbStateAlertsDelegate.get());
        BottomViewsPresenterMembersInjector.injectTelreRoModel(target, telreRoModel.get());
    }
}
