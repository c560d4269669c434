/*
 * Dagger factory that produces a StorageAccessManager. get() delegates to provideInstance, which
 * reads a Context, AppPreferences and LocalStorageInteractor from their providers and constructs a
 * new StorageAccessManager each time; create only wraps the providers in a factory.
 */
package app.manager;

import android.content.Context;

import app.prefs.AppPreferences;

import app.fenbelor.LocalStorageInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailCacheFactory implements Factory<StorageAccessManager> {
    private final Provider<Context> contextProvider;

    private final Provider<AppPreferences> modelProvider;

    private final Provider<LocalStorageInteractor> settingsProvider;

    public ThumbnailCacheFactory(Provider<Context> contextProvider, Provider<AppPreferences> modelProvider, Provider<LocalStorageInteractor> settingsProvider) {
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ThumbnailCacheFactory create(Provider<Context> contextProvider, Provider<AppPreferences> modelProvider, Provider<LocalStorageInteractor> settingsProvider) {
        return new ThumbnailCacheFactory(contextProvider, modelProvider, settingsProvider);
    }

    public static StorageAccessManager provideInstance(Provider<Context> contextProvider, Provider<AppPreferences> modelProvider, Provider<LocalStorageInteractor> settingsProvider) {
        return new StorageAccessManager(contextProvider.get(), modelProvider.get(), settingsProvider.get());
    }

    @Override // javax.inject.Provider
    public StorageAccessManager get() {
        return provideInstance(contextProvider, modelProvider, settingsProvider);
    }
}
