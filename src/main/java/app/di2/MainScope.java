/*
 * Builds the object graph shared below the application scope and hands it out. The constructor
 * turns factories into bindings, the component methods wrap this scope in a new activity component
 * on every call, and the inject methods fill dialogs and presenters that are not tied to one
 * activity. Factories receive Binding objects rather than values, from both the application scope
 * and this scope, so the constructor's order of assignments follows the dependency order of the
 * graph. Values are fetched with get() only when a target is injected or a lambda binding runs.
 * Shared routines such as injectFileActionsPresenter let the components fill those base members
 * the same way.
 */
package app.di2;

import app.device.BottomSheetItemFactory;
import app.fileops.BaseFileOperationHandler;
import app.fenbelor.ReduceImageInteractor;
import app.fenbelor.CybeRexStorageDeleter;
import app.fenbelor.WatermarksInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel_Factory;
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel;
import app.di.FileOperationServiceRunnerFactory;
import app.presenter.AppPresenter;
import alerts.CompletedOperationsDelegate;
import alerts.CybeRexAlertsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.HummingBirdHandlerFactory;
import app.calrimex.CalriMexPresenter;
import app.calrimex.CalriMexPresenterInjector;
import app.cyberex.explorer.CybeRexItemPresenter;
import app.delegates.AlertsDelegate;
import app.di.CybeRexBackupInteractorFactory;
import app.di.ThumbnailManagerFactory;
import app.di.FileStateInteractorFactory;
import app.di.CybeRexInteractorFactory;
import app.di.FileBrowsingInteractorFactory;
import app.di.FileExplorerModelFactory;
import app.di.FileExplorerModule;
import app.di.CompletedOperationsDelegateFactory;
import app.di.RateAppManagerFactory;
import app.di.FileOperationsModelFactory;
import app.di.FileExplorerAppearanceInteractorFactory;
import app.di.CacheManagerFactory;
import app.di.CybeRexRestoreInteractorFactory;
import app.di.FirmwareAlertDelegateFactory;
import app.di.FileNameConflictsManagerFactory;
import app.di.MainServiceModule;
import app.di.CybeRexAlertsDelegateFactory;
import app.di.JobAlertsDelegateFactory;
import app.di.AlertsDelegateFactory;
import app.di.HbStateAlertsDelegateFactory;
import app.dialog.notshowagain.NotShowAgainPresenter;
import app.fenbelor.CybeRexRestoreInteractor;
import app.fenbelor.FilesInteractor;
import app.fenbelor.FilesInteractorProvider;
import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.FirmwareLabelsInteractorFactory;
import app.filename.RenamePresenter;
import app.fileoperation2.FileOperationPresenter;
import app.ingest.IngestEmptyDialogPresenter;
import app.ingest.IngestPresenterInjector;
import app.injection.CybeRexComponent;
import app.injection.CybeRexRestoreComponent;
import app.injection.InfoComponent;
import app.injection.LauncherComponent;
import app.injection.MainComponent;
import app.injection.NotSupportedFileComponent;
import app.injection.OperationsComponent;
import app.injection.SettingsComponent;
import app.injection.SharingComponent;
import app.injection.SplashComponent;
import app.injection.SupportedFileComponent;
import app.injection.WelcomeComponent;
import app.jobs.dialog.JobDialogPresenter;
import app.jobs.dialog.JobDialogPresenterInjector;
import app.manager.FileNameConflictsManager;
import app.manager.FirmwareUpgradeManagerFactory;
import app.manager.ThumbnailCacheFactory;
import app.mvp.home.OrientationChangedPresenter;
import app.usbdrive.UsbDrivePresenter;
import app.usbpermission.DevicePresenterInjector;
import app.usbpermission.UsbPermissionPresenter;
import app.watermark.dialog.WatermarkDialogPresenter;
import app.watermark.dialog.WatermarkInjector;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HuaweiBatterySaveDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialogMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.ModelMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.RateAppDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.RateAppDialogMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialogAnalyticsInjector;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeProgressDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisablePresenter;
import completedtasks.CompletedTasksPresenter;
import dialog.ActionsHolder;
import inputdialog.InputDialogPresenter;
import operationprogress.OperationProgressPresenter;
import picker.PickerPresenter;

