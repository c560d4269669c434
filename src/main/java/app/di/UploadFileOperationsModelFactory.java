/*
 * Produces a FileOperationsModel on demand from ServiceModule.provideFileOperationsModel. The
 * constructor and create store the module and five providers without resolving them. get forwards
 * them to proxyProvideFileOperationsModel, which resolves each provider in declaration order and
 * passes the values to provideFileOperationsModel. That last step calls the module method and
 * passes its result through d_2.c with a null-return message before returning it.
 */
package app.di;

import app.analytics.AnalyticsHelper;
import app.device.RequestManager;
import app.fenbelor.ErrorInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

public final  class UploadFileOperationsModelFactory implements Factory<FileOperationsModel> {
  private final ServiceModule module;

  private final Provider<HummingBirdDeviceStateModel> deviceState;

  /**
   * Provider of the RequestManager, passed second to the module method.
   */
  private final Provider<RequestManager> deviceRepository;

  private final Provider<ErrorInteractor> deviceSource;

  private final Provider<AnalyticsHelper> cacheSource;

  private final Provider<CybeRexBackupInteractor> settingsSource;

  /**
   * Stores the six arguments as given; no provider is asked and no argument is checked here.
   */
  public UploadFileOperationsModelFactory(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceState, Provider<RequestManager> deviceRepository,
      Provider<ErrorInteractor> deviceSource, Provider<AnalyticsHelper> cacheSource,
      Provider<CybeRexBackupInteractor> settingsSource) {
    this.module = module;
    this.deviceState = deviceState;
    this.deviceRepository = deviceRepository;
    this.deviceSource = deviceSource;
    this.cacheSource = cacheSource;
    this.settingsSource = settingsSource;
  }

  /**
   * Each call resolves all five providers anew and calls the module method once.
   */
  @Override
  public FileOperationsModel get() {
    return proxyProvideFileOperationsModel(module, deviceState, deviceRepository, deviceSource, cacheSource, settingsSource);
  }

  public static UploadFileOperationsModelFactory create(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceState, Provider<RequestManager> deviceRepository,
      Provider<ErrorInteractor> deviceSource, Provider<AnalyticsHelper> cacheSource,
      Provider<CybeRexBackupInteractor> settingsSource) {
    return new UploadFileOperationsModelFactory(module, deviceState, deviceRepository, deviceSource, cacheSource, settingsSource);
  }

  public static FileOperationsModel proxyProvideFileOperationsModel(ServiceModule instance,
      Provider<HummingBirdDeviceStateModel> deviceState, Provider<RequestManager> deviceRepository,
      Provider<ErrorInteractor> deviceSource, Provider<AnalyticsHelper> cacheSource,
      Provider<CybeRexBackupInteractor> settingsSource) {
    // Evaluation is left to right, so deviceState is resolved first and settingsSource last; a
    // provider that throws stops the remaining ones and the module call.
    return provideFileOperationsModel(instance, deviceState.get(), deviceRepository.get(), deviceSource.get(), cacheSource.get(), settingsSource.get());
  }

  /**
   * Binding is by position. deviceSource carries the ErrorInteractor, cacheSource the
   * AnalyticsHelper and settingsSource the CybeRexBackupInteractor. The message states that
   * provideFileOperationsModel must not return null.
   */
  public static FileOperationsModel provideFileOperationsModel(ServiceModule instance,
      HummingBirdDeviceStateModel deviceState, RequestManager deviceRepository,
      ErrorInteractor deviceSource, AnalyticsHelper cacheSource,
      CybeRexBackupInteractor settingsSource) {
    // The module is the receiver, and the five resolved values reach it in the order received.
    return d_2.c(
        instance.provideFileOperationsModel(deviceState, deviceRepository, deviceSource, cacheSource, settingsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
