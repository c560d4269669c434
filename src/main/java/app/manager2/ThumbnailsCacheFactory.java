/*
 * Dagger factory for ThumbnailsCache with one shared factory instance; get and createCache both
 * return a new, empty cache on each call.
 */
package app.manager2;

import dagger.internal.Factory;


public final class ThumbnailsCacheFactory implements Factory<ThumbnailsCache> {

    private static final ThumbnailsCacheFactory INSTANCE = new ThumbnailsCacheFactory();

    @Override
    public ThumbnailsCache get() {
        return createCache();
    }

    public static ThumbnailsCacheFactory getInstance() {
        return INSTANCE;
    }

    public static ThumbnailsCache createCache() {
        return new ThumbnailsCache();
    }
}
