package app.fenbelor;

import app.device.BackupRepository;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

/**
 * Each get() creates a new LicenseInteractor. Each one subscribes to device updates in its
 * constructor.
 */
public final class LicenseInteractorFactory implements qk.b_2<LicenseInteractor> {
  private final gm.a_2<BackupRepository> deviceBinderProvider;
  private final gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider;
  private final gm.a_2<SystemResources> assetReaderProvider;

  public LicenseInteractorFactory(
      gm.a_2<BackupRepository> deviceBinderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
      gm.a_2<SystemResources> assetReaderProvider) {
    this.deviceBinderProvider = deviceBinderProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.assetReaderProvider = assetReaderProvider;
  }

  public static LicenseInteractorFactory create(
      gm.a_2<BackupRepository> deviceBinderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
      gm.a_2<SystemResources> assetReaderProvider) {
    return new LicenseInteractorFactory(deviceBinderProvider, deviceStateProvider, assetReaderProvider);
  }

  public static LicenseInteractor provide(
      gm.a_2<BackupRepository> deviceBinderProvider,
      gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
      gm.a_2<SystemResources> assetReaderProvider) {
    // The order must match the constructor: device binder, device state model, asset reader.
    return new LicenseInteractor(
        deviceBinderProvider.get(),
        deviceStateProvider.get(),
        assetReaderProvider.get());
  }

  @Override
  public LicenseInteractor get() {
    return provide(deviceBinderProvider, deviceStateProvider, assetReaderProvider);
  }
}
