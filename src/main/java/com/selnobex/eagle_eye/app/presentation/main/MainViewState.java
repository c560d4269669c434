/*
 * Queues MainView calls for a Moxy presenter and forwards them to every attached view. Each
 * MainView method wraps its arguments in a nested ViewCommand, records it through viewCommands,
 * and calls the same method on each view in views. The tag and strategy class a command passes to
 * ViewCommand decide what viewCommands keeps. Commands that share a tag with
 * AddToEndSingleTagStrategy.class act as one slot: the FAB pair, the swipe hint pair, the progress
 * pair, the restore progress pair and the upgrade pair. For each of these, the latest call is the
 * one replayed to a view that attaches later. Stored commands hold the caller's argument
 * references and no other state.
 */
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
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Every MainView method here follows one order: build a command holding the arguments, pass it to
 * viewCommands.beforeApply, stop if hasNotView() is true, call the same method on each view in views, then pass the command to viewCommands.afterApply.
 * New methods should keep that order.
 */
public class MainViewState extends MvpViewState<MainView>
    implements MainView {

  /**
   * Uses ShowFab, whose apply() calls hideFabMenu. It shares its tag with SetFabVisibility, so both
   * FAB calls use one tag.
   */
  @Override public void hideFabMenu() {
    // Example: setFabMenu(r1) then hideFabMenu() leaves only this ShowFab command under the shared
    // FAB tag. A view that attaches later is told to hide the menu and does not get r1.
    ShowFab action = new ShowFab();
    // viewCommands.beforeApply gets the command before the hasNotView() check, so this call runs even when the views are
    // skipped.
    viewCommands.beforeApply(action);
    // When hasNotView() is true, no view in views is called and viewCommands.afterApply never sees this command. Only viewCommands.beforeApply has it.
    if (hasNotView()) return;
    // An empty views set calls no view but still reaches viewCommands.afterApply. If a view throws, the loop ends and viewCommands.afterApply is
    // skipped.
    for (MainView view : views) view.hideFabMenu();
    // viewCommands.afterApply runs only after every view in views has been called.
    viewCommands.afterApply(action);
  }

  /**
   * Stores resId in SetFabVisibility under "MainView::fab_visibility". After setFabMenu(r1) then
   * setFabMenu(r2), only the r2 command is kept. It stays in viewCommands after afterApply, so a
   * reattached view gets setFabMenu(r2) again.
   */
  @Override public void setFabMenu(int resId) {
    SetFabVisibility action = new SetFabVisibility(resId);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    // resId is a primitive, so the value each view gets now is the same one the stored command
    // replays later.
    for (MainView view : views) view.setFabMenu(resId);
    viewCommands.afterApply(action);
  }

  /**
   * OpenWelcomeScreen uses OneExecutionStateStrategy.class. With no view attached it waits in
   * viewCommands, and once afterApply runs it is dropped, so the screen opens once instead of on
   * each reattach.
   */
  @Override public void openWelcomeScreen() {
    OpenWelcomeScreen action = new OpenWelcomeScreen();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openWelcomeScreen();
    viewCommands.afterApply(action);
  }

  /**
   * Follows the same one-shot flow as openWelcomeScreen. The command type is OpenHomeScreen and
   * its tag is "openHomeScreen", not the method name.
   */
  @Override public void openHome() {
    OpenHomeScreen action = new OpenHomeScreen();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openHome();
    viewCommands.afterApply(action);
  }

  /**
   * Replayed through OpenPhotoUploader, whose apply() calls openWatermarkPhotoPicker. Renaming
   * this view method means changing both this loop and that apply().
   */
  @Override public void openWatermarkPhotoPicker() {
    OpenPhotoUploader action = new OpenPhotoUploader();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openWatermarkPhotoPicker();
    viewCommands.afterApply(action);
  }

  /**
   * ShowPinchHint carries no data and is one-shot, unlike the swipe hint, which is kept under a
   * shared tag.
   */
  @Override public void showPinchHint() {
    ShowPinchHint action = new ShowPinchHint();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showPinchHint();
    viewCommands.afterApply(action);
  }

  /**
   * The command built here is OpenChooseCybeRexTemplate. Its apply() is what calls
   * openCollageTemplatePicker for a view that attaches after this call.
   */
  @Override public void openCollageTemplatePicker() {
    OpenChooseCybeRexTemplate action = new OpenChooseCybeRexTemplate();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openCollageTemplatePicker();
    viewCommands.afterApply(action);
  }

  /**
   * The command keeps the caller's list reference, not a copy. Changes made to the list later show
   * up whenever the command's apply() runs again.
   */
  @Override public void openPhotoPreview(List<Uri> uriList) {
    OpenChooseCybeRexPhotos action = new OpenChooseCybeRexPhotos(uriList);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    // Each view in views receives the same List instance the command stores. Nothing here checks
    // uriList for null or empty.
    for (MainView view : views) view.openPhotoPreview(uriList);
    viewCommands.afterApply(action);
  }

  /**
   * Uses OpenRestoreCybeRex. Like the other restore commands, it is one-shot and carries no
   * arguments.
   */
  @Override public void openRestoreResultPicker() {
    OpenRestoreCybeRex action = new OpenRestoreCybeRex();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openRestoreResultPicker();
    viewCommands.afterApply(action);
  }

  /**
   * The success, incomplete, failed and no-storage dialogs each have their own tag. Calling two of
   * them in a row with no view attached queues both, and the attaching view gets them in call
   * order.
   */
  @Override public void showRestoreSuccessDialog() {
    ShowCybeRexRestoredDialog action = new ShowCybeRexRestoredDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showRestoreSuccessDialog();
    viewCommands.afterApply(action);
  }

  @Override public void showRestoreIncompleteDialog() {
    ShowCybeRexRestoreIncompleteDialog action = new ShowCybeRexRestoreIncompleteDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showRestoreIncompleteDialog();
    viewCommands.afterApply(action);
  }

  @Override public void showRestoreFailedDialog() {
    ShowCybeRexRestoreFailedDialog action = new ShowCybeRexRestoreFailedDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showRestoreFailedDialog();
    viewCommands.afterApply(action);
  }

  /**
   * Sent through ShowCybeRexRestoreNoStorageDialog, whose tag differs from this method name. Like
   * the other restore dialogs, it is one-shot.
   */
  @Override public void showNoStorageDialog() {
    ShowCybeRexRestoreNoStorageDialog action = new ShowCybeRexRestoreNoStorageDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showNoStorageDialog();
    viewCommands.afterApply(action);
  }

  /**
   * OpenCybeRexBackupSettings replays openCybeRexBackup and is one-shot, like the screen-opening
   * commands above.
   */
  @Override public void openCybeRexBackup() {
    OpenCybeRexBackupSettings action = new OpenCybeRexBackupSettings();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openCybeRexBackup();
    viewCommands.afterApply(action);
  }

  /**
   * Restore progress uses "MainView::proof_sheet_restore_progress", a separate tag from
   * "LoadingDelegate :: progress". This means showProgress() and showRestoreProgress() do not
   * replace each other in viewCommands.
   */
  @Override public void showRestoreProgress() {
    ShowCybeRexRestoreProgress action = new ShowCybeRexRestoreProgress();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showRestoreProgress();
    viewCommands.afterApply(action);
  }

  /**
   * Example: showRestoreProgress() then hideRestoreProgress() leaves only
   * HideCybeRexRestoreProgress under the shared tag. A view that attaches afterwards sees the
   * restore progress hidden, not shown.
   */
  @Override public void hideRestoreProgress() {
    HideCybeRexRestoreProgress action = new HideCybeRexRestoreProgress();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideRestoreProgress();
    viewCommands.afterApply(action);
  }

  /**
   * The url string is stored in OpenStore and given unchanged to each view. Nothing here checks it
   * for null or format.
   */
  @Override public void openStore(String url) {
    OpenStore action = new OpenStore(url);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.openStore(url);
    viewCommands.afterApply(action);
  }

  /**
   * version and requiredVersion are stored in ShowUpgradeDialog under
   * "BaseActivityView::upgrade_dialog". A later showUpgradeStatus call replaces this command under
   * that tag, and the reverse also holds.
   */
  @Override public void showUpgradeDialog(String version, int requiredVersion) {
    ShowUpgradeDialog action = new ShowUpgradeDialog(version, requiredVersion);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showUpgradeDialog(version, requiredVersion);
    viewCommands.afterApply(action);
  }

  /**
   * Example: showUpgradeDialog("x", 5) followed by showUpgradeStatus(s) keeps only the status
   * command. A reattached view gets showUpgradeStatus(s) but not the upgrade dialog.
   */
  @Override public void showUpgradeStatus(UpgradeStatus.UpgradeState state) {
    ShowUpgradeStatus action = new ShowUpgradeStatus(state);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showUpgradeStatus(state);
    viewCommands.afterApply(action);
  }

  /**
   * ShowRateAppDialog is one-shot with no arguments. Two calls before any view attaches queue two
   * commands, so that view is asked to show the dialog twice.
   */
  @Override public void showRateAppDialog() {
    ShowRateAppDialog action = new ShowRateAppDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showRateAppDialog();
    viewCommands.afterApply(action);
  }

  /**
   * Both callbacks are stored in the command as given. Each view in views, and any later apply() call,
   * gets the same two objects.
   */
  @Override
  public void showAppUpdateReadyDialog(String version, long size, bo.a_2 updateCallback,
      bo.a_2 cancelCallback) {
    // The command is built before the views check, but with SkipStrategy.class it is not kept. A
    // call made while no view is attached is lost, callbacks included.
    ShowAppUpdateReadyDialog action =
        new ShowAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    // Each view is passed the same version, size and two callback instances. size is a long, so
    // values above Integer.MAX_VALUE pass through unchanged.
    for (MainView view : views) {
      view.showAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    }
    viewCommands.afterApply(action);
  }

  /**
   * Show and disable for the incorrect-version dialog use different one-shot tags, so neither
   * replaces the other. Calling show then disable with no view attached queues both, in that
   * order.
   */
  @Override public void showIncorrectVersionDialog() {
    ShowIncorrectVersionDialog action = new ShowIncorrectVersionDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showIncorrectVersionDialog();
    viewCommands.afterApply(action);
  }

  @Override public void disableIncorrectVersionDialog() {
    DisableIncorrectVersionDialog action = new DisableIncorrectVersionDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.disableIncorrectVersionDialog();
    viewCommands.afterApply(action);
  }

  /**
   * The incorrect-date pair follows the same pattern as the incorrect-version pair: separate
   * one-shot tags, replayed in call order.
   */
  @Override public void showIncorrectDateDialog() {
    ShowIncorrectDateDialog action = new ShowIncorrectDateDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showIncorrectDateDialog();
    viewCommands.afterApply(action);
  }

  @Override public void disableIncorrectDateDialog() {
    DisableIncorrectDateDialog action = new DisableIncorrectDateDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.disableIncorrectDateDialog();
    viewCommands.afterApply(action);
  }

  /**
   * TryOpenLauncherScreen carries no arguments and is one-shot, so it is queued until a view
   * attaches and then dropped.
   */
  @Override public void tryOpenLauncherScreen() {
    TryOpenLauncherScreen action = new TryOpenLauncherScreen();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.tryOpenLauncherScreen();
    viewCommands.afterApply(action);
  }

  /**
   * msg is kept as the given CharSequence and not turned into a String. If a mutable sequence
   * changes before a queued command runs, the view shows the later content.
   */
  @Override public void showToast(CharSequence msg) {
    ShowToast action = new ShowToast(msg);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showToast(msg);
    viewCommands.afterApply(action);
  }

  /**
   * UpdateLanguage is one-shot. After it runs on the attached views it is dropped, so a view
   * created later does not get this LanguageItem from here.
   */
  @Override public void updateLanguage(LanguageItem item) {
    UpdateLanguage action = new UpdateLanguage(item);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.updateLanguage(item);
    viewCommands.afterApply(action);
  }

  /**
   * error and onConfirmCallback are stored together in ShowErrorDialog. Each view receives the
   * same callback instance.
   */
  @Override public void showErrorDialog(DialogError error, bo.a_2 onConfirmCallback) {
    ShowErrorDialog action = new ShowErrorDialog(error, onConfirmCallback);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showErrorDialog(error, onConfirmCallback);
    viewCommands.afterApply(action);
  }

  /**
   * Takes the same arguments as showErrorDialog but builds ShowNoDataAccessDialog. Its own tag
   * keeps it separate from the error dialog in the queue.
   */
  @Override
  public void showNoDataAccessDialog(DialogError error, bo.a_2 onConfirmCallback) {
    ShowNoDataAccessDialog action = new ShowNoDataAccessDialog(error, onConfirmCallback);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showNoDataAccessDialog(error, onConfirmCallback);
    viewCommands.afterApply(action);
  }

  /**
   * operation is stored by reference in ShowCancelOperationDialog and passed unchanged to each
   * view.
   */
  @Override public void showCancelOperationDialog(FileOperation operation) {
    ShowCancelOperationDialog action = new ShowCancelOperationDialog(operation);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showCancelOperationDialog(operation);
    viewCommands.afterApply(action);
  }

  /**
   * HideUsbPermissionDialog uses SkipStrategy.class, so a call made while hasNotView() is true
   * does nothing. Nothing is stored for later.
   */
  @Override public void hideUsbPermissionDialog() {
    HideUsbPermissionDialog action = new HideUsbPermissionDialog();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideUsbPermissionDialog();
    viewCommands.afterApply(action);
  }

  /**
   * Under SkipStrategy.class, the request is dropped when no view is attached, while
   * hideMergeFilesDialog is one-shot and still queued. Example: with no view, show then hide
   * leaves only the hide command for the next view.
   */
  @Override public void showMergeFilesDialog(MergeFilesRequest request) {
    ShowMergeFilesDialog action = new ShowMergeFilesDialog(request);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showMergeFilesDialog(request);
    viewCommands.afterApply(action);
  }

  /**
   * left is an int stored in HideMergeFilesDialog and handed unchanged to each view.
   */
  @Override public void hideMergeFilesDialog(int left) {
    HideMergeFilesDialog action = new HideMergeFilesDialog(left);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideMergeFilesDialog(left);
    viewCommands.afterApply(action);
  }

  /**
   * Builds OpenSplashScreen, whose apply() calls closeScreen2, not a method named after the splash
   * screen.
   */
  @Override public void closeScreen2() {
    OpenSplashScreen action = new OpenSplashScreen();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.closeScreen2();
    viewCommands.afterApply(action);
  }

  /**
   * Example: showSwipeHint() then hideSwipeHint() keeps only HideSwipeHint under "HintDelegate ::
   * swipe_hint". A reattached view is told to hide the hint, not to show it.
   */
  @Override public void showSwipeHint() {
    ShowSwipeHint action = new ShowSwipeHint();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showSwipeHint();
    viewCommands.afterApply(action);
  }

  @Override public void hideSwipeHint() {
    HideSwipeHint action = new HideSwipeHint();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideSwipeHint();
    viewCommands.afterApply(action);
  }

  /**
   * The long-tap hint is one-shot, unlike the swipe hint. A view that attaches after this has run
   * does not get the rect again.
   */
  @Override public void showLongTapHintView(HintVisibility.LongTapRect rect) {
    ShowLongTapHint action = new ShowLongTapHint(rect);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showLongTapHintView(rect);
    viewCommands.afterApply(action);
  }

  /**
   * Show and hide for the long-tap hint use separate tags. With no view attached, both stay queued
   * and run in call order.
   */
  @Override public void hideLongTapHintView() {
    HideLongTapHint action = new HideLongTapHint();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideLongTapHintView();
    viewCommands.afterApply(action);
  }

  /**
   * ShowProgress and HideProgress share one kept tag, so the later of the two calls is what a
   * reattached view receives.
   */
  @Override public void showProgress() {
    ShowProgress action = new ShowProgress();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.showProgress();
    viewCommands.afterApply(action);
  }

  @Override public void hideProgress() {
    HideProgress action = new HideProgress();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.hideProgress();
    viewCommands.afterApply(action);
  }

  /**
   * active and customMode are stored as a pair. Every view, and any queued replay, gets the two
   * values from this one call together.
   */
  @Override public void updateCustomMode(boolean active, CustomMode customMode) {
    UpdateCustomMode action = new UpdateCustomMode(active, customMode);
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (MainView view : views) view.updateCustomMode(active, customMode);
    viewCommands.afterApply(action);
  }

  /**
   * Each nested command stores the arguments of one MainView call in final fields. It passes a tag
   * string and a class to the ViewCommand constructor, and apply(view) repeats that call on the given view.
   * Most use the method name as the tag and OneExecutionStateStrategy.class.
   */
  public class DisableIncorrectDateDialog extends ViewCommand<MainView> {
    /**
     * The class is not static, so each command holds a reference to this MainViewState. The
     * constructor is package-private, so code outside this package cannot create commands. The
     * methods above build them.
     */
    DisableIncorrectDateDialog() {
      super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    /**
     * apply handles one view and does nothing else. Looping over views and recording the command
     * is left to the outer methods and viewCommands.
     */
    @Override public void apply(MainView view) {
      view.disableIncorrectDateDialog();
    }
  }

  public class ShowPinchHint extends ViewCommand<MainView> {
    ShowPinchHint() {
      super("showPinchHint", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showPinchHint();
    }
  }

  /**
   * Same tag and class as HideSwipeHint. Only the type and the method run by apply() tell the two
   * apart, so keep both strings in step.
   */
  public class ShowSwipeHint extends ViewCommand<MainView> {
    ShowSwipeHint() {
      // Both swipe-hint commands use AddToEndSingleTagStrategy.class. Each new call removes the
      // queued command with this tag before adding itself.
      super("HintDelegate :: swipe_hint", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showSwipeHint();
    }
  }

  /**
   * Pairs with ShowSwipeHint through the "HintDelegate :: swipe_hint" tag and AddToEndSingleTagStrategy.class.
   */
  public class HideSwipeHint extends ViewCommand<MainView> {
    HideSwipeHint() {
      super("HintDelegate :: swipe_hint", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.hideSwipeHint();
    }
  }

  /**
   * Keeps the rect reference given by the caller, so apply() passes that same object to each view.
   */
  public class ShowLongTapHint extends ViewCommand<MainView> {
    /**
     * rect is final, but the LongTapRect it points to is not copied. Changes made to it after the
     * call show up when apply() runs.
     */
    public final HintVisibility.LongTapRect rect;

    ShowLongTapHint(HintVisibility.LongTapRect rect) {
      super("showLongTapHintView", OneExecutionStateStrategy.class);
      this.rect = rect;
    }

    @Override public void apply(MainView view) {
      view.showLongTapHintView(rect);
    }
  }

  public class HideLongTapHint extends ViewCommand<MainView> {
    HideLongTapHint() {
      super("hideLongTapHintView", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.hideLongTapHintView();
    }
  }

  /**
   * Shares "LoadingDelegate :: progress" and AddToEndSingleTagStrategy.class with HideProgress. A renamed tag on one
   * side splits the pair.
   */
  public class ShowProgress extends ViewCommand<MainView> {
    ShowProgress() {
      // With this strategy the command stays in viewCommands after afterApply. Progress shown
      // while a view is attached is shown again to a later view, until a hideProgress call
      // replaces it.
      super("LoadingDelegate :: progress", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showProgress();
    }
  }

  public class HideProgress extends ViewCommand<MainView> {
    HideProgress() {
      super("LoadingDelegate :: progress", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.hideProgress();
    }
  }

  public class UpdateCustomMode extends ViewCommand<MainView> {
    /**
     * active is a primitive copy, while customMode is the caller's reference.
     */
    public final boolean active;
    public final CustomMode customMode;

    UpdateCustomMode(boolean active, CustomMode customMode) {
      super("updateCustomMode", OneExecutionStateStrategy.class);
      this.active = active;
      this.customMode = customMode;
    }

    @Override public void apply(MainView view) {
      view.updateCustomMode(active, customMode);
    }
  }

  /**
   * apply() calls closeScreen2. The tag "openSplashScreen" does not match that method name.
   */
  public class OpenSplashScreen extends ViewCommand<MainView> {
    OpenSplashScreen() {
      super("openSplashScreen", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.closeScreen2();
    }
  }

  /**
   * Uses SkipStrategy.class, unlike most commands here. ShowAppUpdateReadyDialog and
   * HideUsbPermissionDialog do the same.
   */
  public class ShowMergeFilesDialog extends ViewCommand<MainView> {
    public final MergeFilesRequest request;

    ShowMergeFilesDialog(MergeFilesRequest request) {
      // Under SkipStrategy.class the command is not stored, so request matters only while
      // showMergeFilesDialog runs its loop.
      super("showMergeFilesDialog", SkipStrategy.class);
      this.request = request;
    }

    @Override public void apply(MainView view) {
      view.showMergeFilesDialog(request);
    }
  }

  /**
   * Uses OneExecutionStateStrategy.class, not SkipStrategy.class like ShowMergeFilesDialog, even though the names pair
   * them.
   */
  public class HideMergeFilesDialog extends ViewCommand<MainView> {
    public final int left;

    HideMergeFilesDialog(int left) {
      // One-shot, so with no view attached this command waits with its value. Example:
      // hideMergeFilesDialog(3) is replayed as hideMergeFilesDialog(3) on the next view.
      super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
      this.left = left;
    }

    @Override public void apply(MainView view) {
      view.hideMergeFilesDialog(left);
    }
  }

  public class UpdateLanguage extends ViewCommand<MainView> {
    public final LanguageItem item;

    UpdateLanguage(LanguageItem item) {
      super("updateLanguage", OneExecutionStateStrategy.class);
      this.item = item;
    }

    @Override public void apply(MainView view) {
      view.updateLanguage(item);
    }
  }

  public class ShowToast extends ViewCommand<MainView> {
    public final CharSequence msg;

    ShowToast(CharSequence msg) {
      // msg may be any CharSequence; it is stored as given.
      super("showToast", OneExecutionStateStrategy.class);
      this.msg = msg;
    }

    @Override public void apply(MainView view) {
      view.showToast(msg);
    }
  }

  public class TryOpenLauncherScreen extends ViewCommand<MainView> {
    TryOpenLauncherScreen() {
      super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.tryOpenLauncherScreen();
    }
  }

  public class DisableIncorrectVersionDialog extends ViewCommand<MainView> {
    DisableIncorrectVersionDialog() {
      super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.disableIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectVersionDialog extends ViewCommand<MainView> {
    ShowIncorrectVersionDialog() {
      super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectDateDialog extends ViewCommand<MainView> {
    ShowIncorrectDateDialog() {
      super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showIncorrectDateDialog();
    }
  }

  /**
   * Holds both callbacks. apply() hands each view the same instances that were given at construction.
   */
  public class ShowAppUpdateReadyDialog extends ViewCommand<MainView> {
    public final String version;
    public final long size;
    public final bo.a_2 updateCallback;
    public final bo.a_2 cancelCallback;

    ShowAppUpdateReadyDialog(String version, long size, bo.a_2 updateCallback,
        bo.a_2 cancelCallback) {
      // SkipStrategy.class keeps nothing, so these four fields matter only while the outer method
      // runs.
      super("showAppUpdateReadyDialog", SkipStrategy.class);
      this.version = version;
      this.size = size;
      this.updateCallback = updateCallback;
      this.cancelCallback = cancelCallback;
    }

    @Override public void apply(MainView view) {
      view.showAppUpdateReadyDialog(version, size, updateCallback, cancelCallback);
    }
  }

  public class ShowRateAppDialog extends ViewCommand<MainView> {
    ShowRateAppDialog() {
      super("showRateAppDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showRateAppDialog();
    }
  }

  /**
   * Shares its tag and class with ShowUpgradeDialog. The two differ only in type and in which view
   * method apply() calls.
   */
  public class ShowUpgradeStatus extends ViewCommand<MainView> {
    public final UpgradeStatus.UpgradeState state;

    ShowUpgradeStatus(UpgradeStatus.UpgradeState state) {
      super("BaseActivityView::upgrade_dialog", AddToEndSingleTagStrategy.class);
      this.state = state;
    }

    @Override public void apply(MainView view) {
      view.showUpgradeStatus(state);
    }
  }

  public class ShowUpgradeDialog extends ViewCommand<MainView> {
    public final String version;
    public final int requiredVersion;

    ShowUpgradeDialog(String version, int requiredVersion) {
      // requiredVersion is an int while version is a String. Both go to the view unchanged, and
      // nothing here compares them.
      super("BaseActivityView::upgrade_dialog", AddToEndSingleTagStrategy.class);
      this.version = version;
      this.requiredVersion = requiredVersion;
    }

    @Override public void apply(MainView view) {
      view.showUpgradeDialog(version, requiredVersion);
    }
  }

  public class OpenStore extends ViewCommand<MainView> {
    public final String url;

    OpenStore(String url) {
      // url is kept as given. The command is one-shot, so each call opens the store at most once,
      // whether run now or from the queue.
      super("openStore", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override public void apply(MainView view) {
      view.openStore(url);
    }
  }

  /**
   * Shares "MainView::proof_sheet_restore_progress" and AddToEndSingleTagStrategy.class with
   * HideCybeRexRestoreProgress.
   */
  public class ShowCybeRexRestoreProgress extends ViewCommand<MainView> {
    ShowCybeRexRestoreProgress() {
      super("MainView::proof_sheet_restore_progress", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showRestoreProgress();
    }
  }

  /**
   * apply() calls hideRestoreProgress. The tag and class match ShowCybeRexRestoreProgress.
   */
  public class HideCybeRexRestoreProgress extends ViewCommand<MainView> {
    HideCybeRexRestoreProgress() {
      super("MainView::proof_sheet_restore_progress", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.hideRestoreProgress();
    }
  }

  /**
   * apply() calls openCybeRexBackup. The tag names backup settings instead.
   */
  public class OpenCybeRexBackupSettings extends ViewCommand<MainView> {
    OpenCybeRexBackupSettings() {
      super("openCybeRexBackupSettings", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openCybeRexBackup();
    }
  }

  /**
   * apply() calls showNoStorageDialog. The tag keeps the longer proof sheet name.
   */
  public class ShowCybeRexRestoreNoStorageDialog extends ViewCommand<MainView> {
    ShowCybeRexRestoreNoStorageDialog() {
      super("showCybeRexRestoreNoStorageDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showNoStorageDialog();
    }
  }

  public class ShowCybeRexRestoreFailedDialog extends ViewCommand<MainView> {
    ShowCybeRexRestoreFailedDialog() {
      // The tag and class name differ from showRestoreFailedDialog. The tag is read by
      // viewCommands, not by the view.
      super("showCybeRexRestoreFailedDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showRestoreFailedDialog();
    }
  }

  public class ShowCybeRexRestoreIncompleteDialog extends ViewCommand<MainView> {
    ShowCybeRexRestoreIncompleteDialog() {
      super("showCybeRexRestoreIncompleteDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showRestoreIncompleteDialog();
    }
  }

  /**
   * apply() calls showRestoreSuccessDialog, even though the class and tag say "restored".
   */
  public class ShowCybeRexRestoredDialog extends ViewCommand<MainView> {
    ShowCybeRexRestoredDialog() {
      super("showCybeRexRestoredDialog", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.showRestoreSuccessDialog();
    }
  }

  /**
   * apply() calls openRestoreResultPicker.
   */
  public class OpenRestoreCybeRex extends ViewCommand<MainView> {
    OpenRestoreCybeRex() {
      super("openRestoreCybeRex", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openRestoreResultPicker();
    }
  }

  /**
   * apply() calls openCollageTemplatePicker. The tag is "openChooseCybeRexTemplate".
   */
  public class OpenChooseCybeRexTemplate extends ViewCommand<MainView> {
    OpenChooseCybeRexTemplate() {
      super("openChooseCybeRexTemplate", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openCollageTemplatePicker();
    }
  }

  public class OpenChooseCybeRexPhotos extends ViewCommand<MainView> {
    public final List<Uri> uriList;

    OpenChooseCybeRexPhotos(List<Uri> uriList) {
      super("openChooseCybeRexPhotos", OneExecutionStateStrategy.class);
      this.uriList = uriList;
    }

    @Override public void apply(MainView view) {
      view.openPhotoPreview(uriList);
    }
  }

  /**
   * apply() calls openWatermarkPhotoPicker. The class and tag say photo uploader.
   */
  public class OpenPhotoUploader extends ViewCommand<MainView> {
    OpenPhotoUploader() {
      super("openPhotoUploader", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openWatermarkPhotoPicker();
    }
  }

  public class OpenHomeScreen extends ViewCommand<MainView> {
    OpenHomeScreen() {
      // The tag "openHomeScreen" differs from the view method openHome that apply() calls.
      super("openHomeScreen", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openHome();
    }
  }

  public class OpenWelcomeScreen extends ViewCommand<MainView> {
    OpenWelcomeScreen() {
      super("openWelcomeScreen", OneExecutionStateStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.openWelcomeScreen();
    }
  }

  public class SetFabVisibility extends ViewCommand<MainView> {
    public final int resId;

    SetFabVisibility(int resId) {
      // "MainView::fab_visibility" is also used by ShowFab. Both must keep this same string and
      // AddToEndSingleTagStrategy.class for one to replace the other.
      super("MainView::fab_visibility", AddToEndSingleTagStrategy.class);
      this.resId = resId;
    }

    @Override public void apply(MainView view) {
      view.setFabMenu(resId);
    }
  }

  /**
   * apply() calls hideFabMenu even though the class is named ShowFab. It shares its tag and class with
   * SetFabVisibility.
   */
  public class ShowFab extends ViewCommand<MainView> {
    ShowFab() {
      super("MainView::fab_visibility", AddToEndSingleTagStrategy.class);
    }

    @Override public void apply(MainView view) {
      view.hideFabMenu();
    }
  }

  public class ShowCancelOperationDialog extends ViewCommand<MainView> {
    public final FileOperation operation;

    ShowCancelOperationDialog(FileOperation operation) {
      super("showCancelOperationDialog", OneExecutionStateStrategy.class);
      this.operation = operation;
    }

    @Override public void apply(MainView view) {
      view.showCancelOperationDialog(operation);
    }
  }

  public class ShowErrorDialog extends ViewCommand<MainView> {
    public final DialogError error;
    public final bo.a_2 onConfirmCallback;

    ShowErrorDialog(DialogError error, bo.a_2 onConfirmCallback) {
      // The tag differs from ShowNoDataAccessDialog's, so both can be queued at once and run in
      // call order.
      super("showErrorDialog", OneExecutionStateStrategy.class);
      this.error = error;
      this.onConfirmCallback = onConfirmCallback;
    }

    @Override public void apply(MainView view) {
      view.showErrorDialog(error, onConfirmCallback);
    }
  }

  /**
   * Same fields and order as ShowErrorDialog, but a different tag, and apply() calls
   * showNoDataAccessDialog.
   */
  public class ShowNoDataAccessDialog extends ViewCommand<MainView> {
    public final DialogError error;
    public final bo.a_2 onConfirmCallback;

    ShowNoDataAccessDialog(DialogError error, bo.a_2 onConfirmCallback) {
      super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
      this.error = error;
      this.onConfirmCallback = onConfirmCallback;
    }

    @Override public void apply(MainView view) {
      view.showNoDataAccessDialog(error, onConfirmCallback);
    }
  }

  /**
   * Uses SkipStrategy.class and carries no arguments.
   */
  public class HideUsbPermissionDialog extends ViewCommand<MainView> {
    HideUsbPermissionDialog() {
      // With SkipStrategy.class and no fields, this command only passes through viewCommands and
      // holds nothing to replay.
      super("hideUsbPermissionDialog", SkipStrategy.class);
    }

    @Override
    public void apply(MainView view) {
      view.hideUsbPermissionDialog();
    }
  }
}
