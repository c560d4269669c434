/*
 * Holds the construction recipes for the main service's object graph. Each method is
 * package-private, takes its dependencies as parameters and returns a freshly built object, and
 * the class has no fields or cache. The factories in this package call these methods through the
 * module instance they hold and null-check the result, so any sharing of objects is decided by how
 * their providers are wired, not here. Read as a graph, the parameters fix a build order.
 * CybeRexBackupInteractor comes before FileOperationsModel. FileExplorerModel leads to
 * FileStateInteractor, then FileExplorerAppearanceInteractor, then FileBrowsingInteractor. Only
 * after that can FileChangesInteractor, CybeRexInteractor, and then CybeRexRestoreInteractor and
 * ThumbnailManager be built.
 */
package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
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
import app.solnenia.CybeRexBackupRepository;
import app.solnenia.CybeRexExporter;
import app.dao.VirtualFileDao;
import app.delegates.AlertsDelegate;
import app.delegates.NotificationsDelegate;
import app.platform.AndroidDeviceManager;
import app.platform.NetworkMonitor;
import app.platform.StorageLocator;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.lifecycle.ForegroundPublisher;
import app.device.LocalFilesHelper;
import app.device.RequestManager;
import app.explorer.di.LocalFileManager;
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
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.FilesInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.UserInfoCache;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.CybeRexRestoreInteractor;
import app.fileoperation2.FileOperationServiceRunner;
import app.data.WatermarkDao;
import app.webdav.WebDavFileManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.manager.AppUpdateManager;
import app.manager.CacheManager;
import app.manager.FileNameConflictsManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.RateAppManager;
import app.manager.StorageAccessManager;
import app.manager.ThumbnailManager;

public class MainServiceModule {

  /**
   * Only bundles the six alert delegates. When they come from this class, four of them (completed
   * operations, job, HB state and firmware) are built from FileOperationsModel, so an
   * AlertsDelegate cannot be assembled before that model.
   */
  AlertsDelegate provideAlertsDelegate(CompletedOperationsDelegate completedOperationsDelegate, JobAlertsDelegate jobAlertsDelegate,
                                       HbStateAlertsDelegate hbStateAlertsDelegate, FirmwareAlertDelegate firmwareAlertDelegate,
                                       CybeRexAlertsDelegate cybeRexAlertsDelegate, HuaweiBatteryAlertsDelegate huaweiBatteryAlertsDelegate) {

    // Argument order matches AlertsDelegateFactory.proxyProvideAlertsDelegate, which passes its
    // six values positionally.
    return new AlertsDelegate(completedOperationsDelegate, jobAlertsDelegate, hbStateAlertsDelegate, firmwareAlertDelegate,
            cybeRexAlertsDelegate, huaweiBatteryAlertsDelegate);
  }

  /**
   * Receives both the local and the HummingBird device state models plus LocalFilesHelper, the
   * same helper type that the CybeRex backup and restore interactors take.
   */
  CacheManager provideCacheManager(Context context, FileOperationsModel fileOperationsModel, LocalDeviceStateModel localDeviceStateModel,
                                  HummingBirdDeviceStateModel hummingBirdDeviceStateModel, LocalFilesHelper localFilesHelper) {

    return new CacheManager(context, fileOperationsModel, localDeviceStateModel, hummingBirdDeviceStateModel, localFilesHelper);
  }

  CompletedOperationsDelegate provideCompletedOperationsDelegate(FileOperationsModel fileOperationsModel) {

    // Called by CompletedOperationsDelegateFactory's proxy, which null-checks this result.
    return new CompletedOperationsDelegate(fileOperationsModel);
  }


  /**
   * FileBrowsingInteractor sits in the middle of the explorer graph. It needs FileStateInteractor
   * and FileExplorerAppearanceInteractor, and FileChangesInteractor and CybeRexInteractor in
   * turn need it. Giving either of its inputs a dependency on it would make a constructor cycle.
   */
  FileBrowsingInteractor provideFileBrowsingInteractor(FileExplorerModel fileExplorerModel,
                                                     FileOperationsModel fileOperationsModel,
                                                     HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                                     FileStateInteractor fileStateInteractor,
                                                     FileExplorerAppearanceInteractor fileExplorerAppearanceInteractor,
                                                     FilesInteractor filesInteractor,
                                                     ErrorInteractor errorInteractor,
                                                     RequestManager requestManager) {


    // FileExplorerAppearanceInteractor was itself built from a FileStateInteractor, so this
    // constructor sees that type twice, directly and inside the appearance interactor; whether
    // they are the same object depends on the provider wiring.
    return new FileBrowsingInteractor(fileExplorerModel, fileOperationsModel, hummingBirdDeviceStateModel, fileStateInteractor,
            fileExplorerAppearanceInteractor, filesInteractor, errorInteractor, requestManager);
  }

