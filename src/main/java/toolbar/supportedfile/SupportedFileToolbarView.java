/*
 * Moxy-style view contract for the toolbar of a supported file: it adds paired show/hide and
 * enable/disable calls for toolbar actions, and two background color setters, to what ToolbarView
 * declares. ToolbarViewBroadcaster implements it and records each call as a command.
 */
package toolbar.supportedfile;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView;

public interface SupportedFileToolbarView extends ToolbarView {
  void showDeleteButton();

  void animateToolbarBackground(int colorId);

  void disableCopy();

  void hideDeleteButton();

  void hideMore();

  void disableMove();

  void hideCopy();

  void showCopy();

  void hideSave();

  void showCybeRexEdit();

  void enableSave();

  void showShare();

  void showOpenIn();

  void enableMove();

  void showInfo();

  void enableCopy();

  void enableRename();

  void hideShare();

  void disableSave();

  void showMore();

  void setAppBarBackground(int backgroundColor);

  void disableSocialMedia();

  void hideCybeRexEdit();

  void hideInfo();

  void hideMove();

  void disableRename();

  void hideSocialMedia();

  void showSocialMedia();

  void hideOpenIn();

  void showSave();

  void showMove();

  void enableSocialMedia();
}
