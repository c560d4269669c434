package app.fileoperation;

import app.dao.VirtualFileDao;
import app.device.LocalFilesHelper;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;
import app.manager.CacheManager;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.fenbelor.RawOrientationInteractor;
import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

/**
 * Builds a fresh, fully injected RotateFileProcessor on every get(); nothing is cached between
 * calls.
 */
public final class RotateFileProcessorFactory implements qk.b_2<RotateFileProcessor> {

    /**
     * Each provider is identified by its generic type. createRotateFileProcessor shows which
     * setter receives it, whatever the field is called.
     */
    private final gm.a_2<LocalFileManager> settingsProvider;

    private final gm.a_2<WebDavFileManager> operationsProvider;

    private final gm.a_2<VirtualFileManager> databaseProvider;

    private final gm.a_2<ContentFileManager> clientProvider;

    private final gm.a_2<FileExplorerModel> explorerModelProvider;

    private final gm.a_2<FileOperationsModel> operationsModelProvider;

    private final gm.a_2<StorageAccessManager> storageProvider;

    private final gm.a_2<FileNameConflictsManager> fileRepositoryProvider;

    private final gm.a_2<FileChangesInteractor> eventBusProvider;

    private final gm.a_2<FileStateInteractor> fileTypesProvider;

    private final gm.a_2<FileBrowsingInteractor> fileOperationsProvider;

    private final gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider;

    private final gm.a_2<CacheManager> explorerGatewayProvider;

    private final gm.a_2<VirtualFileDao> fileDatesProvider;

    private final gm.a_2<RawOrientationInteractor> orientationProvider;

    private final gm.a_2<LocalFilesHelper> fileSizeProvider;

    /**
     * Arguments are stored in the order given. create and createRotateFileProcessor take the same
     * sixteen providers in the same order, so any reordering must be applied to all three
     * signatures and to every call.
     */
    public RotateFileProcessorFactory(gm.a_2<LocalFileManager> settingsProvider,
            gm.a_2<WebDavFileManager> operationsProvider,
            gm.a_2<VirtualFileManager> databaseProvider,
            gm.a_2<ContentFileManager> clientProvider,
            gm.a_2<FileExplorerModel> explorerModelProvider,
            gm.a_2<FileOperationsModel> operationsModelProvider,
            gm.a_2<StorageAccessManager> storageProvider,
            gm.a_2<FileNameConflictsManager> fileRepositoryProvider,
            gm.a_2<FileChangesInteractor> eventBusProvider,
            gm.a_2<FileStateInteractor> fileTypesProvider,
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider,
            gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
            gm.a_2<CacheManager> explorerGatewayProvider,
            gm.a_2<VirtualFileDao> fileDatesProvider,
            gm.a_2<RawOrientationInteractor> orientationProvider,
            gm.a_2<LocalFilesHelper> fileSizeProvider) {
        this.settingsProvider = settingsProvider;
        this.operationsProvider = operationsProvider;
        this.databaseProvider = databaseProvider;
        this.clientProvider = clientProvider;
        this.explorerModelProvider = explorerModelProvider;
        this.operationsModelProvider = operationsModelProvider;
        this.storageProvider = storageProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.fileTypesProvider = fileTypesProvider;
        this.fileOperationsProvider = fileOperationsProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.explorerGatewayProvider = explorerGatewayProvider;
        this.fileDatesProvider = fileDatesProvider;
        this.orientationProvider = orientationProvider;
        this.fileSizeProvider = fileSizeProvider;
    }

    // region CONSTRUCTION METHODS

    public static RotateFileProcessorFactory create(
            gm.a_2<LocalFileManager> settingsProvider,
            gm.a_2<WebDavFileManager> operationsProvider,
            gm.a_2<VirtualFileManager> databaseProvider,
            gm.a_2<ContentFileManager> clientProvider,
            gm.a_2<FileExplorerModel> explorerModelProvider,
            gm.a_2<FileOperationsModel> operationsModelProvider,
            gm.a_2<StorageAccessManager> storageProvider,
            gm.a_2<FileNameConflictsManager> fileRepositoryProvider,
            gm.a_2<FileChangesInteractor> eventBusProvider,
            gm.a_2<FileStateInteractor> fileTypesProvider,
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider,
            gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
            gm.a_2<CacheManager> explorerGatewayProvider,
            gm.a_2<VirtualFileDao> fileDatesProvider,
            gm.a_2<RawOrientationInteractor> orientationProvider,
            gm.a_2<LocalFilesHelper> fileSizeProvider) {
        return new RotateFileProcessorFactory(settingsProvider,
                operationsProvider,
                databaseProvider,
                clientProvider,
                explorerModelProvider,
                operationsModelProvider,
                storageProvider,
                fileRepositoryProvider,
                eventBusProvider,
                fileTypesProvider,
                fileOperationsProvider,
                deviceStateProvider,
                explorerGatewayProvider,
                fileDatesProvider,
                orientationProvider,
                fileSizeProvider);
    }