/**
 * The main scope, made from the application scope with MainServiceModule: its bindings are shared by
 * the activity components it makes. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class MainScope extends ExplorerScope implements MainSubcomponent {

    /**
     * Passed as the first argument to most factories below; the explorer model, appearance and
     * file-changes factories take explorerModule instead, and some factories and lambdas take
     * neither.
     */
    final MainServiceModule module;
    /**
     * Created with each MainScope, not taken from the application scope, so two MainScopes do not
     * share it.
     */
    final FileExplorerModule explorerModule = new FileExplorerModule();
    /**
     * The bindings declared here sit beside inherited ones that the constructor also assigns, such
     * as firmwareUpgradeManager, fileOperationsModel and cacheManager.
     */
    final Binding<FirmwareLabelsInteractor> firmwareLabelsInteractor;
    final Binding<FileNameConflictsManager> fileNameConflictsManager;
    final Binding<FilesInteractor> filesInteractor;
    final Binding<HbStateAlertsDelegate> hbStateAlertsDelegate;
    final Binding<CybeRexAlertsDelegate> cybeRexAlertsDelegate;
    final Binding<CompletedOperationsDelegate> completedOperationsDelegate;
    final Binding<FirmwareAlertDelegate> firmwareAlertDelegate;
    final Binding<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegate;
    final Binding<AlertsDelegate> alertsDelegate;
    final Binding<CybeRexRestoreInteractor> cybeRexRestoreInteractor;
    /**
     * In this class only the WatermarksInteractor lambda reads this binding.
     */
    final Binding<WatermarksModel> watermarksModel;
    final Binding<WatermarksInteractor> watermarksInteractor;
    final Binding<CybeRexStorageDeleter> cybeRexStorageDeleter;
    final Binding<ReduceImageInteractor> reduceImageInteractor;
    final Binding<BottomSheetItemFactory> bottomSheetItemFactory;
    /** The handlers the file-operation service's presenter dispatches queued operations to. */
    final Binding<java.util.Set<BaseFileOperationHandler>> operationHandlers;

    MainScope(AppScope app, MainServiceModule module) {
        super(app);
        this.module = module;
        // Order matters: factories are handed Binding references, not values, so a binding must be
        // assigned before the line that passes it. Reading a final field declared in this class
        // too early is a compile error, but an inherited field such as storageAccessManager would
        // simply be passed as null.
        firmwareLabelsInteractor = Binding.scoped(new FirmwareLabelsInteractorFactory(app.requestManager, app.firmwareUpgradeRepository, app.appDatabase));
        // Needs firmwareLabelsInteractor from the line above.
        firmwareUpgradeManager = Binding.scoped(new FirmwareUpgradeManagerFactory(app.context, app.localFilesHelper, app.firmwareUpgradeRepository, app.hummingBirdDeviceStateModel, app.cacheModule, app.webDavFileManager, app.appPreferences, firmwareLabelsInteractor));
        // storageAccessManager is filled from ThumbnailCacheFactory; it comes this early because
        // cybeRexBackupInteractor on the next line takes it.
        storageAccessManager = Binding.scoped(new ThumbnailCacheFactory(app.context, app.appPreferences, app.localStorageInteractor));
        cybeRexBackupInteractor = Binding.scoped(new CybeRexBackupInteractorFactory(module, app.virtualFileDao, app.storageLocator, app.appPreferences, app.localDeviceStateModel, app.cybeRexBackupRepository, app.networkMonitor, app.androidDeviceManager, app.foregroundPublisher, app.localFilesHelper, app.watermarkDao, storageAccessManager));
        // Built after firmwareUpgradeManager and cybeRexBackupInteractor, which it takes; most
        // bindings from here on take fileOperationsModel in turn.
        fileOperationsModel = Binding.scoped(new FileOperationsModelFactory(module, app.hummingBirdDeviceStateModel, app.requestManager, app.errorInteractor, firmwareUpgradeManager, app.analyticsHelper, app.notificationsDelegate, app.appUpdateManager, cybeRexBackupInteractor));
        // Takes fileOperationsModel, so it comes after it; filesInteractor, cybeRexInteractor and
        // MergeFilesDialog all reach this binding later.
        fileNameConflictsManager = Binding.scoped(new FileNameConflictsManagerFactory(module, app.localFileManager, app.webDavFileManager, app.virtualFileManager, app.virtualFileDao, fileOperationsModel));
        rateAppManager = Binding.scoped(new RateAppManagerFactory(module, app.appPreferences, fileOperationsModel));
        // Takes explorerModule rather than module, and must precede fileStateInteractor and every
        // later binding that takes the explorer model.
        fileExplorerModel = Binding.scoped(new FileExplorerModelFactory(explorerModule, app.hummingBirdDeviceStateModel, app.appPreferences));
        fileStateInteractor = Binding.scoped(new FileStateInteractorFactory(module, fileExplorerModel, fileOperationsModel));
        // Also takes fileStateInteractor, so it must follow the line above.
        fileExplorerAppearanceInteractor = Binding.scoped(new FileExplorerAppearanceInteractorFactory(explorerModule, fileExplorerModel, fileOperationsModel, app.hummingBirdDeviceStateModel, fileStateInteractor, app.appPreferences, app.languageInteractor));
        filesInteractor = Binding.scoped(new FilesInteractorProvider(app.localFileManager, app.webDavFileManager, app.virtualFileManager, app.virtualLoaderInteractor, fileNameConflictsManager, app.cybeRexBackupRepository, app.localFilesHelper, app.hummingBirdDeviceStateModel));
        // Needs the most bindings of this scope: the explorer model, operations model, state
        // interactor, appearance interactor and files interactor, so it comes after all five.
        fileBrowsingInteractor = Binding.scoped(new FileBrowsingInteractorFactory(module, fileExplorerModel, fileOperationsModel, app.hummingBirdDeviceStateModel, fileStateInteractor, fileExplorerAppearanceInteractor, filesInteractor, app.errorInteractor, app.requestManager));
        cacheManager = Binding.scoped(new CacheManagerFactory(module, app.context, fileOperationsModel, app.localDeviceStateModel, app.hummingBirdDeviceStateModel, app.localFilesHelper));
        // Follows fileBrowsingInteractor and fileNameConflictsManager, and precedes
        // thumbnailManager and cybeRexRestoreInteractor, which take it.
        cybeRexInteractor = Binding.scoped(new CybeRexInteractorFactory(module, app.virtualFileDao, fileBrowsingInteractor, fileExplorerModel, fileNameConflictsManager, app.cybeRexBackupRepository, app.cybeRexExporter, app.hummingBirdDeviceStateModel));
        // Takes cybeRexInteractor from the line above; MainComponentImpl hands this binding's
        // value to the explorer sheet presenter.
        thumbnailManager = Binding.scoped(new ThumbnailManagerFactory(module, app.hummingBirdDeviceStateModel, cybeRexInteractor));
        // The next six bindings are the parts the composite alertsDelegate is made from, so all
        // six are assigned before it.
        jobAlertsDelegate = Binding.scoped(new JobAlertsDelegateFactory(module, fileOperationsModel, app.systemResources, fileExplorerModel, app.hummingBirdDeviceStateModel, app.appPreferences, app.errorInteractor, app.notificationsDelegate));
        hbStateAlertsDelegate = Binding.scoped(new HbStateAlertsDelegateFactory(module, app.hummingBirdDeviceStateModel, fileOperationsModel, app.userInfoCache, app.appPreferences, app.systemResources));
        cybeRexAlertsDelegate = Binding.scoped(new CybeRexAlertsDelegateFactory(module, cybeRexBackupInteractor, app.appPreferences, app.systemResources));
        completedOperationsDelegate = Binding.scoped(new CompletedOperationsDelegateFactory(module, fileOperationsModel));
        firmwareAlertDelegate = Binding.scoped(new FirmwareAlertDelegateFactory(module, firmwareUpgradeManager, app.systemResources, app.networkMonitor, app.appPreferences, app.analyticsHelper, app.hummingBirdDeviceStateModel, fileOperationsModel));
        // Built with HummingBirdHandlerFactory and without module; the main component also reads
        // it as the main presenter's hint tracker.
        huaweiBatteryAlertsDelegate = Binding.scoped(new HummingBirdHandlerFactory(app.hummingBirdDeviceStateModel, app.deviceHelper, app.appPreferences));
        // InfoComponentImpl hands this composite delegate to the info activity as its event bus.
        alertsDelegate = Binding.scoped(new AlertsDelegateFactory(module, completedOperationsDelegate, jobAlertsDelegate, hbStateAlertsDelegate, firmwareAlertDelegate, cybeRexAlertsDelegate, huaweiBatteryAlertsDelegate));
        cybeRexRestoreInteractor = Binding.scoped(new CybeRexRestoreInteractorFactory(module, app.appPreferences, app.localDeviceStateModel, app.storageLocator, app.virtualFileDao, app.localFilesHelper, app.systemResources, cybeRexInteractor, app.watermarkDao, app.androidDeviceManager));
        fileOperationServiceRunner = Binding.scoped(new FileOperationServiceRunnerFactory(module, app.context, fileOperationsModel));
        watermarksModel = Binding.scoped(new WatermarksModel_Factory());
        // Unlike the factory bindings, these lambdas call get() on their dependencies only when
        // their body runs. Those values are therefore fetched when the binding produces an
        // instance, not while this constructor executes.
        watermarksInteractor = Binding.scoped(() -> new WatermarksInteractor(app.watermarkDao.get(), fileOperationsModel.get(),
                app.localDeviceStateModel.get(), watermarksModel.get(), app.requestManager.get(), app.systemResources.get()));
        cybeRexStorageDeleter = Binding.scoped(() -> new CybeRexStorageDeleter(app.appPreferences.get()));
        reduceImageInteractor = Binding.scoped(() -> new ReduceImageInteractor(app.storageLocator.get(), app.localFilesHelper.get()));
        // Made with Binding.unscoped, the only binding in this constructor built that way;
        // MainComponentImpl reads it for each explorer sheet presenter.
        bottomSheetItemFactory = Binding.unscoped(() -> new BottomSheetItemFactory(app.systemResources.get(), app.appPreferences.get()));
        // The file-changes interactor binding is created inline and not stored in a field of this
        // class. The ten-argument lambda puts module in front of its arguments, in the order
        // received, to build FileOperationHandlersFactory; OperationHandlers.build supplies those
        // ten arguments.
        operationHandlers = OperationHandlers.build(app, Binding.scoped(new app.di.FileChangesInteractorFactory(explorerModule, fileExplorerModel, filesInteractor, fileBrowsingInteractor)),
                fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileStateInteractor,
                fileBrowsingInteractor, cacheManager, (a, b, c, d, e, f, g, h, i, j) -> new app.di.FileOperationHandlersFactory(module, a, b, c, d, e, f, g, h, i, j));
    }

    /** The viewers' base presenter: its own members, after those of AppPresenter. */
    void injectFileActionsPresenter(viewer.FileActionsPresenter<?> target) {
        // AppPresenter members come first. The five fields after it are written directly and so
        // must stay public, since the viewer package is outside this one.
        injectAppPresenter(target);
        target.cacheManager = cacheManager.get();
        target.fileOperationsModel = fileOperationsModel.get();
        target.virtualFilesRepository = app.virtualFileDao.get();
        target.localDeviceStateModel = app.localDeviceStateModel.get();
        target.operationDelegateInteractor = app.operationEventPublisher.get();
    }

    @Override
    public SplashComponent splashActivityComponent() {
        // Each component method below builds a new component on every call and gives it this
        // scope. Components therefore share this scope's bindings, while state they create
        // themselves, like the main component's hint controller, stays per instance.
        return new SplashComponentImpl(this);
    }

    @Override
    public WelcomeComponent welcomeActivityComponent() {
        return new WelcomeComponentImpl(this);
    }

    @Override
    public LauncherComponent launcherActivityComponent() {
        return new LauncherComponentImpl(this);
    }

    @Override
    public MainComponent mainActivityComponent() {
        return new MainComponentImpl(this);
    }

    @Override
    public SettingsComponent settingsActivityComponent() {
        return new SettingsComponentImpl(this);
    }

    @Override
    public InfoComponent infoActivityComponent() {
        // InfoComponentImpl and MainComponentImpl both also pass this scope to their BottomPanels
        // superclass.
        return new InfoComponentImpl(this);
    }

    @Override
    public SharingComponent sharingActivityComponent() {
        return new SharingComponentImpl(this);
    }

    @Override
    public NotSupportedFileComponent notSupportedActivityComponent() {
        return new NotSupportedFileComponentImpl(this);
    }

    @Override
    public SupportedFileComponent supportedActivityComponent() {
        return new SupportedFileComponentImpl(this);
    }

    @Override
    public OperationsComponent operationsActivityComponent() {
        return new OperationsComponentImpl(this);
    }

    @Override
    public CybeRexComponent cybeRexActivityComponent() {
        return new CybeRexComponentImpl(this);
    }

    @Override
    public CybeRexRestoreComponent cybeRexRestoreActivityComponent() {
        return new CybeRexRestoreComponentImpl(this);
    }

    @Override
    public void inject(ActionsHolder target) {
        // nothing to inject: ActionsHolder has no injected fields
    }

    @Override
    public void inject(OperationProgressPresenter target) {
        // OperationProgressPresenter, CompletedTasksPresenter and FileOperationPresenter each
        // receive the operations model through setters rather than an injector helper.
        target.setOperationsModel(fileOperationsModel.get());
    }

    @Override
    public void inject(InputDialogPresenter target) {
        // nothing to inject: InputDialogPresenter has no injected fields
    }

    @Override
    public void inject(JobDialogPresenter target) {
        // Both values come from the application scope; this dialog presenter takes nothing from
        // the main scope.
        JobDialogPresenterInjector.injectSystemService(target, app.systemResources.get());
        JobDialogPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
    }

    @Override
    public void inject(NotShowAgainPresenter target) {
        // nothing to inject: NotShowAgainPresenter has no injected fields
    }

    @Override
    public void inject(UsbDrivePresenter target) {
        // nothing to inject: UsbDrivePresenter has no injected fields
    }

    @Override
    public void inject(CybeRexItemPresenter target) {
        // nothing to inject: CybeRexItemPresenter has no injected fields
    }

    @Override
    public void inject(CalriMexPresenter target) {
        CalriMexPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        CalriMexPresenterInjector.injectFileOperations(target, fileOperationsModel.get());
    }

    @Override
    public void inject(OrientationChangedPresenter target) {
        // nothing to inject: OrientationChangedPresenter has no injected fields
    }

    @Override
    public void inject(IngestEmptyDialogPresenter target) {
        // IngestEmptyDialogPresenter and CalriMexPresenter receive the value of the same
        // fileOperationsModel binding as the setter-injected presenters.
        IngestPresenterInjector.injectFileOperationsModel(target, fileOperationsModel.get());
    }

    @Override
    public void inject(RenamePresenter target) {
        // nothing to inject: RenamePresenter has no injected fields
    }

    @Override
    public void inject(WatermarkDialogPresenter target) {
        WatermarkInjector.injectSystemHelper(target, app.systemResources.get());
        // The dispatcher is the WatermarksInteractor built by the lambda in the constructor, which
        // also reads watermarksModel.
        WatermarkInjector.injectDispatcher(target, watermarksInteractor.get());
    }

    @Override
    public void inject(UsbPermissionPresenter target) {
        DevicePresenterInjector.injectState(target, app.hummingBirdDeviceStateModel.get());
    }

    @Override
    public void inject(FileOperationPresenter target) {
        target.setFileOperationsModel(fileOperationsModel.get());
        target.setHummingBirdDeviceStateModel(app.hummingBirdDeviceStateModel.get());
        // The value comes from the binding made by OperationHandlers.build in the constructor, the
        // only place this binding is assigned.
        target.setOperationHandlers(operationHandlers.get());
    }

    @Override
    public void inject(CompletedTasksPresenter target) {
        target.setFileOperationsModel(fileOperationsModel.get());
    }

    @Override
    public void inject(PickerPresenter target) {
        // nothing to inject: PickerPresenter has no injected fields
    }

    @Override
    public void inject(UpgradeDialog target) {
        // UpgradeDialog, MergeFilesDialog and RateAppDialog all get app.analyticsHelper first; the
        // last two then also get a value from this scope.
        UpgradeDialogAnalyticsInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void inject(MergeFilesDialog target) {
        MergeFilesDialogMembersInjector.injectAnalytics(target, app.analyticsHelper.get());
        // The presenter value is this scope's fileNameConflictsManager, the same binding several
        // constructor factories depend on.
        MergeFilesDialogMembersInjector.injectPresenter(target, fileNameConflictsManager.get());
    }

    @Override
    public void inject(CloneDisablePresenter target) {
        // nothing to inject: CloneDisablePresenter has no injected fields
    }

    @Override
    public void inject(HuaweiBatterySaveDialog target) {
        // The HuaweiBatterySaveDialog's model is the application preferences, not a binding of
        // this scope.
        ModelMembersInjector.injectModel(target, app.appPreferences.get());
    }

    @Override
    public void inject(DisconnectDialog target) {
        // nothing to inject: DisconnectDialog has no injected fields
    }

    @Override
    public void inject(UpgradeProgressDialog target) {
        // nothing to inject: UpgradeProgressDialog has no injected fields
    }

    @Override
    public void inject(RateAppDialog target) {
        RateAppDialogMembersInjector.injectAnalytics(target, app.analyticsHelper.get());
        // rateAppManager is an inherited binding whose factory takes fileOperationsModel.
        RateAppDialogMembersInjector.injectPresenter(target, rateAppManager.get());
    }

    @Override
    public FileOperationsModel getFileOperationsModel() {
        // Returns the value of the same binding the inject methods hand out, so callers outside
        // injection reach the operations model this scope shares.
        return fileOperationsModel.get();
    }
}
