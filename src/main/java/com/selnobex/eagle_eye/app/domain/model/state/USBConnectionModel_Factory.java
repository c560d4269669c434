/*
 * Builds USBConnectionModel instances under Dagger's Factory contract. provideInstance constructs
 * the model, whose constructor already asks Injector's application component to inject it. It then
 * assigns the three fields again from the providers through USBConnectionModel_MembersInjector's
 * static setters. newUSBConnectionModel only constructs the model, so the constructor's own
 * injection is all that sets its fields. Each get call takes one value from each provider and
 * returns a new model.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class USBConnectionModel_Factory implements Factory<USBConnectionModel> {
  private final Provider<USBConnectionManager> usbConnectionManagerProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<AndroidDeviceManager> androidDeviceManagerProvider;

  public USBConnectionModel_Factory(Provider<USBConnectionManager> usbConnectionManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    this.usbConnectionManagerProvider = usbConnectionManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  @Override
  public USBConnectionModel get() {
    return provideInstance(usbConnectionManagerProvider, preferencesManagerProvider, androidDeviceManagerProvider);
  }

  public static USBConnectionModel_Factory create(
      Provider<USBConnectionManager> usbConnectionManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    return new USBConnectionModel_Factory(usbConnectionManagerProvider, preferencesManagerProvider, androidDeviceManagerProvider);
  }

  public static USBConnectionModel newUSBConnectionModel() {
    return new USBConnectionModel();
  }

  public static USBConnectionModel provideInstance(
      Provider<USBConnectionManager> usbConnectionManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    // The constructor subscribes to usbConnectionManager before it returns. That subscription
    // therefore uses the manager supplied by the injection inside the constructor, not the one
    // assigned by the setters below.
    USBConnectionModel instance = new USBConnectionModel();
    USBConnectionModel_MembersInjector.injectUsbConnectionManager(instance, usbConnectionManagerProvider.get());
    USBConnectionModel_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    USBConnectionModel_MembersInjector.injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
    return instance;
  }
}
