package app.di;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;
import app.delegates.AlertsDelegate;
import app.inject.Factory;
import app.inject.Preconditions;
import app.provider.Provider2;

/**
 * Supplies AlertsDelegate through MainServiceModule.provideAlertsDelegate. That method always
 * constructs with new, so every get() returns a new AlertsDelegate. The six delegates inside are
 * shared only if their providers return shared instances.
 */
public final class AlertsDelegateFactory implements Factory<AlertsDelegate> {
  private final MainServiceModule module;

  private final Provider2<CompletedOperationsDelegate> completedOperationsProvider;

  private final Provider2<JobAlertsDelegate> jobAlertsProvider;

  private final Provider2<HbStateAlertsDelegate> hbStateAlertsProvider;

  private final Provider2<FirmwareAlertDelegate> firmwareAlertProvider;

  private final Provider2<CybeRexAlertsDelegate> cybeRexAlertsProvider;

  private final Provider2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider;

  public AlertsDelegateFactory(MainServiceModule module,
      Provider2<CompletedOperationsDelegate> completedOperationsProvider,
      Provider2<JobAlertsDelegate> jobAlertsProvider,
      Provider2<HbStateAlertsDelegate> hbStateAlertsProvider,
      Provider2<FirmwareAlertDelegate> firmwareAlertProvider,
      Provider2<CybeRexAlertsDelegate> cybeRexAlertsProvider,
      Provider2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider) {
    this.module = module;
    this.completedOperationsProvider = completedOperationsProvider;
    this.jobAlertsProvider = jobAlertsProvider;
    this.hbStateAlertsProvider = hbStateAlertsProvider;
    this.firmwareAlertProvider = firmwareAlertProvider;
    this.cybeRexAlertsProvider = cybeRexAlertsProvider;
    this.huaweiBatteryAlertsProvider = huaweiBatteryAlertsProvider;
  }

  @Override
  public AlertsDelegate get() {
    return provideInstance(module, completedOperationsProvider, jobAlertsProvider, hbStateAlertsProvider, firmwareAlertProvider, cybeRexAlertsProvider, huaweiBatteryAlertsProvider);
  }

  /**
   * The six providers are asked left to right: completed operations, job, device state, firmware,
   * proof sheet, then battery alerts. A provider that builds its value on demand does so in that
   * order, which matters if those constructors have side effects.
   */
  public static AlertsDelegate provideInstance(MainServiceModule module,
      Provider2<CompletedOperationsDelegate> completedOperationsProvider,
      Provider2<JobAlertsDelegate> jobAlertsProvider,
      Provider2<HbStateAlertsDelegate> hbStateAlertsProvider,
      Provider2<FirmwareAlertDelegate> firmwareAlertProvider,
      Provider2<CybeRexAlertsDelegate> cybeRexAlertsProvider,
      Provider2<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider) {
    return proxyProvideAlertsDelegate(module, completedOperationsProvider.get(), jobAlertsProvider.get(), hbStateAlertsProvider.get(), firmwareAlertProvider.get(), cybeRexAlertsProvider.get(), huaweiBatteryAlertsProvider.get());
  }

  public static AlertsDelegateFactory create(MainServiceModule param0,
      Provider2<CompletedOperationsDelegate> param1, Provider2<JobAlertsDelegate> param2,
      Provider2<HbStateAlertsDelegate> param3, Provider2<FirmwareAlertDelegate> param4,
      Provider2<CybeRexAlertsDelegate> param5, Provider2<HuaweiBatteryAlertsDelegate> param6) {
    return new AlertsDelegateFactory(param0, param1, param2, param3, param4, param5, param6);
  }

  /**
   * The parameter order must match provideAlertsDelegate. All six are distinct types, so a
   * mismatch fails to compile rather than wiring the wrong delegate.
   */
  public static AlertsDelegate proxyProvideAlertsDelegate(MainServiceModule instance,
      CompletedOperationsDelegate param0, JobAlertsDelegate param1,
      HbStateAlertsDelegate param2, FirmwareAlertDelegate param3,
      CybeRexAlertsDelegate param4, HuaweiBatteryAlertsDelegate param5) {
    return Preconditions.checkNotNull(instance.provideAlertsDelegate(param0, param1, param2, param3, param4, param5), "Cannot return null from a non-@Nullable @Provides method");
  }
}
