/*
 * Builds the upload flow's scope on top of ExplorerScope. The constructor assigns the inherited
 * explorer bindings and its own ones, each a scoped Binding around a factory fed from the AppScope
 * and, for most, the ServiceModule. Bindings are assigned in dependency order, because later
 * factories take earlier bindings as arguments. The scope hands out a new UploadComponentImpl per
 * call and injects the sort and file-operation presenters directly. It also returns five teardown
 * handles, each of which writes one debug log line.
 */
package app.di2;

import app.di.UploadFileOperationServiceRunnerFactory;
import app.di.UploadRateAppManagerFactory;
import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.FirmwareLabelsInteractorFactory;
import app.manager.FirmwareUpgradeManagerFactory;
import alerts.HbStateAlertsDelegate;
import app.di.UploadCybeRexBackupInteractorFactory;
import app.di.UploadFileNameConflictsManagerFactory;
import app.di.UploadHbStateAlertsDelegateFactory;
import app.di.UploadCacheManagerFactory;
import app.di.UploadFileBrowsingInteractorFactory;
import app.di.UploadFileExplorerModelFactory;
import app.di.UploadFileExplorerAppearanceInteractorFactory;
import app.di.UploadJobAlertsDelegateFactory;
import app.di.UploadCybeRexInteractorFactory;
import app.di.UploadFileStateInteractorFactory;
import app.di.UploadFileOperationsModelFactory;
import app.di.UploadThumbnailManagerFactory;
import app.di.ServiceModule;
import app.explorer.sort.SortDialogInjector;
import app.explorer.sort.SortModePresenter;
import app.presenter.BasePresenterInjector;
import app.fenbelor.FilesInteractor;
import app.fenbelor.FilesInteractorProvider;
import app.fileoperation2.FileOperationPresenter;
import app.injection.UploadComponent;
import app.manager.FileNameConflictsManager;
import app.manager.ThumbnailCacheFactory;