  /**
   * FilesInteractor and FileExplorerModel reach this interactor both directly and inside
   * FileBrowsingInteractor. Building it first requires FileExplorerModel, then
   * FileStateInteractor, then the appearance interactor, then FileBrowsingInteractor.
   */
  FileChangesInteractor provideFileChangesInteractor(FileExplorerModel fileExplorerModel,
                                                    FilesInteractor filesInteractor,
                                                    FileBrowsingInteractor fileBrowsingInteractor) {

    return new FileChangesInteractor(fileExplorerModel, filesInteractor, fileBrowsingInteractor);
  }

  /**
   * Takes FileStateInteractor, so it sits between that interactor and FileBrowsingInteractor in
   * the build order. LanguageInteractor is taken by no other method in this class.
   */
  FileExplorerAppearanceInteractor provideFileExplorerAppearanceInteractor(FileExplorerModel fileExplorerModel,
                                                          FileOperationsModel fileOperationsModel,
                                                          HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                                          FileStateInteractor fileStateInteractor,
                                                          AppPreferences appPreferences,
                                                          LanguageInteractor languageInteractor) {

    return new FileExplorerAppearanceInteractor(fileExplorerModel, fileOperationsModel, hummingBirdDeviceStateModel,
            fileStateInteractor, appPreferences, languageInteractor);
  }



  /**
   * Neither input is produced by a method of this class, so nothing here has to exist before it.
   * FileStateInteractor, the other explorer interactors, JobAlertsDelegate and CybeRexInteractor
   * all take the result.
   */
  FileExplorerModel createFileExplorerModel(HummingBirdDeviceStateModel hummingBirdDeviceStateModel, AppPreferences appPreferences) {

    return new FileExplorerModel(hummingBirdDeviceStateModel, appPreferences);
  }

  FileNameConflictsManager provideFileNameConflictsManager(LocalFileManager localFileManager,
                                                WebDavFileManager webDavFileManager,
                                                VirtualFileManager virtualFileManager,
                                                VirtualFileDao virtualFileDao,
                                                FileOperationsModel fileOperationsModel) {

    // Combines three file managers and the virtual-file DAO with FileOperationsModel. Within this
    // class only CybeRexInteractor consumes the result.
    return new FileNameConflictsManager(localFileManager, webDavFileManager, virtualFileManager, virtualFileDao, fileOperationsModel);
  }

  FileOperationServiceRunner provideFileOperationServiceRunner(Context context, FileOperationsModel fileOperationsModel) {

    // The third constructor argument is always false here, and no injected value can change it
    // through this method.
    return new FileOperationServiceRunner(context, fileOperationsModel, false);
  }

  /**
   * FileOperationsModel feeds most other providers in this class, yet itself takes
   * CybeRexBackupInteractor, FirmwareUpgradeManager, NotificationsDelegate and others. None of
   * those may depend on FileOperationsModel, or construction loops.
   */
  FileOperationsModel createFileOperationsModel(HummingBirdDeviceStateModel hummingBirdDeviceStateModel, RequestManager requestManager,
                                                ErrorInteractor errorInteractor, FirmwareUpgradeManager firmwareUpgradeManager,
                                                AnalyticsHelper analyticsHelper, NotificationsDelegate notificationsDelegate,
                                                AppUpdateManager appUpdateManager, CybeRexBackupInteractor cybeRexBackupInteractor) {

    // Of the eight inputs, only CybeRexBackupInteractor is built by a method in this class. That
    // makes provideCybeRexBackupInteractor's inputs part of FileOperationsModel's construction as
    // well.
    return new FileOperationsModel(hummingBirdDeviceStateModel, requestManager, errorInteractor, firmwareUpgradeManager, analyticsHelper,
            notificationsDelegate, appUpdateManager, cybeRexBackupInteractor);
  }

