package app.manager2;

import app.fileoperation.ConnectionManager;

import gm.a_2;

import qk.b_2;

/**
 * get() and createManager build a new ServerIpManager on every call, each from
 * connectionManagerProvider.get(); nothing is cached here.
 */
public final class ServerIpManagerFactory implements b_2<ServerIpManager> {
    private final a_2<ConnectionManager> connectionManagerProvider;

    public ServerIpManagerFactory(a_2<ConnectionManager> connectionManagerProvider) {
        this.connectionManagerProvider = connectionManagerProvider;
    }

    @Override
    public ServerIpManager get() {
        return createManager(connectionManagerProvider);
    }

    public static ServerIpManagerFactory create(a_2<ConnectionManager> connectionManagerProvider) {
        return new ServerIpManagerFactory(connectionManagerProvider);
    }

    public static ServerIpManager createManager(a_2<ConnectionManager> connectionManagerProvider) {
        return new ServerIpManager(connectionManagerProvider.get());
    }
}
