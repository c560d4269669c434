package app.fenbelor;

import app.platform.LanguageManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

/**
 * Despite its name, this factory produces a LanguageInteractor. Every get() creates a new
 * instance.
 */
public final class DeviceStateInteractorFactory implements qk.b_2<LanguageInteractor> {
  private final gm.a_2<LanguageManager> resourceProvider;
  private final gm.a_2<SystemResources> assetReaderProvider;
  private final gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider;

  public DeviceStateInteractorFactory(
      gm.a_2<LanguageManager> resourceProvider,
      gm.a_2<SystemResources> assetReaderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
    this.resourceProvider = resourceProvider;
    this.assetReaderProvider = assetReaderProvider;
    this.deviceStateProvider = deviceStateProvider;
  }

  public static DeviceStateInteractorFactory create(
      gm.a_2<LanguageManager> resourceProvider,
      gm.a_2<SystemResources> assetReaderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
    return new DeviceStateInteractorFactory(resourceProvider, assetReaderProvider, deviceStateProvider);
  }

  public static LanguageInteractor provide(
      gm.a_2<LanguageManager> resourceProvider,
      gm.a_2<SystemResources> assetReaderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
    // Each provider is resolved per call, so the interactor sees whatever instances they return at
    // that time.
    return new LanguageInteractor(
        resourceProvider.get(),
        assetReaderProvider.get(),
        deviceStateProvider.get());
  }

  @Override
  public LanguageInteractor get() {
    return provide(resourceProvider, assetReaderProvider, deviceStateProvider);
  }
}
