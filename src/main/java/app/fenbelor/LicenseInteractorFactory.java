/*
 * Creates LicenseInteractor objects for Dagger from providers of a BackupRepository, a
 * HummingBirdDeviceStateModel and SystemResources. create stores the providers in a factory,
 * provide resolves them and calls the package-private constructor, and get passes the stored
 * providers to provide.
 */
package app.fenbelor;

import app.device.BackupRepository;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LicenseInteractorFactory implements Factory<LicenseInteractor> {
  private final Provider<BackupRepository> deviceBinderProvider;
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;
  private final Provider<SystemResources> assetReaderProvider;

  public LicenseInteractorFactory(
      Provider<BackupRepository> deviceBinderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<SystemResources> assetReaderProvider) {
    this.deviceBinderProvider = deviceBinderProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.assetReaderProvider = assetReaderProvider;
  }

  public static LicenseInteractorFactory create(
      Provider<BackupRepository> deviceBinderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<SystemResources> assetReaderProvider) {
    return new LicenseInteractorFactory(deviceBinderProvider, deviceStateProvider, assetReaderProvider);
  }

  public static LicenseInteractor provide(
      Provider<BackupRepository> deviceBinderProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<SystemResources> assetReaderProvider) {
    // Each new interactor registers its own device-update callback with the resolved
    // BackupRepository inside its constructor, so every construction has that side effect.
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
