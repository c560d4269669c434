/*
 * Moxy view state for InfoView. It sits between the presenter and the attached InfoView instances:
 * it forwards each call to every attached view and keeps a command object so that a view attaching
 * later can be brought up to date. Each public method has a matching nested ViewCommand subclass
 * whose apply() repeats the call. The strategy class given to each command decides, inside
 * viewCommands, whether the command is queued, removed after use or never stored. Three commands
 * use SkipStrategy, and the two upgrade-dialog commands share one tag with UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.info;


import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import rx.functions.Action0;

/**
 * Every method follows one order. It builds a command holding all the call's arguments and passes
 * it to viewCommands.beforeApply. Only when hasNotView() is false does it call each view in views directly and then pass the same
 * command to viewCommands.afterApply. New methods must keep this order and capture every parameter in the command,
 * because the command's apply() replays the call from its stored fields alone.
 */
public class InfoActivityView extends MvpViewState<InfoView>
    implements InfoView {

  /**
   * Like every method below, this does nothing more when hasNotView() is true beyond the viewCommands.beforeApply call.
   */
  @Override
  public void disableIncorrectDateDialog() {
    // Queued under OneExecutionStateStrategy: with no view attached, the command waits in
    // viewCommands and runs once on the next view that attaches; with a view attached, afterApply
    // drops it right after the direct call.
    DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.disableIncorrectDateDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Both the error and the exit callback are kept in the command, so a replay after reattachment
   * hands the view the same Action0 instance the presenter passed.
   */
  @Override
  public void showNoDataAccessDialog(DialogError error, Action0 onExitAction) {
    ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(error, onExitAction);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showNoDataAccessDialog(error, onExitAction);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Takes no arguments, so the command only records that the call happened; it is queued and
   * replayed once, like disableIncorrectDateDialog.
   */
  @Override
  public void tryOpenLauncherScreen() {
    TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.tryOpenLauncherScreen();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Under SkipStrategy the command is never stored: if no view is attached when this runs, the
   * dialog request and both callbacks are lost rather than replayed.
   */
  @Override
  public void showAppUpdateReadyDialog(String packageName, long versionCode, Action0 onPositiveAction, Action0 onNegativeAction) {
    ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand(packageName, versionCode, onPositiveAction, onNegativeAction);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showAppUpdateReadyDialog(packageName, versionCode, onPositiveAction, onNegativeAction);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Pairs with disableIncorrectVersionDialog, but each has its own tag; if both are called while
   * no view is attached, both are queued and replayed in call order on attach.
   */
  @Override
  public void showIncorrectVersionDialog() {
    ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showIncorrectVersionDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Uses the tag BaseActivityView::upgrade_dialog with UniqueReplaceStrategy, the same pair as
   * showUpgradeDialog, so both upgrade variants fall under one tag.
   */
  @Override
  public void showUpgradeDialogWithVersion(String versionName, int versionCode) {
    ShowUpgradeDialogWithVersionCommand command = new ShowUpgradeDialogWithVersionCommand(versionName, versionCode);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showUpgradeDialogWithVersion(versionName, versionCode);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * One-shot: a toast requested while detached reaches the next attached view once and is not
   * passed again after later reattachments.
   */
  @Override
  public void showToast(CharSequence charSequence) {
    ShowToastCommand command = new ShowToastCommand(charSequence);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showToast(charSequence);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * The url is stored as given, and replay passes that same string to openStore.
   */
  @Override
  public void openStore(String url) {
    OpenStoreCommand command = new OpenStoreCommand(url);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.openStore(url);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Same shape as showNoDataAccessDialog but with its own command class and tag, so queued copies
   * of the two stay separate.
   */
  @Override
  public void showErrorDialog(DialogError dialogError, Action0 onExitAction) {
    ShowErrorDialogCommand command = new ShowErrorDialogCommand(dialogError, onExitAction);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showErrorDialog(dialogError, onExitAction);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Shares its tag and strategy with showUpgradeDialogWithVersion; only the stored UpgradeState
   * differs in what replay hands to the view.
   */
  @Override
  public void showUpgradeDialog(UpgradeStatus.UpgradeState upgradeState) {
    ShowUpgradeDialogCommand command = new ShowUpgradeDialogCommand(upgradeState);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showUpgradeDialog(upgradeState);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Also SkipStrategy: a hide issued while no view is attached is not kept, so a view that
   * attaches afterwards gets no hide call from this state.
   */
  @Override
  public void hideUsbPermissionDialog() {
    HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.hideUsbPermissionDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * One-shot and argument-free; calling it twice while detached queues two commands, so the view
   * receives showRateAppDialog twice on attach.
   */
  @Override
  public void showRateAppDialog() {
    ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showRateAppDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Under SkipStrategy the MergeFilesRequest reaches views only if one is attached at call time;
   * it is not held for later.
   */
  @Override
  public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {
    ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(mergeFilesRequest);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showMergeFilesDialog(mergeFilesRequest);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * The LanguageItem is captured in the command, so a language change made while detached is
   * applied once when a view next attaches.
   */
  @Override
  public void updateLanguage(LanguageItem languageItem) {
    UpdateLanguageCommand command = new UpdateLanguageCommand(languageItem);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.updateLanguage(languageItem);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Matched by disableIncorrectDateDialog, which has its own tag, so a queued show and a queued
   * disable both replay, in call order.
   */
  @Override
  public void showIncorrectDateDialog() {
    ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.showIncorrectDateDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * The navigation request is queued one-shot, so once it has run on a view it is not repeated
   * when a later view attaches.
   */
  @Override
  public void openWelcomeScreen() {
    OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.openWelcomeScreen();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * The dialogId is stored so replay hides the same dialog; unlike showMergeFilesDialog, this hide
   * is queued, so it still arrives when issued while detached.
   */
  @Override
  public void hideMergeFilesDialog(int dialogId) {
    HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(dialogId);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.hideMergeFilesDialog(dialogId);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Argument-free one-shot command; its replay order with showIncorrectVersionDialog follows the
   * order of the calls.
   */
  @Override
  public void disableIncorrectVersionDialog() {
    DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.disableIncorrectVersionDialog();
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Both the progress flag and the CustomMode are stored, so replay restores the exact pair; for
   * example, (true, mode) issued while detached reaches the next view as updateCustomMode(true,
   * mode).
   */
  @Override
  public void updateCustomMode(boolean isProgressVisible, CustomMode customMode) {
    UpdateCustomModeCommand command = new UpdateCustomModeCommand(isProgressVisible, customMode);
    viewCommands.beforeApply(command);
    if (!hasNotView()) {
      for (final InfoView viewObject : views) {
        viewObject.updateCustomMode(isProgressVisible, customMode);
      }
      viewCommands.afterApply(command);
    }
  }

  /**
   * Each command passes a tag string and a strategy class to ViewCommand. Most tags equal the method
   * name, and most commands use OneExecutionStateStrategy.
   */
  public class ShowToastCommand extends ViewCommand<InfoView> {
    /**
     * Holds the CharSequence reference as passed; apply gives the view that same reference.
     */
    public final CharSequence text;

    ShowToastCommand(CharSequence charSequence) {
      super("showToast", OneExecutionStateStrategy.class);
      this.text = charSequence;
    }

    @Override
    public void apply(InfoView view) {
      view.showToast(this.text);
    }
  }

  /**
   * apply passes the dialogId captured at construction, so a queued hide targets the dialog named
   * when the call was made.
   */
  public class HideMergeFilesDialogCommand extends ViewCommand<InfoView> {
    public final int dialogId;

    HideMergeFilesDialogCommand(int dialogId) {
      super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
      this.dialogId = dialogId;
    }

    @Override
    public void apply(InfoView view) {
      view.hideMergeFilesDialog(this.dialogId);
    }
  }

  /**
   * Uses SkipStrategy, not OneExecutionStateStrategy. ShowAppUpdateReadyDialogCommand and HideUsbPermissionDialogCommand do
   * the same; no other command here does.
   */
  public class ShowMergeFilesDialogCommand extends ViewCommand<InfoView> {
    /**
     * The request is stored only for calls that reach a view at call time, since SkipStrategy
     * keeps no queued copy.
     */
    public final MergeFilesRequest request;

    ShowMergeFilesDialogCommand(MergeFilesRequest request) {
      super("showMergeFilesDialog", SkipStrategy.class);
      this.request = request;
    }

    @Override
    public void apply(InfoView view) {
      view.showMergeFilesDialog(this.request);
    }
  }

  public class ShowRateAppDialogCommand extends ViewCommand<InfoView> {
    ShowRateAppDialogCommand() {
      super("showRateAppDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.showRateAppDialog();
    }
  }

  /**
   * Both Action0 callbacks live in the command, so replay would invoke the view with the
   * presenter's original callbacks.
   */
  public class ShowAppUpdateReadyDialogCommand extends ViewCommand<InfoView> {
    public final String packageName;
    public final long versionCode;
    public final Action0 positiveAction;
    public final Action0 negativeAction;

    ShowAppUpdateReadyDialogCommand(String packageName, long versionCode, Action0 positiveAction, Action0 negativeAction) {
      super("showAppUpdateReadyDialog", SkipStrategy.class);
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.positiveAction = positiveAction;
      this.negativeAction = negativeAction;
    }

    @Override
    public void apply(InfoView view) {
      view.showAppUpdateReadyDialog(this.packageName, this.versionCode, this.positiveAction, this.negativeAction);
    }
  }

  public class HideUsbPermissionDialogCommand extends ViewCommand<InfoView> {
    HideUsbPermissionDialogCommand() {
      super("hideUsbPermissionDialog", SkipStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.hideUsbPermissionDialog();
    }
  }

  /**
   * Same fields as ShowErrorDialogCommand; only the tag showNoDataAccessDialog keeps the two apart
   * in viewCommands.
   */
  public class ShowNoDataAccessDialogCommand extends ViewCommand<InfoView> {
    public final DialogError error;
    public final Action0 action;

    ShowNoDataAccessDialogCommand(DialogError dialogError, Action0 onExitAction) {
      super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
      this.error = dialogError;
      this.action = onExitAction;
    }

    @Override
    public void apply(InfoView view) {
      view.showNoDataAccessDialog(this.error, this.action);
    }
  }

  public class ShowErrorDialogCommand extends ViewCommand<InfoView> {
    public final DialogError error;
    public final Action0 action;

    ShowErrorDialogCommand(DialogError dialogError, Action0 onExitAction) {
      super("showErrorDialog", OneExecutionStateStrategy.class);
      this.error = dialogError;
      this.action = onExitAction;
    }

    @Override
    public void apply(InfoView view) {
      view.showErrorDialog(this.error, this.action);
    }
  }

  /**
   * isProgressVisible is copied as a primitive, while customMode keeps the reference passed in.
   */
  public class UpdateCustomModeCommand extends ViewCommand<InfoView> {
    public final boolean isProgressVisible;
    public final CustomMode customMode;

    UpdateCustomModeCommand(boolean isProgressVisible, CustomMode customMode) {
      super("updateCustomMode", OneExecutionStateStrategy.class);
      this.isProgressVisible = isProgressVisible;
      this.customMode = customMode;
    }

    @Override
    public void apply(InfoView view) {
      view.updateCustomMode(this.isProgressVisible, this.customMode);
    }
  }

  public class UpdateLanguageCommand extends ViewCommand<InfoView> {
    public final LanguageItem language;

    UpdateLanguageCommand(LanguageItem languageItem) {
      super("updateLanguage", OneExecutionStateStrategy.class);
      this.language = languageItem;
    }

    @Override
    public void apply(InfoView view) {
      view.updateLanguage(this.language);
    }
  }

  /**
   * Its tag names BaseActivityView rather than this method, and
   * ShowUpgradeDialogWithVersionCommand uses the same tag; these two are the only commands here
   * not tagged with their method name.
   */
  public class ShowUpgradeDialogCommand extends ViewCommand<InfoView> {
    public final UpgradeStatus.UpgradeState upgradeState;

    ShowUpgradeDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
      // UniqueReplaceStrategy comes from the listupdate package, not from moxy.viewstate.strategy
      // like the other strategies.
      super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
      this.upgradeState = upgradeState;
    }

    @Override
    public void apply(InfoView view) {
      view.showUpgradeDialog(this.upgradeState);
    }
  }

  /**
   * Same tag and strategy as ShowUpgradeDialogCommand; it stores the version name and code for
   * replay.
   */
  public class ShowUpgradeDialogWithVersionCommand extends ViewCommand<InfoView> {
    public final String versionName;
    public final int versionCode;

    ShowUpgradeDialogWithVersionCommand(String versionName, int versionCode) {
      super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
      this.versionName = versionName;
      this.versionCode = versionCode;
    }

    @Override
    public void apply(InfoView view) {
      view.showUpgradeDialogWithVersion(this.versionName, this.versionCode);
    }
  }

  /**
   * Like OpenWelcomeScreenCommand, it carries no state; apply only repeats the navigation call.
   */
  public class TryOpenLauncherScreenCommand extends ViewCommand<InfoView> {
    TryOpenLauncherScreenCommand() {
      super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.tryOpenLauncherScreen();
    }
  }

  public class OpenWelcomeScreenCommand extends ViewCommand<InfoView> {
    OpenWelcomeScreenCommand() {
      super("openWelcomeScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.openWelcomeScreen();
    }
  }

  /**
   * The disable and show commands for the date dialog are separate classes with separate tags, so
   * neither replaces the other in the queue.
   */
  public class DisableIncorrectDateDialogCommand extends ViewCommand<InfoView> {
    DisableIncorrectDateDialogCommand() {
      super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.disableIncorrectDateDialog();
    }
  }

  public class ShowIncorrectDateDialogCommand extends ViewCommand<InfoView> {
    ShowIncorrectDateDialogCommand() {
      super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.showIncorrectDateDialog();
    }
  }

  public class DisableIncorrectVersionDialogCommand extends ViewCommand<InfoView> {
    DisableIncorrectVersionDialogCommand() {
      super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.disableIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectVersionDialogCommand extends ViewCommand<InfoView> {
    ShowIncorrectVersionDialogCommand() {
      super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InfoView view) {
      view.showIncorrectVersionDialog();
    }
  }

  /**
   * Stores the url so that replay opens the same store address.
   */
  public class OpenStoreCommand extends ViewCommand<InfoView> {
    public final String url;

    OpenStoreCommand(String url) {
      super("openStore", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(InfoView view) {
      view.openStore(this.url);
    }
  }
}
