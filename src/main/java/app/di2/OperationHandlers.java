/*
 * Assembles a scope's set of file-operation handlers. It first creates one processor binding per
 * kind of work, most of them over the same eleven shared collaborators plus a few extras. It then
 * wraps ten handler factories around those processors and passes them, in a fixed order, to the
 * caller's SetFactory. The caller supplies the scope-specific interactors, models and managers,
 * and everything else is read from AppScope. The result is the provider that SetFactory.of
 * returns, wrapped with Binding.scoped.
 */
package app.di2;

import app.di.FileOperationsServiceModule;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.fileoperation.FileOperationProcessorMembersInjector;
import app.fileoperation.RenameFileOperationProcessor;
import app.fileops.*;
import app.manager.CacheManager;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import java.util.Set;

/**
 * The ten file-operation handlers and their processors, as MainScope and UploadScope both build them;
 * each scope hands them to its own module's set factory.
 */
final class OperationHandlers {

    /** The scope's set factory over the ten handlers (UploadFileOperationHandlersFactory or FileOperationHandlersFactory). */
    interface SetFactory {
        /**
         * The ten parameters have distinct Binding types, one per handler class. The generics
         * therefore tie each slot to one handler, and build must pass its handler bindings in
         * exactly this order.
         */
        javax.inject.Provider<Set<BaseFileOperationHandler>> of(Binding<CopyMoveOperationHandler> copyMove,
                Binding<LocalFileOperationHandler> local, Binding<ModeAwareOperationHandler> modeAware,
                Binding<RenameOperationHandler> rename, Binding<RotateFileOperationHandler> rotate,
                Binding<DeleteOperationHandler> delete, Binding<CacheOperationHandler> cache,
                Binding<MakeFolderOperationHandler> makeFolder, Binding<VirtualFileOperationsHandler> virtual,
                Binding<SaveFileOperationsHandler> save);
    }

    /**
     * The class holds only a static builder, so the private constructor prevents instances.
     */
    private OperationHandlers() {
    }

