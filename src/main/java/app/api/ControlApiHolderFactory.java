package app.api;

import app.device.BackupRepository;

import app.manager2.ServerIpManager;

import gm.a_2;

import qk.Factory;

import tn.n_2;

public final class ControlApiHolderFactory
implements Factory<ControlApiHolder> {

private final a_2<ServerIpManager> componentProvider;

private final a_2<BackupRepository> eventBusProvider;

private final a_2<n_2.b_2> retrofitFactoryProvider;

public ControlApiHolderFactory(a_2<ServerIpManager> componentProvider, a_2<BackupRepository> eventBusProvider, a_2<n_2.b_2> retrofitFactoryProvider) {
    this.componentProvider = componentProvider;
    this.eventBusProvider = eventBusProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
}

@Override
public ControlApiHolder get() {
    // Each call builds a new holder and asks every provider again.
    return newInstance(componentProvider, eventBusProvider, retrofitFactoryProvider);
}

public static ControlApiHolderFactory create(a_2<ServerIpManager> componentProvider, a_2<BackupRepository> eventBusProvider, a_2<n_2.b_2> retrofitFactoryProvider) {
    return new ControlApiHolderFactory(componentProvider, eventBusProvider, retrofitFactoryProvider);
}

public static ControlApiHolder newInstance(a_2<ServerIpManager> componentProvider, a_2<BackupRepository> eventBusProvider, a_2<n_2.b_2> retrofitFactoryProvider) {
    // The constructor already injects through Injector and subscribes to IP changes. The
    // assignments below overwrite those fields afterwards, so the running subscription keeps the
    // earlier eventBus and IP stream.
    ControlApiHolder instance = new ControlApiHolder();
    ControlApiHolderInjector.injectComponent(instance, componentProvider.get());
    ControlApiHolderInjector.injectEventBus(instance, eventBusProvider.get());
    ControlApiHolderInjector.injectRetrofitFactory(instance, retrofitFactoryProvider.get());
    return instance;
}
}
