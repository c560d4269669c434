/*
 * Builds an AlertsDelegate on demand from a MainServiceModule and six delegate providers. get()
 * forwards to the static provideInstance, which asks each provider for a delegate. It hands those
 * delegates to proxyProvideAlertsDelegate, which calls the module method and null-checks the
 * result. The static methods let other code build an instance without holding a factory, and
 * create wraps the seven inputs into one. Nothing is cached between calls, so every get() queries
 * all six providers again.
 */
package app.di;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;
import app.delegates.AlertsDelegate;
import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AlertsDelegate through MainServiceModule.provideAlertsDelegate. That method always
 * constructs with new, so every get() returns a new AlertsDelegate. The six delegates inside are
 * shared only if their providers return shared instances.
 */
public final class AlertsDelegateFactory implements Factory<AlertsDelegate> {
  /**
   * Used only as the receiver for the package-private provideAlertsDelegate, which this factory
   * can call because both live in app.di.
   */
  private final MainServiceModule module;

  /**
   * The six provider fields are read only inside get(), so no delegate is created until an
   * AlertsDelegate is actually requested.
   */
  private final Provider<CompletedOperationsDelegate> completedOperationsProvider;

  private final Provider<JobAlertsDelegate> jobAlertsProvider;

  private final Provider<HbStateAlertsDelegate> hbStateAlertsProvider;

  private final Provider<FirmwareAlertDelegate> firmwareAlertProvider;

  private final Provider<CybeRexAlertsDelegate> cybeRexAlertsProvider;

  private final Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider;

  /**
   * No argument is checked here, so a null provider surfaces only when get() dereferences it.
   */
  public AlertsDelegateFactory(MainServiceModule module,
      Provider<CompletedOperationsDelegate> completedOperationsProvider,
      Provider<JobAlertsDelegate> jobAlertsProvider,
      Provider<HbStateAlertsDelegate> hbStateAlertsProvider,
      Provider<FirmwareAlertDelegate> firmwareAlertProvider,
      Provider<CybeRexAlertsDelegate> cybeRexAlertsProvider,
      Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider) {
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

  public static AlertsDelegate provideInstance(MainServiceModule module,
      Provider<CompletedOperationsDelegate> completedOperationsProvider,
      Provider<JobAlertsDelegate> jobAlertsProvider,
      Provider<HbStateAlertsDelegate> hbStateAlertsProvider,
      Provider<FirmwareAlertDelegate> firmwareAlertProvider,
      Provider<CybeRexAlertsDelegate> cybeRexAlertsProvider,
      Provider<HuaweiBatteryAlertsDelegate> huaweiBatteryAlertsProvider) {
    // Java evaluates arguments left to right, so providers are asked in parameter order, completed
    // operations first and Huawei battery last; if one throws, the later ones are never called and
    // no AlertsDelegate is built.
    return proxyProvideAlertsDelegate(module, completedOperationsProvider.get(), jobAlertsProvider.get(), hbStateAlertsProvider.get(), firmwareAlertProvider.get(), cybeRexAlertsProvider.get(), huaweiBatteryAlertsProvider.get());
  }

  public static AlertsDelegateFactory create(MainServiceModule param0,
      Provider<CompletedOperationsDelegate> param1, Provider<JobAlertsDelegate> param2,
      Provider<HbStateAlertsDelegate> param3, Provider<FirmwareAlertDelegate> param4,
      Provider<CybeRexAlertsDelegate> param5, Provider<HuaweiBatteryAlertsDelegate> param6) {
    // Same as the public constructor; param0 through param6 map onto the module and the six
    // providers in field order.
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
    // provideAlertsDelegate ends in new in the module, so this checkNotNull call fails only if
    // that method is changed to return null.
    return Preconditions.checkNotNull(instance.provideAlertsDelegate(param0, param1, param2, param3, param4, param5), "Cannot return null from a non-@Nullable @Provides method");
  }
}
