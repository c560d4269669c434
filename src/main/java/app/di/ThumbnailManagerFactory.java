/*
 * Wraps MainServiceModule.provideThumbnailManager as a Dagger Factory. get() goes through
 * provideInstance, which takes a HummingBirdDeviceStateModel and a CybeRexInteractor from their
 * providers. It passes them to proxyProvideThumbnailManager, where the module builds the manager
 * and a null result is refused. Static create and provideInstance give generated code the same
 * path without a factory instance.
 */
package app.di;

import app.manager.ThumbnailManager;
import app.fenbelor.CybeRexInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ThumbnailManager through MainServiceModule.provideThumbnailManager, using
 * HummingBirdDeviceStateModel and CybeRexInteractor.
 */
public final class ThumbnailManagerFactory implements Factory<ThumbnailManager> {
  private final MainServiceModule module;

  /**
   * Supplies the HummingBirdDeviceStateModel, the first module argument.
   */
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Despite its name, this supplies the CybeRexInteractor, the second module argument.
   */
  private final Provider<CybeRexInteractor> deviceInfoProvider;

  /**
   * Only stores the providers without resolving them, so constructing the factory asks nothing of
   * the graph.
   */
  public ThumbnailManagerFactory(MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<CybeRexInteractor> deviceInfoProvider) {
    this.module = module;
    this.deviceStateProvider = deviceStateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static ThumbnailManagerFactory create(MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<CybeRexInteractor> deviceInfoProvider) {
    return new ThumbnailManagerFactory(module, deviceStateProvider, deviceInfoProvider);
  }

  /**
   * The state model is resolved before the interactor. If the first provider throws, the second is
   * never called.
   */
  public static ThumbnailManager provideInstance(MainServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<CybeRexInteractor> deviceInfoProvider) {
    return proxyProvideThumbnailManager(module, deviceStateProvider.get(), deviceInfoProvider.get());
  }

  /**
   * Argument order follows provideThumbnailManager. A null manager fails at once with
   * NullPointerException instead of surfacing later.
   */
  public static ThumbnailManager proxyProvideThumbnailManager(MainServiceModule module,
      HummingBirdDeviceStateModel deviceStateProvider, CybeRexInteractor deviceInfoProvider) {
    return Preconditions.checkNotNull(module.provideThumbnailManager(deviceStateProvider, deviceInfoProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ThumbnailManager get() {
    // Each call resolves both providers again and asks the module again; this factory keeps no
    // cached manager.
    return provideInstance(module, deviceStateProvider, deviceInfoProvider);
  }
}
