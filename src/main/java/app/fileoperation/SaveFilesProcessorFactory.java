package app.fileoperation;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;

/**
 * Builds a new FileOperationRunner on every get(). It receives the same base setters as the rotate
 * factory, but no rotate-specific ones.
 */
public final class SaveFilesProcessorFactory implements qk.b_2<FileOperationRunner> {

    private final gm.a_2<LocalCopyMoveFileOperationsProcessor> fileProvider;

    private final gm.a_2<SaveFilesModel> saveFilesProvider;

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

    /**
     * The first two providers go to the FileOperationRunner constructor. The remaining eleven are
     * applied through setters after construction.
     */
    public SaveFilesProcessorFactory(gm.a_2<LocalCopyMoveFileOperationsProcessor> fileProvider,
            gm.a_2<SaveFilesModel> saveFilesProvider,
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
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider) {
        this.fileProvider = fileProvider;
        this.saveFilesProvider = saveFilesProvider;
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
    }

    // region CONSTRUCTION METHODS

    public static SaveFilesProcessorFactory create(
            gm.a_2<LocalCopyMoveFileOperationsProcessor> fileProvider,
            gm.a_2<SaveFilesModel> saveFilesProvider,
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
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider) {
        return new SaveFilesProcessorFactory(fileProvider,
                saveFilesProvider,
                settingsProvider,
                operationsProvider,
                databaseProvider,
                clientProvider,
                explorerModelProvider,
                operationsModelProvider,
                storageProvider,
                fileRepositoryProvider,
                eventBusProvider,
                fileTypesProvider,
                fileOperationsProvider);
    }

    /**
     * Each call resolves all thirteen providers, so the runner gets whatever the providers return
     * at that moment.
     */
    public static FileOperationRunner createSaveFilesProcessor(
            gm.a_2<LocalCopyMoveFileOperationsProcessor> fileProvider,
            gm.a_2<SaveFilesModel> saveFilesProvider,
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
            gm.a_2<FileBrowsingInteractor> fileOperationsProvider) {
        // The two constructor dependencies are resolved first, and the eleven setter values after
        // them.
        FileOperationRunner instance = new FileOperationRunner(fileProvider.get(), saveFilesProvider.get());
        // These setter calls match createRotateFileProcessor one for one. A new base field has to
        // be added in both factories to keep them in step.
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
        return instance;
    }

    // endregion

    // region IMPLEMENTATION

    @Override
    public FileOperationRunner get() {
        // Same argument order as the constructor and create, so each provider lands in the same
        // place.
        return createSaveFilesProcessor(fileProvider,
                saveFilesProvider,
                settingsProvider,
                operationsProvider,
                databaseProvider,
                clientProvider,
                explorerModelProvider,
                operationsModelProvider,
                storageProvider,
                fileRepositoryProvider,
                eventBusProvider,
                fileTypesProvider,
                fileOperationsProvider);
    }

    // endregion
}
