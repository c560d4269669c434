/*
 * Builds RotateFileProcessor instances for dependency injection from sixteen javax.inject
 * Providers. Each get() creates a new processor and calls get() on every provider once. Eleven of
 * the results go to the base-class setters in FileOperationProcessorMembersInjector and five go to
 * RotateFileProcessorInjector. No instance is kept, so whether dependencies are shared between
 * processors depends only on what each Provider returns. The static create and
 * createRotateFileProcessor methods let callers build the factory or a processor without an
 * existing factory instance.
 */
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
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RotateFileProcessorFactory implements Factory<RotateFileProcessor> {

    /**
     * Field names do not match the types they hold; go by the type and by the setter that receives
     * the value in createRotateFileProcessor. This one feeds setLocalSource, the LocalFileManager
     * that the processor uses for local streams, metadata and removal.
     */
    private final Provider<LocalFileManager> settingsProvider;

    /**
     * Feeds setRemoteSource, the WebDavFileManager whose describeOperation, moveFile and remove
     * calls performUpload makes.
     */
    private final Provider<WebDavFileManager> operationsProvider;

    /**
     * Feeds setCacheDatabase.
     */
    private final Provider<VirtualFileManager> databaseProvider;

    /**
     * Feeds setLocalCacheSource.
     */
    private final Provider<ContentFileManager> clientProvider;

    private final Provider<FileExplorerModel> explorerModelProvider;

    private final Provider<FileOperationsModel> operationsModelProvider;

    /**
     * Feeds setOperationStore.
     */
    private final Provider<StorageAccessManager> storageProvider;

    /**
     * Feeds setFileChangeNotifier.
     */
    private final Provider<FileNameConflictsManager> fileRepositoryProvider;

    /**
     * Feeds setPreprocessSettings.
     */
    private final Provider<FileChangesInteractor> eventBusProvider;

    /**
     * Feeds setSessionStore.
     */
    private final Provider<FileStateInteractor> fileTypesProvider;

    /**
     * Feeds setPathSettings.
     */
    private final Provider<FileBrowsingInteractor> fileOperationsProvider;

    /**
     * Becomes deviceState, whose temp folder path performUpload needs for every remote rotation.
     */
    private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

    /**
     * Becomes explorerGateway, used by resolvePath to turn a non-local path into a local one.
     */
    private final Provider<CacheManager> explorerGatewayProvider;

    /**
     * Becomes fileDates, which receives the new last-modified time after each non-RAW rotation.
     */
    private final Provider<VirtualFileDao> fileDatesProvider;

    /**
     * Becomes orientationReader, the only dependency used on the RAW branch beyond validation.
     */
    private final Provider<RawOrientationInteractor> orientationProvider;

    /**
     * Becomes fileSizes, which measures the rotated file before a remote upload on the manual
     * route.
     */
    private final Provider<LocalFilesHelper> fileSizeProvider;

    /**
     * Only stores the providers; no get() is called here, so no dependency is created until a
     * processor is requested.
     */
    public RotateFileProcessorFactory(Provider<LocalFileManager> settingsProvider,
            Provider<WebDavFileManager> operationsProvider,
            Provider<VirtualFileManager> databaseProvider,
            Provider<ContentFileManager> clientProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileOperationsModel> operationsModelProvider,
            Provider<StorageAccessManager> storageProvider,
            Provider<FileNameConflictsManager> fileRepositoryProvider,
            Provider<FileChangesInteractor> eventBusProvider,
            Provider<FileStateInteractor> fileTypesProvider,
            Provider<FileBrowsingInteractor> fileOperationsProvider,
            Provider<HummingBirdDeviceStateModel> deviceStateProvider,
            Provider<CacheManager> explorerGatewayProvider,
            Provider<VirtualFileDao> fileDatesProvider,
            Provider<RawOrientationInteractor> orientationProvider,
            Provider<LocalFilesHelper> fileSizeProvider) {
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
            Provider<FileBrowsingInteractor> fileOperationsProvider,
            Provider<HummingBirdDeviceStateModel> deviceStateProvider,
            Provider<CacheManager> explorerGatewayProvider,
            Provider<VirtualFileDao> fileDatesProvider,
            Provider<RawOrientationInteractor> orientationProvider,
            Provider<LocalFilesHelper> fileSizeProvider) {
        // Forwards to the constructor with the arguments in the same order.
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
     * Each call builds a new processor and fetches every dependency again. The base-class members
     * are set before the five rotate-specific fields, and all of them are in place before the
     * instance is returned.
     */
    public static RotateFileProcessor createRotateFileProcessor(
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
            Provider<FileBrowsingInteractor> fileOperationsProvider,
            Provider<HummingBirdDeviceStateModel> deviceStateProvider,
            Provider<CacheManager> explorerGatewayProvider,
            Provider<VirtualFileDao> fileDatesProvider,
            Provider<RawOrientationInteractor> orientationProvider,
            Provider<LocalFilesHelper> fileSizeProvider) {
        RotateFileProcessor instance = new RotateFileProcessor();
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
        // These write package-private fields of RotateFileProcessor, so the injector has to sit in
        // the same package.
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
        // Delegates with the stored providers, so every call yields a distinct
        // RotateFileProcessor.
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
