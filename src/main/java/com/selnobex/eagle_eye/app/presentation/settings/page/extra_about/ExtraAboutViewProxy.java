/*
 * Sits between ExtraAboutPresenter and the attached ExtraAboutView instances, recording each call
 * as a Moxy view command so it can be replayed to views that attach later.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each method wraps its arguments in a command and passes it to viewCommands.beforeApply, then to every view in views, then
 * to viewCommands.afterApply. When hasNotView() is true, no view is called and viewCommands.afterApply is not reached.
 */
public class ExtraAboutViewProxy extends MvpViewState<ExtraAboutView> implements ExtraAboutView {
  @Override
  public void showDeviceInfo(Map<String, String> deviceInfo) {
    // With AddToEndSingleStrategy only the newest device info command stays queued, so a view that
    // attaches later gets the latest map rather than every earlier one.
    final ShowDeviceInfoCommand action = new ShowDeviceInfoCommand(deviceInfo);
    viewCommands.beforeApply(action);

    if (hasNotView()) return;

    for (ExtraAboutView view : views) {
      view.showDeviceInfo(deviceInfo);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void openFirmwareSettings(String firmwareCode) {
    // With OneExecutionStateStrategy, beforeApply queues the command and afterApply drops it. When
    // no view is attached, the navigation waits and runs once on the next attach instead of being
    // lost.
    final OpenFirmwareSettingsCommand action = new OpenFirmwareSettingsCommand(firmwareCode);
    viewCommands.beforeApply(action);

    if (hasNotView()) return;

    for (ExtraAboutView view : views) {
      view.openFirmwareSettings(firmwareCode);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void openFirmwareSettingsDialog() {
    final OpenFirmwareSettingsDialogCommand action = new OpenFirmwareSettingsDialogCommand();
    viewCommands.beforeApply(action);

    if (hasNotView()) return;

    for (ExtraAboutView view : views) {
      view.openFirmwareSettingsDialog();
    }
    viewCommands.afterApply(action);
  }

  /**
   * Carries no data. Like OpenFirmwareSettingsCommand it runs once, so the dialog is not reopened
   * when a view reattaches.
   */
  public class OpenFirmwareSettingsDialogCommand extends ViewCommand<ExtraAboutView> {
    OpenFirmwareSettingsDialogCommand() {
      super("openFirmwareSettingsDialog", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ExtraAboutView view) {
      view.openFirmwareSettingsDialog();
    }
  }

  public class OpenFirmwareSettingsCommand extends ViewCommand<ExtraAboutView> {
    public final String code;

    OpenFirmwareSettingsCommand(String code) {
      super("openFirmwareSettings", OneExecutionStateStrategy.class);
      this.code = code;
    }

    @Override
    public void apply(ExtraAboutView view) {
      view.openFirmwareSettings(code);
    }
  }

  public class ShowDeviceInfoCommand extends ViewCommand<ExtraAboutView> {
    public final Map<String,String> info;

    ShowDeviceInfoCommand(Map<String,String> info) {
      super("showDeviceInfo", AddToEndSingleStrategy.class);
      this.info = info;
    }

    @Override
    public void apply(ExtraAboutView view) {
      view.showDeviceInfo(info);
    }
  }
}
