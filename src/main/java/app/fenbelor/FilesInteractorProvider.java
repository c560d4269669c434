/*
 * Dagger Factory that builds FilesInteractor instances. It keeps eight javax.inject Providers and,
 * on each get(), constructs a new FilesInteractor through its package-private constructor. It then
 * takes one object from each provider and writes it into the matching field through
 * FilesInteractorMembersInjector. The static create and provideInstance methods let generated code
 * build either the factory or an instance without holding a factory object. Whether the injected
 * dependencies are new or shared depends on how each Provider is bound, not on this class.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.LocalFilesHelper;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.solnenia.CybeRexBackupRepository;
import app.webdav.WebDavFileManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilesInteractorProvider implements Factory<FilesInteractor> {
    /**
     * Feeds FilesInteractor.localSource, which serves LOCAL listings and local CybeRex image
     * lookups.
     */
    private final Provider<LocalFileManager> fileApiProvider;

    private final Provider<WebDavFileManager> remoteSourceProvider;

    /**
     * Feeds the virtual FileAccess through injectVirtualFileManager.
     */
    private final Provider<VirtualFileManager> databaseProvider;

    private final Provider<VirtualLoaderInteractor> stateManagerProvider;

    private final Provider<FileNameConflictsManager> fileRepositoryProvider;
    private final Provider<CybeRexBackupRepository> cybeRexProvider;
    private final Provider<LocalFilesHelper> deviceCommandsProvider;
    private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

    /**
     * Only stores the providers; no dependency is requested until get() or provideInstance runs.
     */
    public FilesInteractorProvider(Provider<LocalFileManager> fileApiProvider, Provider<WebDavFileManager> remoteSourceProvider, Provider<VirtualFileManager> databaseProvider, Provider<VirtualLoaderInteractor> stateManagerProvider, Provider<FileNameConflictsManager> fileRepositoryProvider, Provider<CybeRexBackupRepository> cybeRexProvider, Provider<LocalFilesHelper> deviceCommandsProvider, Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
        this.fileApiProvider = fileApiProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.databaseProvider = databaseProvider;
        this.stateManagerProvider = stateManagerProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.cybeRexProvider = cybeRexProvider;
        this.deviceCommandsProvider = deviceCommandsProvider;
        this.deviceStateProvider = deviceStateProvider;
    }

    public static FilesInteractorProvider create(Provider<LocalFileManager> fileApiProvider, Provider<WebDavFileManager> remoteSourceProvider, Provider<VirtualFileManager> databaseProvider, Provider<VirtualLoaderInteractor> stateManagerProvider, Provider<FileNameConflictsManager> fileRepositoryProvider, Provider<CybeRexBackupRepository> cybeRexProvider, Provider<LocalFilesHelper> deviceCommandsProvider, Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
        return new FilesInteractorProvider(fileApiProvider, remoteSourceProvider, databaseProvider, stateManagerProvider, fileRepositoryProvider, cybeRexProvider, deviceCommandsProvider, deviceStateProvider);
    }

    public static FilesInteractor provideInstance(Provider<LocalFileManager> fileApiProvider, Provider<WebDavFileManager> remoteSourceProvider, Provider<VirtualFileManager> databaseProvider, Provider<VirtualLoaderInteractor> stateManagerProvider, Provider<FileNameConflictsManager> fileRepositoryProvider, Provider<CybeRexBackupRepository> cybeRexProvider, Provider<LocalFilesHelper> deviceCommandsProvider, Provider<HummingBirdDeviceStateModel> deviceStateProvider) {
        // The constructor leaves every field null, and the following injections are the only place
        // the fields are filled, so the instance is usable only after all eight calls.
        FilesInteractor instance = new FilesInteractor();
        FilesInteractorMembersInjector.injectLocalSource(instance, fileApiProvider.get());
        FilesInteractorMembersInjector.injectRemoteSource(instance, remoteSourceProvider.get());
        FilesInteractorMembersInjector.injectVirtualFileManager(instance, databaseProvider.get());
        FilesInteractorMembersInjector.injectStateManager(instance, stateManagerProvider.get());
        FilesInteractorMembersInjector.injectFileRepository(instance, fileRepositoryProvider.get());
        FilesInteractorMembersInjector.injectCybeRexProvider(instance, cybeRexProvider.get());
        FilesInteractorMembersInjector.injectDeviceCommands(instance, deviceCommandsProvider.get());
        FilesInteractorMembersInjector.injectDeviceState(instance, deviceStateProvider.get());
        return instance;
    }

    @Override
    public FilesInteractor get() {
        // Every call produces a distinct FilesInteractor, calling each provider's get() once.
        return provideInstance(fileApiProvider, remoteSourceProvider, databaseProvider, stateManagerProvider, fileRepositoryProvider, cybeRexProvider, deviceCommandsProvider, deviceStateProvider);
    }
}
