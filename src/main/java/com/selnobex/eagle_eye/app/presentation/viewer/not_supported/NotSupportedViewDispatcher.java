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

/**
 * Implements NotSupportedView by passing each call on to the views in e. Every interface method
 * follows the same order: build a command holding the arguments, hand it to c.b, return if S5() is
 * true, call the same method on each view in e, then hand the same command to c.a. Each nested
 * command's a(...) repeats that call on one view. A new interface method therefore needs both a
 * command class and a dispatcher method, and the two must call the view the same way.
 */
public class NotSupportedViewDispatcher extends y1.a_2<NotSupportedView>
    implements NotSupportedView {

  /**
   * Replays setCancelAction, not a progress-bar method. The onDismiss lambda, and whatever it
   * captures, stays reachable for as long as this command is held.
   */
  public class ShowProgressBarCommand extends y1.b_2<NotSupportedView> {

    public final boolean visible;
    public final Function0<Unit> onDismiss;

    ShowProgressBarCommand(boolean visible, Function0<Unit> onDismiss) {
      // Uses the same z1.a_2 class as ShowContentCommand, ShowItemContentCommand and
      // HideProgressBarCommand. The commands that pass z1.e_2 are ShowAppUpdateReadyDialog,
      // CloseScreen, HideUsbPermissionDialog and ShowMergeFilesDialog, and the upgrade pair passes
      // vg.a_2. All others pass z1.d_2.
      super("showProgressBar", z1.a_2.class);
      this.visible = visible;
      this.onDismiss = onDismiss;
    }

    @Override public void a(NotSupportedView mvpView) {
      mvpView.setCancelAction(visible, onDismiss);
    }
  }

  public class DisableIncorrectDateDialogCommand extends y1.b_2<NotSupportedView> {

    DisableIncorrectDateDialogCommand() {
      super("disableIncorrectDateDialog", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.disableIncorrectDateDialog();
    }
  }

  public class ShowNoDataAccessDialogCommand extends y1.b_2<NotSupportedView> {

    public final DialogError error;
    public final bo.a_2 details;

    ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 details) {
      super("showNoDataAccessDialog", z1.d_2.class);
      this.error = error;
      this.details = details;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showNoDataAccessDialog(error, details);
    }
  }

  public class ShowVideoPlayersDialogCommand extends y1.b_2<NotSupportedView> {

    public final Uri uri;

    ShowVideoPlayersDialogCommand(Uri uri) {
      super("showVideoPlayersDialog", z1.d_2.class);
      this.uri = uri;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.playVideo(uri);
    }
  }

  public class TryOpenLauncherScreenCommand extends y1.b_2<NotSupportedView> {

    TryOpenLauncherScreenCommand() {
      super("tryOpenLauncherScreen", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.tryOpenLauncherScreen();
    }
  }

  /**
   * sizeBytes is kept as a long and passed through unchanged, so sizes above the int range reach
   * the view intact.
   */
  public class ShowAppUpdateReadyDialogCommand extends y1.b_2<NotSupportedView> {

    public final String appVersion;
    public final long sizeBytes;
    public final bo.a_2 primaryMessage;
    public final bo.a_2 secondaryMessage;

    ShowAppUpdateReadyDialogCommand(String appVersion, long sizeBytes,
        bo.a_2 primaryMessage, bo.a_2 secondaryMessage) {
      super("showAppUpdateReadyDialog", z1.e_2.class);
      this.appVersion = appVersion;
      this.sizeBytes = sizeBytes;
      this.primaryMessage = primaryMessage;
      this.secondaryMessage = secondaryMessage;
    }

    @Override public void a(NotSupportedView mvpView) {
      mvpView.showAppUpdateReadyDialog(appVersion, sizeBytes, primaryMessage, secondaryMessage);
    }
  }

  public class ShowIncorrectVersionDialogCommand extends y1.b_2<NotSupportedView> {

    ShowIncorrectVersionDialogCommand() {
      super("showIncorrectVersionDialog", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showIncorrectVersionDialog();
    }
  }

  /**
   * Passes the same "showContent" tag and z1.a_2 to the super constructor as
   * ShowItemContentCommand, although it replays showSelectedItems and the other replays
   * showUnsupportedFile. Nothing given to y1.b_2 separates the two, so change their tags together
   * or not at all.
   */
  public class ShowContentCommand extends y1.b_2<NotSupportedView> {

    public final ExplorerItem item;
    /**
     * The list is stored by reference, not copied. Changes made to it after the call show up when
     * this command is replayed.
     */
    public final List<? extends ExplorerItem> items;
    public final boolean fromCache;

    ShowContentCommand(ExplorerItem item, List<? extends ExplorerItem> items, boolean fromCache) {
      super("showContent", z1.a_2.class);
      this.item = item;
      this.items = items;
      this.fromCache = fromCache;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showSelectedItems(item, items, fromCache);
    }
  }

  /**
   * Shares the "BaseActivityView::upgrade_dialog" tag and vg.a_2 with
   * ShowUpgradeStateDialogCommand, so the super constructor receives an identical pair from both.
   */
  public class ShowUpgradeDialogCommand extends y1.b_2<NotSupportedView> {

    public final String title;
    public final int code;

    ShowUpgradeDialogCommand(String title, int code) {
      super("BaseActivityView::upgrade_dialog", vg.a_2.class);
      this.title = title;
      this.code = code;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showUpgradeDialog(title, code);
    }
  }

  public class ShowToastCommand extends y1.b_2<NotSupportedView> {

    public final CharSequence text;

    ShowToastCommand(CharSequence text) {
      super("showToast", z1.d_2.class);
      this.text = text;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showToast(text);
    }
  }

  public class OpenStoreCommand extends y1.b_2<NotSupportedView> {

    public final String packageName;

    OpenStoreCommand(String packageName) {
      super("openStore", z1.d_2.class);
      this.packageName = packageName;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.openStore(packageName);
    }
  }

  /**
   * Replays showOpenedFile with the stored URI, not a dialog method.
   */
  public class ShowOpenInDialogCommand extends y1.b_2<NotSupportedView> {

    public final Uri uri;

    ShowOpenInDialogCommand(Uri uri) {
      super("showOpenInDialog", z1.d_2.class);
      this.uri = uri;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showOpenedFile(uri);
    }
  }

  public class ShowErrorDialogCommand extends y1.b_2<NotSupportedView> {

    public final DialogError error;
    public final bo.a_2 details;

    ShowErrorDialogCommand(DialogError error, bo.a_2 details) {
      super("showErrorDialog", z1.d_2.class);
      this.error = error;
      this.details = details;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showErrorDialog(error, details);
    }
  }

  /**
   * Replays showUnsupportedFile, although its tag is "showContent".
   */
  public class ShowItemContentCommand extends y1.b_2<NotSupportedView> {

    public final ExplorerItem item;

    ShowItemContentCommand(ExplorerItem item) {
      super("showContent", z1.a_2.class);
      this.item = item;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showUnsupportedFile(item);
    }
  }

  /**
   * Replays dismiss(), whatever the tag says.
   */
  public class HideProgressBarCommand extends y1.b_2<NotSupportedView> {

    HideProgressBarCommand() {
      super("hideProgressBar", z1.a_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.dismiss();
    }
  }

  public class ShowUpgradeStateDialogCommand extends y1.b_2<NotSupportedView> {

    public final UpgradeStatus.UpgradeState state;

    ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState state) {
      super("BaseActivityView::upgrade_dialog", vg.a_2.class);
      this.state = state;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showUpgradeStateDialog(state);
    }
  }

  public class CloseScreenCommand extends y1.b_2<NotSupportedView> {

    CloseScreenCommand() {
      super("closeScreen", z1.e_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class HideUsbPermissionDialogCommand extends y1.b_2<NotSupportedView> {

    HideUsbPermissionDialogCommand() {
      super("hideUsbPermissionDialog", z1.e_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.hideUsbPermissionDialog();
    }
  }

  /**
   * Replays showConnectionReady, not a close method.
   */
  public class CloseViewerScreenCommand extends y1.b_2<NotSupportedView> {

    CloseViewerScreenCommand() {
      super("closeViewerScreen", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showConnectionReady();
    }

  }

  public class ShowRateAppDialogCommand extends y1.b_2<NotSupportedView> {

    ShowRateAppDialogCommand() {
      super("showRateAppDialog", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showRateAppDialog();
    }

  }

  /**
   * Replays shareUri with the stored URI.
   */
  public class ShowShareDialogCommand extends y1.b_2<NotSupportedView> {

    public final Uri uri;

    ShowShareDialogCommand(Uri uri) {
      super("showShareDialog", z1.d_2.class);
      this.uri = uri;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.shareUri(uri);
    }

  }

  /**
   * Replays showProperties with the stored item.
   */
  public class StartFileInfoScreenCommand extends y1.b_2<NotSupportedView> {

    public final ExplorerItem item;

    StartFileInfoScreenCommand(ExplorerItem item) {
      super("startFileInfoScreen", z1.d_2.class);
      this.item = item;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showProperties(item);
    }

  }

  public class ShowIncorrectDateDialogCommand extends y1.b_2<NotSupportedView> {

    ShowIncorrectDateDialogCommand() {
      super("showIncorrectDateDialog", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showIncorrectDateDialog();
    }
  }

  /**
   * Replays showOperationResult with the position unchanged.
   */
  public class UpdateStateAfterRemoveCommand extends y1.b_2<NotSupportedView>{

    public final int position;
    UpdateStateAfterRemoveCommand(int position) {
      super("updateStateAfterRemove", z1.d_2.class);
      this.position = position;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showOperationResult(position);
    }

  }

  /**
   * Replays showNotFoundDialog with the stored path.
   */
  public class ShowFileNotExistsDialogCommand extends y1.b_2<NotSupportedView> {

    public final bo.a_2 path;

    ShowFileNotExistsDialogCommand(bo.a_2 path) {
      super("showFileNotExistsDialog", z1.d_2.class);
      this.path = path;
    }

    @Override
    public void a(NotSupportedView notSupportedView) {
      notSupportedView.showNotFoundDialog(path);
    }
  }

  public class DisableIncorrectVersionDialogCommand extends y1.b_2<NotSupportedView> {

    DisableIncorrectVersionDialogCommand() {
      super("disableIncorrectVersionDialog", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.disableIncorrectVersionDialog();
    }
  }

  /**
   * progress is passed through as given. No range check is made here, so a negative value or a
   * value above any maximum reaches the view unchanged.
   */
  public class UpdateProgressCommand extends y1.b_2<NotSupportedView>{

    public final int progress;
    UpdateProgressCommand(int progress) {
      super("updateProgress", z1.d_2.class);
      this.progress = progress;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showProgress(progress);
    }
  }

  public class UpdateLanguageCommand extends y1.b_2<NotSupportedView>{

    public final LanguageItem language;
    UpdateLanguageCommand(LanguageItem language) {
      super("updateLanguage", z1.d_2.class);
      this.language = language;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.updateLanguage(language);
    }
  }

  public class UpdateCustomModeCommand extends y1.b_2<NotSupportedView>{

    public final boolean enabled;
    public final CustomMode mode;
    UpdateCustomModeCommand(boolean enabled, CustomMode mode) {
      super("updateCustomMode", z1.d_2.class);
      this.enabled = enabled;
      this.mode = mode;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.updateCustomMode(enabled, mode);
    }
  }

  /**
   * The show command passes z1.e_2 and the matching hide command passes z1.d_2, so the two are not
   * registered under the same class.
   */
  public class ShowMergeFilesDialogCommand extends y1.b_2<NotSupportedView>{

    public final MergeFilesRequest request;
    ShowMergeFilesDialogCommand(MergeFilesRequest request) {
      super("showMergeFilesDialog", z1.e_2.class);
      this.request = request;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.showMergeFilesDialog(request);
    }
  }

  /**
   * dialogId reaches the view untouched. This class does not compare it with any earlier
   * showMergeFilesDialog request.
   */
  public class HideMergeFilesDialogCommand extends y1.b_2<NotSupportedView>{

    public final int dialogId;
    HideMergeFilesDialogCommand(int dialogId) {
      super("hideMergeFilesDialog", z1.d_2.class);
      this.dialogId = dialogId;
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.hideMergeFilesDialog(dialogId);
    }
  }

  public class OpenWelcomeScreenCommand extends y1.b_2<NotSupportedView> {

    OpenWelcomeScreenCommand() {
      super("openWelcomeScreen", z1.d_2.class);
    }

    @Override
    public void a(NotSupportedView mvpView) {
      mvpView.openWelcomeScreen();
    }
  }

  /**
   * The command goes to c.b before the S5() check, so c.b receives it even when no view is called.
   * When S5() is false, every view in e gets the call in iteration order, and only after that does
   * c.a receive the command. With an empty e the loop does nothing, but c.a still runs. If a view
   * throws, the remaining views are skipped and c.a is never reached.
   */
  @Override public void setCancelAction(boolean visible, Function0<Unit> onDismiss) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowProgressBarCommand(visible, onDismiss);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    // The arguments go straight to each view rather than through viewCommand.a, so this call and
    // ShowProgressBarCommand.a must be kept in step by hand.
    for (final NotSupportedView view : e) {
      view.setCancelAction(visible, onDismiss);
    }
    c.a(viewCommand);
  }

  @Override public void disableIncorrectDateDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new DisableIncorrectDateDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.disableIncorrectDateDialog();
    }
    c.a(viewCommand);
  }

  @Override public void showNoDataAccessDialog(DialogError error, bo.a_2 details) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowNoDataAccessDialogCommand(error, details);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showNoDataAccessDialog(error, details);
    }
    c.a(viewCommand);
  }

  @Override public void playVideo(Uri uri) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowVideoPlayersDialogCommand(uri);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.playVideo(uri);
    }
    c.a(viewCommand);
  }

  @Override public void tryOpenLauncherScreen() {
    final y1.b_2<NotSupportedView> viewCommand = new TryOpenLauncherScreenCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.tryOpenLauncherScreen();
    }
    c.a(viewCommand);
  }

  @Override public void showAppUpdateReadyDialog(String appVersion, long sizeBytes,
      bo.a_2 primaryMessage, bo.a_2 secondaryMessage) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowAppUpdateReadyDialogCommand(appVersion,
        sizeBytes, primaryMessage, secondaryMessage);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showAppUpdateReadyDialog(appVersion, sizeBytes, primaryMessage, secondaryMessage);
    }
    c.a(viewCommand);
  }

  @Override
  public void showIncorrectVersionDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new ShowIncorrectVersionDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showIncorrectVersionDialog();
    }
    c.a(viewCommand);
  }

  /**
   * Records a ShowContentCommand, whose tag is the same one showUnsupportedFile uses.
   */
  @Override
  public void showSelectedItems(ExplorerItem current, List<? extends ExplorerItem> items, boolean fromCache) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowContentCommand(current, items, fromCache);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showSelectedItems(current, items, fromCache);
    }
    c.a(viewCommand);
  }

  /**
   * Records its command under the same tag as showUpgradeStateDialog.
   */
  @Override public void showUpgradeDialog(String title, int code) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowUpgradeDialogCommand(title, code);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showUpgradeDialog(title, code);
    }
    c.a(viewCommand);
  }

  @Override
  public void showToast(CharSequence text) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowToastCommand(text);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showToast(text);
    }
    c.a(viewCommand);
  }

  @Override
  public void openStore(String packageName) {
    final y1.b_2<NotSupportedView> viewCommand = new OpenStoreCommand(packageName);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.openStore(packageName);
    }
    c.a(viewCommand);
  }

  @Override
  public void showOpenedFile(Uri uri) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowOpenInDialogCommand(uri);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showOpenedFile(uri);
    }
    c.a(viewCommand);
  }

  @Override
  public void showErrorDialog(DialogError error, bo.a_2 details) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowErrorDialogCommand(error, details);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showErrorDialog(error, details);
    }
    c.a(viewCommand);
  }

  /**
   * Records a ShowItemContentCommand under the "showContent" tag that showSelectedItems also uses.
   */
  @Override
  public void showUnsupportedFile(ExplorerItem fileToOpen) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowItemContentCommand(fileToOpen);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showUnsupportedFile(fileToOpen);
    }
    c.a(viewCommand);
  }

  /**
   * Records a HideProgressBarCommand, so dismiss is what c.b and c.a see under "hideProgressBar".
   */
  @Override
  public void dismiss() {
    final y1.b_2<NotSupportedView> viewCommand = new HideProgressBarCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.dismiss();
    }
    c.a(viewCommand);
  }

  /**
   * Shares the "BaseActivityView::upgrade_dialog" tag with showUpgradeDialog.
   */
  @Override
  public void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowUpgradeStateDialogCommand(state);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showUpgradeStateDialog(state);
    }
    c.a(viewCommand);
  }

  @Override public void hideProgress() {
    final y1.b_2<NotSupportedView> viewCommand = new CloseScreenCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.hideProgress();
    }
    c.a(viewCommand);
  }

  @Override public void hideUsbPermissionDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new HideUsbPermissionDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.hideUsbPermissionDialog();
    }
    c.a(viewCommand);
  }

  @Override public void showRateAppDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new ShowRateAppDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showRateAppDialog();
    }
    c.a(viewCommand);
  }

  /**
   * Records a CloseViewerScreenCommand even though the view method called is showConnectionReady.
   */
  @Override public void showConnectionReady() {
    final y1.b_2<NotSupportedView> viewCommand = new CloseViewerScreenCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showConnectionReady();
    }
    c.a(viewCommand);
  }

  @Override public void shareUri(Uri uri) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowShareDialogCommand(uri);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.shareUri(uri);
    }
    c.a(viewCommand);
  }

  @Override public void showProperties(ExplorerItem item) {
    final y1.b_2<NotSupportedView> viewCommand = new StartFileInfoScreenCommand(item);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showProperties(item);
    }
    c.a(viewCommand);
  }

  @Override public void showIncorrectDateDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new ShowIncorrectDateDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showIncorrectDateDialog();
    }
    c.a(viewCommand);
  }

  /**
   * Records an UpdateStateAfterRemoveCommand for showOperationResult.
   */
  @Override public void showOperationResult(int position) {
    final y1.b_2<NotSupportedView> viewCommand = new UpdateStateAfterRemoveCommand(position);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showOperationResult(position);
    }
    c.a(viewCommand);
  }

  @Override public void showNotFoundDialog(bo.a_2 path) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowFileNotExistsDialogCommand(path);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showNotFoundDialog(path);
    }
    c.a(viewCommand);
  }

  @Override public void disableIncorrectVersionDialog() {
    final y1.b_2<NotSupportedView> viewCommand = new DisableIncorrectVersionDialogCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.disableIncorrectVersionDialog();
    }
    c.a(viewCommand);
  }

  @Override public void showProgress(int progress) {
    final y1.b_2<NotSupportedView> viewCommand = new UpdateProgressCommand(progress);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showProgress(progress);
    }
    c.a(viewCommand);
  }

  @Override public void updateLanguage(LanguageItem language) {
    final y1.b_2<NotSupportedView> viewCommand = new UpdateLanguageCommand(language);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.updateLanguage(language);
    }
    c.a(viewCommand);
  }

  @Override public void updateCustomMode(boolean enabled, CustomMode mode) {
    final y1.b_2<NotSupportedView> viewCommand = new UpdateCustomModeCommand(enabled, mode);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.updateCustomMode(enabled, mode);
    }
    c.a(viewCommand);
  }

  /**
   * The request object is stored by reference in the command and also passed to every view in e.
   */
  @Override public void showMergeFilesDialog(MergeFilesRequest request) {
    final y1.b_2<NotSupportedView> viewCommand = new ShowMergeFilesDialogCommand(request);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.showMergeFilesDialog(request);
    }
    c.a(viewCommand);
  }

  @Override public void hideMergeFilesDialog(int dialogId) {
    final y1.b_2<NotSupportedView> viewCommand = new HideMergeFilesDialogCommand(dialogId);
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.hideMergeFilesDialog(dialogId);
    }
    c.a(viewCommand);
  }

  @Override public void openWelcomeScreen() {
    final y1.b_2<NotSupportedView> viewCommand = new OpenWelcomeScreenCommand();
    c.b(viewCommand);
    if (S5()) {
      return;
    }
    for (final NotSupportedView view : e) {
      view.openWelcomeScreen();
    }
    c.a(viewCommand);
  }
}
