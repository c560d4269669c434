/*
 * Dagger factory for SdCardManager. It keeps providers for the local device state model and for
 * the state model that holds the file sources. Each get() resolves both and constructs a new
 * manager through its package-private constructor.
 */
package app.explorer.di;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SdCardManagerFactory implements Factory<SdCardManager> {
  private final Provider<LocalDeviceStateModel> localDeviceStateProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider;

  public SdCardManagerFactory(Provider<LocalDeviceStateModel> localDeviceStateProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    this.localDeviceStateProvider = localDeviceStateProvider;
    this.hummingBirdStateProvider = hummingBirdStateProvider;
  }

  public static SdCardManagerFactory create(
      Provider<LocalDeviceStateModel> localDeviceStateProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    return new SdCardManagerFactory(localDeviceStateProvider, hummingBirdStateProvider);
  }

  /**
   * Only callable from this package's factory path because the SdCardManager constructor is
   * package-private; both providers are asked for a value on every call.
   */
  public static SdCardManager newInstance(
      Provider<LocalDeviceStateModel> localDeviceStateProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    return new SdCardManager(localDeviceStateProvider.get(), hummingBirdStateProvider.get());
  }

  @Override
  public SdCardManager get() {
    return newInstance(localDeviceStateProvider, hummingBirdStateProvider);
  }
}
