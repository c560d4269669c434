/*
 * Dagger factory whose get builds a new NavigatorRegistry on every call. Only the factory is a
 * shared INSTANCE; registries are never reused between calls.
 */
package app.navigation;

import dagger.internal.Factory;

public final class NavigatorRegistryProvider
        implements Factory<NavigatorRegistry> {

    private static final NavigatorRegistryProvider INSTANCE = new NavigatorRegistryProvider();

    public static NavigatorRegistryProvider getInstance() {
        return INSTANCE;
    }

    public static NavigatorRegistry createRegistry() {
        return new NavigatorRegistry();
    }

    @Override
    public NavigatorRegistry get() {
        return createRegistry();
    }
}
