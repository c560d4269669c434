/*
 * Keeps a Moxy command history for a NotSupportedView presenter and fans each call out to the
 * attached views, so a view that attaches later can get what it missed. Each interface method
 * builds one nested ViewCommand holding its arguments. That command's tag and strategy class
 * decide whether the inherited viewCommands queue keeps it, replaces an earlier one, runs it once
 * or drops it. On attach, Moxy replays the kept commands through their apply methods. Several
 * commands replay a view method named unlike their own class and tag, so pair them by their apply
 * bodies.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements NotSupportedView by passing each call on to the views in views. Every interface method
 * follows the same order: build a command holding the arguments, hand it to viewCommands.beforeApply, return if hasNotView() is
 * true, call the same method on each view in views, then hand the same command to viewCommands.afterApply. Each nested
 * command's apply(...) repeats that call on one view. A new interface method therefore needs both a
 * command class and a dispatcher method, and the two must call the view the same way.
 */
public class NotSupportedViewDispatcher extends MvpViewState<NotSupportedView>
    implements NotSupportedView {

  /**
   * Replays setCancelAction rather than a progress-bar method; the class name and the
   * "showProgressBar" tag come from elsewhere, and only the apply body decides what the view
   * receives.
   */
  public class ShowProgressBarCommand extends ViewCommand<NotSupportedView> {

    public final boolean visible;
    /**
     * Holds the callback by reference, so a replay hands the view the very Function0 instance the
     * presenter passed, not a copy.
     */
    public final Function0<Unit> onDismiss;

    ShowProgressBarCommand(boolean visible, Function0<Unit> onDismiss) {
      // Uses the same AddToEndSingleStrategy class as ShowContentCommand, ShowItemContentCommand and
      // HideProgressBarCommand. The commands that pass SkipStrategy are ShowAppUpdateReadyDialog,
      // CloseScreen, HideUsbPermissionDialog and ShowMergeFilesDialog, and the upgrade pair passes
      // AddToEndSingleTagStrategy. All others pass OneExecutionStateStrategy.
      super("showProgressBar", AddToEndSingleStrategy.class);
      this.visible = visible;
      this.onDismiss = onDismiss;
    }

    @Override public void apply(NotSupportedView mvpView) {
      // Moxy's AddToEndSingleStrategy removes any queued command of the same class before adding
      // the new one. For example, setCancelAction(true, a) then setCancelAction(false, b) with no
      // view attached leaves only the (false, b) command, and that is what the next attached view
      // receives.
      mvpView.setCancelAction(visible, onDismiss);
    }
  }

  public class DisableIncorrectDateDialogCommand extends ViewCommand<NotSupportedView> {

    DisableIncorrectDateDialogCommand() {
      // In Moxy a OneExecutionStateStrategy command is queued in beforeApply and removed in
      // afterApply. A call made while hasNotView() is true therefore stays queued and runs exactly
      // once on the next attached view.
      super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.disableIncorrectDateDialog();
    }
  }

  public class ShowNoDataAccessDialogCommand extends ViewCommand<NotSupportedView> {

    public final DialogError error;
    /**
     * The bo.a_2 value is passed through untouched; neither the dispatcher nor the command reads
     * it.
     */
    public final bo.a_2 details;

    ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 details) {
      super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
      this.error = error;
      this.details = details;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Arguments go to the view in the same order as in the dispatcher call, so a replay matches
      // the live call.
      mvpView.showNoDataAccessDialog(error, details);
    }
  }

  /**
   * Replays playVideo with the stored Uri, even though the class and tag say
   * showVideoPlayersDialog.
   */
  public class ShowVideoPlayersDialogCommand extends ViewCommand<NotSupportedView> {

    public final Uri uri;

    ShowVideoPlayersDialogCommand(Uri uri) {
      super("showVideoPlayersDialog", OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.playVideo(uri);
    }
  }

  public class TryOpenLauncherScreenCommand extends ViewCommand<NotSupportedView> {

    TryOpenLauncherScreenCommand() {
      super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Carries no arguments, so each queued copy replays an identical call.
      mvpView.tryOpenLauncherScreen();
    }
  }

  public class ShowAppUpdateReadyDialogCommand extends ViewCommand<NotSupportedView> {

    public final String appVersion;
    /**
     * The size stays a raw long; no unit conversion or formatting happens on this side.
     */
    public final long sizeBytes;
    public final bo.a_2 primaryMessage;
    public final bo.a_2 secondaryMessage;

    ShowAppUpdateReadyDialogCommand(String appVersion, long sizeBytes,
        bo.a_2 primaryMessage, bo.a_2 secondaryMessage) {
      // With SkipStrategy, Moxy neither stores nor replays the command. If
      // showAppUpdateReadyDialog is called while hasNotView() is true, the version, size and both
      // messages are lost and no later view sees this dialog.
      super("showAppUpdateReadyDialog", SkipStrategy.class);
      this.appVersion = appVersion;
      this.sizeBytes = sizeBytes;
      this.primaryMessage = primaryMessage;
      this.secondaryMessage = secondaryMessage;
    }

    @Override public void apply(NotSupportedView mvpView) {
      // Both messages have type bo.a_2, so the compiler cannot catch them being swapped here or in
      // the constructor; keep the order the view method expects.
      mvpView.showAppUpdateReadyDialog(appVersion, sizeBytes, primaryMessage, secondaryMessage);
    }
  }

  public class ShowIncorrectVersionDialogCommand extends ViewCommand<NotSupportedView> {

    ShowIncorrectVersionDialogCommand() {
      super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showIncorrectVersionDialog();
    }
  }

  /**
   * Passes the same "showContent" tag and AddToEndSingleStrategy to the super constructor as
   * ShowItemContentCommand, although it replays showSelectedItems and the other replays
   * showUnsupportedFile. Nothing given to ViewCommand separates the two, so change their tags together
   * or not at all.
   */
  public class ShowContentCommand extends ViewCommand<NotSupportedView> {

    public final ExplorerItem item;
    /**
     * The list is kept by reference and is not copied here, so a caller that changes it after the
     * call changes what a later replay shows.
     */
    public final List<? extends ExplorerItem> items;
    public final boolean fromCache;

    ShowContentCommand(ExplorerItem item, List<? extends ExplorerItem> items, boolean fromCache) {
      super("showContent", AddToEndSingleStrategy.class);
      this.item = item;
      this.items = items;
      this.fromCache = fromCache;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // The class is named ShowContent, but it replays showSelectedItems, passing current item,
      // list and cache flag in that order.
      mvpView.showSelectedItems(item, items, fromCache);
    }
  }

  /**
   * Shares the "BaseActivityView::upgrade_dialog" tag and AddToEndSingleTagStrategy with
   * ShowUpgradeStateDialogCommand, so the super constructor receives an identical pair from both.
   */
  public class ShowUpgradeDialogCommand extends ViewCommand<NotSupportedView> {

    public final String title;
    /**
     * The int code passes through unchanged to showUpgradeDialog.
     */
    public final int code;

    ShowUpgradeDialogCommand(String title, int code) {
      // AddToEndSingleTagStrategy removes queued commands with an equal tag. For example,
      // showUpgradeDialog("t", 2) followed by showUpgradeStateDialog(s) with no view attached
      // leaves only the state command queued, and the reverse order leaves only the title/code
      // one.
      super("BaseActivityView::upgrade_dialog", AddToEndSingleTagStrategy.class);
      this.title = title;
      this.code = code;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showUpgradeDialog(title, code);
    }
  }

  public class ShowToastCommand extends ViewCommand<NotSupportedView> {

    /**
     * A mutable CharSequence such as a StringBuilder is held as is, so edits made after the call
     * appear in a later replay.
     */
    public final CharSequence text;

    ShowToastCommand(CharSequence text) {
      super("showToast", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showToast(text);
    }
  }

  public class OpenStoreCommand extends ViewCommand<NotSupportedView> {

    public final String packageName;

    OpenStoreCommand(String packageName) {
      // Queued once like the other one-shot commands, so a store request made with no view
      // attached still opens once after attach.
      super("openStore", OneExecutionStateStrategy.class);
      this.packageName = packageName;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.openStore(packageName);
    }
  }

  public class ShowOpenInDialogCommand extends ViewCommand<NotSupportedView> {

    public final Uri uri;

    ShowOpenInDialogCommand(Uri uri) {
      super("showOpenInDialog", OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays showOpenedFile, not a method named after the "showOpenInDialog" tag.
      mvpView.showOpenedFile(uri);
    }
  }

  public class ShowErrorDialogCommand extends ViewCommand<NotSupportedView> {

    public final DialogError error;
    public final bo.a_2 details;

    ShowErrorDialogCommand(DialogError error, bo.a_2 details) {
      super("showErrorDialog", OneExecutionStateStrategy.class);
      this.error = error;
      this.details = details;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Same field shape as ShowNoDataAccessDialogCommand but calls showErrorDialog, so the two
      // must not be swapped when editing.
      mvpView.showErrorDialog(error, details);
    }
  }

  public class ShowItemContentCommand extends ViewCommand<NotSupportedView> {

    public final ExplorerItem item;

    ShowItemContentCommand(ExplorerItem item) {
      super("showContent", AddToEndSingleStrategy.class);
      this.item = item;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays showUnsupportedFile with the single stored item, unlike ShowContentCommand, which
      // passes a list and flag.
      mvpView.showUnsupportedFile(item);
    }
  }

  public class HideProgressBarCommand extends ViewCommand<NotSupportedView> {

    HideProgressBarCommand() {
      // AddToEndSingleStrategy matches by command class, so this entry replaces only an earlier
      // HideProgressBarCommand. A queued ShowProgressBarCommand stays, and on attach the two
      // replay in the order they were queued.
      super("hideProgressBar", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays dismiss on the view.
      mvpView.dismiss();
    }
  }

  public class ShowUpgradeStateDialogCommand extends ViewCommand<NotSupportedView> {

    public final UpgradeStatus.UpgradeState state;

    ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState state) {
      super("BaseActivityView::upgrade_dialog", AddToEndSingleTagStrategy.class);
      this.state = state;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showUpgradeStateDialog(state);
    }
  }

  public class CloseScreenCommand extends ViewCommand<NotSupportedView> {

    CloseScreenCommand() {
      // Under SkipStrategy this command is never stored, so a call made with no view attached is
      // dropped rather than deferred.
      super("closeScreen", SkipStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Despite the closeScreen tag, the replayed call is hideProgress.
      mvpView.hideProgress();
    }
  }

  public class HideUsbPermissionDialogCommand extends ViewCommand<NotSupportedView> {

    HideUsbPermissionDialogCommand() {
      // Also SkipStrategy: with no view attached, the hide request is lost and not applied on the
      // next attach.
      super("hideUsbPermissionDialog", SkipStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.hideUsbPermissionDialog();
    }
  }

  public class CloseViewerScreenCommand extends ViewCommand<NotSupportedView> {

    CloseViewerScreenCommand() {
      super("closeViewerScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays showConnectionReady, although the tag and class name refer to closing the viewer
      // screen.
      mvpView.showConnectionReady();
    }

  }

  public class ShowRateAppDialogCommand extends ViewCommand<NotSupportedView> {

    ShowRateAppDialogCommand() {
      super("showRateAppDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showRateAppDialog();
    }

  }

  public class ShowShareDialogCommand extends ViewCommand<NotSupportedView> {

    public final Uri uri;

    ShowShareDialogCommand(Uri uri) {
      super("showShareDialog", OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays shareUri with the stored Uri.
      mvpView.shareUri(uri);
    }

  }

  public class StartFileInfoScreenCommand extends ViewCommand<NotSupportedView> {

    public final ExplorerItem item;

    StartFileInfoScreenCommand(ExplorerItem item) {
      super("startFileInfoScreen", OneExecutionStateStrategy.class);
      this.item = item;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays showProperties for the stored item.
      mvpView.showProperties(item);
    }

  }

  public class ShowIncorrectDateDialogCommand extends ViewCommand<NotSupportedView> {

    ShowIncorrectDateDialogCommand() {
      super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showIncorrectDateDialog();
    }
  }

  public class UpdateStateAfterRemoveCommand extends ViewCommand<NotSupportedView>{

    /**
     * The position is passed unchanged to showOperationResult; no bounds check happens here.
     */
    public final int position;
    UpdateStateAfterRemoveCommand(int position) {
      super("updateStateAfterRemove", OneExecutionStateStrategy.class);
      this.position = position;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showOperationResult(position);
    }

  }

  public class ShowFileNotExistsDialogCommand extends ViewCommand<NotSupportedView> {

    /**
     * Stores the bo.a_2 value as received and passes it to showNotFoundDialog.
     */
    public final bo.a_2 path;

    ShowFileNotExistsDialogCommand(bo.a_2 path) {
      super("showFileNotExistsDialog", OneExecutionStateStrategy.class);
      this.path = path;
    }

    @Override
    public void apply(NotSupportedView notSupportedView) {
      // The parameter name differs from the other apply methods only in spelling; it is the same
      // view argument.
      notSupportedView.showNotFoundDialog(path);
    }
  }

  public class DisableIncorrectVersionDialogCommand extends ViewCommand<NotSupportedView> {

    DisableIncorrectVersionDialogCommand() {
      super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.disableIncorrectVersionDialog();
    }
  }

  public class UpdateProgressCommand extends ViewCommand<NotSupportedView>{

    public final int progress;
    UpdateProgressCommand(int progress) {
      // Each call is queued separately, not merged. For example, showProgress(10),
      // showProgress(40) and showProgress(90) made with no view attached replay all three in that
      // order on the next attach.
      super("updateProgress", OneExecutionStateStrategy.class);
      this.progress = progress;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      mvpView.showProgress(progress);
    }
  }

  public class UpdateLanguageCommand extends ViewCommand<NotSupportedView>{

    public final LanguageItem language;
    UpdateLanguageCommand(LanguageItem language) {
      super("updateLanguage", OneExecutionStateStrategy.class);
      this.language = language;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays updateLanguage with the stored item.
      mvpView.updateLanguage(language);
    }
  }

  public class UpdateCustomModeCommand extends ViewCommand<NotSupportedView>{

    public final boolean enabled;
    public final CustomMode mode;
    UpdateCustomModeCommand(boolean enabled, CustomMode mode) {
      super("updateCustomMode", OneExecutionStateStrategy.class);
      this.enabled = enabled;
      this.mode = mode;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // The flag and mode go to the view as a pair, in the order they were recorded.
      mvpView.updateCustomMode(enabled, mode);
    }
  }

  /**
   * The show command passes SkipStrategy and the matching hide command passes OneExecutionStateStrategy, so the two are not
   * registered under the same class.
   */
  public class ShowMergeFilesDialogCommand extends ViewCommand<NotSupportedView>{

    public final MergeFilesRequest request;
    ShowMergeFilesDialogCommand(MergeFilesRequest request) {
      super("showMergeFilesDialog", SkipStrategy.class);
      this.request = request;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays showMergeFilesDialog with the stored request.
      mvpView.showMergeFilesDialog(request);
    }
  }

  public class HideMergeFilesDialogCommand extends ViewCommand<NotSupportedView>{

    public final int dialogId;
    HideMergeFilesDialogCommand(int dialogId) {
      // One-shot while the show is skipped. A hide called with no view attached stays queued and
      // reaches the next view, even though a show called with no view attached was dropped.
      super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
      this.dialogId = dialogId;
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Passes the stored id as given; no lookup or check happens here.
      mvpView.hideMergeFilesDialog(dialogId);
    }
  }

  public class OpenWelcomeScreenCommand extends ViewCommand<NotSupportedView> {

    OpenWelcomeScreenCommand() {
      super("openWelcomeScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(NotSupportedView mvpView) {
      // Replays openWelcomeScreen with no arguments.
      mvpView.openWelcomeScreen();
    }
  }

  /**
   * The command goes to viewCommands.beforeApply before the hasNotView() check, so viewCommands.beforeApply receives it even when no view is called.
   * When hasNotView() is false, every view in views gets the call in iteration order, and only after that does
   * viewCommands.afterApply receive the command. With an empty views set the loop does nothing, but viewCommands.afterApply still runs. If a view
   * throws, the remaining views are skipped and viewCommands.afterApply is never reached.
   */
  @Override public void setCancelAction(boolean visible, Function0<Unit> onDismiss) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowProgressBarCommand(visible, onDismiss);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.setCancelAction(visible, onDismiss);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void disableIncorrectDateDialog() {
    final ViewCommand<NotSupportedView> viewCommand = new DisableIncorrectDateDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.disableIncorrectDateDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showNoDataAccessDialog(DialogError error, bo.a_2 details) {
    // Both arguments go into the command before any view is touched, so the queue records the call
    // even when no view receives it now.
    final ViewCommand<NotSupportedView> viewCommand = new ShowNoDataAccessDialogCommand(error, details);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showNoDataAccessDialog(error, details);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void playVideo(Uri uri) {
    // The command's class and tag say video players dialog, but the view method called here and on
    // replay is playVideo.
    final ViewCommand<NotSupportedView> viewCommand = new ShowVideoPlayersDialogCommand(uri);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.playVideo(uri);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void tryOpenLauncherScreen() {
    final ViewCommand<NotSupportedView> viewCommand = new TryOpenLauncherScreenCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.tryOpenLauncherScreen();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showAppUpdateReadyDialog(String appVersion, long sizeBytes,
      bo.a_2 primaryMessage, bo.a_2 secondaryMessage) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowAppUpdateReadyDialogCommand(appVersion,
        sizeBytes, primaryMessage, secondaryMessage);
    // For this SkipStrategy command, beforeApply leaves the queue as it was, so returning below
    // drops the call entirely.
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showAppUpdateReadyDialog(appVersion, sizeBytes, primaryMessage, secondaryMessage);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showIncorrectVersionDialog() {
    final ViewCommand<NotSupportedView> viewCommand = new ShowIncorrectVersionDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showIncorrectVersionDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showSelectedItems(ExplorerItem current, List<? extends ExplorerItem> items, boolean fromCache) {
    // The command records current, items and fromCache so a reattached view can rebuild the same
    // listing.
    final ViewCommand<NotSupportedView> viewCommand = new ShowContentCommand(current, items, fromCache);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showSelectedItems(current, items, fromCache);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showUpgradeDialog(String title, int code) {
    // Queuing under the shared upgrade tag removes any pending showUpgradeStateDialog command.
    final ViewCommand<NotSupportedView> viewCommand = new ShowUpgradeDialogCommand(title, code);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showUpgradeDialog(title, code);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showToast(CharSequence text) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowToastCommand(text);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showToast(text);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void openStore(String packageName) {
    final ViewCommand<NotSupportedView> viewCommand = new OpenStoreCommand(packageName);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.openStore(packageName);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showOpenedFile(Uri uri) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowOpenInDialogCommand(uri);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showOpenedFile(uri);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showErrorDialog(DialogError error, bo.a_2 details) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowErrorDialogCommand(error, details);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showErrorDialog(error, details);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showUnsupportedFile(ExplorerItem fileToOpen) {
    // Recorded under the "showContent" tag, and replayed through showUnsupportedFile.
    final ViewCommand<NotSupportedView> viewCommand = new ShowItemContentCommand(fileToOpen);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showUnsupportedFile(fileToOpen);
    }
    viewCommands.afterApply(viewCommand);
  }

  /**
   * Records a HideProgressBarCommand, so dismiss is what viewCommands.beforeApply and viewCommands.afterApply see under "hideProgressBar".
   */
  @Override
  public void dismiss() {
    final ViewCommand<NotSupportedView> viewCommand = new HideProgressBarCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.dismiss();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
    // Replaces any queued showUpgradeDialog command because both use the same tag.
    final ViewCommand<NotSupportedView> viewCommand = new ShowUpgradeStateDialogCommand(state);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showUpgradeStateDialog(state);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideProgress() {
    // Uses CloseScreenCommand, so this hideProgress call is skipped, not queued, when hasNotView()
    // is true.
    final ViewCommand<NotSupportedView> viewCommand = new CloseScreenCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.hideProgress();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideUsbPermissionDialog() {
    // Skipped, not queued: a call with no view attached never reaches a later view.
    final ViewCommand<NotSupportedView> viewCommand = new HideUsbPermissionDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.hideUsbPermissionDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showRateAppDialog() {
    final ViewCommand<NotSupportedView> viewCommand = new ShowRateAppDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showRateAppDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showConnectionReady() {
    // Recorded as CloseViewerScreenCommand, whose apply replays showConnectionReady.
    final ViewCommand<NotSupportedView> viewCommand = new CloseViewerScreenCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showConnectionReady();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void shareUri(Uri uri) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowShareDialogCommand(uri);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.shareUri(uri);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showProperties(ExplorerItem item) {
    final ViewCommand<NotSupportedView> viewCommand = new StartFileInfoScreenCommand(item);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showProperties(item);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showIncorrectDateDialog() {
    final ViewCommand<NotSupportedView> viewCommand = new ShowIncorrectDateDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showIncorrectDateDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showOperationResult(int position) {
    final ViewCommand<NotSupportedView> viewCommand = new UpdateStateAfterRemoveCommand(position);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showOperationResult(position);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showNotFoundDialog(bo.a_2 path) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowFileNotExistsDialogCommand(path);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showNotFoundDialog(path);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void disableIncorrectVersionDialog() {
    final ViewCommand<NotSupportedView> viewCommand = new DisableIncorrectVersionDialogCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.disableIncorrectVersionDialog();
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void showProgress(int progress) {
    // Every progress value gets its own queued command; none is merged with an earlier one.
    final ViewCommand<NotSupportedView> viewCommand = new UpdateProgressCommand(progress);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showProgress(progress);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void updateLanguage(LanguageItem language) {
    final ViewCommand<NotSupportedView> viewCommand = new UpdateLanguageCommand(language);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.updateLanguage(language);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void updateCustomMode(boolean enabled, CustomMode mode) {
    final ViewCommand<NotSupportedView> viewCommand = new UpdateCustomModeCommand(enabled, mode);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.updateCustomMode(enabled, mode);
    }
    viewCommands.afterApply(viewCommand);
  }

  /**
   * The request object is stored by reference in the command and also passed to every view in views.
   */
  @Override public void showMergeFilesDialog(MergeFilesRequest request) {
    final ViewCommand<NotSupportedView> viewCommand = new ShowMergeFilesDialogCommand(request);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.showMergeFilesDialog(request);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideMergeFilesDialog(int dialogId) {
    // Queued for a later attach even when the matching showMergeFilesDialog was skipped.
    final ViewCommand<NotSupportedView> viewCommand = new HideMergeFilesDialogCommand(dialogId);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.hideMergeFilesDialog(dialogId);
    }
    viewCommands.afterApply(viewCommand);
  }

  @Override public void openWelcomeScreen() {
    final ViewCommand<NotSupportedView> viewCommand = new OpenWelcomeScreenCommand();
    // Queued once, so a welcome-screen request made with no view attached opens it on the next
    // attach.
    viewCommands.beforeApply(viewCommand);
    if (hasNotView()) {
      return;
    }
    for (final NotSupportedView view : views) {
      view.openWelcomeScreen();
    }
    viewCommands.afterApply(viewCommand);
  }
}
