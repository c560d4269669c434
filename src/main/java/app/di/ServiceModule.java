/*
 * Factory methods that construct the app's file-explorer state, interactors, managers and alert
 * delegates from the dependencies passed in. Each call makes a new object, and the class keeps no
 * fields. FileExplorerModel and FileOperationsModel sit at the base, and most other methods here
 * take one or both of them. Interactors are layered: FileStateInteractor feeds
 * FileExplorerAppearanceInteractor, both feed FileBrowsingInteractor, and that feeds
 * FileChangesInteractor and CybeRexInteractor, so the later ones cannot be built before the
 * earlier ones. The ten operation handlers are gathered into one set, and the six alert delegates
 * into AlertsDelegate.
 */
package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;

import app.analytics.AnalyticsHelper;
import app.dao.VirtualFileDao;
import app.data.WatermarkDao;
import app.delegates.AlertsDelegate;
import app.delegates.NotificationsDelegate;
import app.device.LocalFilesHelper;
import app.device.RequestManager;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.LocalFileManager;
import app.fileoperation2.FileOperationServiceRunner;
import app.fileops.BaseFileOperationHandler;
import app.fileops.CacheOperationHandler;
import app.fileops.CopyMoveOperationHandler;
import app.fileops.DeleteOperationHandler;
import app.fileops.LocalFileOperationHandler;
import app.fileops.MakeFolderOperationHandler;
import app.fileops.ModeAwareOperationHandler;
import app.fileops.RenameOperationHandler;
import app.fileops.RotateFileOperationHandler;
import app.fileops.SaveFileOperationsHandler;
import app.fileops.VirtualFileOperationsHandler;
import app.lifecycle.ForegroundPublisher;
import app.manager.CacheManager;
import app.manager.FileNameConflictsManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.RateAppManager;
import app.manager.StorageAccessManager;
import app.manager.ThumbnailManager;
import app.platform.AndroidDeviceManager;
import app.platform.NetworkMonitor;
import app.platform.StorageLocator;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.UserInfoCache;
import app.solnenia.CybeRexBackupRepository;
import app.solnenia.CybeRexExporter;
import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ServiceModule {

    FileExplorerModel provideFileExplorerModel(HummingBirdDeviceStateModel hbStateModel, AppPreferences settings) {
        // Depends only on the HummingBird device state and preferences, so it can be built before
        // any interactor.
        return new FileExplorerModel(hbStateModel, settings);
    }


    /**
     * Takes CybeRexBackupInteractor, which itself needs ForegroundPublisher. Building this
     * model therefore pulls in the lifecycle publisher.
     */
    FileOperationsModel provideFileOperationsModel(HummingBirdDeviceStateModel model, RequestManager reqs,
                                                   ErrorInteractor errs, AnalyticsHelper analytics, CybeRexBackupInteractor backup) {
        // The fourth, sixth and seventh constructor arguments are fixed to null. The five
        // parameters fill the remaining slots in declared order around those nulls.
        return new FileOperationsModel(model, reqs, errs, null, analytics, null, null, backup);
    }

    FileChangesInteractor provideFileChangesInteractor(FileExplorerModel fileExplorerModel, FilesInteractor objectSelectionModel, FileBrowsingInteractor fileExplorerPresenter) {
        // Needs FileBrowsingInteractor, so it can be built only after the whole browsing graph.
        // The parameter names objectSelectionModel and fileExplorerPresenter do not match their
        // types, so go by type.
        return new FileChangesInteractor(fileExplorerModel, objectSelectionModel, fileExplorerPresenter);
    }

    FileStateInteractor provideFileStateInteractor(FileExplorerModel model, FileOperationsModel controller) {
        // The lowest interactor layer: it takes just the two state models and is itself needed by
        // the appearance and browsing interactors.
        return new FileStateInteractor(model, controller);
    }

    FileExplorerAppearanceInteractor provideFileExplorerAppearanceInteractor(FileExplorerModel model,
                                                                FileOperationsModel opModel, HummingBirdDeviceStateModel deviceModel, FileStateInteractor state, AppPreferences settings, LanguageInteractor languageRepository) {
        // Takes FileStateInteractor, so that has to be built first. Arguments are passed in
        // declared order.
        return new FileExplorerAppearanceInteractor(model, opModel, deviceModel, state, settings, languageRepository);
    }

    FileNameConflictsManager provideFileNameConflictsManager(LocalFileManager localFileManager, WebDavFileManager webDavFileManager,
                                                    VirtualFileManager vfsDatabaseManager, VirtualFileDao virtualFileDao, FileOperationsModel opModel) {
        // Receives the local, WebDAV and virtual-file managers, the virtual-file DAO and the
        // operations model, passed in declared order. CybeRexInteractor takes the manager built
        // here.
        return new FileNameConflictsManager(localFileManager, webDavFileManager, vfsDatabaseManager, virtualFileDao, opModel);
    }

    FileBrowsingInteractor provideFileBrowsingInteractor(FileExplorerModel fileExplorerModel,
                                                        FileOperationsModel fileOperationsModel,
                                                        HummingBirdDeviceStateModel HummingBirdDeviceStateModel,
                                                        FileStateInteractor fileStateInteractor,
                                                        FileExplorerAppearanceInteractor fileExplorerAppearanceInteractor,
                                                        FilesInteractor filesInteractor, ErrorInteractor errorRepository, RequestManager requestManager) {
        // One parameter is named HummingBirdDeviceStateModel, the same as its type, so inside this
        // method that name refers to the parameter; it is passed third. Both FileStateInteractor
        // and the appearance interactor, which itself holds a FileStateInteractor, come in here,
        // and whether they share one state instance depends on the caller.
        return new FileBrowsingInteractor(fileExplorerModel, fileOperationsModel, HummingBirdDeviceStateModel, fileStateInteractor,
                fileExplorerAppearanceInteractor, filesInteractor, errorRepository, requestManager);
    }

    Set<BaseFileOperationHandler> provideFileOperationHandlers(CopyMoveOperationHandler copyMoveHandler,
                                                               LocalFileOperationHandler localFileHandler,
                                                               ModeAwareOperationHandler modeAwareHandler, RenameOperationHandler renameHandler,
                                                               RotateFileOperationHandler fSortedHandler, DeleteOperationHandler deleteHandler,
                                                               CacheOperationHandler cacheFileHandler, MakeFolderOperationHandler makeFolderHandler,
                                                               VirtualFileOperationsHandler vfsFileOperationsHandler, SaveFileOperationsHandler saveFileOperationsHandler) {
        // Collects the ten handlers into a HashSet. Iteration order is therefore not the listed
        // order, and handlers whose equals match would collapse into one entry. The rotate handler
        // arrives under the name fSortedHandler.
        return new HashSet<>(Arrays.asList(copyMoveHandler, localFileHandler, modeAwareHandler, renameHandler,
                fSortedHandler, deleteHandler, cacheFileHandler, makeFolderHandler, vfsFileOperationsHandler, saveFileOperationsHandler));
    }

    FileOperationServiceRunner provideFileOperationServiceRunner(Context context, FileOperationsModel fileOperationsModel) {
        // The third constructor argument is the fixed value true; no parameter controls it.
        return new FileOperationServiceRunner(context, fileOperationsModel, true);
    }

    CybeRexInteractor provideCybeRexInteractor(VirtualFileDao virtualFileDao, FileBrowsingInteractor filePresenter,
                                           FileExplorerModel fileExplorerModel, FileNameConflictsManager fileNameConflictsManager,
                                           CybeRexBackupRepository backupsStorage, CybeRexExporter exporter, HummingBirdDeviceStateModel deviceModel) {
        // Takes FileBrowsingInteractor and FileNameConflictsManager, so building it builds both
        // the explorer interactor graph and the conflicts manager. Arguments are passed in
        // declared order.
        return new CybeRexInteractor(virtualFileDao, filePresenter, fileExplorerModel,
                fileNameConflictsManager, backupsStorage, exporter, deviceModel);
    }


    /**
     * ThumbnailManager needs CybeRexInteractor, which in turn needs the whole file-browsing
     * graph.
     */
    ThumbnailManager provideThumbnailManager(HummingBirdDeviceStateModel deviceModel, CybeRexInteractor cybeRexInteractor) {
        return new ThumbnailManager(deviceModel, cybeRexInteractor);
    }

    RateAppManager provideRateAppManager(AppPreferences settings, FileOperationsModel fileOperationsModel) {
        return new RateAppManager(settings, fileOperationsModel);
    }

    CybeRexBackupInteractor provideCybeRexBackupInteractor(VirtualFileDao fileDao, StorageLocator locator,
                                                    AppPreferences preferences, LocalDeviceStateModel deviceModel,
                                                    CybeRexBackupRepository backupStorageRepository,
                                                    NetworkMonitor networkMonitor,
                                                    AndroidDeviceManager userInfoRepository,
                                                    ForegroundPublisher foregroundPublisher,
                                                    LocalFilesHelper filesHelper,
                                                    WatermarkDao watermarkDao,
                                                    StorageAccessManager storageAccessManager) {
        // Eleven dependencies are passed to the constructor in declared order, including the local
        // rather than the HummingBird device state model. The AndroidDeviceManager arrives under
        // the name userInfoRepository.
        return new CybeRexBackupInteractor(fileDao, locator, preferences, deviceModel, backupStorageRepository,
                networkMonitor, userInfoRepository, foregroundPublisher, filesHelper, watermarkDao, storageAccessManager);

    }

    CacheManager provideCacheManager(Context context,
                                         FileOperationsModel fileOperationsModel,
                                         LocalDeviceStateModel localDeviceStateModel,
                                         HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                         LocalFilesHelper localFilesHelper) {
        // Takes both device state models, local and HummingBird, plus the Android Context, all in
        // declared order.
        return new CacheManager(context, fileOperationsModel, localDeviceStateModel, hummingBirdDeviceStateModel, localFilesHelper);
    }

    AlertsDelegate provideAlertsDelegate(CompletedOperationsDelegate alertsReq,
                                              JobAlertsDelegate alertsStore,
                                              HbStateAlertsDelegate alertsCache,
                                              FirmwareAlertDelegate alertsFirmware,
                                              CybeRexAlertsDelegate alertsBackup,
                                              HuaweiBatteryAlertsDelegate alertsHuawei) {
        // The parameter names alertsReq, alertsStore and alertsCache do not follow their types, so
        // check the types before reordering. Building this builds all six delegates, and through
        // CybeRexAlertsDelegate the backup interactor as well.
        return new AlertsDelegate(alertsReq, alertsStore, alertsCache,
                alertsFirmware, alertsBackup, alertsHuawei);
    }

    CompletedOperationsDelegate provideCompletedOperationsDelegate(FileOperationsModel model) {
        // The only alert delegate here that is built from a single dependency.
        return new CompletedOperationsDelegate(model);
    }

    JobAlertsDelegate provideJobAlertsDelegate(FileOperationsModel model,
                                           SystemResources systemResources,
                                           FileExplorerModel fileExplorerModel,
                                           HummingBirdDeviceStateModel hummingbirdDeviceModel,
                                           AppPreferences preferences,
                                           ErrorInteractor errorRepository,
                                           NotificationsDelegate notificationsDelegate) {
        // Combines the operations, explorer and device state models with ErrorInteractor and
        // NotificationsDelegate, passed in declared order.
        return new JobAlertsDelegate(model, systemResources, fileExplorerModel,
                hummingbirdDeviceModel, preferences, errorRepository, notificationsDelegate);
    }

    HbStateAlertsDelegate provideHbStateAlertsDelegate(HummingBirdDeviceStateModel model,
                                               FileOperationsModel fileOperationsModel,
                                               UserInfoCache userInfoRepository,
                                               AppPreferences preferences,
                                               SystemResources systemResources) {
        // Arguments are reordered: systemResources is passed before preferences even though it is
        // declared after it, so keep that when editing either signature. The UserInfoCache arrives
        // under the name userInfoRepository.
        return new HbStateAlertsDelegate(model, fileOperationsModel,
                userInfoRepository, systemResources, preferences);
    }

    /**
     * Depends on CybeRexBackupInteractor, the same type FileOperationsModel receives.
     */
    CybeRexAlertsDelegate provideCybeRexAlertsDelegate(CybeRexBackupInteractor interactor,
                                                  AppPreferences preferences,
                                                  SystemResources systemResources) {
        return new CybeRexAlertsDelegate(interactor, preferences, systemResources);
    }

    FirmwareAlertDelegate provideFirmwareAlertDelegate(FirmwareUpgradeManager firmwareUpgradeManager,
                                                 SystemResources systemResources,
                                                 NetworkMonitor networkMonitor,
                                                 AppPreferences preferences,
                                                 AnalyticsHelper analyticsHelper, HummingBirdDeviceStateModel hummingbirdDeviceModel,
                                                 FileOperationsModel fileOperationsModel) {
        // Seven dependencies passed in declared order. Among the alert delegates, it is the only
        // one that takes FirmwareUpgradeManager, NetworkMonitor or AnalyticsHelper.
        return new FirmwareAlertDelegate(firmwareUpgradeManager,
                systemResources, networkMonitor, preferences,
                analyticsHelper, hummingbirdDeviceModel, fileOperationsModel);
    }

}
