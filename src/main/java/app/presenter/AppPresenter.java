/*
 * Serves as the shared presenter base for app screens. Its constructor subscribes through
 * lifecycleHelper to streams for language, custom mode, connection state, firmware upgrade,
 * keep-screen-on, rating, merge-file requests and finished operations, plus dialog errors and app
 * updates where the screen allows them. Each handler turns events into view-state calls such as
 * dialogs, toasts and navigation, and several recompute the keep-screen-on flag from the same
 * connection state. Dependencies are fields set by AppPresenterInjector, and public getters expose
 * them under other names to subclasses.
 */
package app.presenter;

import android.text.TextUtils;

import bo.a_2;

import app.platform.KeepScreenOnManager;
import app.platform.NetworkMonitor;
import app.device.DeviceHelper;
import app.fileoperation2.FileOperationServiceRunner;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.image.helper.UserProfileChecks;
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
import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.NoDataAccessDialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.domain.model.state.CustomModeModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;
import com.selnobex.eagle_eye.app.presentation.info.InfoPresenter;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenter;
import com.selnobex.eagle_eye.app.presentation.main.MainPresenter;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenter;
import com.selnobex.eagle_eye.app.presentation.splash.SplashPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenter;

import kotlin.Pair;

import java.util.List;
import java.util.Set;

public abstract class AppPresenter<View extends BaseView> extends BasePresenter<View> {
  protected NetworkMonitor securityStore;
  CustomModeModel customModeModel;
  FileOperationServiceRunner globalBus;
  StorageAccessManager explorerSelection;
  DialogVisibilityController dialogManager;
  protected DeviceHelper firmwareResolver;
  protected KeepScreenOnManager windowController;
  protected FirmwareUpgradeManager connectionNavigator;

  protected FileBrowsingInteractor fileStorage;
  protected HummingBirdDeviceStateModel deviceState;
  protected KeepScreenOnModel keepScreenOn;
  protected FileOperationsModel fileOperations;
  protected FileExplorerAppearanceInteractor deviceRegistration;
  protected AppUpdateManager appUpdates;
  protected ErrorInteractor dialogErrors;
  protected LanguageInteractor languageModel;
  protected RateAppManager appStatus;
  protected FileExplorerModel fileExplorer;
  protected AppPreferences settingsModel;
  /**
   * Last seen language; while it is null, the next emission only becomes the baseline and the view
   * is not updated.
   */
  private LanguageItem language;
  /**
   * Null until the first emission or a setCustomModePair call.
   */
  private Pair<Boolean, CustomMode> customModePair;
  protected SystemResources systemInfo;
  protected UserInfoCache userInfoProvider;

  /**
   * Every subscription is made here, once per presenter; the two checks decide, by screen type,
   * whether dialog errors and app updates are observed.
   */
  public AppPresenter() {
    observeLanguage();
    observeCustomMode();
    observeConnectionState();
    observeFirmwareUpgrade();
    observeKeepScreenOn();
    observeAppStatus();
    observeMergeFilesRequests();
    observeFinishedOperations();
    if (shouldObserveConnection()) {
      observeDialogErrors();
    }
    if (requiresConnection()) {
      observeAppUpdates();
    }
  }

  /**
   * False for the splash, welcome and launcher presenters, which then neither watch app updates
   * nor run the registration check.
   */
  private boolean requiresConnection() {
    return !(this instanceof SplashPresenter) &&
        !(this instanceof WelcomePresenter) &&
        !(this instanceof LauncherPresenter);
  }

  /**
   * The screens on which the rate-app dialog may appear, whether on attach or from the rating
   * stream.
   */
  private boolean isDeviceScreen() {
    return (this instanceof MainPresenter)
        || (this instanceof SettingsPresenter)
        || (this instanceof InfoPresenter)
        || (this instanceof OperationsPresenter);
  }


  /**
   * Subclasses return false to skip watching dialog-error changes; errors already pending are
   * still shown by attachView.
   */
  protected boolean shouldObserveConnection() {
    return true;
  }

