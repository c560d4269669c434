/*
 * Puts dependencies into HomePresenter by writing its fields directly, with one static setter per
 * field. Each setter stores the argument as given, null included, and overwrites any earlier
 * value. Every setter writes a different field, so calling them in any order gives the same
 * result. Several field names differ from the type they receive, so check the parameter type
 * rather than the field name before reading a field.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;

import app.fenbelor.MediaScannerInteractor;
import app.fenbelor.OperationEventPublisher;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.ScreenStateInteractor;
import app.fenbelor.VirtualLoaderInteractor;

import app.manager.CacheManager;
import app.manager.StorageAccessManager;

import media.scan.MediaStoreManager;

import app.prefs.AppPreferences;

import app.toolbar.state.ToolbarStateHolder;

public final class HomeMembersInjector implements pk.a_2<HomePresenter> {

    /**
     * navigationController receives the FileBrowsingInteractor.
     */
    public static void injectNavigationController(HomePresenter instance, FileBrowsingInteractor appRouter) {
        instance.navigationController = appRouter;
    }

    public static void injectCacheRepository(HomePresenter instance, CacheManager cacheRepository) {
        instance.cacheRepository = cacheRepository;
    }

    /**
     * selectionController receives the FileExplorerAppearanceInteractor.
     */
    public static void injectSelectionController(HomePresenter instance, FileExplorerAppearanceInteractor explorerAppearances) {
        instance.selectionController = explorerAppearances;
    }

    public static void injectExplorerModel(HomePresenter instance, FileExplorerModel explorerModel) {
        instance.explorerModel = explorerModel;
    }

    public static void injectFileOperationsModel(HomePresenter instance, FileOperationsModel fileOperationsModel) {
        instance.fileOperationsModel = fileOperationsModel;
    }

    /**
     * jobCanceller receives the FileStateInteractor.
     */
    public static void injectJobCanceller(HomePresenter instance, FileStateInteractor fileSelectionController) {
        instance.jobCanceller = fileSelectionController;
    }

    public static void injectHummingBirdDeviceState(HomePresenter instance, HummingBirdDeviceStateModel hummingBirdDeviceState) {
        instance.hummingBirdDeviceState = hummingBirdDeviceState;
    }

    public static void injectLocalDeviceState(HomePresenter instance, LocalDeviceStateModel localDeviceState) {
        instance.localDeviceState = localDeviceState;
    }

    /**
     * pageRouter receives the MediaScannerInteractor.
     */
    public static void injectPageRouter(HomePresenter instance, MediaScannerInteractor pageManager) {
        instance.pageRouter = pageManager;
    }

    /**
     * homeRouteTarget receives the MediaStoreManager.
     */
    public static void injectHomeRouteTarget(HomePresenter instance, MediaStoreManager router) {
        instance.homeRouteTarget = router;
    }

    /**
     * jobOperations receives the OperationEventPublisher.
     */
    public static void injectJobOperations(HomePresenter instance, OperationEventPublisher eventDispatcher) {
        instance.jobOperations = eventDispatcher;
    }

    /**
     * cybeRexBackupSettings receives the AppPreferences instance.
     */
    public static void injectCybeRexBackupSettings(HomePresenter instance, AppPreferences preferenceStateRepository) {
        instance.cybeRexBackupSettings = preferenceStateRepository;
    }

    /**
     * deleteHelper receives the CybeRexBackupInteractor.
     */
    public static void injectDeleteHelper(HomePresenter instance, CybeRexBackupInteractor cybeRexDeletionController) {
        instance.deleteHelper = cybeRexDeletionController;
    }

    public static void injectCybeRexService(HomePresenter instance, CybeRexInteractor cybeRexInteractor) {
        instance.cybeRexService = cybeRexInteractor;
    }

    /**
     * resourceProvider receives the SystemResources instance.
     */
    public static void injectResourceProvider(HomePresenter instance, SystemResources resourceStateRepository) {
        instance.resourceProvider = resourceStateRepository;
    }

    public static void injectSaveFilesModel(HomePresenter instance, SaveFilesModel saveFilesModel) {
        instance.saveFilesModel = saveFilesModel;
    }

    /**
     * fabMenuController receives the ScreenStateInteractor.
     */
    public static void injectFabMenuController(HomePresenter instance, ScreenStateInteractor screenNavigationController) {
        instance.fabMenuController = screenNavigationController;
    }

    /**
     * storagePermissionChecker receives the StorageAccessManager.
     */
    public static void injectStoragePermissionChecker(HomePresenter instance, StorageAccessManager storageStateRepository) {
        instance.storagePermissionChecker = storageStateRepository;
    }

    /**
     * columnSpanController receives the ToolbarStateHolder.
     */
    public static void injectColumnSpanController(HomePresenter instance, ToolbarStateHolder toolbarPreferenceStateRepository) {
        instance.columnSpanController = toolbarPreferenceStateRepository;
    }

    /**
     * cybeRexBackupRepository receives the VirtualLoaderInteractor.
     */
    public static void injectCybeRexBackupRepository(HomePresenter instance, VirtualLoaderInteractor virtualLoaderInteractor) {
        instance.cybeRexBackupRepository = virtualLoaderInteractor;
    }
}
