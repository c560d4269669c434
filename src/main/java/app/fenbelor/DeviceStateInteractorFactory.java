/*
 * Builds LanguageInteractor instances for Dagger from three injected providers: a LanguageManager,
 * SystemResources and a HummingBirdDeviceStateModel. The static create wraps the providers in a
 * factory, and the static provide resolves each provider and calls the constructor. get passes the
 * stored providers to provide, so every get call builds a new interactor.
 */
package app.fenbelor;

import app.platform.LanguageManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceStateInteractorFactory implements Factory<LanguageInteractor> {
  private final Provider<LanguageManager> resourceProvider;
  private final Provider<SystemResources> assetReaderProvider;
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  public DeviceStateInteractorFactory(
      Provider<LanguageManager> resourceProvider,
      Provider<SystemResources> assetReaderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
    this.resourceProvider = resourceProvider;
    this.assetReaderProvider = assetReaderProvider;
    this.deviceStateProvider = deviceStateProvider;
  }

  public static DeviceStateInteractorFactory create(
      Provider<LanguageManager> resourceProvider,
      Provider<SystemResources> assetReaderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
    return new DeviceStateInteractorFactory(resourceProvider, assetReaderProvider, deviceStateProvider);
  }

  /**
   * Providers are resolved in constructor-argument order: LanguageManager, then SystemResources,
   * then the device state model.
   */
  public static LanguageInteractor provide(
      Provider<LanguageManager> resourceProvider,
      Provider<SystemResources> assetReaderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
    return new LanguageInteractor(
        resourceProvider.get(),
        assetReaderProvider.get(),
        deviceStateProvider.get());
  }

  /**
   * No instance is cached, so repeated calls return separate LanguageInteractor objects built from
   * whatever the providers return at that moment.
   */
  @Override
  public LanguageInteractor get() {
    return provide(resourceProvider, assetReaderProvider, deviceStateProvider);
  }
}
