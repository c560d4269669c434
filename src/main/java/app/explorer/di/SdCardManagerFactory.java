package app.explorer.di;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

/**
 * Creates a new SdCardManager on every get(), using the package-private constructor available from
 * this package.
 */
public final class SdCardManagerFactory implements qk.b_2<SdCardManager> {
  private final gm.a_2<LocalDeviceStateModel> localDeviceStateProvider;

  private final gm.a_2<HummingBirdDeviceStateModel> hummingBirdStateProvider;

  public SdCardManagerFactory(gm.a_2<LocalDeviceStateModel> localDeviceStateProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    this.localDeviceStateProvider = localDeviceStateProvider;
    this.hummingBirdStateProvider = hummingBirdStateProvider;
  }

  public static SdCardManagerFactory create(
      gm.a_2<LocalDeviceStateModel> localDeviceStateProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    return new SdCardManagerFactory(localDeviceStateProvider, hummingBirdStateProvider);
  }

  /**
   * Both sources are read once per call, first the local device state and then the second model.
   */
  public static SdCardManager newInstance(
      gm.a_2<LocalDeviceStateModel> localDeviceStateProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
    return new SdCardManager(localDeviceStateProvider.get(), hummingBirdStateProvider.get());
  }

  @Override
  public SdCardManager get() {
    return newInstance(localDeviceStateProvider, hummingBirdStateProvider);
  }
}