    /**
     * Builds and injects one instance without needing a factory object. Every provider is resolved
     * here, at call time, not when the factory is created.
     */
    public static RotateFileProcessor createRotateFileProcessor(
            gm.a_2<LocalFileManager> settingsProvider,
            gm.a_2<WebDavFileManager> operationsProvider,
            gm.a_2<VirtualFileManager> databaseProvider,
            gm.a_2<ContentFileManager> clientProvider,
            gm.a_2<FileExplorerModel> explorerModelProvider,
            gm.a_2<FileOperationsModel> operationsModelProvider,
            gm.a_2<StorageAccessManager> storageProvider,
            gm.a_2<FileNameConflictsManager> fileRepositoryProvider,
            gm.a_2<FileChangesInteractor> eventBusProvider,
            gm.a_2<FileStateInteractor> fileTypesProvider,
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider,
            gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
            gm.a_2<CacheManager> explorerGatewayProvider,
            gm.a_2<VirtualFileDao> fileDatesProvider,
            gm.a_2<RawOrientationInteractor> orientationProvider,
            gm.a_2<LocalFilesHelper> fileSizeProvider) {
        // The package-private constructor is reachable because this factory shares the package
        // with RotateFileProcessor.
        RotateFileProcessor instance = new RotateFileProcessor();
        // Base FileOperationProcessor fields are set first, then the rotate-specific ones. The
        // constructor is empty and nothing reads these fields before execute, so the order between
        // the two groups is not relied on.
        FileOperationProcessorMembersInjector.setLocalSource(instance, settingsProvider.get());
        FileOperationProcessorMembersInjector.setRemoteSource(instance, operationsProvider.get());
        FileOperationProcessorMembersInjector.setCacheDatabase(instance, databaseProvider.get());
        FileOperationProcessorMembersInjector.setLocalCacheSource(instance, clientProvider.get());
        FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
        FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
        FileOperationProcessorMembersInjector.setOperationStore(instance, storageProvider.get());
        FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, fileRepositoryProvider.get());
        FileOperationProcessorMembersInjector.setPreprocessSettings(instance, eventBusProvider.get());
        FileOperationProcessorMembersInjector.setSessionStore(instance, fileTypesProvider.get());
        FileOperationProcessorMembersInjector.setPathSettings(instance, fileOperationsProvider.get());
        // These five fields are only read inside the rotate steps. One left unset surfaces as a
        // NullPointerException only when that step runs, not here.
        RotateFileProcessorInjector.injectDeviceState(instance, deviceStateProvider.get());
        RotateFileProcessorInjector.injectExplorerGateway(instance, explorerGatewayProvider.get());
        RotateFileProcessorInjector.injectFileDates(instance, fileDatesProvider.get());
        RotateFileProcessorInjector.injectOrientationReader(instance, orientationProvider.get());
        RotateFileProcessorInjector.injectFileSizes(instance, fileSizeProvider.get());
        return instance;
    }

    // endregion

    // region IMPLEMENTATION

    @Override
    public RotateFileProcessor get() {
        // Same argument order as the constructor, so each provider reaches the same setter as in
        // create.
        return createRotateFileProcessor(settingsProvider,
                operationsProvider,
                databaseProvider,
                clientProvider,
                explorerModelProvider,
                operationsModelProvider,
                storageProvider,
                fileRepositoryProvider,
                eventBusProvider,
                fileTypesProvider,
                fileOperationsProvider,
                deviceStateProvider,
                explorerGatewayProvider,
                fileDatesProvider,
                orientationProvider,
                fileSizeProvider);
    }

    // endregion
}
