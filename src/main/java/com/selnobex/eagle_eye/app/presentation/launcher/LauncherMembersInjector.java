/*
 * A static setter writes a USBConnectionModel into LauncherActivity's package-private field, which
 * resolveIntent reads unless skipConnection is set.
 */
package com.selnobex.eagle_eye.app.presentation.launcher;

import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;

public final class LauncherMembersInjector implements pk.a_2<LauncherActivity> {
  public static void injectUsbConnectionModel(LauncherActivity instance, USBConnectionModel usbConnectionModel) {
    instance.usbConnectionModel = usbConnectionModel;
  }
}