  FileStateInteractor provideFileStateInteractor(FileExplorerModel fileExplorerModel, FileOperationsModel fileOperationsModel) {

    // Joins the two central models. FileExplorerAppearanceInteractor and FileBrowsingInteractor
    // both take the result, so it must be built before either.
    return new FileStateInteractor(fileExplorerModel, fileOperationsModel);
  }


  /**
   * FileOperationsModel is also constructed with a FirmwareUpgradeManager, so this delegate
   * reaches a firmware manager both directly and through the model.
   */
  FirmwareAlertDelegate provideFirmwareAlertDelegate(FirmwareUpgradeManager firmwareUpgradeManager,
                                         SystemResources systemResources,
                                         NetworkMonitor networkMonitor,
                                         AppPreferences appPreferences,
                                         AnalyticsHelper analyticsHelper,
                                         HummingBirdDeviceStateModel hbDeviceStateModel,
                                         FileOperationsModel fileOperationsModel) {

    // All seven arguments go to the constructor in parameter order; hbDeviceStateModel carries the
    // HummingBird state model.
    return new FirmwareAlertDelegate(firmwareUpgradeManager, systemResources, networkMonitor, appPreferences, analyticsHelper, hbDeviceStateModel, fileOperationsModel);
  }


  HbStateAlertsDelegate provideHbStateAlertsDelegate(HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                            FileOperationsModel fileOperationsModel, UserInfoCache userInfoCache,
                                            AppPreferences appPreferences, SystemResources systemResources) {

    // The constructor receives systemResources before appPreferences, the reverse of this method's
    // parameter order. SystemResources and AppPreferences are distinct types, so the compiler
    // rejects a mismatch with the constructor.
    return new HbStateAlertsDelegate(hummingBirdDeviceStateModel, fileOperationsModel, userInfoCache, systemResources, appPreferences);
  }

  /**
   * Takes NotificationsDelegate alongside FileOperationsModel, which was itself built with a
   * NotificationsDelegate. It is the only alert delegate here that takes FileExplorerModel or
   * ErrorInteractor.
   */
  JobAlertsDelegate provideJobAlertsDelegate(FileOperationsModel fileOperationsModel, SystemResources systemResources,
                                            FileExplorerModel fileExplorerModel, HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                            AppPreferences appPreferences, ErrorInteractor errorInteractor,
                                            NotificationsDelegate notificationsDelegate) {

    return new JobAlertsDelegate(fileOperationsModel, systemResources, fileExplorerModel, hummingBirdDeviceStateModel, appPreferences,
            errorInteractor, notificationsDelegate);
  }


  /**
   * The set is built from the ten arguments whatever their parameter names say; each handler type
   * must be a BaseFileOperationHandler for the Set type to compile.
   */
  Set<BaseFileOperationHandler> provideFileOperationHandlers(CopyMoveOperationHandler copyMoveFilter,
                                                   LocalFileOperationHandler localFileFilter,
                                                   ModeAwareOperationHandler modeAwareFilter,
                                                   RenameOperationHandler nameConflictsFilter,
                                                   RotateFileOperationHandler rotateFilter,
                                                   DeleteOperationHandler sideEffectsFilter,
                                                   CacheOperationHandler transferFilter,
                                                   MakeFolderOperationHandler validatorFilter,
                                                   VirtualFileOperationsHandler virtualFileOperationsFilter,
                                                   SaveFileOperationsHandler saveFileOperationsHandler) {

    // A new HashSet is made on every call, so callers get a mutable set with no defined iteration
    // order. Arguments that compare equal collapse into one entry; if two were the same object,
    // size() would be 9 rather than 10.
    return new HashSet<>(Arrays.asList(copyMoveFilter, localFileFilter, modeAwareFilter, nameConflictsFilter, rotateFilter, sideEffectsFilter, transferFilter, validatorFilter, virtualFileOperationsFilter, saveFileOperationsHandler));
  }

  CybeRexAlertsDelegate provideCybeRexAlertsDelegate(CybeRexBackupInteractor cybeRexBackupInteractor, AppPreferences appPreferences,
                                              SystemResources systemResources) {

    // Depends on CybeRexBackupInteractor rather than FileOperationsModel, unlike every other alert
    // delegate built in this class.
    return new CybeRexAlertsDelegate(cybeRexBackupInteractor, appPreferences, systemResources);
  }

