package toolbar.supportedfile;

import listupdate.UniqueReplaceStrategy;

/**
 * View state for {@link SupportedFileToolbarView}: records every command and replays it
 * on all attached views.
 */
public class ToolbarViewBroadcaster extends y1.a_2<SupportedFileToolbarView> implements SupportedFileToolbarView {
  /**
   * Every broadcast method below follows the same order. The command is built and passed to c.b
   * before the S5 check, so it is handed over even when the method returns early and no view is
   * called. The loop over e and the c.a call run only when S5() is false.
   */
  @Override public void showDeleteButton() {
    y1.b_2<SupportedFileToolbarView> command = new ShowDeleteButtonCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showDeleteButton();
    }
    // c.a runs only after every view in e has been called. If one of those views throws, c.a is
    // skipped for this command.
    c.a(command);
  }

  @Override public void disableCopy() {
    y1.b_2<SupportedFileToolbarView> command = new DisableCopyCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.disableCopy();
    }
    c.a(command);
  }

  @Override public void hideDeleteButton() {
    y1.b_2<SupportedFileToolbarView> command = new HideDeleteButtonCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideDeleteButton();
    }
    c.a(command);
  }

  @Override public void hideMore() {
    y1.b_2<SupportedFileToolbarView> command = new HideMoreCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideMore();
    }
    c.a(command);
  }

  @Override public void disableMove() {
    y1.b_2<SupportedFileToolbarView> command = new DisableMoveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.disableMove();
    }
    c.a(command);
  }

  @Override public void hideCopy() {
    y1.b_2<SupportedFileToolbarView> command = new HideCopyCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideCopy();
    }
    c.a(command);
  }

  @Override public void showCopy() {
    y1.b_2<SupportedFileToolbarView> command = new ShowCopyCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showCopy();
    }
    c.a(command);
  }

  @Override public void hideSave() {
    y1.b_2<SupportedFileToolbarView> command = new HideSaveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideSave();
    }
    c.a(command);
  }

  @Override public void showCybeRexEdit() {
    y1.b_2<SupportedFileToolbarView> command = new ShowCybeRexEditCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showCybeRexEdit();
    }
    c.a(command);
  }

  @Override public void enableSave() {
    y1.b_2<SupportedFileToolbarView> command = new EnableSaveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.enableSave();
    }
    c.a(command);
  }

  @Override public void showShare() {
    y1.b_2<SupportedFileToolbarView> command = new ShowShareCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showShare();
    }
    c.a(command);
  }

  @Override public void showOpenIn() {
    y1.b_2<SupportedFileToolbarView> command = new ShowOpenInCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showOpenIn();
    }
    c.a(command);
  }

  @Override public void enableMove() {
    y1.b_2<SupportedFileToolbarView> command = new EnableMoveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.enableMove();
    }
    c.a(command);
  }

  @Override public void showInfo() {
    y1.b_2<SupportedFileToolbarView> command = new ShowInfoCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showInfo();
    }
    c.a(command);
  }

  @Override public void enableCopy() {
    y1.b_2<SupportedFileToolbarView> command = new EnableCopyCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.enableCopy();
    }
    c.a(command);
  }

  @Override public void enableRename() {
    y1.b_2<SupportedFileToolbarView> command = new EnableRenameCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.enableRename();
    }
    c.a(command);
  }

  @Override public void hideShare() {
    y1.b_2<SupportedFileToolbarView> command = new HideShareCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideShare();
    }
    c.a(command);
  }

  @Override public void disableSave() {
    y1.b_2<SupportedFileToolbarView> command = new DisableSaveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.disableSave();
    }
    c.a(command);
  }

  @Override public void showMore() {
    y1.b_2<SupportedFileToolbarView> command = new ShowMoreCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showMore();
    }
    c.a(command);
  }

  /**
   * The color is stored in the command when the command is built, so the command's a method passes
   * on the value from this call.
   */
  @Override public void setAppBarBackground(int backgroundColor) {
    y1.b_2<SupportedFileToolbarView> command = new SetAppBarBackgroundCommand(backgroundColor);
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.setAppBarBackground(backgroundColor);
    }
    c.a(command);
  }

  @Override public void disableSocialMedia() {
    y1.b_2<SupportedFileToolbarView> command = new DisableSocialMediaCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.disableSocialMedia();
    }
    c.a(command);
  }

  @Override public void hideCybeRexEdit() {
    y1.b_2<SupportedFileToolbarView> command = new HideCybeRexEditCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideCybeRexEdit();
    }
    c.a(command);
  }

  @Override public void hideInfo() {
    y1.b_2<SupportedFileToolbarView> command = new HideInfoCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideInfo();
    }
    c.a(command);
  }

  @Override public void hideMove() {
    y1.b_2<SupportedFileToolbarView> command = new HideMoveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideMove();
    }
    c.a(command);
  }

  @Override public void disableRename() {
    y1.b_2<SupportedFileToolbarView> command = new DisableRenameCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.disableRename();
    }
    c.a(command);
  }

  @Override public void hideSocialMedia() {
    y1.b_2<SupportedFileToolbarView> command = new HideSocialMediaCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideSocialMedia();
    }
    c.a(command);
  }

  @Override public void showSocialMedia() {
    y1.b_2<SupportedFileToolbarView> command = new ShowSocialMediaCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showSocialMedia();
    }
    c.a(command);
  }

  @Override public void hideOpenIn() {
    y1.b_2<SupportedFileToolbarView> command = new HideOpenInCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.hideOpenIn();
    }
    c.a(command);
  }

  @Override public void showSave() {
    y1.b_2<SupportedFileToolbarView> command = new ShowSaveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showSave();
    }
    c.a(command);
  }

  @Override public void setBackground(int backgroundColor) {
    y1.b_2<SupportedFileToolbarView> command = new SetBackgroundCommand(backgroundColor);
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.setBackground(backgroundColor);
    }
    c.a(command);
  }

  @Override public void animateToolbarBackground(int colorId) {
    y1.b_2<SupportedFileToolbarView> command = new AnimateToolbarBackgroundCommand(colorId);
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.animateToolbarBackground(colorId);
    }
    c.a(command);
  }

  @Override public void setLeftToggleState(
      com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon) {
    y1.b_2<SupportedFileToolbarView> command = new SetLeftToggleStateCommand(icon);
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.setLeftToggleState(icon);
    }
    c.a(command);
  }

  public class SetLeftToggleStateCommand extends y1.b_2<SupportedFileToolbarView> {
    public final com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon;

    SetLeftToggleStateCommand(com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon icon) {
      super("setLeftToggleState", z1.a_2.class);
      this.icon = icon;
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.setLeftToggleState(icon);
    }
  }

  @Override public void showMove() {
    y1.b_2<SupportedFileToolbarView> command = new ShowMoveCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.showMove();
    }
    c.a(command);
  }

  @Override public void enableSocialMedia() {
    y1.b_2<SupportedFileToolbarView> command = new EnableSocialMediaCommand();
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.enableSocialMedia();
    }
    c.a(command);
  }

  /**
   * A null title is stored in the command and forwarded to each view unchanged. Nothing here
   * checks it.
   */
  @Override public void setTitle(String title) {
    y1.b_2<SupportedFileToolbarView> command = new SetTitleCommand(title);
    c.b(command);
    if (S5()) {
      return;
    }
    for (SupportedFileToolbarView view : e) {
      view.setTitle(title);
    }
    c.a(command);
  }

  /**
   * SetBackground, SetTitle and SetAppBarBackground use z1.a_2 with their own method name as the
   * tag. The show/hide and enable/disable commands instead use UniqueReplaceStrategy with a key
   * shared by each pair.
   */
  public class SetBackgroundCommand extends y1.b_2<SupportedFileToolbarView> {
    public final int backgroundColor;

    SetBackgroundCommand(int backgroundColor) {
      super("setBackground", z1.a_2.class);
      this.backgroundColor = backgroundColor;
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.setBackground(backgroundColor);
    }
  }

  public class AnimateToolbarBackgroundCommand extends y1.b_2<SupportedFileToolbarView> {
    public final int colorId;

    AnimateToolbarBackgroundCommand(int colorId) {
      super("setBackground", z1.a_2.class);
      this.colorId = colorId;
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.animateToolbarBackground(colorId);
    }
  }

  public class SetTitleCommand extends y1.b_2<SupportedFileToolbarView> {
    public final String title;

    SetTitleCommand(String title) {
      super("setTitle", z1.a_2.class);
      this.title = title;
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.setTitle(title);
    }
  }

  /**
   * ShowInfoCommand and HideInfoCommand pass the same tag, and each show/hide or enable/disable
   * pair below does the same. The tag string is the only value the two commands of a pair have in
   * common, so changing it on one side splits the pair.
   */
  public class ShowInfoCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowInfoCommand() {
      super("SupportedFileToolbarView::info_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showInfo();
    }
  }

  public class HideInfoCommand extends y1.b_2<SupportedFileToolbarView> {
    HideInfoCommand() {
      super("SupportedFileToolbarView::info_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideInfo();
    }
  }

  /**
   * The delete button has only a visibility tag. There is no delete_enabled pair.
   */
  public class HideDeleteButtonCommand extends y1.b_2<SupportedFileToolbarView> {
    HideDeleteButtonCommand() {
      super("SupportedFileToolbarView::delete_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideDeleteButton();
    }
  }

  public class ShowDeleteButtonCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowDeleteButtonCommand() {
      super("SupportedFileToolbarView::delete_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showDeleteButton();
    }
  }

  /**
   * save_enabled and save_visibility are different tags, so enabling or disabling save is kept
   * apart from showing or hiding it. The same split holds for move, copy and social media.
   */
  public class EnableSaveCommand extends y1.b_2<SupportedFileToolbarView> {
    EnableSaveCommand() {
      super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.enableSave();
    }
  }

  public class DisableSaveCommand extends y1.b_2<SupportedFileToolbarView> {
    DisableSaveCommand() {
      super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.disableSave();
    }
  }

  public class EnableRenameCommand extends y1.b_2<SupportedFileToolbarView> {
    EnableRenameCommand() {
      super("SupportedFileToolbarView::rename_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.enableRename();
    }
  }

  public class DisableRenameCommand extends y1.b_2<SupportedFileToolbarView> {
    DisableRenameCommand() {
      super("SupportedFileToolbarView::rename_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.disableRename();
    }
  }

  public class ShowCybeRexEditCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowCybeRexEditCommand() {
      super("SupportedFileToolbarView::proof_sheet_edit_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showCybeRexEdit();
    }
  }

  public class HideCybeRexEditCommand extends y1.b_2<SupportedFileToolbarView> {
    HideCybeRexEditCommand() {
      super("SupportedFileToolbarView::proof_sheet_edit_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideCybeRexEdit();
    }
  }

  public class ShowSaveCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowSaveCommand() {
      super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showSave();
    }
  }

  public class HideSaveCommand extends y1.b_2<SupportedFileToolbarView> {
    HideSaveCommand() {
      super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideSave();
    }
  }

  public class ShowMoveCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowMoveCommand() {
      super("SupportedFileToolbarView::move_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showMove();
    }
  }

  public class HideMoveCommand extends y1.b_2<SupportedFileToolbarView> {
    HideMoveCommand() {
      super("SupportedFileToolbarView::move_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideMove();
    }
  }

  public class EnableMoveCommand extends y1.b_2<SupportedFileToolbarView> {
    EnableMoveCommand() {
      super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.enableMove();
    }
  }

  public class DisableMoveCommand extends y1.b_2<SupportedFileToolbarView> {
    DisableMoveCommand() {
      super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.disableMove();
    }
  }

  public class ShowCopyCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowCopyCommand() {
      super("SupportedFileToolbarView::copy_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showCopy();
    }
  }

  public class HideCopyCommand extends y1.b_2<SupportedFileToolbarView> {
    HideCopyCommand() {
      super("SupportedFileToolbarView::copy_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideCopy();
    }
  }

  public class EnableCopyCommand extends y1.b_2<SupportedFileToolbarView> {
    EnableCopyCommand() {
      super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.enableCopy();
    }
  }

  public class DisableCopyCommand extends y1.b_2<SupportedFileToolbarView> {
    DisableCopyCommand() {
      super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.disableCopy();
    }
  }

  public class EnableSocialMediaCommand extends y1.b_2<SupportedFileToolbarView> {
    EnableSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.enableSocialMedia();
    }
  }

  public class DisableSocialMediaCommand extends y1.b_2<SupportedFileToolbarView> {
    DisableSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_enabled", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.disableSocialMedia();
    }
  }

  public class ShowSocialMediaCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showSocialMedia();
    }
  }

  public class HideSocialMediaCommand extends y1.b_2<SupportedFileToolbarView> {
    HideSocialMediaCommand() {
      super("SupportedFileToolbarView::social_media_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideSocialMedia();
    }
  }

  public class ShowShareCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowShareCommand() {
      super("SupportedFileToolbarView::share_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showShare();
    }
  }

  public class HideShareCommand extends y1.b_2<SupportedFileToolbarView> {
    HideShareCommand() {
      super("SupportedFileToolbarView::share_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideShare();
    }
  }

  public class ShowOpenInCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowOpenInCommand() {
      super("SupportedFileToolbarView::open_in_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showOpenIn();
    }
  }

  public class HideOpenInCommand extends y1.b_2<SupportedFileToolbarView> {
    HideOpenInCommand() {
      super("SupportedFileToolbarView::open_in_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideOpenIn();
    }
  }

  public class ShowMoreCommand extends y1.b_2<SupportedFileToolbarView> {
    ShowMoreCommand() {
      super("SupportedFileToolbarView::more_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.showMore();
    }
  }

  public class HideMoreCommand extends y1.b_2<SupportedFileToolbarView> {
    HideMoreCommand() {
      super("SupportedFileToolbarView::more_visibility", UniqueReplaceStrategy.class);
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.hideMore();
    }
  }

  /**
   * The tag "setAppBarBackground" differs from "setBackground", so the app bar color and the
   * background color never share a tag.
   */
  public class SetAppBarBackgroundCommand extends y1.b_2<SupportedFileToolbarView> {
    public final int appBarBackgroundColor;

    SetAppBarBackgroundCommand(int appBarBackgroundColor) {
      super("setAppBarBackground", z1.a_2.class);
      this.appBarBackgroundColor = appBarBackgroundColor;
    }

    @Override public void a(SupportedFileToolbarView mvpView) {
      mvpView.setAppBarBackground(appBarBackgroundColor);
    }
  }
}
