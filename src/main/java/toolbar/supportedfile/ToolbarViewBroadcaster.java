/*
 * Moxy view state that sits between a presenter and its toolbar views. Each
 * SupportedFileToolbarView call builds a matching ViewCommand and hands it to viewCommands, then,
 * if any view is attached, calls the same method on each view in views. Commands with arguments
 * copy them into final fields, so apply can repeat the exact call on a view later. Every
 * argument-carrying command uses AddToEndSingleStrategy, and every no-argument show/hide or
 * enable/disable command uses UniqueReplaceStrategy with a SupportedFileToolbarView:: key. Adding
 * a view method means adding both a broadcast method and a command class in this shape.
 */
package toolbar.supportedfile;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * View state for {@link SupportedFileToolbarView}: records every command and replays it
 * on all attached views.
 */
public class ToolbarViewBroadcaster extends MvpViewState<SupportedFileToolbarView> implements SupportedFileToolbarView {
  /**
   * Every broadcast method below follows the same order. The command is built and passed to viewCommands.beforeApply
   * before the hasNotView() check, so it is handed over even when the method returns early and no view is
   * called. The loop over views and the viewCommands.afterApply call run only when hasNotView() is false.
   */
  @Override public void showDeleteButton() {
    // ShowDeleteButtonCommand passes delete_visibility, the key HideDeleteButtonCommand also
    // passes, which makes the two calls one pair.
    ViewCommand<SupportedFileToolbarView> command = new ShowDeleteButtonCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    // Views are called directly here; the command's apply is not used on this path and serves
    // views that receive the stored command later.
    for (SupportedFileToolbarView view : views) {
      view.showDeleteButton();
    }
    // viewCommands.afterApply runs only after every view in views has been called. If one of those views throws, viewCommands.afterApply is
    // skipped for this command.
    viewCommands.afterApply(command);
  }

