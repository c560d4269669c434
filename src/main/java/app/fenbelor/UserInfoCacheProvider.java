package app.fenbelor;

import app.hummingbird.CacheModule;

public final class UserInfoCacheProvider implements qk.b_2<UserInfoCache> {
    private final gm.a_2<CacheModule> serviceProvider;

    public UserInfoCacheProvider(gm.a_2<CacheModule> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static UserInfoCacheProvider create(gm.a_2<CacheModule> serviceProvider) {
        return new UserInfoCacheProvider(serviceProvider);
    }

    public static UserInfoCache provideInstance(gm.a_2<CacheModule> serviceProvider) {
        return new UserInfoCache(serviceProvider.get());
    }

    @Override
    public UserInfoCache get() {
        return provideInstance(serviceProvider);
    }
}