/**
 * The upload scope, made from the application scope with ServiceModule. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class UploadScope extends ExplorerScope implements UploadSubcomponent {

    /**
     * Passed to every factory whose name starts with Upload, but not to the ThumbnailCache,
     * FilesInteractor, FirmwareLabels or FirmwareUpgrade factories.
     */
    final ServiceModule module;
    /**
     * Feeds filesInteractor, cybeRexInteractor and the operation handlers below.
     */
    final Binding<FileNameConflictsManager> fileNameConflictsManager;
    final Binding<FilesInteractor> filesInteractor;
    /**
     * Read by UploadComponentImpl, which passes it on to BottomPanels.
     */
    final Binding<HbStateAlertsDelegate> hbStateAlertsDelegate;
    /**
     * Feeds only this scope's firmwareUpgradeManager two lines later.
     */
    final Binding<FirmwareLabelsInteractor> firmwareLabelsInteractor;
    /** The handlers the upload file-operation service's presenter dispatches queued operations to. */
    final Binding<java.util.Set<app.fileops.BaseFileOperationHandler>> operationHandlers;

    UploadScope(AppScope app, ServiceModule module) {
        // The explorer bindings assigned below without a declaration here are inherited fields;
        // they are set only after super(app) returns.
        super(app);
        this.module = module;
        // Order matters: a factory receives a field's current value, so a binding used before its
        // own assignment line would reach that factory as null. For example, fileOperationsModel
        // needs cybeRexBackupInteractor, which needs storageAccessManager, so those three lines
        // keep this order.
        fileExplorerModel = Binding.scoped(new UploadFileExplorerModelFactory(module, app.hummingBirdDeviceStateModel, app.appPreferences));
        storageAccessManager = Binding.scoped(new ThumbnailCacheFactory(app.context, app.appPreferences, app.localStorageInteractor));
        cybeRexBackupInteractor = Binding.scoped(new UploadCybeRexBackupInteractorFactory(module, app.virtualFileDao, app.storageLocator, app.appPreferences, app.localDeviceStateModel, app.cybeRexBackupRepository, app.networkMonitor, app.androidDeviceManager, app.foregroundPublisher, app.localFilesHelper, app.watermarkDao, storageAccessManager));
        fileOperationsModel = Binding.scoped(new UploadFileOperationsModelFactory(module, app.hummingBirdDeviceStateModel, app.requestManager, app.errorInteractor, app.analyticsHelper, cybeRexBackupInteractor));
        // fileStateInteractor needs both models above it, and fileExplorerAppearanceInteractor on
        // the next line needs fileStateInteractor.
        fileStateInteractor = Binding.scoped(new UploadFileStateInteractorFactory(module, fileExplorerModel, fileOperationsModel));
        fileExplorerAppearanceInteractor = Binding.scoped(new UploadFileExplorerAppearanceInteractorFactory(module, fileExplorerModel, fileOperationsModel, app.hummingBirdDeviceStateModel, fileStateInteractor, app.appPreferences, app.languageInteractor));
        fileNameConflictsManager = Binding.scoped(new UploadFileNameConflictsManagerFactory(module, app.localFileManager, app.webDavFileManager, app.virtualFileManager, app.virtualFileDao, fileOperationsModel));
        // filesInteractor needs fileNameConflictsManager from the line above;
        // fileBrowsingInteractor needs filesInteractor, and cybeRexInteractor needs both
        // fileBrowsingInteractor and fileNameConflictsManager.
        filesInteractor = Binding.scoped(new FilesInteractorProvider(app.localFileManager, app.webDavFileManager, app.virtualFileManager, app.virtualLoaderInteractor, fileNameConflictsManager, app.cybeRexBackupRepository, app.localFilesHelper, app.hummingBirdDeviceStateModel));
        fileBrowsingInteractor = Binding.scoped(new UploadFileBrowsingInteractorFactory(module, fileExplorerModel, fileOperationsModel, app.hummingBirdDeviceStateModel, fileStateInteractor, fileExplorerAppearanceInteractor, filesInteractor, app.errorInteractor, app.requestManager));
        cybeRexInteractor = Binding.scoped(new UploadCybeRexInteractorFactory(module, app.virtualFileDao, fileBrowsingInteractor, fileExplorerModel, fileNameConflictsManager, app.cybeRexBackupRepository, app.cybeRexExporter, app.hummingBirdDeviceStateModel));
        // Needs cybeRexInteractor, assigned on the line above.
        thumbnailManager = Binding.scoped(new UploadThumbnailManagerFactory(module, app.hummingBirdDeviceStateModel, cybeRexInteractor));
        cacheManager = Binding.scoped(new UploadCacheManagerFactory(module, app.context, fileOperationsModel, app.localDeviceStateModel, app.hummingBirdDeviceStateModel, app.localFilesHelper));
        jobAlertsDelegate = Binding.scoped(new UploadJobAlertsDelegateFactory(module, fileOperationsModel, app.systemResources, fileExplorerModel, app.hummingBirdDeviceStateModel, app.appPreferences, app.errorInteractor, app.notificationsDelegate));
        hbStateAlertsDelegate = Binding.scoped(new UploadHbStateAlertsDelegateFactory(module, app.hummingBirdDeviceStateModel, fileOperationsModel, app.userInfoCache, app.appPreferences, app.systemResources));
        firmwareLabelsInteractor = Binding.scoped(new FirmwareLabelsInteractorFactory(app.requestManager, app.firmwareUpgradeRepository, app.appDatabase));
        // Uses the firmwareLabelsInteractor assigned on the line above.
        firmwareUpgradeManager = Binding.scoped(new FirmwareUpgradeManagerFactory(app.context, app.localFilesHelper, app.firmwareUpgradeRepository, app.hummingBirdDeviceStateModel, app.cacheModule, app.webDavFileManager, app.appPreferences, firmwareLabelsInteractor));
        rateAppManager = Binding.scoped(new UploadRateAppManagerFactory(module, app.appPreferences, fileOperationsModel));
        fileOperationServiceRunner = Binding.scoped(new UploadFileOperationServiceRunnerFactory(module, app.context, fileOperationsModel));
        // Built from app, a file-changes interactor binding created inline and used nowhere else,
        // seven scope bindings and a lambda. The lambda receives ten values from
        // OperationHandlers.build and puts module in front to create the handlers factory.
        operationHandlers = OperationHandlers.build(app, Binding.scoped(new app.di.UploadFileChangesInteractorFactory(module, fileExplorerModel, filesInteractor, fileBrowsingInteractor)),
                fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileStateInteractor,
                fileBrowsingInteractor, cacheManager, (a, b, c, d, e, f, g, h, i, j) -> new app.di.UploadFileOperationHandlersFactory(module, a, b, c, d, e, f, g, h, i, j));
    }

    @Override
    public UploadComponent uploadActivityComponent() {
        // A new component on every call; each one holds this scope and builds its own hint
        // controller and firmware manager.
        return new UploadComponentImpl(this);
    }

    @Override
    public void inject(SortModePresenter target) {
        // The sort presenter takes this scope's browsing interactor and explorer model; only
        // analytics come from app.
        SortDialogInjector.injectPresenter(target, fileBrowsingInteractor.get());
        SortDialogInjector.injectModel(target, fileExplorerModel.get());
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void inject(FileOperationPresenter target) {
        // Set through the presenter's own setters rather than an injector class; the handler set
        // is the one built in the constructor.
        target.setFileOperationsModel(fileOperationsModel.get());
        target.setHummingBirdDeviceStateModel(app.hummingBirdDeviceStateModel.get());
        target.setOperationHandlers(operationHandlers.get());
    }

    @Override
    public Releasable uploadManager() {
        // Each call returns a new handle whose release() writes one debug line to LOGGER; the
        // other four handles work the same way.
        return () -> LOGGER.debug("uploadManager: release");
    }

    @Override
    public Releasable transferManager() {
        return () -> LOGGER.debug("transferManager: release");
    }

    @Override
    public Clearable uploadQueue() {
        return () -> LOGGER.debug("uploadQueue: clear");
    }

    @Override
    public Clearable uploadStorage() {
        return () -> LOGGER.debug("uploadStorage: clear");
    }

    @Override
    public Stoppable uploadScheduler() {
        return () -> LOGGER.debug("uploadScheduler: stop");
    }

    /**
     * Declared after its users, which is allowed because static fields are initialised when the
     * class loads, before any instance exists; the logger is named by the plain string
     * UploadScope.
     */
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("UploadScope");
}