  /** Injects the screen's fields (the hook some presenters override in place of setUpView). */
  @Override
  protected void setUpView() {
    injectDependencies();
  }

  /**
   * Empty by default; subclasses assign their fields here, and it is reached through setUpView.
   */
  protected void injectDependencies() {
  }

  // The names Kotlin presenters read the fields above by.

  public HummingBirdDeviceStateModel getFileHelper() {
    return deviceState;
  }

  public SystemResources getSystemHelper() {
    return systemInfo;
  }

  public SystemResources getResourceManager() {
    return systemInfo;
  }

  public AppPreferences getPreferencesManager() {
    return settingsModel;
  }

  public FileExplorerModel getFileChangesModel() {
    return fileExplorer;
  }

  /**
   * Returns lifecycleHelper, which holds the subscriptions made in the constructor.
   */
  public PresenterRequests requestManager() {
    return lifecycleHelper;
  }

  /** Cleared when a view detaches (see getViewDisposables). */
  public PresenterRequests viewLifecycleHelper() {
    return getViewDisposables();
  }

  @Override public void attachView(View view) {
    super.attachView(view);

    // Pending errors are shown on each attach because showDialogErrors drops them while no view is
    // attached; errors already marked shown are skipped.
    showDialogErrors(dialogErrors.getDialogErrors());

    // Checked on every attach of a device screen, so the dialog can appear again on each attach
    // while appStatus still reports eligibility.
    if (isDeviceScreen() && appStatus.isRateEligible()) {
      getViewState().showRateAppDialog();
    }
  }

  private void observeDialogErrors() {
    lifecycleHelper.subscribeOnNext(dialogErrors.observeDialogErrors(), this::showDialogErrors);
  }

  private void observeKeepScreenOn() {
    lifecycleHelper.subscribe(keepScreenOn.observeKeepScreenOnChanged(), this::updateKeepScreenOn,
        error -> logLanguageObserveError(error));
  }

  private void logLanguageObserveError(Throwable error) {
    logger.error("Error while observe language change: ", error);
  }

  private void updateKeepScreenOn(Boolean newState) {
    // The screen stays on only while the user setting is on and the connection is INITIATED; for
    // example, setting true with state CONNECTED gives false. A null state counts as not
    // connected.
    boolean isConnected = deviceState.getConnectionState() != null
        && deviceState.getConnectionState().getState() == HbConnectionStateDto.State.INITIATED;
    setKeepScreenOn(newState && isConnected);
  }

  private void setKeepScreenOn(boolean value) {
    windowController.setKeepScreenOn(value);
  }

  private void observeLanguage() {
    lifecycleHelper.subscribe(languageModel.observeLanguage(), this::onLanguageChanged,
        error -> logger.warn("Error while observe language change: ", error));
  }

  private void observeMergeFilesRequests() {
    getLifecycleHelper().subscribe(fileOperations.observerMergeFilesRequests(), this::showMergeFilesRequest,
        error -> logger.warn("Error while waiting for files merge requests"));
  }

  private void showMergeFilesRequest(MergeFilesRequest request) {
    getViewState().showMergeFilesDialog(request);
  }

  private void observeFirmwareUpgrade() {
    lifecycleHelper.subscribe(deviceState.observeFirmwareUpgradeStatus(),
        this::handleFirmwareUpgradeStatus,
        error -> logger.warn("Error occurred while observe upgrade status: ", error));
  }

  private void handleFirmwareUpgradeStatus(UpgradeStatus status) {
    logger.debug("Upgrade status: {}", status);
    updateKeepScreenForUpgrade(status);
    String url = connectionNavigator.getUpdateUrl();
    // IN_PROGRESS shows the progress dialog with the update URL; every other state shows the
    // generic state dialog for that state.
    if (status.getState() == UpgradeStatus.UpgradeState.IN_PROGRESS) {
      getViewState().showUpgradeInfoDialog(url, status.getProgress());
    } else {
      getViewState().showUpgradeStateDialog(status.getState());
    }
  }

