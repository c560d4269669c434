/*
 * Sits between the presenter and the about screen as its Moxy view state. Each AboutView call
 * becomes a command handed to viewCommands, so it is kept according to its strategy even when no
 * view is attached, and it is also run at once on every attached view. AddToEndSingleStrategy
 * keeps only the newest command of each kind. A view that attaches later therefore receives the
 * latest device info, storage info, user info, button states and version fields, not every past
 * update. Commands are created fresh for each call and hold their arguments by reference.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements AboutView by forwarding each call to every view in views. Each call is wrapped in a
 * command object built from the same arguments.
 */
public class AboutViewProxy extends MvpViewState<AboutView> implements AboutView {
  @Override
  public void changeAppUpdateButtonState(boolean regNeeded) {
    // Every method here keeps one order: build the command, pass it to viewCommands.beforeApply, return if hasNotView() is
    // true, call each view in views, then pass the command to viewCommands.afterApply. An early return skips both the view
    // calls and viewCommands.afterApply.
    ChangeAppUpdateButtonStateCommand command = new ChangeAppUpdateButtonStateCommand(regNeeded);
    viewCommands.beforeApply(command);
    // hasNotView() is true when no view is attached. The command has already been recorded by
    // then, so a view that attaches later still receives it.
    if (hasNotView()) {
      return;
    }

    // views may hold more than one view, and each receives the same call with the same arguments.
    for (AboutView view : views) {
      view.changeAppUpdateButtonState(regNeeded);
    }

    // viewCommands.afterApply receives the same command instance that was given to viewCommands.beforeApply.
    viewCommands.afterApply(command);
  }

