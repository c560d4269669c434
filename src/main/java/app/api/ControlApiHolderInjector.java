/*
 * Static setters that write the package-visible dependency fields of ControlApiHolder, which they
 * reach because they share its package. ControlApiHolderFactory calls all three after constructing
 * a holder.
 */
package app.api;

import app.device.BackupRepository;

import app.manager2.ServerIpManager;

import pk.MembersInjector;

import tn.n_2;

public final class ControlApiHolderInjector implements MembersInjector<ControlApiHolder> {
    public static void injectRetrofitFactory(ControlApiHolder instance,
                                             n_2.b_2 retrofitFactory) {
        instance.retrofitFactory = retrofitFactory;
    }
    public static void injectEventBus(ControlApiHolder instance,
                                      BackupRepository eventBus) {
        instance.eventBus = eventBus;
    }
    public static void injectComponent(ControlApiHolder instance,
                                       ServerIpManager apiComponent) {
        instance.apiComponent = apiComponent;
    }
}