  private void updateKeepScreenForUpgrade(UpgradeStatus status) {
    UpgradeStatus.UpgradeState state = status.getState();
    // During an upgrade the screen is kept on whatever the user setting says; afterwards the usual
    // rule of setting plus INITIATED connection applies again.
    if (state == UpgradeStatus.UpgradeState.IN_PROGRESS) {
      setKeepScreenOn(true);
    } else {
      boolean isConnected = deviceState.getConnectionState() != null
          && deviceState.getConnectionState().getState() == HbConnectionStateDto.State.INITIATED;
      setKeepScreenOn(keepScreenOn.getValue() && isConnected);
    }
  }

  private void observeCustomMode() {
    lifecycleHelper.subscribe(customModeModel.observeCustomMode(), this::onCustomModeChanged,
        error -> logger.warn("Error while observe custom mode change: ", error));
  }

  private void onCustomModeChanged(Pair<Boolean, CustomMode> customMode) {
    // The first emission only becomes the baseline. A later emission that differs from the baseline
    // updates the view and becomes the new baseline. setCustomModePair can seed the baseline beforehand.
    if (customModePair == null) {
      customModePair = customMode;
    } else if (!customModePair.equals(customMode)) {
      customModePair = customMode;
      getViewState().updateCustomMode(customMode.getFirst(), customMode.getSecond());
    }
  }

  /**
   * Same baseline rule as custom mode: the first value, or one set by setLanguage, is stored
   * without touching the view, and only a later, different value calls updateLanguage.
   */
  private void onLanguageChanged(LanguageItem languageItem) {
    logger.debug("Language has been updated: current: {}, new: {}", language, languageItem);
    if (language == null) {
      language = languageItem;
    } else if (!language.equals(languageItem)) {
      language = languageItem;
      getViewState().updateLanguage(languageItem);
    }
  }

  private void observeAppStatus() {
    // canShowDialogs is passed alongside the rating stream; each event that reaches the handler
    // opens the rate-app dialog, and the event value itself is ignored.
    lifecycleHelper.subscribeOnNext(appStatus.observeCompletion().F(this::canShowDialogs),
        nothing -> getViewState().showRateAppDialog());
  }

  private void observeAppUpdates() {
    lifecycleHelper.observe(appUpdates.observeAppVersion(), this::handleAppUpdate,
        error -> logAppUpdateError(error));
  }

  private void handleAppUpdate(AppUpdateDto appUpdate) {
    logger.debug("App update info: {}", appUpdate);
    // Only AVAILABLE reaches the view, offering startAppUpdate as the confirm action and null as
    // the other callback; every other state is only logged.
    switch (appUpdate.getState()) {
      case NO_UPDATE:
      case NOT_APPLICABLE:
        break;
      case AVAILABLE:
        logger.debug("App update is available");
        getViewState().showAppUpdateReadyDialog(appUpdate.getVersionName(), appUpdate.getSize(),
                this::startAppUpdate, null);
        break;
      case IN_PROGRESS:
        logger.debug("App update is in progress");
        break;
      case ERROR:
        logger.warn("Error in app update mechanism");
        break;
      default:
        logger.warn("Unknown app update state");
        break;
    }
  }

  private void logAppUpdateError(Throwable ignored) {
    logger.warn("Error while watching app update state", ignored);
  }

  private void observeConnectionState() {
    lifecycleHelper.subscribe(deviceState.subscribeToConnectionState(), this::onConnectionStateChanged,
        error -> logDeviceNotFound(error));
  }

  private void logDeviceNotFound(Throwable error) {
    logger.warn("Device not found");
  }

  private void observeFinishedOperations() {
    getLifecycleHelper().subscribe(fileOperations.observeAllFinishedOperations(), this::onOperationFinished,
        this::logOperationObserveError);
  }

