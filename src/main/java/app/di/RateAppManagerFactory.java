/*
 * Wraps MainServiceModule.provideRateAppManager as a Dagger Factory. get() delegates to
 * provideInstance, which resolves the AppPreferences and FileOperationsModel providers. It passes
 * the values to proxyProvideRateAppManager, where the module builds the manager and a null result
 * is rejected. The static create and provideInstance let callers use the same path without holding
 * a factory.
 */
package app.di;

import app.prefs.AppPreferences;
import app.manager.RateAppManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies RateAppManager through MainServiceModule.provideRateAppManager, using AppPreferences and
 * FileOperationsModel.
 */
public final class RateAppManagerFactory implements Factory<RateAppManager> {
  private final MainServiceModule module;

  /**
   * Supplies the AppPreferences argument, which is passed first to the module.
   */
  private final Provider<AppPreferences> deviceStateProvider;

  /**
   * Supplies the FileOperationsModel argument, which is passed second.
   */
  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  public RateAppManagerFactory(MainServiceModule module,
      Provider<AppPreferences> deviceStateProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider) {
    this.module = module;
    this.deviceStateProvider = deviceStateProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
  }

  /**
   * Equivalent to the constructor; nothing is resolved until get() is called.
   */
  public static RateAppManagerFactory create(MainServiceModule module,
      Provider<AppPreferences> deviceStateProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider) {
    return new RateAppManagerFactory(module, deviceStateProvider, fileOperationsModelProvider);
  }

  /**
   * Both providers are resolved on every call, AppPreferences first. No result is kept between
   * calls.
   */
  public static RateAppManager provideInstance(MainServiceModule module,
      Provider<AppPreferences> deviceStateProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider) {
    return proxyProvideRateAppManager(module, deviceStateProvider.get(), fileOperationsModelProvider.get());
  }

  /**
   * A null from provideRateAppManager throws NullPointerException with the message. There is no
   * fallback value.
   */
  public static RateAppManager proxyProvideRateAppManager(MainServiceModule module,
      AppPreferences deviceStateProvider, FileOperationsModel fileOperationsModelProvider) {
    return Preconditions.checkNotNull(module.provideRateAppManager(deviceStateProvider, fileOperationsModelProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateAppManager get() {
    // Goes through provideInstance with this instance's fields, so get() and the static path stay
    // identical; changing the argument order in provideInstance changes both.
    return provideInstance(module, deviceStateProvider, fileOperationsModelProvider);
  }
}
