/*
 * Assigns USBConnectionModel's three injected fields, the USB connection manager, the preferences
 * and the Android device manager, from providers. injectMembers takes one value from each provider
 * per call and passes it to the matching static setter, in the order manager, preferences, device
 * manager. USBConnectionModel_Factory also uses the static setters right after construction, and
 * they write the package-visible fields directly. The model's constructor subscribes to the USB
 * manager, so a manager assigned later affects only later calls such as tryToConnect, not that
 * subscription.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;

import javax.inject.Provider;
import pk.a_2;

public final class USBConnectionModel_MembersInjector implements a_2<USBConnectionModel> {
  private final Provider<USBConnectionManager> usbConnectionManagerProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<AndroidDeviceManager> androidDeviceManagerProvider;

  public USBConnectionModel_MembersInjector(
      Provider<USBConnectionManager> usbConnectionManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    this.usbConnectionManagerProvider = usbConnectionManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  public static a_2<USBConnectionModel> create(
      Provider<USBConnectionManager> usbConnectionManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    return new USBConnectionModel_MembersInjector(usbConnectionManagerProvider, preferencesManagerProvider, androidDeviceManagerProvider);
  }

  @Override
  public void injectMembers(USBConnectionModel instance) {
    injectUsbConnectionManager(instance, usbConnectionManagerProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
  }

  public static void injectUsbConnectionManager(USBConnectionModel instance,
      USBConnectionManager usbConnectionManager) {
    instance.usbConnectionManager = usbConnectionManager;
  }

  public static void injectPreferencesManager(USBConnectionModel instance,
      AppPreferences preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * AndroidDeviceManager is used to decide whether a permission request is emitted.
   */
  public static void injectAndroidDeviceManager(USBConnectionModel instance,
      AndroidDeviceManager androidDeviceManager) {
    instance.androidDeviceManager = androidDeviceManager;
  }
}
