/*
 * Supplies the shared behaviour of the app's screens: lifecycle logging, presenter set-up, theme
 * and language restarts, common dialogs, keyboard helpers and the start of two background
 * services. onCreate inflates the layout, passes intent extras to handleExtras, calls the
 * subclass's initPresenter and, on a fresh start, schedules a foreground check that retries every
 * 200 ms before binding and starting the services. A Handler created with the activity carries
 * these retries and the restarts after a language change, and onDestroy drops whatever is still
 * queued. The resumed flag, true from onResume to onStop, gates the date and version dialogs and
 * picks how a language change restarts the screen.
 */
package app.base.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.FirmwareReadyDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.RateAppDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeProgressDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.service.ClosingService;
import com.selnobex.eagle_eye.app.presentation.common.android.service.WakeUpService;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.odonata.app.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.lifecycle2.SimpleServiceConnection;
import app.delegates.ThemeContextWrapper;
import app.delegates.ToastMessenger;
import dialog.BaseDialogFragment;
import mvp.MvpActivity;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.usbpermission.UsbPermissionDialog;
import app.util.AndroidUtils;
import app.view.BaseView;
import rx.functions.Action0;

/**
 * Subclasses must provide initPresenter, which onCreate calls, and getPresenterStore, which the
 * dialog callbacks and the mode and language updates report to.
 */
public abstract class BaseActivity extends MvpActivity implements BaseView {
  /**
   * Not assigned anywhere in this class; BaseActivityMembersInjector.injectRouter sets it.
   */
  protected NavigatorRegistry router;
  /**
   * Named after the runtime subclass, so each screen logs under its own simple name.
   */
  protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
  private ToastMessenger messenger;
  /**
   * Queues the service start retries and the language restarts; onDestroy clears all of its
   * pending callbacks.
   */
  private final Handler handler = new Handler();

  /**
   * onCreate calls initPresenter only while this is false, then sets it.
   */
  private boolean initialized;
  private boolean resumed;

  /**
   * True from onResume until onStop, so a paused but still started screen counts as resumed.
   */
  public boolean isScreenResumed() {
    return resumed;
  }

  /** The router, under the name Kotlin screens read it by. */
  protected NavigatorRegistry getNavigatorRegistry() {
    return router;
  }

  /**
   * The first attempt is number 0; it runs 200 ms after onCreate.
   */
  private void scheduleStartServices() { postStartServices(0); }

  private void postStartServices(int tryNumber) {
    // Attempts 0 through 50 all run, so at most 51 checks spaced 200 ms apart, about 10.2 seconds
    // in total, before giving up.
    if (tryNumber > 50) {
      logger.debug("Too much tries to start service. Cancel.");
      return;
    }
    logger.debug("Post start services runnable");
    handler.postDelayed(() -> tryStartServices(tryNumber), 200);
  }

  /**
   * Recreates when the theme's darkMode flag disagrees with the night bits of the current
   * configuration: night NO with a dark theme, or night YES with a light theme. If the night bits
   * are undefined, neither case matches and nothing happens.
   */
  private void recreateIfThemeChanged() {
    boolean isDarkTheme = isDarkModeEnabled();
    final int currentUiMode = this.getResources().getConfiguration().uiMode;
    final int darkModeBitMask = currentUiMode & Configuration.UI_MODE_NIGHT_MASK;
    if (darkModeBitMask == Configuration.UI_MODE_NIGHT_NO && isDarkTheme ||
            darkModeBitMask == Configuration.UI_MODE_NIGHT_YES && !isDarkTheme) {
      recreate();
    }
  }