  @Override public void disableCopy() {
    // Copy is keyed twice: copy_enabled for this call and enableCopy, copy_visibility for showCopy
    // and hideCopy, so this command never shares a key with a copy visibility command.
    ViewCommand<SupportedFileToolbarView> command = new DisableCopyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.disableCopy();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideDeleteButton() {
    // Pairs with showDeleteButton under delete_visibility; the delete button has no enabled key,
    // so visibility is the only state recorded for it.
    ViewCommand<SupportedFileToolbarView> command = new HideDeleteButtonCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideDeleteButton();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideMore() {
    // Pairs with showMore under more_visibility; more, like info, share and open-in, has no
    // enabled key.
    ViewCommand<SupportedFileToolbarView> command = new HideMoreCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideMore();
    }
    viewCommands.afterApply(command);
  }

  @Override public void disableMove() {
    // Move is keyed twice like copy: move_enabled for this call and enableMove, move_visibility
    // for showMove and hideMove.
    ViewCommand<SupportedFileToolbarView> command = new DisableMoveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.disableMove();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideCopy() {
    // Uses copy_visibility, which it shares with showCopy and which is distinct from copy_enabled.
    ViewCommand<SupportedFileToolbarView> command = new HideCopyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideCopy();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showCopy() {
    // Both ShowCopyCommand and HideCopyCommand spell out copy_visibility, so changing the string
    // in only one class would split the pair.
    ViewCommand<SupportedFileToolbarView> command = new ShowCopyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showCopy();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideSave() {
    // save_visibility pairs this call with showSave; save_enabled belongs to enableSave and
    // disableSave instead.
    ViewCommand<SupportedFileToolbarView> command = new HideSaveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideSave();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showCybeRexEdit() {
    // The key for this pair is proof_sheet_edit_visibility, shared with hideCybeRexEdit; it does
    // not follow the method name, so search by key when editing either class.
    ViewCommand<SupportedFileToolbarView> command = new ShowCybeRexEditCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showCybeRexEdit();
    }
    viewCommands.afterApply(command);
  }

  @Override public void enableSave() {
    // Pairs with disableSave under save_enabled, separate from the save visibility key.
    ViewCommand<SupportedFileToolbarView> command = new EnableSaveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.enableSave();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showShare() {
    // Pairs with hideShare under share_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowShareCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showShare();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showOpenIn() {
    // Pairs with hideOpenIn under open_in_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowOpenInCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showOpenIn();
    }
    viewCommands.afterApply(command);
  }

  @Override public void enableMove() {
    // Pairs with disableMove under move_enabled.
    ViewCommand<SupportedFileToolbarView> command = new EnableMoveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.enableMove();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showInfo() {
    // Pairs with hideInfo under info_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowInfoCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showInfo();
    }
    viewCommands.afterApply(command);
  }

  @Override public void enableCopy() {
    // Pairs with disableCopy under copy_enabled.
    ViewCommand<SupportedFileToolbarView> command = new EnableCopyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.enableCopy();
    }
    viewCommands.afterApply(command);
  }

  @Override public void enableRename() {
    // Rename has only an enabled key, rename_enabled, shared with disableRename; no rename
    // visibility call exists in this view.
    ViewCommand<SupportedFileToolbarView> command = new EnableRenameCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.enableRename();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideShare() {
    // Pairs with showShare under share_visibility; share has no enabled key.
    ViewCommand<SupportedFileToolbarView> command = new HideShareCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideShare();
    }
    viewCommands.afterApply(command);
  }

  @Override public void disableSave() {
    // Pairs with enableSave under save_enabled.
    ViewCommand<SupportedFileToolbarView> command = new DisableSaveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.disableSave();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showMore() {
    // Pairs with hideMore under more_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowMoreCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showMore();
    }
    viewCommands.afterApply(command);
  }

  /**
   * The color is stored in the command when the command is built, so the command's apply method passes
   * on the value from this call.
   */
  @Override public void setAppBarBackground(int backgroundColor) {
    ViewCommand<SupportedFileToolbarView> command = new SetAppBarBackgroundCommand(backgroundColor);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      // The loop passes the parameter rather than the command's field; both hold the same int, so
      // attached views and views replayed later get one color.
      view.setAppBarBackground(backgroundColor);
    }
    viewCommands.afterApply(command);
  }

  @Override public void disableSocialMedia() {
    // Social media is keyed twice: social_media_enabled for this call and enableSocialMedia,
    // social_media_visibility for showSocialMedia and hideSocialMedia.
    ViewCommand<SupportedFileToolbarView> command = new DisableSocialMediaCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.disableSocialMedia();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideCybeRexEdit() {
    // Pairs with showCybeRexEdit under proof_sheet_edit_visibility.
    ViewCommand<SupportedFileToolbarView> command = new HideCybeRexEditCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideCybeRexEdit();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideInfo() {
    // Pairs with showInfo under info_visibility.
    ViewCommand<SupportedFileToolbarView> command = new HideInfoCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideInfo();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideMove() {
    // Uses move_visibility with showMove, apart from the move_enabled key.
    ViewCommand<SupportedFileToolbarView> command = new HideMoveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideMove();
    }
    viewCommands.afterApply(command);
  }

  @Override public void disableRename() {
    // Pairs with enableRename under rename_enabled.
    ViewCommand<SupportedFileToolbarView> command = new DisableRenameCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.disableRename();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideSocialMedia() {
    // Uses social_media_visibility with showSocialMedia, apart from social_media_enabled.
    ViewCommand<SupportedFileToolbarView> command = new HideSocialMediaCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideSocialMedia();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showSocialMedia() {
    // Pairs with hideSocialMedia under social_media_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowSocialMediaCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showSocialMedia();
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideOpenIn() {
    // Pairs with showOpenIn under open_in_visibility.
    ViewCommand<SupportedFileToolbarView> command = new HideOpenInCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.hideOpenIn();
    }
    viewCommands.afterApply(command);
  }

  @Override public void showSave() {
    // Pairs with hideSave under save_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowSaveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showSave();
    }
    viewCommands.afterApply(command);
  }

  @Override public void setBackground(int backgroundColor) {
    // setBackground is not declared in SupportedFileToolbarView, so this override implements the
    // ToolbarView method; SetBackgroundCommand keeps the color for later replay.
    ViewCommand<SupportedFileToolbarView> command = new SetBackgroundCommand(backgroundColor);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.setBackground(backgroundColor);
    }
    viewCommands.afterApply(command);
  }

  @Override public void animateToolbarBackground(int colorId) {
    // colorId is copied into AnimateToolbarBackgroundCommand and passed unchanged to each view.
    ViewCommand<SupportedFileToolbarView> command = new AnimateToolbarBackgroundCommand(colorId);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.animateToolbarBackground(colorId);
    }
    viewCommands.afterApply(command);
  }

  @Override public void setLeftToggleState(
      com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon) {
    // The command holds a reference to icon, so views replayed later receive the same ToolbarIcon
    // object given here, not a copy.
    ViewCommand<SupportedFileToolbarView> command = new SetLeftToggleStateCommand(icon);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.setLeftToggleState(icon);
    }
    viewCommands.afterApply(command);
  }

  /**
   * Replays setLeftToggleState under the tag setLeftToggleState with AddToEndSingleStrategy.
   */
  public class SetLeftToggleStateCommand extends ViewCommand<SupportedFileToolbarView> {
    public final com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon;

    SetLeftToggleStateCommand(com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon) {
      super("setLeftToggleState", AddToEndSingleStrategy.class);
      this.icon = icon;
    }

    /**
     * Uses the icon fixed at construction, whatever the caller passes to setLeftToggleState
     * afterwards.
     */
    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.setLeftToggleState(icon);
    }
  }

  @Override public void showMove() {
    // Pairs with hideMove under move_visibility.
    ViewCommand<SupportedFileToolbarView> command = new ShowMoveCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.showMove();
    }
    viewCommands.afterApply(command);
  }