  private void checkRegistration() {
    // Skipped when no view is attached, when the device state says to skip registration, or on the
    // splash, welcome and launcher screens.
    if (!getAttachedViews().isEmpty() && !deviceState.isSkipRegistration() && requiresConnection()) {
      lifecycleHelper.subscribe(userInfoProvider.getUserInfo()
              .F(this::isRegistrationNeeded), this::onDeviceNotRegistered,
          this::logUserInfoError);
    }
  }

  private Boolean isRegistrationNeeded(UserInfoDto userInfo) {
    // Registration counts as needed when the profile is incomplete or the additional tutorials
    // have not been watched yet; either one alone is enough.
    return UserProfileChecks.isProfileIncomplete(userInfo) || !settingsModel.areAdditionalTutorialsWatched();
  }

  private void onDeviceNotRegistered(UserInfoDto userInfo) {
    logger.debug("Device seems to be not registered. Open welcome screen and disable select mode if enabled");
    getViewState().openWelcomeScreen();
    deviceRegistration.setSelectMode(false);
  }

  private void logUserInfoError(Throwable error) {
    logger.warn("Error while getting user information", error);
  }

  private void showDialogErrors(Set<DialogError> dialogErrors) {
    // With no view attached the errors stay unshown, so a later attachView can still display them.
    if (getAttachedViews().isEmpty()) {
      return;
    }

    for (DialogError dialogError : dialogErrors) {
      if (!dialogError.getShown()) {
        // 100002 is the no-data-access error, which offers to retry the ingest
        if (dialogError.getCode() != 100002) {
          if (dialogError.getType() == DialogError.Type.DIALOG) {
            getViewState().showErrorDialog(dialogError, () -> dismissDialogError(dialogError));
          } else {
            getViewState().showToast(dialogError.getMessage());
          }
        } else {
          // The cast relies on every error with this code being a NoDataAccessDialogError; any
          // other class carrying the code would throw ClassCastException.
          NoDataAccessDialogError noDataAccessDialogError =
              (NoDataAccessDialogError) dialogError;

          getViewState().showNoDataAccessDialog(dialogError, () -> retryDataAccess(noDataAccessDialogError));
        }

        // Every kind of error is marked after dispatch, so the stream handler and attachView never
        // display the same error twice.
        dialogError.setShown(true);
      }
    }
  }

  private void retryDataAccess(NoDataAccessDialogError noDataAccessDialogError) {
    startIngestFromDevice(noDataAccessDialogError.getSourceDeviceId());
  }

  private void dismissDialogError(DialogError dialogError) {
    dismissDialog(dialogError.getId());
  }


  public void onIncorrectDate() {
    dialogManager.publishVisibility("INCORRECT_DATE_DIALOG_TAG", false);
    deviceState.disconnect();
    getViewState().disableIncorrectDateDialog();
  }

  public void onIncorrectVersion() {
    getViewState().openStore("https://play.google.com/store/apps/details?id=com.example.app");
    dialogManager.publishVisibility("INCORRECT_VERSION_DIALOG_TAG", false);
    deviceState.disconnect();
    getViewState().disableIncorrectVersionDialog();
  }

  /**
   * With a language set here, the first emission is compared against it and updates the view if it
   * differs.
   */
  public void setLanguage(LanguageItem language) {
    this.language = language;
  }

  /**
   * With a seeded pair, even the first emission updates the view when it differs from the seed.
   */
  public void setCustomModePair(boolean publicSharesExist, CustomMode customMode) {
    customModePair = new Pair<>(publicSharesExist, customMode);
  }
  public void selectExplorerItems(List<ExplorerItem> items, a_2 onAllowed, a_2 onDenied) {
    // The denial lambda ignores the Boolean it receives; runCallback always calls onDenied.
    explorerSelection.requestItemsAccess(items, onAllowed, (bool) -> runCallback(onDenied, bool));
  }

  private static void runCallback(a_2 onDenied, Boolean bool) {
    onDenied.call();
  }