  /**
   * Resolves darkMode in the current theme, then reads the same attribute through
   * obtainStyledAttributes using value.data as the style resource, defaulting to false; the
   * TypedArray is recycled before returning.
   */
  private boolean isDarkModeEnabled() {
    final TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.darkMode, value, true);
    final TypedArray arr =
            obtainStyledAttributes(value.data, new int[] { R.attr.darkMode });
    final boolean darkMode = arr.getBoolean(0, false);
    arr.recycle();
    return darkMode;
  }

  @Override
  public void tryOpenLauncherScreen() {
    // Does nothing on the splash and launcher screens; any other screen opens the launcher and
    // finishes.
    if (!(this instanceof SplashActivity) && !(this instanceof LauncherActivity)) {
      closeScreen();
    }
  }

  public void closeScreen() {
    // The launcher is started before this screen finishes.
    AppNavigator.openLauncher(this, false, false);
    finishActivity();
  }

  /**
   * Positive action of the incorrect date dialog; the presenter decides what follows.
   */
  private void onDateFixed() {
    getPresenterStore() .onIncorrectDate();
  }

  @Override
  public void disableIncorrectDateDialog() {
    // This tag must match the one used in showIncorrectDateDialog, or the dialog stays open.
    BaseDialogFragment.dismissByTag(this, "INCORRECT_DATE_DIALOG_TAG");
  }

  private void onVersionFixed() {
    getPresenterStore().onIncorrectVersion();
  }

  @Override
  public void disableIncorrectVersionDialog() {
    // This tag must match the one used in showIncorrectVersionDialog.
    BaseDialogFragment.dismissByTag(this, "INCORRECT_VERSION_DIALOG_TAG");
  }

  protected abstract void initPresenter();
  protected abstract AppPresenter<? extends BaseView> getPresenterStore();

  /**
   * Hook called from onCreate and onNewIntent, only when the intent carries extras.
   */
  protected void handleExtras(Bundle extras) {
    logger.debug("[{}] handle extra bundle {}", System.identityHashCode(this), extras);
  }

  /**
   * On a recreation this runs twice, from onCreate and again from onRestoreInstanceState, so
   * overrides must tolerate repeated calls.
   */
  protected void restoreState(Bundle savedState) {
    logger.debug("[{}] state restored", System.identityHashCode(this));
  }

  /**
   * With true, relaunches the current intent as a new activity with a fade and finishes this one;
   * with false, calls recreate so the same activity is rebuilt in place.
   */
  protected void restartActivity(boolean hasIntentData) {
    if (hasIntentData) {
      Intent intent = getIntent();
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        intent.putExtras(extras);
      }
      // This instance is finished before the replacement starts; the fade in and fade out
      // animations travel in the options bundle.
      finish();
      ActivityOptionsCompat options =
              ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in,
                      android.R.anim.fade_out);
      ContextCompat.startActivity(this, intent, options.toBundle());
    } else {
      recreate();
    }
  }

  /**
   * Checks only the first entry of getRunningAppProcesses; a null or empty list, or a first entry
   * that is not foreground, counts as not in the foreground and schedules the next try.
   */
  private void tryStartServices(int tryNumber) {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcess =
            activityManager.getRunningAppProcesses();
    if (runningAppProcess == null || runningAppProcess.isEmpty()
            || runningAppProcess.get(0).importance
                != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
      logger.debug("It seems the app is not in foreground. Retry to start services.");
      postStartServices(tryNumber + 1);
      return;
    }
    // The closing service is bound and started first, then the wake-up service is started, both
    // through the application context.
    bindClosingService();
    getApplicationContext().startService(new Intent(getApplicationContext(), WakeUpService.class));
    logger.debug("Services started successfully");
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    logger.debug("onBackPressed");
  }

  @Override
  public void updateCustomMode(boolean isCustomEnabled, CustomMode customMode) {
    // The new mode is stored through the presenter before recreate so the rebuilt screen picks it
    // up.
    getPresenterStore().setCustomModePair(isCustomEnabled, customMode);
    recreate();
  }

  @Override
  public void updateLanguage(LanguageItem language) {
    // The language is stored first; the restart is posted so it runs after this call returns. A
    // resumed screen is relaunched with its intent and a fade, any other screen is recreated in
    // place.
    getPresenterStore() .setLanguage(language);
    if (isScreenResumed()) {
      handler.post(this::restartWithIntent);
    } else {
      handler.post(this::recreateActivity);
    }
  }

  @Override
  public void closeApp2() {
    logger.debug("closeApp()");
    // Finishes every activity below this one with the same affinity, then ends the process.
    finishAffinity();
    System.exit(0);
  }

  @Override
  public void finishActivity() {
    finish();
  }

  private void restartWithIntent() {
    restartActivity(true);
  }

  private void recreateActivity() {
    restartActivity(false);
  }

  /**
   * The messenger is created in onCreate, so this and showToast can only work after onCreate has
   * run.
   */
  public void showMessageWithArgs(int resId, Object... args) {
    messenger.showFormatted(resId, args);
  }

  @Override
  public void showToast(CharSequence message) {
    messenger.showMessage(message);
  }

  public void showWrongFolderDialog(Action0 positiveAction, Action0 negativeAction) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(getString(R.string.dialog_storage_wrong_folder_title))
        .message(getString(R.string.dialog_storage_wrong_folder_message))
        .positiveText(getString(R.string.dialog_storage_wrong_folder_positive))
        .negativeText(getString(R.string.dialog_storage_wrong_folder_negative))
        .build());
    // extraAction carries the positive choice and negativeAction the negative one, the same
    // pairing as in the other AlertFragmentDialog helpers here.
    dialog.extraAction(positiveAction);
    dialog.negativeAction(negativeAction);
    dialog.showDialog(this);
  }

  public void showStorageExplanationDialog(Action0 positiveAction, Action0 negativeAction) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(getString(R.string.dialog_storage_explanation_title))
        .message(getString(R.string.dialog_storage_explanation_message))
        .positiveText(getString(R.string.dialog_storage_explanation_positive))
        .negativeText(getString(R.string.dialog_storage_explanation_negative))
        .build());
    dialog.extraAction(positiveAction);
    dialog.negativeAction(negativeAction);
    dialog.showDialog(this);
  }

  @Override
  public void showMergeFilesDialog(MergeFilesRequest request) {
    MergeFilesDialog.newInstance(request).showDialog(this);
  }

  @Override
  public void hideMergeFilesDialog(int operationId) {
    MergeFilesDialog.dismissForOperation(this, operationId);
  }

  public void showTelemetryLocationDialog(Action0 useLocation, Action0 notUseLocation) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(getString(R.string.dialog_telemetry_location_title))
        .message(getString(R.string.dialog_telemetry_location_message))
        .positiveText(getString(R.string.dialog_telemetry_location_continue))
        .negativeText(getString(R.string.dialog_telemetry_location_disable))
        .build());
    dialog.extraAction(useLocation);
    dialog.negativeAction(notUseLocation);
    // Not cancelable, so the dialog can only close through one of its two buttons.
    dialog.setCancelable(false);
    dialog.showDialog(this);
  }

  @Override
  public void showErrorDialog(DialogError error, Action0 onDismiss) {
    // The tag joins the error title and id, so each distinct error gets its own tag.
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(error.getTitle())
        .message(error.getMessage())
        .positiveText(getString(R.string.ok))
        .tag(error.getTitle() + error.getId())
        .build());
    // onDismiss is attached as the dismiss action; no extra action is set for the OK button.
    dialog.dismissAction(onDismiss);
    dialog.setCancelable(false);
    dialog.showDialog(this);
  }

  @Override
  public void showNoDataAccessDialog(DialogError error, Action0 onPositiveAction) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(error.getTitle())
        .accentColor(getColor(R.color.red))
        .message(error.getMessage())
        .positiveText(getString(R.string.dialog_not_data_access_positive))
        .negativeText(getString(R.string.cancel))
        .build());
    dialog.extraAction(onPositiveAction);
    dialog.showDialog(this);
  }

  public void showOkDialog(String title, String message) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .title(title)
        .message(message)
        .positiveText(getString(R.string.ok))
        .build());
    dialog.setCancelable(false);
    dialog.showDialog(this);
  }

  public void showErrorOkDialog(String title, String message) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(title)
            .message(message)
            .accentColor(getColor(R.color.red))
            .positiveText(getString(R.string.ok))
            .build());
    dialog.setCancelable(false);
    dialog.showDialog(this);
  }

  @Override
  public void showRateAppDialog() {
    RateAppDialog.newInstance().showDialog(this);
  }

  @Override
  public void showAppUpdateReadyDialog(String version, long sizeInBytes, Action0 onInstall,
      Action0 onPostpone) {
    FirmwareReadyDialog dialog = FirmwareReadyDialog.Factory.newInstance(version, sizeInBytes);
    dialog.installAction(onInstall);
    dialog.postponeAction(onPostpone);
    dialog.showDialog(this);
  }

  public void showStorageAndroid11Dialog(Action0 settingsAction) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(getString(R.string.dialog_storage_android11_title))
            .message(getString(R.string.dialog_storage_android11_message))
            .positiveText(getString(R.string.dialog_storage_android11_app_setting))
            .negativeText(getString(R.string.dialog_storage_android11_close))
            .build());
    dialog.extraAction(settingsAction);
    dialog.showDialog(this);
  }

  @Override
  public void showIncorrectDateDialog() {
    // Shown only while the screen is resumed and no dialog with this tag exists, so repeated calls
    // leave a single dialog.
    if (!isScreenResumed() || BaseDialogFragment.hasFragment(this, "INCORRECT_DATE_DIALOG_TAG")) {
      return;
    }
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
        .tag("INCORRECT_DATE_DIALOG_TAG")
        .title(getString(R.string.dialog_incorrect_date_title))
        .message(getString(R.string.dialog_incorrect_date_message))
        .positiveText(getString(R.string.ok))
        .cancelable(false)
        .build());
    // Confirming reports through onDateFixed to the presenter; disableIncorrectDateDialog closes
    // the dialog by the same tag.
    dialog.extraAction(this::onDateFixed);
    dialog.showDialog(this);
  }

  @Override
  public void showIncorrectVersionDialog() {
    // Same guard as the date dialog: only while resumed and only if no dialog with this tag is
    // present.
    if (!isScreenResumed() || BaseDialogFragment.hasFragment(this, "INCORRECT_VERSION_DIALOG_TAG")) {
      return;
    }
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .tag("INCORRECT_VERSION_DIALOG_TAG")
            .title(getString(R.string.dialog_update_title))
            .message(getString(R.string.dialog_update_message))
            .positiveText(getString(R.string.dialog_update_positive))
            .cancelable(false)
            .build());
    dialog.extraAction(this::onVersionFixed);
    dialog.showDialog(this);
  }

  @Override
  public void showUpgradeInfoDialog(String signature, int progress) {
    // The dialog is looked up by its class's simple name. If none is found, findOrCreate supplies
    // one, which is shown only if not yet added. The progress is set in both branches.
    String tag = UpgradeProgressDialog.class.getSimpleName();
    UpgradeProgressDialog progressDialog =
            (UpgradeProgressDialog) getSupportFragmentManager().findFragmentByTag(tag);
    if (progressDialog == null) {
      progressDialog = UpgradeProgressDialog.findOrCreate(this, signature);
      if (!progressDialog.isAdded()) {
        progressDialog.showDialog(this);
      }
      progressDialog.setProgress(progress);
    } else {
      progressDialog.setProgress(progress);
    }
  }

  @Override
  public void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
    String tag = UpgradeProgressDialog.class.getSimpleName();
    UpgradeProgressDialog progressDialog =  (UpgradeProgressDialog) getSupportFragmentManager().findFragmentByTag(tag);
    if (progressDialog != null) {
      // Only acts on a dialog already present; DONE passes true to animateOrDismiss and every
      // other state passes false.
      progressDialog.animateOrDismiss(state == UpgradeStatus.UpgradeState.DONE);
    }
  }

  @Override
  public void showUsbPermissionDialog2(boolean reasonInsufficientPermissions) {
    logger.debug("showUsbPermissionDialog({})", reasonInsufficientPermissions);

    UsbPermissionDialog.newInstance(reasonInsufficientPermissions)
            .showDialog(this);
  }
  @Override
  public void hideUsbPermissionDialog2() {
    logger.debug("hideUsbPermissionDialog()");
    // The lookup uses this literal tag; a dialog shown under any other tag is left open.
    String tag = "UsbPermissionDialog_tag";
    BaseDialogFragment fragment =
            (BaseDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
    // Skips a missing fragment or one already dismissed.
    if(fragment != null && !fragment.isDismissed()) {
      fragment.dismiss();
    }
  }

  public void showKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public void hideKeyboard() {
    // With no focused view nothing is hidden, since the window token comes from the focused view.
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public void setStatusBarColor(int color) {
    Window window = getWindow();
    // The window must draw the system bar backgrounds for setStatusBarColor to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
  }

  @Override
  public void openWelcomeScreen() {
    // Other activities with this affinity finish before the welcome screen opens.
    finishAffinity();
    AppNavigator.openWelcome(this);
  }

  @Override
  public void openStore(String packageName) {
    // The argument is parsed as the URI of the view intent.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
  }

  /**
   * Static, so a single connection is shared by every screen in the process. It is bound once
   * through the application context, so the binding is not tied to any single activity.
   */
  private static SimpleServiceConnection closingServiceConnection;

  private void bindClosingService() {
    Intent intent = new Intent(getApplicationContext(), ClosingService.class);
    if (closingServiceConnection == null) {
      closingServiceConnection = new SimpleServiceConnection();
      getApplicationContext().bindService(intent, closingServiceConnection, Context.BIND_AUTO_CREATE);
    }
    // startService runs on every call, even when the connection already exists.
    getApplicationContext().startService(intent);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The wrapped context is attached before any resource or theme lookup.
    super.attachBaseContext(ThemeContextWrapper.wrap(newBase));
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    logger.debug("[{}] multiWindowMode changed: {}",  System.identityHashCode(this), isInMultiWindowMode ? "enabled" : "disabled");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    logger.info("[{}] [task id: {}] created",  System.identityHashCode(this), getTaskId());

    // The layout is inflated and set before ButterKnife.bind so the bound views exist.
    View inflatedView = AndroidUtils.inflateLayout(LayoutInflater.from(this), null, this);

    setContentView(inflatedView);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Extras are handled before the presenter is created.
      handleExtras(extras);
    }

    messenger = new ToastMessenger(this);

    if (!initialized) {
      initPresenter();
      initialized = true;
    }

    ButterKnife.bind(this);

    // A saved state means a recreation, which restores state instead of scheduling the service
    // start again.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      scheduleStartServices();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Bundle extras = intent.getExtras();
    if (extras != null) {
      handleExtras(extras);
    }

    logger.debug("[{}] new intent received: {}",  System.identityHashCode(this), intent);
  }

  @Override
  protected void onStart() {
    super.onStart();
    logger.debug("[{}] [task id: {}] started",  System.identityHashCode(this), getTaskId());

    // The application's memory-trimmed flag is cleared before onFirstStart, so only the first
    // screen started after trimming receives the call.
    if (HummingbirdApplication.getInstance(this).isMemoryTrimmed()) {
      HummingbirdApplication.getInstance(this).setMemoryTrimmed(false);
      onFirstStart();
    }

    // Runs on every start, so a screen returning after a system theme switch rebuilds itself.
    recreateIfThemeChanged();
  }

  /**
   * Called from {@link #onStart()} after the application memory was trimmed; subclasses may
   * override it.
   */
  @Deprecated
  protected void onFirstStart() {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The screen is registered with the application as the current one, and onDestroy clears it.
    resumed = true;
    HummingbirdApplication.getInstance(this).setCurrentScreen(this);
    logger.debug("[{}] [task id: {}] resumed",  System.identityHashCode(this), getTaskId());
  }

  @Override
  protected void onPause() {
    super.onPause();
    logger.debug("[{}] [task id: {}] paused",  System.identityHashCode(this), getTaskId());
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Reset here rather than in onPause; see isScreenResumed.
    resumed = false;
    logger.debug("[{}] [task id: {}] stopped",  System.identityHashCode(this), getTaskId());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    logger.debug("[{}] state saved",  System.identityHashCode(this));
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending service retries and posted restarts so none runs on a destroyed screen.
    handler.removeCallbacksAndMessages(null);

    HummingbirdApplication.getInstance(this).clearCurrentScreen(this);

    logger.info("[{}] [task id: {}] destroyed, finishing: {}",  System.identityHashCode(this), getTaskId(), isFinishing());
  }
}
