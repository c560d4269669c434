package com.selnobex.eagle_eye.app.presentation.main;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import java.util.List;

/**
 * Every MainView method here follows one order: build a command holding the arguments, pass it to
 * c.b, stop if S5() is true, call the same method on each view in e, then pass the command to c.a.
 * New methods should keep that order.
 */
public class MainPresenter2 extends y1.a_2<MainView>
    implements MainView {

  /**
   * Uses ShowFab, whose a() calls hideFabMenu. It shares its tag with SetFabVisibility, so both
   * FAB calls use one tag.
   */
  @Override public void hideFabMenu() {
    ShowFab action = new ShowFab();
    // c.b gets the command before the S5() check, so this call runs even when the views are
    // skipped.
    c.b(action);
    // When S5() is true, no view in e is called and c.a never sees this command. Only c.b has it.
    if (S5()) return;
    // An empty e calls no view but still reaches c.a. If a view throws, the loop ends and c.a is
    // skipped.
    for (MainView view : e) view.hideFabMenu();
    // c.a runs only after every view in e has been called.
    c.a(action);
  }

  @Override public void setFabMenu(int resId) {
    SetFabVisibility action = new SetFabVisibility(resId);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.setFabMenu(resId);
    c.a(action);
  }

  @Override public void openWelcomeScreen() {
    OpenWelcomeScreen action = new OpenWelcomeScreen();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openWelcomeScreen();
    c.a(action);
  }

  @Override public void openHome() {
    OpenHomeScreen action = new OpenHomeScreen();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openHome();
    c.a(action);
  }

  @Override public void openWatermarkPhotoPicker() {
    OpenPhotoUploader action = new OpenPhotoUploader();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openWatermarkPhotoPicker();
    c.a(action);
  }

  @Override public void showPinchHint() {
    ShowPinchHint action = new ShowPinchHint();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showPinchHint();
    c.a(action);
  }

  @Override public void openCollageTemplatePicker() {
    OpenChooseCybeRexTemplate action = new OpenChooseCybeRexTemplate();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openCollageTemplatePicker();
    c.a(action);
  }

  /**
   * The command keeps the caller's list reference, not a copy. Changes made to the list later show
   * up whenever the command's a() runs again.
   */
  @Override public void openPhotoPreview(List<Uri> uriList) {
    OpenChooseCybeRexPhotos action = new OpenChooseCybeRexPhotos(uriList);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openPhotoPreview(uriList);
    c.a(action);
  }

  @Override public void openRestoreResultPicker() {
    OpenRestoreCybeRex action = new OpenRestoreCybeRex();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openRestoreResultPicker();
    c.a(action);
  }

  @Override public void showRestoreSuccessDialog() {
    ShowCybeRexRestoredDialog action = new ShowCybeRexRestoredDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showRestoreSuccessDialog();
    c.a(action);
  }

  @Override public void showRestoreIncompleteDialog() {
    ShowCybeRexRestoreIncompleteDialog action = new ShowCybeRexRestoreIncompleteDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showRestoreIncompleteDialog();
    c.a(action);
  }

  @Override public void showRestoreFailedDialog() {
    ShowCybeRexRestoreFailedDialog action = new ShowCybeRexRestoreFailedDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showRestoreFailedDialog();
    c.a(action);
  }

  @Override public void showNoStorageDialog() {
    ShowCybeRexRestoreNoStorageDialog action = new ShowCybeRexRestoreNoStorageDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showNoStorageDialog();
    c.a(action);
  }

  @Override public void openCybeRexBackup() {
    OpenCybeRexBackupSettings action = new OpenCybeRexBackupSettings();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openCybeRexBackup();
    c.a(action);
  }

  @Override public void showRestoreProgress() {
    ShowCybeRexRestoreProgress action = new ShowCybeRexRestoreProgress();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showRestoreProgress();
    c.a(action);
  }

  @Override public void hideRestoreProgress() {
    HideCybeRexRestoreProgress action = new HideCybeRexRestoreProgress();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideRestoreProgress();
    c.a(action);
  }

  @Override public void openStore(String url) {
    OpenStore action = new OpenStore(url);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.openStore(url);
    c.a(action);
  }

  /**
   * version and requiredVersion are stored unchanged. The command shares the
   * "BaseActivityView::upgrade_dialog" tag with ShowUpgradeStatus.
   */
  @Override public void showUpgradeDialog(String version, int requiredVersion) {
    ShowUpgradeDialog action = new ShowUpgradeDialog(version, requiredVersion);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showUpgradeDialog(version, requiredVersion);
    c.a(action);
  }

  /**
   * This command and ShowUpgradeDialog use one tag and the same second argument, yet call
   * different view methods.
   */
  @Override public void showUpgradeStatus(UpgradeStatus.UpgradeState state) {
    ShowUpgradeStatus action = new ShowUpgradeStatus(state);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showUpgradeStatus(state);
    c.a(action);
  }

  @Override public void showRateAppDialog() {
    ShowRateAppDialog action = new ShowRateAppDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showRateAppDialog();
    c.a(action);
  }

  /**
   * Both callbacks are stored in the command as given. Each view in e, and any later a() call,
   * gets the same two objects.
   */
  @Override
  public void showAppUpdateReadyDialog(String version, long size, bo.a_2 updateCallback,
      bo.a_2 cancelCallback) {
    ShowAppUpdateReadyDialog action =
        new ShowAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) {
      view.showAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    }
    c.a(action);
  }

  @Override public void showIncorrectVersionDialog() {
    ShowIncorrectVersionDialog action = new ShowIncorrectVersionDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showIncorrectVersionDialog();
    c.a(action);
  }

  @Override public void disableIncorrectVersionDialog() {
    DisableIncorrectVersionDialog action = new DisableIncorrectVersionDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.disableIncorrectVersionDialog();
    c.a(action);
  }

  @Override public void showIncorrectDateDialog() {
    ShowIncorrectDateDialog action = new ShowIncorrectDateDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showIncorrectDateDialog();
    c.a(action);
  }

  @Override public void disableIncorrectDateDialog() {
    DisableIncorrectDateDialog action = new DisableIncorrectDateDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.disableIncorrectDateDialog();
    c.a(action);
  }

  @Override public void tryOpenLauncherScreen() {
    TryOpenLauncherScreen action = new TryOpenLauncherScreen();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.tryOpenLauncherScreen();
    c.a(action);
  }

  @Override public void showToast(CharSequence msg) {
    ShowToast action = new ShowToast(msg);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showToast(msg);
    c.a(action);
  }

  @Override public void updateLanguage(LanguageItem item) {
    UpdateLanguage action = new UpdateLanguage(item);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.updateLanguage(item);
    c.a(action);
  }

  /**
   * The callback object is passed through unchanged, to the live views and to the stored command.
   */
  @Override public void showErrorDialog(DialogError error, bo.a_2 onConfirmCallback) {
    ShowErrorDialog action = new ShowErrorDialog(error, onConfirmCallback);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showErrorDialog(error, onConfirmCallback);
    c.a(action);
  }

  @Override
  public void showNoDataAccessDialog(DialogError error, bo.a_2 onConfirmCallback) {
    ShowNoDataAccessDialog action = new ShowNoDataAccessDialog(error, onConfirmCallback);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showNoDataAccessDialog(error, onConfirmCallback);
    c.a(action);
  }

  @Override public void showCancelOperationDialog(FileOperation operation) {
    ShowCancelOperationDialog action = new ShowCancelOperationDialog(operation);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showCancelOperationDialog(operation);
    c.a(action);
  }

  @Override public void hideUsbPermissionDialog() {
    HideUsbPermissionDialog action = new HideUsbPermissionDialog();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideUsbPermissionDialog();
    c.a(action);
  }

  @Override public void showMergeFilesDialog(MergeFilesRequest request) {
    ShowMergeFilesDialog action = new ShowMergeFilesDialog(request);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showMergeFilesDialog(request);
    c.a(action);
  }

  /**
   * left goes into the command's field as is. No range is checked here.
   */
  @Override public void hideMergeFilesDialog(int left) {
    HideMergeFilesDialog action = new HideMergeFilesDialog(left);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideMergeFilesDialog(left);
    c.a(action);
  }

  /**
   * Builds OpenSplashScreen, whose a() calls closeScreen2, not a method named after the splash
   * screen.
   */
  @Override public void closeScreen2() {
    OpenSplashScreen action = new OpenSplashScreen();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.closeScreen2();
    c.a(action);
  }

  @Override public void showSwipeHint() {
    ShowSwipeHint action = new ShowSwipeHint();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showSwipeHint();
    c.a(action);
  }

  @Override public void hideSwipeHint() {
    HideSwipeHint action = new HideSwipeHint();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideSwipeHint();
    c.a(action);
  }

  @Override public void showLongTapHintView(HintVisibility.LongTapRect rect) {
    ShowLongTapHint action = new ShowLongTapHint(rect);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showLongTapHintView(rect);
    c.a(action);
  }

  @Override public void hideLongTapHintView() {
    HideLongTapHint action = new HideLongTapHint();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideLongTapHintView();
    c.a(action);
  }

  @Override public void showProgress() {
    ShowProgress action = new ShowProgress();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.showProgress();
    c.a(action);
  }

  @Override public void hideProgress() {
    HideProgress action = new HideProgress();
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.hideProgress();
    c.a(action);
  }

  @Override public void updateCustomMode(boolean active, CustomMode customMode) {
    UpdateCustomMode action = new UpdateCustomMode(active, customMode);
    c.b(action);
    if (S5()) return;
    for (MainView view : e) view.updateCustomMode(active, customMode);
    c.a(action);
  }

  /**
   * Each nested command stores the arguments of one MainView call in final fields. It passes a tag
   * string and a class to the y1.b_2 constructor, and a(view) repeats that call on the given view.
   * Most use the method name as the tag and z1.d_2.class.
   */
  public class DisableIncorrectDateDialog extends y1.b_2<MainView> {
    DisableIncorrectDateDialog() {
      super("disableIncorrectDateDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.disableIncorrectDateDialog();
    }
  }

  public class ShowPinchHint extends y1.b_2<MainView> {
    ShowPinchHint() {
      super("showPinchHint", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showPinchHint();
    }
  }

  /**
   * Same tag and class as HideSwipeHint. Only the type and the method run by a() tell the two
   * apart, so keep both strings in step.
   */
  public class ShowSwipeHint extends y1.b_2<MainView> {
    ShowSwipeHint() {
      super("HintDelegate :: swipe_hint", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.showSwipeHint();
    }
  }

  /**
   * Pairs with ShowSwipeHint through the "HintDelegate :: swipe_hint" tag and vg.a_2.class.
   */
  public class HideSwipeHint extends y1.b_2<MainView> {
    HideSwipeHint() {
      super("HintDelegate :: swipe_hint", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.hideSwipeHint();
    }
  }

  /**
   * Keeps the rect reference given by the caller, so a() passes that same object to each view.
   */
  public class ShowLongTapHint extends y1.b_2<MainView> {
    public final HintVisibility.LongTapRect rect;

    ShowLongTapHint(HintVisibility.LongTapRect rect) {
      super("showLongTapHintView", z1.d_2.class);
      this.rect = rect;
    }

    @Override public void a(MainView view) {
      view.showLongTapHintView(rect);
    }
  }

  public class HideLongTapHint extends y1.b_2<MainView> {
    HideLongTapHint() {
      super("hideLongTapHintView", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.hideLongTapHintView();
    }
  }

  /**
   * Shares "LoadingDelegate :: progress" and vg.a_2.class with HideProgress. A renamed tag on one
   * side splits the pair.
   */
  public class ShowProgress extends y1.b_2<MainView> {
    ShowProgress() {
      super("LoadingDelegate :: progress", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.showProgress();
    }
  }

  /**
   * Counterpart of ShowProgress, with the same tag and class.
   */
  public class HideProgress extends y1.b_2<MainView> {
    HideProgress() {
      super("LoadingDelegate :: progress", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.hideProgress();
    }
  }

  public class UpdateCustomMode extends y1.b_2<MainView> {
    public final boolean active;
    public final CustomMode customMode;

    UpdateCustomMode(boolean active, CustomMode customMode) {
      super("updateCustomMode", z1.d_2.class);
      this.active = active;
      this.customMode = customMode;
    }

    @Override public void a(MainView view) {
      view.updateCustomMode(active, customMode);
    }
  }

  /**
   * a() calls closeScreen2. The tag "openSplashScreen" does not match that method name.
   */
  public class OpenSplashScreen extends y1.b_2<MainView> {
    OpenSplashScreen() {
      super("openSplashScreen", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.closeScreen2();
    }
  }

  /**
   * Uses z1.e_2.class, unlike most commands here. ShowAppUpdateReadyDialog and
   * HideUsbPermissionDialog do the same.
   */
  public class ShowMergeFilesDialog extends y1.b_2<MainView> {
    public final MergeFilesRequest request;

    ShowMergeFilesDialog(MergeFilesRequest request) {
      super("showMergeFilesDialog", z1.e_2.class);
      this.request = request;
    }

    @Override public void a(MainView view) {
      view.showMergeFilesDialog(request);
    }
  }

  /**
   * Uses z1.d_2.class, not z1.e_2.class like ShowMergeFilesDialog, even though the names pair
   * them.
   */
  public class HideMergeFilesDialog extends y1.b_2<MainView> {
    public final int left;

    HideMergeFilesDialog(int left) {
      super("hideMergeFilesDialog", z1.d_2.class);
      this.left = left;
    }

    @Override public void a(MainView view) {
      view.hideMergeFilesDialog(left);
    }
  }

  public class UpdateLanguage extends y1.b_2<MainView> {
    public final LanguageItem item;

    UpdateLanguage(LanguageItem item) {
      super("updateLanguage", z1.d_2.class);
      this.item = item;
    }

    @Override public void a(MainView view) {
      view.updateLanguage(item);
    }
  }

  public class ShowToast extends y1.b_2<MainView> {
    public final CharSequence msg;

    ShowToast(CharSequence msg) {
      super("showToast", z1.d_2.class);
      this.msg = msg;
    }

    @Override public void a(MainView view) {
      view.showToast(msg);
    }
  }

  public class TryOpenLauncherScreen extends y1.b_2<MainView> {
    TryOpenLauncherScreen() {
      super("tryOpenLauncherScreen", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.tryOpenLauncherScreen();
    }
  }

  public class DisableIncorrectVersionDialog extends y1.b_2<MainView> {
    DisableIncorrectVersionDialog() {
      super("disableIncorrectVersionDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.disableIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectVersionDialog extends y1.b_2<MainView> {
    ShowIncorrectVersionDialog() {
      super("showIncorrectVersionDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectDateDialog extends y1.b_2<MainView> {
    ShowIncorrectDateDialog() {
      super("showIncorrectDateDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showIncorrectDateDialog();
    }
  }

  /**
   * Holds both callbacks. a() hands each view the same instances that were given at construction.
   */
  public class ShowAppUpdateReadyDialog extends y1.b_2<MainView> {
    public final String version;
    public final long size;
    public final bo.a_2 updateCallback;
    public final bo.a_2 cancelCallback;

    ShowAppUpdateReadyDialog(String version, long size, bo.a_2 updateCallback,
        bo.a_2 cancelCallback) {
      super("showAppUpdateReadyDialog", z1.e_2.class);
      this.version = version;
      this.size = size;
      this.updateCallback = updateCallback;
      this.cancelCallback = cancelCallback;
    }

    @Override public void a(MainView view) {
      view.showAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    }
  }

  public class ShowRateAppDialog extends y1.b_2<MainView> {
    ShowRateAppDialog() {
      super("showRateAppDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showRateAppDialog();
    }
  }

  /**
   * Shares its tag and class with ShowUpgradeDialog. The two differ only in type and in which view
   * method a() calls.
   */
  public class ShowUpgradeStatus extends y1.b_2<MainView> {
    public final UpgradeStatus.UpgradeState state;

    ShowUpgradeStatus(UpgradeStatus.UpgradeState state) {
      super("BaseActivityView::upgrade_dialog", vg.a_2.class);
      this.state = state;
    }

    @Override public void a(MainView view) {
      view.showUpgradeStatus(state);
    }
  }

  /**
   * Shares "BaseActivityView::upgrade_dialog" with ShowUpgradeStatus. Both strings must change
   * together to keep the pair.
   */
  public class ShowUpgradeDialog extends y1.b_2<MainView> {
    public final String version;
    public final int requiredVersion;

    ShowUpgradeDialog(String version, int requiredVersion) {
      super("BaseActivityView::upgrade_dialog", vg.a_2.class);
      this.version = version;
      this.requiredVersion = requiredVersion;
    }

    @Override public void a(MainView view) {
      view.showUpgradeDialog(version, requiredVersion);
    }
  }

  public class OpenStore extends y1.b_2<MainView> {
    public final String url;

    OpenStore(String url) {
      super("openStore", z1.d_2.class);
      this.url = url;
    }

    @Override public void a(MainView view) {
      view.openStore(url);
    }
  }

  /**
   * Shares "MainView::proof_sheet_restore_progress" and vg.a_2.class with
   * HideCybeRexRestoreProgress.
   */
  public class ShowCybeRexRestoreProgress extends y1.b_2<MainView> {
    ShowCybeRexRestoreProgress() {
      super("MainView::proof_sheet_restore_progress", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.showRestoreProgress();
    }
  }

  /**
   * a() calls hideRestoreProgress. The tag and class match ShowCybeRexRestoreProgress.
   */
  public class HideCybeRexRestoreProgress extends y1.b_2<MainView> {
    HideCybeRexRestoreProgress() {
      super("MainView::proof_sheet_restore_progress", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.hideRestoreProgress();
    }
  }

  /**
   * a() calls openCybeRexBackup. The tag names backup settings instead.
   */
  public class OpenCybeRexBackupSettings extends y1.b_2<MainView> {
    OpenCybeRexBackupSettings() {
      super("openCybeRexBackupSettings", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openCybeRexBackup();
    }
  }

  /**
   * a() calls showNoStorageDialog. The tag keeps the longer proof sheet name.
   */
  public class ShowCybeRexRestoreNoStorageDialog extends y1.b_2<MainView> {
    ShowCybeRexRestoreNoStorageDialog() {
      super("showCybeRexRestoreNoStorageDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showNoStorageDialog();
    }
  }

  public class ShowCybeRexRestoreFailedDialog extends y1.b_2<MainView> {
    ShowCybeRexRestoreFailedDialog() {
      super("showCybeRexRestoreFailedDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showRestoreFailedDialog();
    }
  }

  public class ShowCybeRexRestoreIncompleteDialog extends y1.b_2<MainView> {
    ShowCybeRexRestoreIncompleteDialog() {
      super("showCybeRexRestoreIncompleteDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showRestoreIncompleteDialog();
    }
  }

  /**
   * a() calls showRestoreSuccessDialog, even though the class and tag say "restored".
   */
  public class ShowCybeRexRestoredDialog extends y1.b_2<MainView> {
    ShowCybeRexRestoredDialog() {
      super("showCybeRexRestoredDialog", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.showRestoreSuccessDialog();
    }
  }

  /**
   * a() calls openRestoreResultPicker.
   */
  public class OpenRestoreCybeRex extends y1.b_2<MainView> {
    OpenRestoreCybeRex() {
      super("openRestoreCybeRex", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openRestoreResultPicker();
    }
  }

  /**
   * a() calls openCollageTemplatePicker. The tag is "openChooseCybeRexTemplate".
   */
  public class OpenChooseCybeRexTemplate extends y1.b_2<MainView> {
    OpenChooseCybeRexTemplate() {
      super("openChooseCybeRexTemplate", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openCollageTemplatePicker();
    }
  }

  /**
   * Keeps the list reference passed to openPhotoPreview without copying it.
   */
  public class OpenChooseCybeRexPhotos extends y1.b_2<MainView> {
    public final List<Uri> uriList;

    OpenChooseCybeRexPhotos(List<Uri> uriList) {
      super("openChooseCybeRexPhotos", z1.d_2.class);
      this.uriList = uriList;
    }

    @Override public void a(MainView view) {
      view.openPhotoPreview(uriList);
    }
  }

  /**
   * a() calls openWatermarkPhotoPicker. The class and tag say photo uploader.
   */
  public class OpenPhotoUploader extends y1.b_2<MainView> {
    OpenPhotoUploader() {
      super("openPhotoUploader", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openWatermarkPhotoPicker();
    }
  }

  public class OpenHomeScreen extends y1.b_2<MainView> {
    OpenHomeScreen() {
      super("openHomeScreen", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openHome();
    }
  }

  public class OpenWelcomeScreen extends y1.b_2<MainView> {
    OpenWelcomeScreen() {
      super("openWelcomeScreen", z1.d_2.class);
    }

    @Override public void a(MainView view) {
      view.openWelcomeScreen();
    }
  }

  /**
   * Shares "MainView::fab_visibility" with ShowFab. resId is passed to setFabMenu unchanged.
   */
  public class SetFabVisibility extends y1.b_2<MainView> {
    public final int resId;

    SetFabVisibility(int resId) {
      super("MainView::fab_visibility", vg.a_2.class);
      this.resId = resId;
    }

    @Override public void a(MainView view) {
      view.setFabMenu(resId);
    }
  }

  /**
   * a() calls hideFabMenu even though the class is named ShowFab. It shares its tag and class with
   * SetFabVisibility.
   */
  public class ShowFab extends y1.b_2<MainView> {
    ShowFab() {
      super("MainView::fab_visibility", vg.a_2.class);
    }

    @Override public void a(MainView view) {
      view.hideFabMenu();
    }
  }

  public class ShowCancelOperationDialog extends y1.b_2<MainView> {
    public final FileOperation operation;

    ShowCancelOperationDialog(FileOperation operation) {
      super("showCancelOperationDialog", z1.d_2.class);
      this.operation = operation;
    }

    @Override public void a(MainView view) {
      view.showCancelOperationDialog(operation);
    }
  }

  public class ShowErrorDialog extends y1.b_2<MainView> {
    public final DialogError error;
    public final bo.a_2 onConfirmCallback;

    ShowErrorDialog(DialogError error, bo.a_2 onConfirmCallback) {
      super("showErrorDialog", z1.d_2.class);
      this.error = error;
      this.onConfirmCallback = onConfirmCallback;
    }

    @Override public void a(MainView view) {
      view.showErrorDialog(error, onConfirmCallback);
    }
  }

  /**
   * Same fields and order as ShowErrorDialog, but a different tag, and a() calls
   * showNoDataAccessDialog.
   */
  public class ShowNoDataAccessDialog extends y1.b_2<MainView> {
    public final DialogError error;
    public final bo.a_2 onConfirmCallback;

    ShowNoDataAccessDialog(DialogError error, bo.a_2 onConfirmCallback) {
      super("showNoDataAccessDialog", z1.d_2.class);
      this.error = error;
      this.onConfirmCallback = onConfirmCallback;
    }

    @Override public void a(MainView view) {
      view.showNoDataAccessDialog(error, onConfirmCallback);
    }
  }

  /**
   * Uses z1.e_2.class and carries no arguments.
   */
  public class HideUsbPermissionDialog extends y1.b_2<MainView> {
    HideUsbPermissionDialog() {
      super("hideUsbPermissionDialog", z1.e_2.class);
    }

    @Override
    public void a(MainView view) {
      view.hideUsbPermissionDialog();
    }
  }
}
