/*
 * Static helpers that assign ThumbnailManager's two @Inject fields directly; this works because
 * those fields are package-private and this class is in the same package.
 */
package app.manager;

import app.manager2.ThumbnailsCache;

import app.fenbelor.RawOrientationInteractor;

import pk.MembersInjector;

public final class ThumbnailManager_MembersInjector implements MembersInjector<ThumbnailManager> {

    public static void injectMetaRepository(ThumbnailManager instance,
                                            RawOrientationInteractor metaRepository) {
        instance.metaRepository = metaRepository;
    }

    public static void injectDeviceManager(ThumbnailManager instance, ThumbnailsCache deviceManager) {
        instance.deviceManager = deviceManager;
    }
}