  @Override public void enableSocialMedia() {
    // Pairs with disableSocialMedia under social_media_enabled.
    ViewCommand<SupportedFileToolbarView> command = new EnableSocialMediaCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.enableSocialMedia();
    }
    viewCommands.afterApply(command);
  }

  @Override public void setTitle(String title) {
    // title is neither checked nor trimmed; a null or empty title reaches each view and the
    // command exactly as given.
    ViewCommand<SupportedFileToolbarView> command = new SetTitleCommand(title);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (SupportedFileToolbarView view : views) {
      view.setTitle(title);
    }
    viewCommands.afterApply(command);
  }

  /**
   * SetBackground, SetTitle and SetAppBarBackground use AddToEndSingleStrategy with their own method name as the
   * tag. The show/hide and enable/disable commands instead use UniqueReplaceStrategy with a key
   * shared by each pair.
   */
  public class SetBackgroundCommand extends ViewCommand<SupportedFileToolbarView> {
    /**
     * Set once in the constructor and read only by apply.
     */
    public final int backgroundColor;

    SetBackgroundCommand(int backgroundColor) {
      super("setBackground", AddToEndSingleStrategy.class);
      this.backgroundColor = backgroundColor;
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.setBackground(backgroundColor);
    }
  }

  public class AnimateToolbarBackgroundCommand extends ViewCommand<SupportedFileToolbarView> {
    /**
     * Holds the colorId given to animateToolbarBackground, and apply passes it back unchanged.
     */
    public final int colorId;

    AnimateToolbarBackgroundCommand(int colorId) {
      // The tag is setBackground, the same string SetBackgroundCommand uses, not this command's
      // own method name.
      super("setBackground", AddToEndSingleStrategy.class);
      this.colorId = colorId;
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.animateToolbarBackground(colorId);
    }
  }

  /**
   * Tagged setTitle; title may be null, since the constructor stores it without a check.
   */
  public class SetTitleCommand extends ViewCommand<SupportedFileToolbarView> {
    public final String title;

    SetTitleCommand(String title) {
      super("setTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.setTitle(title);
    }
  }

  public class ShowInfoCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowInfoCommand() {
      super("SupportedFileToolbarView::info_visibility", UniqueReplaceStrategy.class);
    }

    /**
     * apply must call the same view method as showInfo's loop; otherwise a view replayed from this
     * command would end in a different state than one attached during the call.
     */
    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showInfo();
    }
  }

  public class HideInfoCommand extends ViewCommand<SupportedFileToolbarView> {
    HideInfoCommand() {
      // Every UniqueReplaceStrategy key here starts with SupportedFileToolbarView::, and only the
      // suffix, here info_visibility, tells the pairs apart.
      super("SupportedFileToolbarView::info_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideInfo();
    }
  }

  public class HideDeleteButtonCommand extends ViewCommand<SupportedFileToolbarView> {
    HideDeleteButtonCommand() {
      // Same delete_visibility key as ShowDeleteButtonCommand.
      super("SupportedFileToolbarView::delete_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideDeleteButton();
    }
  }

  public class ShowDeleteButtonCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowDeleteButtonCommand() {
      super("SupportedFileToolbarView::delete_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showDeleteButton();
    }
  }

  public class EnableSaveCommand extends ViewCommand<SupportedFileToolbarView> {
    EnableSaveCommand() {
      // save_enabled is distinct from save_visibility, so enabling save and showing save are keyed
      // separately.
      super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.enableSave();
    }
  }

  public class DisableSaveCommand extends ViewCommand<SupportedFileToolbarView> {
    DisableSaveCommand() {
      super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.disableSave();
    }
  }

  public class EnableRenameCommand extends ViewCommand<SupportedFileToolbarView> {
    EnableRenameCommand() {
      // rename_enabled is the only rename key, and DisableRenameCommand passes the same one.
      super("SupportedFileToolbarView::rename_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.enableRename();
    }
  }

  public class DisableRenameCommand extends ViewCommand<SupportedFileToolbarView> {
    DisableRenameCommand() {
      super("SupportedFileToolbarView::rename_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.disableRename();
    }
  }

  public class ShowCybeRexEditCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowCybeRexEditCommand() {
      // proof_sheet_edit_visibility is the key string both CybeRexEdit commands pass.
      super("SupportedFileToolbarView::proof_sheet_edit_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showCybeRexEdit();
    }
  }

  public class HideCybeRexEditCommand extends ViewCommand<SupportedFileToolbarView> {
    HideCybeRexEditCommand() {
      super("SupportedFileToolbarView::proof_sheet_edit_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideCybeRexEdit();
    }
  }

  public class ShowSaveCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowSaveCommand() {
      // save_visibility, shared with HideSaveCommand and apart from the save_enabled pair.
      super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showSave();
    }
  }

  public class HideSaveCommand extends ViewCommand<SupportedFileToolbarView> {
    HideSaveCommand() {
      super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideSave();
    }
  }

  public class ShowMoveCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowMoveCommand() {
      // move_visibility, not move_enabled; the enable pair below uses the other key.
      super("SupportedFileToolbarView::move_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showMove();
    }
  }

  public class HideMoveCommand extends ViewCommand<SupportedFileToolbarView> {
    HideMoveCommand() {
      super("SupportedFileToolbarView::move_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideMove();
    }
  }

  public class EnableMoveCommand extends ViewCommand<SupportedFileToolbarView> {
    EnableMoveCommand() {
      // move_enabled pairs this with DisableMoveCommand.
      super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.enableMove();
    }
  }

  public class DisableMoveCommand extends ViewCommand<SupportedFileToolbarView> {
    DisableMoveCommand() {
      super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.disableMove();
    }
  }

  public class ShowCopyCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowCopyCommand() {
      // copy_visibility, shared with HideCopyCommand.
      super("SupportedFileToolbarView::copy_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showCopy();
    }
  }

  public class HideCopyCommand extends ViewCommand<SupportedFileToolbarView> {
    HideCopyCommand() {
      super("SupportedFileToolbarView::copy_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideCopy();
    }
  }

  public class EnableCopyCommand extends ViewCommand<SupportedFileToolbarView> {
    EnableCopyCommand() {
      // copy_enabled, shared with DisableCopyCommand.
      super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.enableCopy();
    }
  }

  public class DisableCopyCommand extends ViewCommand<SupportedFileToolbarView> {
    DisableCopyCommand() {
      super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.disableCopy();
    }
  }

  public class EnableSocialMediaCommand extends ViewCommand<SupportedFileToolbarView> {
    EnableSocialMediaCommand() {
      // social_media_enabled, shared with DisableSocialMediaCommand.
      super("SupportedFileToolbarView::social_media_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.enableSocialMedia();
    }
  }

  public class DisableSocialMediaCommand extends ViewCommand<SupportedFileToolbarView> {
    DisableSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.disableSocialMedia();
    }
  }

  public class ShowSocialMediaCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowSocialMediaCommand() {
      // social_media_visibility, shared with HideSocialMediaCommand; the enabled pair above uses a
      // different key.
      super("SupportedFileToolbarView::social_media_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showSocialMedia();
    }
  }

  public class HideSocialMediaCommand extends ViewCommand<SupportedFileToolbarView> {
    HideSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideSocialMedia();
    }
  }

  public class ShowShareCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowShareCommand() {
      // share_visibility, shared with HideShareCommand.
      super("SupportedFileToolbarView::share_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showShare();
    }
  }

  public class HideShareCommand extends ViewCommand<SupportedFileToolbarView> {
    HideShareCommand() {
      super("SupportedFileToolbarView::share_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideShare();
    }
  }

  public class ShowOpenInCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowOpenInCommand() {
      // open_in_visibility, shared with HideOpenInCommand.
      super("SupportedFileToolbarView::open_in_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showOpenIn();
    }
  }

  public class HideOpenInCommand extends ViewCommand<SupportedFileToolbarView> {
    HideOpenInCommand() {
      super("SupportedFileToolbarView::open_in_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideOpenIn();
    }
  }

  public class ShowMoreCommand extends ViewCommand<SupportedFileToolbarView> {
    ShowMoreCommand() {
      // more_visibility, shared with HideMoreCommand.
      super("SupportedFileToolbarView::more_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.showMore();
    }
  }

  public class HideMoreCommand extends ViewCommand<SupportedFileToolbarView> {
    HideMoreCommand() {
      super("SupportedFileToolbarView::more_visibility", UniqueReplaceStrategy.class);
    }

    /**
     * Replays hideMore; like every no-argument command here, it carries no data, only its key and
     * strategy.
     */
    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.hideMore();
    }
  }

  public class SetAppBarBackgroundCommand extends ViewCommand<SupportedFileToolbarView> {
    /**
     * Filled from setAppBarBackground's backgroundColor; only the field name differs.
     */
    public final int appBarBackgroundColor;

    SetAppBarBackgroundCommand(int appBarBackgroundColor) {
      // Tagged setAppBarBackground, apart from the setBackground tag that SetBackgroundCommand and
      // AnimateToolbarBackgroundCommand share.
      super("setAppBarBackground", AddToEndSingleStrategy.class);
      this.appBarBackgroundColor = appBarBackgroundColor;
    }

    /**
     * Repeats setAppBarBackground with the stored color, matching what the broadcast loop sent.
     */
    @Override public void apply(SupportedFileToolbarView mvpView) {
      mvpView.setAppBarBackground(appBarBackgroundColor);
    }
  }
}
