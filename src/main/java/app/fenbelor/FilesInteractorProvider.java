package app.fenbelor;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.LocalFilesHelper;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.solnenia.CybeRexBackupRepository;
import app.webdav.WebDavFileManager;

public final class FilesInteractorProvider implements qk.b_2<FilesInteractor> {
    private final gm.a_2<LocalFileManager> fileApiProvider;

    private final gm.a_2<WebDavFileManager> remoteSourceProvider;

    private final gm.a_2<VirtualFileManager> databaseProvider;

    private final gm.a_2<VirtualLoaderInteractor> stateManagerProvider;

    private final gm.a_2<FileNameConflictsManager> fileRepositoryProvider;
    private final gm.a_2<CybeRexBackupRepository> cybeRexProvider;
    private final gm.a_2<LocalFilesHelper> deviceCommandsProvider;
    private final gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider;

    public FilesInteractorProvider(gm.a_2<LocalFileManager> fileApiProvider, gm.a_2<WebDavFileManager> remoteSourceProvider, gm.a_2<VirtualFileManager> databaseProvider, gm.a_2<VirtualLoaderInteractor> stateManagerProvider, gm.a_2<FileNameConflictsManager> fileRepositoryProvider, gm.a_2<CybeRexBackupRepository> cybeRexProvider, gm.a_2<LocalFilesHelper> deviceCommandsProvider, gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
        this.fileApiProvider = fileApiProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.databaseProvider = databaseProvider;
        this.stateManagerProvider = stateManagerProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.cybeRexProvider = cybeRexProvider;
        this.deviceCommandsProvider = deviceCommandsProvider;
        this.deviceStateProvider = deviceStateProvider;
    }

    public static FilesInteractorProvider create(gm.a_2<LocalFileManager> fileApiProvider, gm.a_2<WebDavFileManager> remoteSourceProvider, gm.a_2<VirtualFileManager> databaseProvider, gm.a_2<VirtualLoaderInteractor> stateManagerProvider, gm.a_2<FileNameConflictsManager> fileRepositoryProvider, gm.a_2<CybeRexBackupRepository> cybeRexProvider, gm.a_2<LocalFilesHelper> deviceCommandsProvider, gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
        return new FilesInteractorProvider(fileApiProvider, remoteSourceProvider, databaseProvider, stateManagerProvider, fileRepositoryProvider, cybeRexProvider, deviceCommandsProvider, deviceStateProvider);
    }

    public static FilesInteractor provideInstance(gm.a_2<LocalFileManager> fileApiProvider, gm.a_2<WebDavFileManager> remoteSourceProvider, gm.a_2<VirtualFileManager> databaseProvider, gm.a_2<VirtualLoaderInteractor> stateManagerProvider, gm.a_2<FileNameConflictsManager> fileRepositoryProvider, gm.a_2<CybeRexBackupRepository> cybeRexProvider, gm.a_2<LocalFilesHelper> deviceCommandsProvider, gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider) {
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
        return provideInstance(fileApiProvider, remoteSourceProvider, databaseProvider, stateManagerProvider, fileRepositoryProvider, cybeRexProvider, deviceCommandsProvider, deviceStateProvider);
    }
}
