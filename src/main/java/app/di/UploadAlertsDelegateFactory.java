/*
 * Wraps ServiceModule.provideAlertsDelegate as a Dagger Factory that combines six alert delegates
 * into one AlertsDelegate. get() hands all six stored providers to provideInstance, which resolves
 * each once and passes the values positionally to proxyProvideAlertsDelegate. There the module
 * builds the result, and qk.d_2.c is applied to it with the non-@Nullable message. create and
 * provideInstance expose the same path statically, so generated code can build the delegate
 * without keeping a factory.
 */
package app.di;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;

import app.delegates.AlertsDelegate;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AlertsDelegate through ServiceModule.provideAlertsDelegate, which constructs a new
 * AlertsDelegate on every get().
 */
public final class UploadAlertsDelegateFactory implements Factory<AlertsDelegate> {
  /**
   * Module that builds the AlertsDelegate; it is asked again on every get().
   */
  private final ServiceModule module;

  /**
   * Supplies the CompletedOperationsDelegate, forwarded as alertsReq, the first delegate argument.
   */
  private final Provider<CompletedOperationsDelegate> completedOperationsDelegateProvider;

  /**
   * Supplies the JobAlertsDelegate, forwarded as alertsStore.
   */
  private final Provider<JobAlertsDelegate> jobAlertsDelegateProvider;

  /**
   * Supplies the HbStateAlertsDelegate, forwarded as alertsCache.
   */
  private final Provider<HbStateAlertsDelegate> hbStateAlertsDelegateProvider;

  /**
   * Supplies the FirmwareAlertDelegate, forwarded as alertsFirmware.
   */
  private final Provider<FirmwareAlertDelegate> firmwareAlertDelegateProvider;

  /**
   * Supplies the CybeRexAlertsDelegate, forwarded as alertsBackup.
   */
  private final Provider<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider;

  /**
   * Supplies the last delegate, forwarded as alertsHuawei.
   */
  private final Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider;

  /**
   * Only stores the module and providers. The parameter order here matches create and
   * provideInstance, which pass the six providers positionally. Each provider has a distinct
   * generic type, so a swapped pair fails to compile rather than miswiring.
   */
  public UploadAlertsDelegateFactory(
      ServiceModule module,
      Provider<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      Provider<JobAlertsDelegate> jobAlertsDelegateProvider,
      Provider<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      Provider<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      Provider<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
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
    // Passes the fields in their declared order. Because provideInstance resolves them left to
    // right, any provider side effects happen in that same order on every call.
    return provideInstance(module, completedOperationsDelegateProvider, jobAlertsDelegateProvider, hbStateAlertsDelegateProvider, firmwareAlertDelegateProvider, cybeRexAlertsDelegateProvider, huaweiBatteryAlertsDelegateProvider);
  }

  /**
   * Same as the constructor; a factory made here resolves nothing until get() is called.
   */
  public static UploadAlertsDelegateFactory create(
      ServiceModule module,
      Provider<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      Provider<JobAlertsDelegate> jobAlertsDelegateProvider,
      Provider<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      Provider<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      Provider<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
    return new UploadAlertsDelegateFactory(module, completedOperationsDelegateProvider, jobAlertsDelegateProvider, hbStateAlertsDelegateProvider, firmwareAlertDelegateProvider, cybeRexAlertsDelegateProvider, huaweiBatteryAlertsDelegateProvider);
  }

  public static AlertsDelegate provideInstance(
      ServiceModule module,
      Provider<CompletedOperationsDelegate> completedOperationsDelegateProvider,
      Provider<JobAlertsDelegate> jobAlertsDelegateProvider,
      Provider<HbStateAlertsDelegate> hbStateAlertsDelegateProvider,
      Provider<FirmwareAlertDelegate> firmwareAlertDelegateProvider,
      Provider<CybeRexAlertsDelegate> cybeRexAlertsDelegateProvider,
      Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsDelegateProvider) {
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