  @Override
  public void showDeviceInfo(DeviceInfo deviceInfo) {
    // deviceInfo is stored in the command as-is, so a replay shows that same object, including any
    // changes made to it after this call.
    ShowDeviceInfoCommand command = new ShowDeviceInfoCommand(deviceInfo);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showDeviceInfo(deviceInfo);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void changeFirmwareButtonState(boolean regNeeded) {
    // A later call with the opposite flag replaces this command in the queue, so a reattached view
    // sees only the last state.
    ChangeFirmwareButtonStateCommand command = new ChangeFirmwareButtonStateCommand(regNeeded);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.changeFirmwareButtonState(regNeeded);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showUserInfo(UserInfoDto userInfoDto) {
    ShowUserInfoCommand command = new ShowUserInfoCommand(userInfoDto);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showUserInfo(userInfoDto);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showFirmwareVersionField(String fwVersionName, String fwVersionDate, String fwVersionAppName,
                           int minApiVersion, int maxApiVersion) {
    // The firmware call is wrapped in ShowVersionFieldCommand, and the app call uses the separate
    // ShowAppVersionFieldCommand. Because they are different kinds, the two version rows never
    // replace each other in the queue.
    ShowVersionFieldCommand command = new ShowVersionFieldCommand(fwVersionName, fwVersionDate, fwVersionAppName,
                minApiVersion, maxApiVersion);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showFirmwareVersionField(fwVersionName, fwVersionDate, fwVersionAppName, minApiVersion, maxApiVersion);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showAppVersionField(String fwVersionName, String fwVersionDate, String fwVersionAppName,
                                     int minApiVersion, int maxApiVersion) {
    ShowAppVersionFieldCommand command = new ShowAppVersionFieldCommand(fwVersionName, fwVersionDate, fwVersionAppName,
            minApiVersion, maxApiVersion);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showAppVersionField(fwVersionName, fwVersionDate, fwVersionAppName, minApiVersion, maxApiVersion);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openLicenseViewer(ExplorerItem explorerItem) {
    // This command leaves the queue once it has run, so recreating the view does not reopen the
    // license viewer. If no view is attached yet, it waits and runs once when a view attaches.
    OpenLicenseViewerCommand command = new OpenLicenseViewerCommand(explorerItem);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.openLicenseViewer(explorerItem);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showEmptyInfo() {
    // Carries no arguments, because the command alone is enough to repeat the call.
    ShowEmptyInfoCommand command = new ShowEmptyInfoCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showEmptyInfo();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showStorageInfo(FileSource fileSource) {
    // fileSource is kept in the command, and AboutFragment.showStorageInfo reads its totals again
    // on each replay.
    ShowStorageInfoCommand command = new ShowStorageInfoCommand(fileSource);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (AboutView view : views) {
      view.showStorageInfo(fileSource);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Each command keeps its arguments in public final fields. apply(view) repeats the original call on
   * the given view with those values.
   */
  public class ShowDeviceInfoCommand extends ViewCommand<AboutView> {
    public final DeviceInfo deviceInfo;

    ShowDeviceInfoCommand(DeviceInfo deviceInfo) {
      // The first argument is the command's tag. The strategy class decides how the command is
      // kept in the queue.
      super("showDeviceInfo", AddToEndSingleStrategy.class);
      this.deviceInfo = deviceInfo;
    }

    @Override
    public void apply(AboutView view) {
      view.showDeviceInfo(deviceInfo);
    }
  }

  /**
   * Same shape as ShowVersionFieldCommand, but it replays showAppVersionField.
   */
  public class ShowAppVersionFieldCommand extends ViewCommand<AboutView> {
    public final String fwVersionName;
    public final String fwVersionDate;
    public final String fwVersionAppName;
    /**
     * Named minApiVersion and maxApiVersion here, but AboutFragment receives them as versionCode
     * and versionFlavor.
     */
    public final int minApiVersion;
    public final int maxApiVersion;

    ShowAppVersionFieldCommand(String fwVersionName, String fwVersionDate, String fwVersionAppName,
                       int minApiVersion, int maxApiVersion) {
      super("showAppVersionField", AddToEndSingleStrategy.class);
      this.fwVersionName = fwVersionName;
      this.fwVersionDate = fwVersionDate;
      this.fwVersionAppName = fwVersionAppName;
      this.minApiVersion = minApiVersion;
      this.maxApiVersion = maxApiVersion;
    }

    @Override
    public void apply(AboutView view) {
      view.showAppVersionField(fwVersionName, fwVersionDate, fwVersionAppName, minApiVersion, maxApiVersion);
    }
  }

  public class ShowUserInfoCommand extends ViewCommand<AboutView> {
    public final UserInfoDto userInfoDto;

    ShowUserInfoCommand(UserInfoDto userInfoDto) {
      super("showUserInfo", AddToEndSingleStrategy.class);
      this.userInfoDto = userInfoDto;
    }

    @Override
    public void apply(AboutView view) {
      view.showUserInfo(userInfoDto);
    }
  }

  public class ChangeFirmwareButtonStateCommand extends ViewCommand<AboutView> {
    public final boolean regNeeded;

    ChangeFirmwareButtonStateCommand(boolean regNeeded) {
      super("changeFirmwareButtonState", AddToEndSingleStrategy.class);
      this.regNeeded = regNeeded;
    }

    @Override
    public void apply(AboutView view) {
      view.changeFirmwareButtonState(regNeeded);
    }
  }

  public class ChangeAppUpdateButtonStateCommand extends ViewCommand<AboutView> {
    public final boolean regNeeded;

    ChangeAppUpdateButtonStateCommand(boolean regNeeded) {
      super("changeAppUpdateButtonState", AddToEndSingleStrategy.class);
      this.regNeeded = regNeeded;
    }

    @Override
    public void apply(AboutView view) {
      view.changeAppUpdateButtonState(regNeeded);
    }
  }

  /**
   * Replays showFirmwareVersionField and is built only by the proxy's showFirmwareVersionField.
   */
  public class ShowVersionFieldCommand extends ViewCommand<AboutView> {
    public final String fwVersionName;
    public final String fwVersionDate;
    public final String fwVersionAppName;
    public final int minApiVersion;
    public final int maxApiVersion;

    ShowVersionFieldCommand(String fwVersionName, String fwVersionDate, String fwVersionAppName,
                            int minApiVersion, int maxApiVersion) {
      super("showVersionField", AddToEndSingleStrategy.class);
      this.fwVersionName = fwVersionName;
      this.fwVersionDate = fwVersionDate;
      this.fwVersionAppName = fwVersionAppName;
      this.minApiVersion = minApiVersion;
      this.maxApiVersion = maxApiVersion;
    }

    @Override
    public void apply(AboutView view) {
      view.showFirmwareVersionField(fwVersionName, fwVersionDate, fwVersionAppName, minApiVersion, maxApiVersion);
    }
  }

  public class ShowEmptyInfoCommand extends ViewCommand<AboutView> {
    ShowEmptyInfoCommand() {
      super("showEmptyInfo", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AboutView view) {
      view.showEmptyInfo();
    }
  }

  /**
   * The replay recomputes free space from this same fileSource.
   */
  public class ShowStorageInfoCommand extends ViewCommand<AboutView> {
    public final FileSource fileSource;

    ShowStorageInfoCommand(FileSource fileSource) {
      super("showStorageInfo", AddToEndSingleStrategy.class);
      this.fileSource = fileSource;
    }

    @Override
    public void apply(AboutView view) {
      view.showStorageInfo(fileSource);
    }
  }

  public class OpenLicenseViewerCommand extends ViewCommand<AboutView> {
    public final ExplorerItem explorerItem;

    OpenLicenseViewerCommand(ExplorerItem explorerItem) {
      // The only command built with OneExecutionStateStrategy.class rather than AddToEndSingleStrategy.class.
      super("openLicenseViewer", OneExecutionStateStrategy.class);
      this.explorerItem = explorerItem;
    }

    @Override
    public void apply(AboutView view) {
      view.openLicenseViewer(explorerItem);
    }
  }
}
