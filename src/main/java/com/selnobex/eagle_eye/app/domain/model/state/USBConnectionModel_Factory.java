package com.selnobex.eagle_eye.app.domain.model.state;

import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;

import gm.a_2;

import qk.b_2;

/**
 * Each get() builds a new USBConnectionModel and then fills its three fields from these providers.
 */
public final class USBConnectionModel_Factory implements b_2<USBConnectionModel> {
  private final a_2<USBConnectionManager> usbConnectionManagerProvider;

  private final a_2<AppPreferences> preferencesManagerProvider;

  private final a_2<AndroidDeviceManager> androidDeviceManagerProvider;

  public USBConnectionModel_Factory(a_2<USBConnectionManager> usbConnectionManagerProvider,
      a_2<AppPreferences> preferencesManagerProvider,
      a_2<AndroidDeviceManager> androidDeviceManagerProvider) {
    this.usbConnectionManagerProvider = usbConnectionManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  @Override
  public USBConnectionModel get() {
    return provideInstance(usbConnectionManagerProvider, preferencesManagerProvider, androidDeviceManagerProvider);
  }

  public static USBConnectionModel_Factory create(
      a_2<USBConnectionManager> usbConnectionManagerProvider,
      a_2<AppPreferences> preferencesManagerProvider,
      a_2<AndroidDeviceManager> androidDeviceManagerProvider) {
    return new USBConnectionModel_Factory(usbConnectionManagerProvider, preferencesManagerProvider, androidDeviceManagerProvider);
  }

  /**
   * This relies only on the injection the constructor performs through Injector.
   */
  public static USBConnectionModel newUSBConnectionModel() {
    return new USBConnectionModel();
  }

  /**
   * The constructor has already injected itself through the application component and subscribed
   * with that usbConnectionManager. The calls below then overwrite the fields with these
   * providers' values.
   */
  public static USBConnectionModel provideInstance(
      a_2<USBConnectionManager> usbConnectionManagerProvider,
      a_2<AppPreferences> preferencesManagerProvider,
      a_2<AndroidDeviceManager> androidDeviceManagerProvider) {
    USBConnectionModel instance = new USBConnectionModel();
    // A different manager set here does not change the subscription made in the constructor.
    USBConnectionModel_MembersInjector.injectUsbConnectionManager(instance, usbConnectionManagerProvider.get());
    USBConnectionModel_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    USBConnectionModel_MembersInjector.injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
    return instance;
  }
}
