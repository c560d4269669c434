package app.di2;

import app.presenter.BasePresenterInjector;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.fileoperation2.FileOperationServiceRunner;
import app.manager.FirmwareUpgradeManager;
import app.manager.RateAppManager;
import app.manager.StorageAccessManager;
import app.presenter.AppPresenter;
import app.presenter.AppPresenterInjector;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

/**
 * Hands AppPresenter's members-injector the objects its fields take: those of the application
 * scope and those of the scope (main or upload) the screen lives in.
 */
final class AppPresenterMembers {

    private AppPresenterMembers() {
    }

    static void inject(AppPresenter<?> target, AppScope app, FileBrowsingInteractor fileBrowsing,
            FileExplorerAppearanceInteractor explorerAppearance, FileExplorerModel fileExplorer,
            FileOperationsModel fileOperations, StorageAccessManager storageAccess,
            FirmwareUpgradeManager firmwareUpgrade, RateAppManager rateApp, FileOperationServiceRunner serviceRunner) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        AppPresenterInjector.injectAppLanguage(target, app.networkMonitor.get());
        AppPresenterInjector.injectAppUpdates(target, app.appUpdateManager.get());
        AppPresenterInjector.injectFileStorage(target, fileBrowsing);
        AppPresenterInjector.injectCustomModeModel(target, app.customModeModel.get());
        AppPresenterInjector.injectFirmwareResolver(target, app.deviceHelper.get());
        AppPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        AppPresenterInjector.injectDialogManager(target, app.dialogVisibilityController.get());
        AppPresenterInjector.injectDialogErrors(target, app.errorInteractor.get());
        AppPresenterInjector.injectDeviceRegistration(target, explorerAppearance);
        AppPresenterInjector.injectFileExplorer(target, fileExplorer);
        AppPresenterInjector.injectGlobalBus(target, serviceRunner);
        AppPresenterInjector.injectConnectionNavigator(target, firmwareUpgrade);
        AppPresenterInjector.injectWindowController(target, app.keepScreenOnManager.get());
        AppPresenterInjector.injectKeepScreenOn(target, app.keepScreenOnModel.get());
        AppPresenterInjector.injectLanguageModel(target, app.languageInteractor.get());
        AppPresenterInjector.injectFileOperations(target, fileOperations);
        AppPresenterInjector.injectSettingsModel(target, app.appPreferences.get());
        AppPresenterInjector.injectAppStatus(target, rateApp);
        AppPresenterInjector.injectSystemInfo(target, app.systemResources.get());
        AppPresenterInjector.injectExplorerSelection(target, storageAccess);
        AppPresenterInjector.injectUserInfoProvider(target, app.userInfoCache.get());
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }
}
