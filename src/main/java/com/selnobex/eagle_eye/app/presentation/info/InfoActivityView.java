package com.selnobex.eagle_eye.app.presentation.info;

import action.Action0;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;

/**
 * Every method follows one order. It builds a command holding all the call's arguments and passes
 * it to c.b. Only when S5() is false does it call each view in e directly and then pass the same
 * command to c.a. New methods must keep this order and capture every parameter in the command,
 * because the command's a() replays the call from its stored fields alone.
 */
public class InfoActivityView extends y1.a_2<InfoView>
    implements InfoView {

  /**
   * Like every method below, this does nothing more when S5() is true beyond the c.b call.
   */
  @Override
  public void disableIncorrectDateDialog() {
    DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.disableIncorrectDateDialog();
      }
      c.a(command);
    }
  }

  @Override
  public void showNoDataAccessDialog(DialogError error, Action0 onExitAction) {
    ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(error, onExitAction);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showNoDataAccessDialog(error, onExitAction);
      }
      c.a(command);
    }
  }

  @Override
  public void tryOpenLauncherScreen() {
    TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.tryOpenLauncherScreen();
      }
      c.a(command);
    }
  }

  /**
   * versionCode is a long here but an int in showUpgradeDialogWithVersion; each command keeps the
   * width of its own method.
   */
  @Override
  public void showAppUpdateReadyDialog(String packageName, long versionCode, Action0 onPositiveAction, Action0 onNegativeAction) {
    ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand(packageName, versionCode, onPositiveAction, onNegativeAction);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showAppUpdateReadyDialog(packageName, versionCode, onPositiveAction, onNegativeAction);
      }
      c.a(command);
    }
  }

  @Override
  public void showIncorrectVersionDialog() {
    ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showIncorrectVersionDialog();
      }
      c.a(command);
    }
  }

  /**
   * This command shares its tag and strategy with ShowUpgradeDialogCommand, so the two are handled
   * as one kind of command.
   */
  @Override
  public void showUpgradeDialogWithVersion(String versionName, int versionCode) {
    ShowUpgradeDialogWithVersionCommand command = new ShowUpgradeDialogWithVersionCommand(versionName, versionCode);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showUpgradeDialogWithVersion(versionName, versionCode);
      }
      c.a(command);
    }
  }

  @Override
  public void showToast(CharSequence charSequence) {
    ShowToastCommand command = new ShowToastCommand(charSequence);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showToast(charSequence);
      }
      c.a(command);
    }
  }

  @Override
  public void openStore(String url) {
    OpenStoreCommand command = new OpenStoreCommand(url);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.openStore(url);
      }
      c.a(command);
    }
  }

  @Override
  public void showErrorDialog(DialogError dialogError, Action0 onExitAction) {
    ShowErrorDialogCommand command = new ShowErrorDialogCommand(dialogError, onExitAction);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showErrorDialog(dialogError, onExitAction);
      }
      c.a(command);
    }
  }

  @Override
  public void showUpgradeDialog(UpgradeStatus.UpgradeState upgradeState) {
    ShowUpgradeDialogCommand command = new ShowUpgradeDialogCommand(upgradeState);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showUpgradeDialog(upgradeState);
      }
      c.a(command);
    }
  }

  @Override
  public void hideUsbPermissionDialog() {
    HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.hideUsbPermissionDialog();
      }
      c.a(command);
    }
  }

  @Override
  public void showRateAppDialog() {
    ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showRateAppDialog();
      }
      c.a(command);
    }
  }

  @Override
  public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {
    ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(mergeFilesRequest);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showMergeFilesDialog(mergeFilesRequest);
      }
      c.a(command);
    }
  }

  @Override
  public void updateLanguage(LanguageItem languageItem) {
    UpdateLanguageCommand command = new UpdateLanguageCommand(languageItem);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.updateLanguage(languageItem);
      }
      c.a(command);
    }
  }

  @Override
  public void showIncorrectDateDialog() {
    ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.showIncorrectDateDialog();
      }
      c.a(command);
    }
  }

  @Override
  public void openWelcomeScreen() {
    OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.openWelcomeScreen();
      }
      c.a(command);
    }
  }

  @Override
  public void hideMergeFilesDialog(int dialogId) {
    HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(dialogId);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.hideMergeFilesDialog(dialogId);
      }
      c.a(command);
    }
  }

  @Override
  public void disableIncorrectVersionDialog() {
    DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.disableIncorrectVersionDialog();
      }
      c.a(command);
    }
  }

  @Override
  public void updateCustomMode(boolean isProgressVisible, CustomMode customMode) {
    UpdateCustomModeCommand command = new UpdateCustomModeCommand(isProgressVisible, customMode);
    c.b(command);
    if (!S5()) {
      for (final InfoView viewObject : e) {
        viewObject.updateCustomMode(isProgressVisible, customMode);
      }
      c.a(command);
    }
  }

  /**
   * Each command passes a tag string and a strategy class to y1.b_2. Most tags equal the method
   * name, and most commands use z1.d_2.
   */
  public class ShowToastCommand extends y1.b_2<InfoView> {
    public final CharSequence text;

    ShowToastCommand(CharSequence charSequence) {
      super("showToast", z1.d_2.class);
      this.text = charSequence;
    }

    @Override
    public void a(InfoView view) {
      view.showToast(this.text);
    }
  }

  public class HideMergeFilesDialogCommand extends y1.b_2<InfoView> {
    public final int dialogId;

    HideMergeFilesDialogCommand(int dialogId) {
      super("hideMergeFilesDialog", z1.d_2.class);
      this.dialogId = dialogId;
    }

    @Override
    public void a(InfoView view) {
      view.hideMergeFilesDialog(this.dialogId);
    }
  }

  /**
   * Uses z1.e_2, not z1.d_2. ShowAppUpdateReadyDialogCommand and HideUsbPermissionDialogCommand do
   * the same; no other command here does.
   */
  public class ShowMergeFilesDialogCommand extends y1.b_2<InfoView> {
    public final MergeFilesRequest request;

    ShowMergeFilesDialogCommand(MergeFilesRequest request) {
      super("showMergeFilesDialog", z1.e_2.class);
      this.request = request;
    }

    @Override
    public void a(InfoView view) {
      view.showMergeFilesDialog(this.request);
    }
  }

  public class ShowRateAppDialogCommand extends y1.b_2<InfoView> {
    ShowRateAppDialogCommand() {
      super("showRateAppDialog", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.showRateAppDialog();
    }
  }

  /**
   * All four arguments are kept so a replay shows the dialog with the same actions.
   */
  public class ShowAppUpdateReadyDialogCommand extends y1.b_2<InfoView> {
    public final String packageName;
    public final long versionCode;
    public final Action0 positiveAction;
    public final Action0 negativeAction;

    ShowAppUpdateReadyDialogCommand(String packageName, long versionCode, Action0 positiveAction, Action0 negativeAction) {
      super("showAppUpdateReadyDialog", z1.e_2.class);
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.positiveAction = positiveAction;
      this.negativeAction = negativeAction;
    }

    @Override
    public void a(InfoView view) {
      view.showAppUpdateReadyDialog(this.packageName, this.versionCode, this.positiveAction, this.negativeAction);
    }
  }

  public class HideUsbPermissionDialogCommand extends y1.b_2<InfoView> {
    HideUsbPermissionDialogCommand() {
      super("hideUsbPermissionDialog", z1.e_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.hideUsbPermissionDialog();
    }
  }

  /**
   * Stores the error and exit action so a replay passes the same pair as the original call.
   */
  public class ShowNoDataAccessDialogCommand extends y1.b_2<InfoView> {
    public final DialogError error;
    public final Action0 action;

    ShowNoDataAccessDialogCommand(DialogError dialogError, Action0 onExitAction) {
      super("showNoDataAccessDialog", z1.d_2.class);
      this.error = dialogError;
      this.action = onExitAction;
    }

    @Override
    public void a(InfoView view) {
      view.showNoDataAccessDialog(this.error, this.action);
    }
  }

  public class ShowErrorDialogCommand extends y1.b_2<InfoView> {
    public final DialogError error;
    public final Action0 action;

    ShowErrorDialogCommand(DialogError dialogError, Action0 onExitAction) {
      super("showErrorDialog", z1.d_2.class);
      this.error = dialogError;
      this.action = onExitAction;
    }

    @Override
    public void a(InfoView view) {
      view.showErrorDialog(this.error, this.action);
    }
  }

  /**
   * Both values are stored together, so a replay restores the progress flag and mode as a pair.
   */
  public class UpdateCustomModeCommand extends y1.b_2<InfoView> {
    public final boolean isProgressVisible;
    public final CustomMode customMode;

    UpdateCustomModeCommand(boolean isProgressVisible, CustomMode customMode) {
      super("updateCustomMode", z1.d_2.class);
      this.isProgressVisible = isProgressVisible;
      this.customMode = customMode;
    }

    @Override
    public void a(InfoView view) {
      view.updateCustomMode(this.isProgressVisible, this.customMode);
    }
  }

  public class UpdateLanguageCommand extends y1.b_2<InfoView> {
    public final LanguageItem language;

    UpdateLanguageCommand(LanguageItem languageItem) {
      super("updateLanguage", z1.d_2.class);
      this.language = languageItem;
    }

    @Override
    public void a(InfoView view) {
      view.updateLanguage(this.language);
    }
  }

  /**
   * This tag does not match the method name. It is the same tag
   * ShowUpgradeDialogWithVersionCommand uses, and both use UniqueReplaceStrategy, so changing one
   * tag without the other splits them.
   */
  public class ShowUpgradeDialogCommand extends y1.b_2<InfoView> {
    public final UpgradeStatus.UpgradeState upgradeState;

    ShowUpgradeDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
      super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
      this.upgradeState = upgradeState;
    }

    @Override
    public void a(InfoView view) {
      view.showUpgradeDialog(this.upgradeState);
    }
  }

  /**
   * Shares the tag and strategy above; keep them equal to ShowUpgradeDialogCommand's.
   */
  public class ShowUpgradeDialogWithVersionCommand extends y1.b_2<InfoView> {
    public final String versionName;
    public final int versionCode;

    ShowUpgradeDialogWithVersionCommand(String versionName, int versionCode) {
      super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
      this.versionName = versionName;
      this.versionCode = versionCode;
    }

    @Override
    public void a(InfoView view) {
      view.showUpgradeDialogWithVersion(this.versionName, this.versionCode);
    }
  }

  public class TryOpenLauncherScreenCommand extends y1.b_2<InfoView> {
    TryOpenLauncherScreenCommand() {
      super("tryOpenLauncherScreen", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.tryOpenLauncherScreen();
    }
  }

  public class OpenWelcomeScreenCommand extends y1.b_2<InfoView> {
    OpenWelcomeScreenCommand() {
      super("openWelcomeScreen", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.openWelcomeScreen();
    }
  }

  public class DisableIncorrectDateDialogCommand extends y1.b_2<InfoView> {
    DisableIncorrectDateDialogCommand() {
      super("disableIncorrectDateDialog", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.disableIncorrectDateDialog();
    }
  }

  public class ShowIncorrectDateDialogCommand extends y1.b_2<InfoView> {
    ShowIncorrectDateDialogCommand() {
      super("showIncorrectDateDialog", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.showIncorrectDateDialog();
    }
  }

  public class DisableIncorrectVersionDialogCommand extends y1.b_2<InfoView> {
    DisableIncorrectVersionDialogCommand() {
      super("disableIncorrectVersionDialog", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.disableIncorrectVersionDialog();
    }
  }

  public class ShowIncorrectVersionDialogCommand extends y1.b_2<InfoView> {
    ShowIncorrectVersionDialogCommand() {
      super("showIncorrectVersionDialog", z1.d_2.class);
    }

    @Override
    public void a(InfoView view) {
      view.showIncorrectVersionDialog();
    }
  }

  public class OpenStoreCommand extends y1.b_2<InfoView> {
    public final String url;

    OpenStoreCommand(String url) {
      super("openStore", z1.d_2.class);
      this.url = url;
    }

    @Override
    public void a(InfoView view) {
      view.openStore(this.url);
    }
  }
}
