/*
 * Dagger factory that builds ServerIpManager instances. get and the static createManager both ask
 * the provider for a ConnectionManager and pass it to a new ServerIpManager, so each call yields a
 * new manager. create only wraps the provider.
 */
package app.manager2;

import app.fileoperation.ConnectionManager;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServerIpManagerFactory implements Factory<ServerIpManager> {
    private final Provider<ConnectionManager> connectionManagerProvider;

    public ServerIpManagerFactory(Provider<ConnectionManager> connectionManagerProvider) {
        this.connectionManagerProvider = connectionManagerProvider;
    }

    @Override
    public ServerIpManager get() {
        return createManager(connectionManagerProvider);
    }

    public static ServerIpManagerFactory create(Provider<ConnectionManager> connectionManagerProvider) {
        return new ServerIpManagerFactory(connectionManagerProvider);
    }

    public static ServerIpManager createManager(Provider<ConnectionManager> connectionManagerProvider) {
        return new ServerIpManager(connectionManagerProvider.get());
    }
}
