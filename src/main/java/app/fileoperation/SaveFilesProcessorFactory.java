/*
 * Builds FileOperationRunner instances for dependency injection from thirteen javax.inject
 * Providers. The LocalCopyMoveFileOperationsProcessor and the SaveFilesModel go to the runner's
 * constructor. The other eleven are passed after construction to the same
 * FileOperationProcessorMembersInjector setters used for RotateFileProcessor. Each get() creates a
 * new runner and calls get() on every provider once; nothing is kept between calls.
 */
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
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveFilesProcessorFactory implements Factory<FileOperationRunner> {

    /**
     * Its value is the runner's first constructor argument, and saveFilesProvider's value is the
     * second.
     */
    private final Provider<LocalCopyMoveFileOperationsProcessor> fileProvider;

    private final Provider<SaveFilesModel> saveFilesProvider;

    /**
     * As in RotateFileProcessorFactory, names do not match types: this feeds setLocalSource,
     * operationsProvider feeds setRemoteSource, databaseProvider setCacheDatabase and
     * clientProvider setLocalCacheSource.
     */
    private final Provider<LocalFileManager> settingsProvider;

    private final Provider<WebDavFileManager> operationsProvider;

    private final Provider<VirtualFileManager> databaseProvider;

    private final Provider<ContentFileManager> clientProvider;

    private final Provider<FileExplorerModel> explorerModelProvider;

    private final Provider<FileOperationsModel> operationsModelProvider;

    /**
     * Feeds setOperationStore. fileRepositoryProvider feeds setFileChangeNotifier,
     * eventBusProvider setPreprocessSettings, fileTypesProvider setSessionStore and
     * fileOperationsProvider setPathSettings.
     */
    private final Provider<StorageAccessManager> storageProvider;

    private final Provider<FileNameConflictsManager> fileRepositoryProvider;

    private final Provider<FileChangesInteractor> eventBusProvider;

    private final Provider<FileStateInteractor> fileTypesProvider;

    private final Provider<FileBrowsingInteractor> fileOperationsProvider;

    /**
     * Only stores the providers; nothing is fetched until a runner is requested.
     */
    public SaveFilesProcessorFactory(Provider<LocalCopyMoveFileOperationsProcessor> fileProvider,
            Provider<SaveFilesModel> saveFilesProvider,
            Provider<LocalFileManager> settingsProvider,
            Provider<WebDavFileManager> operationsProvider,
            Provider<VirtualFileManager> databaseProvider,
            Provider<ContentFileManager> clientProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileOperationsModel> operationsModelProvider,
            Provider<StorageAccessManager> storageProvider,
            Provider<FileNameConflictsManager> fileRepositoryProvider,
            Provider<FileChangesInteractor> eventBusProvider,
            Provider<FileStateInteractor> fileTypesProvider,
            Provider<FileBrowsingInteractor> fileOperationsProvider) {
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
            Provider<LocalCopyMoveFileOperationsProcessor> fileProvider,
            Provider<SaveFilesModel> saveFilesProvider,
            Provider<LocalFileManager> settingsProvider,
            Provider<WebDavFileManager> operationsProvider,
            Provider<VirtualFileManager> databaseProvider,
            Provider<ContentFileManager> clientProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileOperationsModel> operationsModelProvider,
            Provider<StorageAccessManager> storageProvider,
            Provider<FileNameConflictsManager> fileRepositoryProvider,
            Provider<FileChangesInteractor> eventBusProvider,
            Provider<FileStateInteractor> fileTypesProvider,
            Provider<FileBrowsingInteractor> fileOperationsProvider) {
        // Forwards to the constructor with the arguments in the same order.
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
     * The two constructor dependencies are fetched first because the runner is built from them.
     * The remaining eleven members are then set one at a time, all before the runner is returned.
     */
    public static FileOperationRunner createSaveFilesProcessor(
            Provider<LocalCopyMoveFileOperationsProcessor> fileProvider,
            Provider<SaveFilesModel> saveFilesProvider,
            Provider<LocalFileManager> settingsProvider,
            Provider<WebDavFileManager> operationsProvider,
            Provider<VirtualFileManager> databaseProvider,
            Provider<ContentFileManager> clientProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileOperationsModel> operationsModelProvider,
            Provider<StorageAccessManager> storageProvider,
            Provider<FileNameConflictsManager> fileRepositoryProvider,
            Provider<FileChangesInteractor> eventBusProvider,
            Provider<FileStateInteractor> fileTypesProvider,
            Provider<FileBrowsingInteractor> fileOperationsProvider) {
        FileOperationRunner instance = new FileOperationRunner(fileProvider.get(), saveFilesProvider.get());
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
        // Delegates with the stored providers, so every call returns a new FileOperationRunner.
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
