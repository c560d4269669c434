/*
 * Dagger Factory that builds a new UserInfoCache on each get(), passing the CacheModule from its
 * Provider. Because each call creates a new cache, two callers get separate memoized values unless
 * the binding itself is scoped.
 */
package app.fenbelor;

import app.hummingbird.CacheModule;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserInfoCacheProvider implements Factory<UserInfoCache> {
    private final Provider<CacheModule> serviceProvider;

    public UserInfoCacheProvider(Provider<CacheModule> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static UserInfoCacheProvider create(Provider<CacheModule> serviceProvider) {
        return new UserInfoCacheProvider(serviceProvider);
    }

    public static UserInfoCache provideInstance(Provider<CacheModule> serviceProvider) {
        return new UserInfoCache(serviceProvider.get());
    }

    @Override
    public UserInfoCache get() {
        return provideInstance(serviceProvider);
    }
}
