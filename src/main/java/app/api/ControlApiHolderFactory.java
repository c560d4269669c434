/*
 * Supplies ControlApiHolder instances from three providers. get and newInstance build a holder,
 * whose own constructor already injects and subscribes. They then assign its IP manager, event bus
 * and service factory fields through ControlApiHolderInjector with values from the providers.
 * create only wraps the providers in a new factory.
 */
package app.api;

import app.device.BackupRepository;

import app.manager2.ServerIpManager;


import dagger.internal.Factory;
import javax.inject.Provider;

import tn.n_2;

public final class ControlApiHolderFactory
implements Factory<ControlApiHolder> {

private final Provider<ServerIpManager> componentProvider;

private final Provider<BackupRepository> eventBusProvider;

private final Provider<n_2.b_2> retrofitFactoryProvider;

public ControlApiHolderFactory(Provider<ServerIpManager> componentProvider, Provider<BackupRepository> eventBusProvider, Provider<n_2.b_2> retrofitFactoryProvider) {
    this.componentProvider = componentProvider;
    this.eventBusProvider = eventBusProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
}

@Override
public ControlApiHolder get() {
    // Each call builds a new holder; nothing is cached here.
    return newInstance(componentProvider, eventBusProvider, retrofitFactoryProvider);
}

public static ControlApiHolderFactory create(Provider<ServerIpManager> componentProvider, Provider<BackupRepository> eventBusProvider, Provider<n_2.b_2> retrofitFactoryProvider) {
    return new ControlApiHolderFactory(componentProvider, eventBusProvider, retrofitFactoryProvider);
}

/**
 * Each provider's get is called once, right after construction, in the order IP manager, event
 * bus, service factory.
 */
public static ControlApiHolder newInstance(Provider<ServerIpManager> componentProvider, Provider<BackupRepository> eventBusProvider, Provider<n_2.b_2> retrofitFactoryProvider) {
    ControlApiHolder instance = new ControlApiHolder();
    ControlApiHolderInjector.injectComponent(instance, componentProvider.get());
    ControlApiHolderInjector.injectEventBus(instance, eventBusProvider.get());
    ControlApiHolderInjector.injectRetrofitFactory(instance, retrofitFactoryProvider.get());
    return instance;
}
}
