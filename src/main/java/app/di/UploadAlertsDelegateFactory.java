package app.di;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;

import app.delegates.AlertsDelegate;

/**
 * Supplies AlertsDelegate through ServiceModule.provideAlertsDelegate, which constructs a new
 * AlertsDelegate on every get().
 */
public final class UploadAlertsDelegateFactory implements qk.b_2<AlertsDelegate> {
  private final ServiceModule module;

  private final gm.a_2<CompletedOperationsDelegate> completedOperationsDelegateProvider;

  private final gm.a_2<JobAlertsDelegate> jobAlertsDelegateProvider;

  private final gm.a_2<HbStateAlertsDelegate> hbStateAlertsDelegateProvider;

  private final gm.a_2<FirmwareAlertDelegate> firmwareAlertDelegateProvider;

  private final gm.a_2<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider;

  private final gm.a_2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider;

  public UploadAlertsDelegateFactory(
      ServiceModule module,
      gm.a_2<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      gm.a_2<JobAlertsDelegate> jobAlertsDelegateProvider,
      gm.a_2<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      gm.a_2<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      gm.a_2<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      gm.a_2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
    this.module = module;
    this.completedOperationsDelegateProvider = completedOperationsDelegateProvider;
    this.jobAlertsDelegateProvider = jobAlertsDelegateProvider;
    this.hbStateAlertsDelegateProvider = hbStateAlertsDelegateProvider;
    this.firmwareAlertDelegateProvider = firmwareAlertDelegateProvider;
    this.cybeRexAlertsDelegateProvider = cybeRexAlertsDelegateProvider;
    this.huaweiBatteryAlertsDelegateProvider = huaweiBatteryAlertsDelegateProvider;
  }

  @Override
  public AlertsDelegate get() {
    return provideInstance(module, completedOperationsDelegateProvider, jobAlertsDelegateProvider, hbStateAlertsDelegateProvider, firmwareAlertDelegateProvider, cybeRexAlertsDelegateProvider, huaweiBatteryAlertsDelegateProvider);
  }

  public static UploadAlertsDelegateFactory create(
      ServiceModule module,
      gm.a_2<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      gm.a_2<JobAlertsDelegate> jobAlertsDelegateProvider,
      gm.a_2<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      gm.a_2<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      gm.a_2<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      gm.a_2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
    return new UploadAlertsDelegateFactory(module, completedOperationsDelegateProvider, jobAlertsDelegateProvider, hbStateAlertsDelegateProvider, firmwareAlertDelegateProvider, cybeRexAlertsDelegateProvider, huaweiBatteryAlertsDelegateProvider);
  }

  public static AlertsDelegate provideInstance(
      ServiceModule module,
      gm.a_2<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      gm.a_2<JobAlertsDelegate> jobAlertsDelegateProvider,
      gm.a_2<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      gm.a_2<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      gm.a_2<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      gm.a_2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
    // The delegates resolve left to right, completed operations first and Huawei battery last. If
    // one provider throws, the later ones are never asked.
    return proxyProvideAlertsDelegate(module, completedOperationsDelegateProvider.get(), jobAlertsDelegateProvider.get(), hbStateAlertsDelegateProvider.get(), firmwareAlertDelegateProvider.get(), cybeRexAlertsDelegateProvider.get(), huaweiBatteryAlertsDelegateProvider.get());
  }

  /**
   * The arguments are forwarded in the same order the AlertsDelegate constructor receives them.
   */
  public static AlertsDelegate proxyProvideAlertsDelegate(
      ServiceModule instance,
      CompletedOperationsDelegate alertsReq,
      JobAlertsDelegate alertsStore,
      HbStateAlertsDelegate alertsCache,
      FirmwareAlertDelegate alertsFirmware,
      CybeRexAlertsDelegate alertsBackup,
      HuaweiBatteryAlertsDelegate alertsHuawei) {
    // The module's result goes to qk.d_2.c with the non-@Nullable message before it is returned.
    return qk.d_2.c(instance.provideAlertsDelegate(alertsReq, alertsStore, alertsCache, alertsFirmware, alertsBackup, alertsHuawei), "Cannot return null from a non-@Nullable @Provides method");
  }
}
