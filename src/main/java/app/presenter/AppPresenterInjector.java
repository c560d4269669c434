/*
 * Provides static setters that write dependencies straight into an AppPresenter's fields, one
 * setter per field, so a caller can fill a presenter after it is constructed. Each method only
 * assigns: none checks for null or for a repeated call, so the last assignment wins. Some target
 * fields are package-private and the rest are protected, so this class must stay in the
 * app.presenter package to reach them. The language and customModePair fields have no setter here.
 */
package app.presenter;

import app.platform.KeepScreenOnManager;
import app.platform.NetworkMonitor;
import app.device.DeviceHelper;
import app.fileoperation2.FileOperationServiceRunner;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.fenbelor.DialogVisibilityController;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.LanguageInteractor;
import app.fenbelor.UserInfoCache;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.manager.RateAppManager;
import app.manager.StorageAccessManager;
import app.prefs.AppPreferences;
import app.view.BaseView;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.CustomModeModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;

public final class AppPresenterInjector<View extends BaseView> implements pk.a_2<AppPresenter<View>> {

  /**
   * The parameter is named appLanguage, but it is stored in securityStore; the field being
   * assigned decides where the value lands.
   */
  public static <View extends BaseView> void injectAppLanguage(AppPresenter<View> instance,
      NetworkMonitor appLanguage) {
    instance.securityStore = appLanguage;
  }

  public static <View extends BaseView> void injectAppUpdates(AppPresenter<View> instance,
      AppUpdateManager appUpdates) {
    // appUpdates is read only when observeAppUpdates runs, that is, on screens other than splash,
    // welcome and launcher.
    instance.appUpdates = appUpdates;
  }

  public static <View extends BaseView> void injectFileStorage(AppPresenter<View> instance,
      FileBrowsingInteractor fileStorage) {
    instance.fileStorage = fileStorage;
  }

  public static <View extends BaseView> void injectCustomModeModel(AppPresenter<View> instance,
      CustomModeModel customModeModel) {
    // customModeModel is package-private in AppPresenter, like dialogManager, globalBus and
    // explorerSelection, so these setters work only from the same package.
    instance.customModeModel = customModeModel;
  }

  public static <View extends BaseView> void injectFirmwareResolver(AppPresenter<View> instance,
      DeviceHelper firmwareResolver) {
    instance.firmwareResolver = firmwareResolver;
  }

  public static <View extends BaseView> void injectDeviceState(AppPresenter<View> instance,
      HummingBirdDeviceStateModel deviceState) {
    // deviceState is read by the keep-screen-on, upgrade and connection handlers, so it must be
    // set before any of them receive events.
    instance.deviceState = deviceState;
  }

  public static <View extends BaseView> void injectDialogManager(AppPresenter<View> instance,
      DialogVisibilityController dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static <View extends BaseView> void injectDialogErrors(AppPresenter<View> instance,
      ErrorInteractor dialogErrors) {
    // dialogErrors is read by attachView on every attach, so it must be set before the first view
    // attaches.
    instance.dialogErrors = dialogErrors;
  }

  public static <View extends BaseView> void injectDeviceRegistration(AppPresenter<View> instance,
      FileExplorerAppearanceInteractor deviceRegistration) {
    instance.deviceRegistration = deviceRegistration;
  }

  public static <View extends BaseView> void injectFileExplorer(AppPresenter<View> instance,
      FileExplorerModel fileExplorer) {
    instance.fileExplorer = fileExplorer;
  }

  public static <View extends BaseView> void injectGlobalBus(AppPresenter<View> instance,
      FileOperationServiceRunner globalBus) {
    instance.globalBus = globalBus;
  }

  public static <View extends BaseView> void injectConnectionNavigator(
      AppPresenter<View> instance, FirmwareUpgradeManager connectionNavigator) {
    // connectionNavigator supplies the upgrade URL and is reset on disconnect and updated on
    // INITIATED.
    instance.connectionNavigator = connectionNavigator;
  }

  public static <View extends BaseView> void injectWindowController(AppPresenter<View> instance,
      KeepScreenOnManager windowController) {
    // Every keep-screen-on change made by the presenter goes through this field.
    instance.windowController = windowController;
  }

  public static <View extends BaseView> void injectKeepScreenOn(AppPresenter<View> instance,
      KeepScreenOnModel keepScreenOn) {
    // keepScreenOn supplies the user setting that every keep-screen-on computation combines with
    // the connection state.
    instance.keepScreenOn = keepScreenOn;
  }

  public static <View extends BaseView> void injectLanguageModel(AppPresenter<View> instance,
      LanguageInteractor languageModel) {
    instance.languageModel = languageModel;
  }

  public static <View extends BaseView> void injectFileOperations(AppPresenter<View> instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations = fileOperations;
  }

  public static <View extends BaseView> void injectSettingsModel(AppPresenter<View> instance,
      AppPreferences settingsModel) {
    // settingsModel feeds isOnboardingDone and the tutorial part of the registration check.
    instance.settingsModel = settingsModel;
  }

  public static <View extends BaseView> void injectAppStatus(AppPresenter<View> instance,
      RateAppManager appStatus) {
    // appStatus is read on attach for rate eligibility and also supplies the rating stream.
    instance.appStatus = appStatus;
  }

  public static <View extends BaseView> void injectSystemInfo(AppPresenter<View> instance,
      SystemResources systemInfo) {
    // systemInfo backs both getSystemHelper and getResourceManager, so both getters return
    // whatever is assigned here.
    instance.systemInfo = systemInfo;
  }

  public static <View extends BaseView> void injectExplorerSelection(AppPresenter<View> instance,
      StorageAccessManager explorerSelection) {
    instance.explorerSelection = explorerSelection;
  }

  public static <View extends BaseView> void injectUserInfoProvider(AppPresenter<View> instance,
      UserInfoCache userInfoProvider) {
    // userInfoProvider is read only by the registration check, which runs when the connection
    // becomes INITIATED.
    instance.userInfoProvider = userInfoProvider;
  }
}