    /**
     * This interactor feeds FileOperationsModel and CybeRexAlertsDelegate, so none of its
     * eleven inputs may require either of them.
     */
    CybeRexBackupInteractor provideCybeRexBackupInteractor(VirtualFileDao virtualFileDao, StorageLocator storageLocator,
                                                           AppPreferences appPreferences,
                                                           LocalDeviceStateModel localDeviceStateModel,
                                                           CybeRexBackupRepository cybeRexBackupRepository,
                                                           NetworkMonitor networkMonitor,
                                                           AndroidDeviceManager deviceInfo,
                                                           ForegroundPublisher foregroundPublisher,
                                                           LocalFilesHelper localFilesHelper,
                                                           WatermarkDao watermarkDao,
                                                           StorageAccessManager storageAccessManager) {

        // Its only state model is LocalDeviceStateModel; it takes neither the HummingBird state
        // model nor FileExplorerModel.
        return new CybeRexBackupInteractor(virtualFileDao, storageLocator, appPreferences,
                localDeviceStateModel, cybeRexBackupRepository, networkMonitor,
                deviceInfo, foregroundPublisher, localFilesHelper, watermarkDao, storageAccessManager);
    }

    /**
     * Depends on FileBrowsingInteractor and FileNameConflictsManager, both of which rest on
     * FileOperationsModel. CybeRexRestoreInteractor and ThumbnailManager then build on this
     * interactor.
     */
    CybeRexInteractor provideCybeRexInteractor(VirtualFileDao virtualFileDao, FileBrowsingInteractor fileBrowsingInteractor,
                                              FileExplorerModel fileExplorerModel,
                                              FileNameConflictsManager fileNameConflictsManager,
                                              CybeRexBackupRepository cybeRexBackupRepository,
                                              CybeRexExporter cybeRexExporter,
                                              HummingBirdDeviceStateModel hummingBirdDeviceStateModel) {

        // CybeRexBackupRepository is also an input of CybeRexBackupInteractor, so backup and
        // browsing code both reach that repository type.
        return new CybeRexInteractor(virtualFileDao, fileBrowsingInteractor, fileExplorerModel, fileNameConflictsManager,
                cybeRexBackupRepository, cybeRexExporter, hummingBirdDeviceStateModel);
    }

    /**
     * Takes the whole CybeRexInteractor, so it can only be created once the explorer chain
     * below that interactor has been built.
     */
    CybeRexRestoreInteractor provideCybeRexRestoreInteractor(AppPreferences appPreferences,
                                                    LocalDeviceStateModel localDeviceStateModel,
                                                    StorageLocator storageLocator,
                                                    VirtualFileDao virtualFileDao,
                                                    LocalFilesHelper localFilesHelper,
                                                    SystemResources systemResources,
                                                    CybeRexInteractor cybeRexInteractor,
                                                    WatermarkDao watermarkDao,
                                                    AndroidDeviceManager deviceInfo) {

        // Shares seven inputs with provideCybeRexBackupInteractor, listed in a different order:
        // AppPreferences, LocalDeviceStateModel, StorageLocator, VirtualFileDao, LocalFilesHelper,
        // WatermarkDao and AndroidDeviceManager. It does not take the backup interactor itself.
        return new CybeRexRestoreInteractor(appPreferences, localDeviceStateModel, storageLocator, virtualFileDao,
                localFilesHelper, systemResources, cybeRexInteractor, watermarkDao, deviceInfo);
    }

    RateAppManager provideRateAppManager(AppPreferences appPreferences, FileOperationsModel fileOperationsModel) {

        // Pairs AppPreferences with FileOperationsModel; no other method in this class consumes
        // the result.
        return new RateAppManager(appPreferences, fileOperationsModel);
    }

    ThumbnailManager provideThumbnailManager(HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
                                      CybeRexInteractor cybeRexInteractor) {

        // No other method in this class consumes ThumbnailManager; its only input besides
        // CybeRexInteractor is the HummingBird state model.
        return new ThumbnailManager(hummingBirdDeviceStateModel, cybeRexInteractor);
    }



}
