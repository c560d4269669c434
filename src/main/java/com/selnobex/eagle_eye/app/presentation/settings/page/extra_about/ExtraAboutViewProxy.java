package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import java.util.Map;

import y1.a_2;
import y1.b_2;
import z1.d_2;

/**
 * Each method wraps its arguments in a command and passes it to c.b, then to every view in e, then
 * to c.a. When S5() is true, no view is called and c.a is not reached.
 */
public class ExtraAboutViewProxy extends a_2<ExtraAboutView> implements ExtraAboutView {
  @Override
  public void showDeviceInfo(Map<String, String> deviceInfo) {
    final ShowDeviceInfoCommand action = new ShowDeviceInfoCommand(deviceInfo);
    c.b(action);

    if (S5()) return;

    for (ExtraAboutView view : e) {
      view.showDeviceInfo(deviceInfo);
    }
    c.a(action);
  }

  @Override
  public void openFirmwareSettings(String firmwareCode) {
    final OpenFirmwareSettingsCommand action = new OpenFirmwareSettingsCommand(firmwareCode);
    c.b(action);

    if (S5()) return;

    for (ExtraAboutView view : e) {
      view.openFirmwareSettings(firmwareCode);
    }
    c.a(action);
  }

  @Override
  public void openFirmwareSettingsDialog() {
    final OpenFirmwareSettingsDialogCommand action = new OpenFirmwareSettingsDialogCommand();
    c.b(action);

    if (S5()) return;

    for (ExtraAboutView view : e) {
      view.openFirmwareSettingsDialog();
    }
    c.a(action);
  }

  public class OpenFirmwareSettingsDialogCommand extends b_2<ExtraAboutView> {
    OpenFirmwareSettingsDialogCommand() {
      super("openFirmwareSettingsDialog", d_2.class);
    }

    @Override
    public void a(ExtraAboutView view) {
      view.openFirmwareSettingsDialog();
    }
  }

  public class OpenFirmwareSettingsCommand extends b_2<ExtraAboutView> {
    public final String code;

    OpenFirmwareSettingsCommand(String code) {
      super("openFirmwareSettings", d_2.class);
      this.code = code;
    }

    @Override
    public void a(ExtraAboutView view) {
      view.openFirmwareSettings(code);
    }
  }

  public class ShowDeviceInfoCommand extends b_2<ExtraAboutView> {
    /**
     * Keeps the caller's map itself; no copy is made.
     */
    public final Map<String,String> info;

    ShowDeviceInfoCommand(Map<String,String> info) {
      // Uses a different class argument from the two firmware commands.
      super("showDeviceInfo", z1.a_2.class);
      this.info = info;
    }

    @Override
    public void a(ExtraAboutView view) {
      view.showDeviceInfo(info);
    }
  }
}
