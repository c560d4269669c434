/*
 * Dagger factory for LibrawQueueManager. get() delegates to provideInstance, which takes a
 * scheduler, storage locator and file helper from the providers and constructs a new manager on
 * every call; create only wraps the three providers in a factory.
 */
package app.manager;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import app.platform.StorageLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibrawQueueManagerFactory implements Factory<LibrawQueueManager> {
    private final Provider<RequestManager> schedulerProvider;

    private final Provider<StorageLocator> storageProvider;

    private final Provider<LocalFilesHelper> fileHelperProvider;

    public LibrawQueueManagerFactory(Provider<RequestManager> schedulerProvider, Provider<StorageLocator> storageProvider, Provider<LocalFilesHelper> fileHelperProvider) {
        this.schedulerProvider = schedulerProvider;
        this.storageProvider = storageProvider;
        this.fileHelperProvider = fileHelperProvider;
    }

    public static LibrawQueueManagerFactory create(Provider<RequestManager> schedulerProvider, Provider<StorageLocator> storageProvider, Provider<LocalFilesHelper> fileHelperProvider) {
        return new LibrawQueueManagerFactory(schedulerProvider, storageProvider, fileHelperProvider);
    }

    /**
     * Sits in app.manager so it can reach the package-private LibrawQueueManager constructor.
     */
    public static LibrawQueueManager provideInstance(Provider<RequestManager> schedulerProvider, Provider<StorageLocator> storageProvider, Provider<LocalFilesHelper> fileHelperProvider) {
        return new LibrawQueueManager(schedulerProvider.get(), storageProvider.get(), fileHelperProvider.get());
    }

    @Override // javax.inject.Provider
    public LibrawQueueManager get() {
        return provideInstance(schedulerProvider, storageProvider, fileHelperProvider);
    }
}