    /**
     * Outside the rename lambda, build never calls get() on any binding, so the wiring itself
     * pulls no dependency values. cacheManager feeds only the rotate processor, and setFactory is
     * used only in the final return.
     */
    static Binding<Set<BaseFileOperationHandler>> build(AppScope app, Binding<FileChangesInteractor> fileChanges,
            Binding<FileExplorerModel> fileExplorerModel, Binding<FileOperationsModel> fileOperationsModel,
            Binding<StorageAccessManager> storageAccessManager, Binding<FileNameConflictsManager> fileNameConflictsManager,
            Binding<FileStateInteractor> fileStateInteractor, Binding<FileBrowsingInteractor> fileBrowsingInteractor,
            Binding<CacheManager> cacheManager, SetFactory setFactory) {
        // A single module instance is handed to all ten handler factories below.
        FileOperationsServiceModule operationsModule = new FileOperationsServiceModule();
        // The content manager is built from the app context here, and this one binding goes to
        // every processor below, including the hand-built rename processor.
        Binding<ContentFileManager> content = Binding.scoped(new app.explorer.di.ContextProviderFactory(app.context));
        // Every processor factory except SaveFilesProcessorFactory takes the same eleven leading
        // collaborators in the same order. They are the local, WebDAV and virtual file managers,
        // content, the explorer and operations models, storage access, name conflicts, file
        // changes, file state and file browsing; any extras follow. This factory adds the virtual
        // loader interactor, and its binding feeds only the copy-move handler.
        Binding<app.webdav.WebdavCopyMoveFileOperationProcessor> webdav = Binding.unscoped(new app.webdav.WebdavCopyMoveFileOperationProcessorFactory(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor, app.virtualLoaderInteractor));
        // The local copy-move processor is used three times: by the local handler, by the cache
        // handler, and as the first argument of the save-files processor factory.
        Binding<app.explorer.di.LocalCopyMoveFileOperationsProcessor> local = Binding.unscoped(new app.explorer.di.LocalCopyMoveProcessorFactory(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor, app.virtualLoaderInteractor, app.virtualFileDao));
        // Rotation needs the most extras: device state, the caller's cache manager, the virtual
        // file DAO, raw orientation and the local files helper.
        Binding<app.fileoperation.RotateFileProcessor> rotate = Binding.unscoped(new app.fileoperation.RotateFileProcessorFactory(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor, app.hummingBirdDeviceStateModel, cacheManager, app.virtualFileDao, app.rawOrientationInteractor, app.localFilesHelper));
        Binding<app.fileoperation.DeleteFileOperationProcessor> delete = Binding.unscoped(new app.fileoperation.FileOperationProcessorProvider(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor, app.virtualFileDao));
        Binding<app.fileoperation.MakeFolderOperationProcessor> makeFolder = Binding.unscoped(new app.fileoperation.MakeFolderOperationProcessorProvider(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor));
        // Built by hand rather than through a factory. Each run of the lambda creates a new
        // processor and sets the eleven shared collaborators through static setters, in the same
        // order the factories above take them. Every binding is resolved with get() when the
        // lambda runs, not when build runs.
        Binding<RenameFileOperationProcessor> rename = Binding.unscoped(() -> {
            RenameFileOperationProcessor instance = new RenameFileOperationProcessor();
            FileOperationProcessorMembersInjector.setLocalSource(instance, app.localFileManager.get());
            FileOperationProcessorMembersInjector.setRemoteSource(instance, app.webDavFileManager.get());
            FileOperationProcessorMembersInjector.setCacheDatabase(instance, app.virtualFileManager.get());
            FileOperationProcessorMembersInjector.setLocalCacheSource(instance, content.get());
            FileOperationProcessorMembersInjector.setExplorerModel(instance, fileExplorerModel.get());
            FileOperationProcessorMembersInjector.setOperationsModel(instance, fileOperationsModel.get());
            FileOperationProcessorMembersInjector.setOperationStore(instance, storageAccessManager.get());
            FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, fileNameConflictsManager.get());
            FileOperationProcessorMembersInjector.setPreprocessSettings(instance, fileChanges.get());
            FileOperationProcessorMembersInjector.setSessionStore(instance, fileStateInteractor.get());
            FileOperationProcessorMembersInjector.setPathSettings(instance, fileBrowsingInteractor.get());
            return instance;
        });
        // This FileCopyTask binding is used only by the virtual-file handler.
        Binding<app.fileoperation.FileCopyTask> copyTask = Binding.unscoped(new app.fileoperation.CopyMoveProcessorFactory(app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor, app.virtualLoaderInteractor));
        // Takes the local copy-move processor binding and app.saveFilesModel ahead of the shared
        // collaborators, and leaves out the virtual loader interactor.
        Binding<app.fileoperation.FileOperationRunner> saveFiles = Binding.unscoped(new app.fileoperation.SaveFilesProcessorFactory(local, app.saveFilesModel, app.localFileManager, app.webDavFileManager, app.virtualFileManager, content, fileExplorerModel, fileOperationsModel, storageAccessManager, fileNameConflictsManager, fileChanges, fileStateInteractor, fileBrowsingInteractor));
        // The handlers must follow the order of SetFactory.of: copy-move, local, mode-aware,
        // rename, rotate, delete, cache, make-folder, virtual, save. Mode-aware is the one handler
        // built without a processor; it receives location, control API, device state, preferences
        // and explorer bindings directly. Rename, delete and make-folder each also receive storage
        // access.
        return Binding.scoped(setFactory.of(
                Binding.scoped(new app.di.CopyMoveOperationHandlerFactory(operationsModule, fileOperationsModel, webdav)),
                Binding.scoped(new app.di.LocalFileOperationHandlerFactory(operationsModule, fileOperationsModel, local)),
                Binding.scoped(new app.di.ModeAwareOperationHandlerFactory(operationsModule, fileOperationsModel, app.locationTracker, app.controlApiClient, app.hummingBirdDeviceStateModel, fileExplorerModel, app.appPreferences, fileChanges, fileStateInteractor, fileBrowsingInteractor)),
                Binding.scoped(new app.di.RenameOperationHandlerFactory(operationsModule, fileOperationsModel, rename, storageAccessManager)),
                Binding.scoped(new app.di.RotateFileOperationHandlerFactory(operationsModule, fileOperationsModel, fileExplorerModel, rotate, storageAccessManager, fileChanges, fileBrowsingInteractor)),
                Binding.scoped(new app.di.DeleteOperationHandlerFactory(operationsModule, fileOperationsModel, delete, storageAccessManager)),
                Binding.scoped(new app.di.CacheOperationHandlerFactory(operationsModule, fileOperationsModel, local)),
                Binding.scoped(new app.di.MakeFolderOperationHandlerFactory(operationsModule, fileOperationsModel, makeFolder, storageAccessManager)),
                Binding.scoped(new app.di.VirtualFileOperationsHandlerFactory(operationsModule, fileOperationsModel, copyTask)),
                Binding.scoped(new app.di.SaveFileOperationsHandlerFactory(operationsModule, fileOperationsModel, saveFiles))));
    }
}