  public void startIngestFromDevice(String deviceId) {
    FileSource fileSource = null;
    // Takes the first source whose device id matches; TextUtils.equals treats two nulls as equal,
    // so a null id matches a source with no id.
    for (FileSource js : deviceState.getFileSources()) {
      if (TextUtils.equals(deviceId, js.getDeviceId())) {
        fileSource = js;
        break;
      }
    }
    if (fileSource != null) {
      JobFileOperation operation = JobFileOperation.Companion.createIngestOperation(fileSource.getDeviceId(),
          fileSource.getAnyName(), fileSource.getType(), true);
      fileOperations.propagateOperation(operation);
    } else {
      logger.warn("Device '{}' not found", deviceId);
    }
  }

  public void dismissDialog(int dialogId) {
    dialogErrors.dismissDialogError(dialogId);
  }

  @Override protected void checkConnection() {
    // The launcher is tried only when there is no connection state at all and the explorer is not
    // in upload mode.
    if (!deviceState.hasConnectionState()) {
      if (!fileExplorer.isUploadMode()) {
        getViewState().tryOpenLauncherScreen();
      }
    }
  }

  protected boolean isOnboardingDone() {
    return !settingsModel.isFirstRun();
  }

  public void startAppUpdate() {
    // Does nothing while no view is attached, so a confirm callback arriving after detach starts
    // no update.
    if (getAttachedViews().isEmpty()) {
      return;
    }

    appUpdates.onGooglePlayInstall();
  }

  protected void onConnectionStateChanged(HbConnectionStateDto connectionState) {
    logger.debug("Handle connection state from BaseActivity: {}", connectionState);

    // Recomputed on every state change, so a drop from INITIATED to any other state turns
    // keep-screen-on off even when the setting is on.
    boolean isInitiated = connectionState.getState() == HbConnectionStateDto.State.INITIATED;
    setKeepScreenOn(keepScreenOn.getValue() && isInitiated);

    switch (connectionState.getState()) {
      // A disconnect resets the incorrect-version dialog, the device helper's dialog-shown flag
      // and the upgrade manager's state, so each starts fresh on the next connection.
      case DISCONNECTED:
        getViewState().disableIncorrectVersionDialog();
        firmwareResolver.setHuaweiDialogShown2(false);
        connectionNavigator.resetState();
        break;
      case CONNECTED:
        getViewState().hideUsbPermissionDialog2();
        break;

      case INITIATED:
        // INITIATED runs the registration and firmware checks; the background update check runs on
        // the main screen only.
        checkRegistration();
        if (this instanceof MainPresenter) {
          connectionNavigator.checkUpdate(FirmwareUpgradeManager.UpdateTrigger.BACKGROUND);
        }

        connectionNavigator.setRunning(false);
        getViewState().disableIncorrectDateDialog();
        getViewState().disableIncorrectVersionDialog();
        deviceState.checkFirmwareUpdate();
        getViewState().hideUsbPermissionDialog2();
        break;

      case WRONG_API_VERSION:
        // The state's enum name is reported through analyticsTracker before the matching dialog
        // opens; WRONG_API_DATE does the same below.
        analyticsTracker.onWidgetNameClicked(connectionState.getState().name());
        getViewState().showIncorrectVersionDialog();
        break;
      case WRONG_API_DATE:
        analyticsTracker.onWidgetNameClicked(connectionState.getState().name());
        getViewState().showIncorrectDateDialog();
        break;

      default:
        logger.warn("Unknown connection state!");
        break;
    }
  }

  /**
   * The Void argument is unused; the result depends only on the screen type and on whether a view
   * is attached.
   */
  private Boolean canShowDialogs(Void aVoid) {
    return isDeviceScreen() && !getAttachedViews().isEmpty();
  }

  private void onOperationFinished(FileOperation operation) {
    // Each finished operation closes the merge-files dialog that has the same operation id.
    getViewState().hideMergeFilesDialog(operation.getId());
  }

  private void logOperationObserveError(Throwable error) {
    logger.warn("Error while observing finished operation: ", error);
  }
}
