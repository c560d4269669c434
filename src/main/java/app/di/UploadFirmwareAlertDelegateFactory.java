/*
 * Produces a FirmwareAlertDelegate on demand from ServiceModule.provideFirmwareAlertDelegate. The
 * constructor and create only store the module and seven providers. get hands them to
 * proxyProvideFirmwareAlertDelegate, which resolves each provider and forwards the values to
 * provideFirmwareAlertDelegate. There the module method runs and its result is passed through
 * d_2.c with a null-return message. One of the inputs is a FileOperationsModel, the same type
 * UploadFileOperationsModelFactory produces.
 */
package app.di;

import alerts.FirmwareAlertDelegate;
import app.analytics.AnalyticsHelper;
import app.manager.FirmwareUpgradeManager;
import app.platform.NetworkMonitor;
import app.prefs.AppPreferences;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the FirmwareAlertDelegate from ServiceModule.provideFirmwareAlertDelegate. It takes firmware,
 * system, network, preference, analytics, device-state and file-operations inputs.
 */
public final  class UploadFirmwareAlertDelegateFactory implements Factory<FirmwareAlertDelegate> {
  private final ServiceModule module;

  /**
   * Provider of the FirmwareUpgradeManager, the first input passed to the module method.
   */
  private final Provider<FirmwareUpgradeManager> taskSource;

  private final Provider<SystemResources> systemSource;

  private final Provider<NetworkMonitor> clientSource;

  private final Provider<AppPreferences> eventSource;

  private final Provider<AnalyticsHelper> pathSource;

  private final Provider<HummingBirdDeviceStateModel> deviceState;

  /**
   * Provider of the FileOperationsModel, passed last to the module method.
   */
  private final Provider<FileOperationsModel> operationsModel;

  /**
   * Stores the module and seven providers unchanged; nothing is resolved or checked for null until
   * get runs.
   */
  public UploadFirmwareAlertDelegateFactory(ServiceModule module, Provider<FirmwareUpgradeManager> taskSource,
      Provider<SystemResources> systemSource, Provider<NetworkMonitor> clientSource,
      Provider<AppPreferences> eventSource, Provider<AnalyticsHelper> pathSource,
      Provider<HummingBirdDeviceStateModel> deviceState, Provider<FileOperationsModel> operationsModel) {
    this.module = module;
    this.taskSource = taskSource;
    this.systemSource = systemSource;
    this.clientSource = clientSource;
    this.eventSource = eventSource;
    this.pathSource = pathSource;
    this.deviceState = deviceState;
    this.operationsModel = operationsModel;
  }

  /**
   * Every call resolves all seven providers again and calls the module method once, so repeated
   * calls share objects only as far as those providers and the module do.
   */
  @Override
  public FirmwareAlertDelegate get() {
    return proxyProvideFirmwareAlertDelegate(module, taskSource, systemSource, clientSource, eventSource, pathSource, deviceState, operationsModel);
  }

  /**
   * Static equivalent of the constructor, taking arguments in the same order.
   */
  public static UploadFirmwareAlertDelegateFactory create(ServiceModule module,
      Provider<FirmwareUpgradeManager> taskSource, Provider<SystemResources> systemSource,
      Provider<NetworkMonitor> clientSource, Provider<AppPreferences> eventSource,
      Provider<AnalyticsHelper> pathSource, Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<FileOperationsModel> operationsModel) {
    return new UploadFirmwareAlertDelegateFactory(module, taskSource, systemSource, clientSource, eventSource, pathSource, deviceState, operationsModel);
  }

  public static FirmwareAlertDelegate proxyProvideFirmwareAlertDelegate(ServiceModule instance,
      Provider<FirmwareUpgradeManager> taskSource, Provider<SystemResources> systemSource,
      Provider<NetworkMonitor> clientSource, Provider<AppPreferences> eventSource,
      Provider<AnalyticsHelper> pathSource, Provider<HummingBirdDeviceStateModel> deviceState,
      Provider<FileOperationsModel> operationsModel) {
    // These get calls are evaluated left to right, so taskSource is asked first and
    // operationsModel last; a provider that throws prevents the later ones and the module call.
    return provideFirmwareAlertDelegate(instance, taskSource.get(), systemSource.get(), clientSource.get(), eventSource.get(), pathSource.get(), deviceState.get(), operationsModel.get());
  }

  /**
   * Arguments bind by position. clientSource is the NetworkMonitor, eventSource the AppPreferences
   * and pathSource the AnalyticsHelper. The seven types are distinct, so a reorder fails to
   * compile. The message states that provideFirmwareAlertDelegate must not return null.
   */
  public static FirmwareAlertDelegate provideFirmwareAlertDelegate(ServiceModule instance,
      FirmwareUpgradeManager taskSource, SystemResources systemSource,
      NetworkMonitor clientSource, AppPreferences eventSource, AnalyticsHelper pathSource,
      HummingBirdDeviceStateModel deviceState, FileOperationsModel operationsModel) {
    // The module is the receiver, and the seven resolved values reach it in the order they were
    // received.
    return d_2.c(
        instance.provideFirmwareAlertDelegate(taskSource, systemSource, clientSource, eventSource, pathSource, deviceState, operationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
