/*
 * Base for file-operation processors: holds the managers injected by
 * FileOperationProcessorMembersInjector and maps a source type to the file access that serves it.
 * Subclasses implement execute, which returns a stream of progress values, and cancel, which
 * receives an operation id.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import exception.ProcessorBusyException;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.webdav.WebDavFileManager;

import xn.e_2;

public abstract class FileOperationProcessor {
    /**
     * None of these fields is set by a constructor; each stays null until its injector setter
     * runs.
     */
    protected LocalFileManager localSource;
    protected WebDavFileManager remoteSource;
    protected VirtualFileManager cacheDatabase;
    protected ContentFileManager localCacheSource;
    protected FileExplorerModel explorerModel;
    protected FileOperationsModel operationsModel;
    protected StorageAccessManager operationStore;
    protected FileNameConflictsManager fileChangeNotifier;
    protected FileChangesInteractor preprocessSettings;
    protected FileStateInteractor sessionStore;
    protected FileBrowsingInteractor pathSettings;

    public abstract e_2<Long> execute(FileOperation fileOperation, boolean silent) throws ProcessorBusyException;

    public abstract void cancel(int id);

    /**
     * LOCAL gives localCacheSource or localSource by forceCache, VIRTUAL gives cacheDatabase, and
     * every other type falls to remoteSource.
     */
    protected BaseFileAccess resolveSource(OpenableSource.Type type, boolean forceCache) {
        switch (type) {
            case LOCAL:
                return forceCache ? localCacheSource: localSource;
            case VIRTUAL:
                return cacheDatabase;
            default: return remoteSource;
        }
    }

    /**
     * Never selects the local cache.
     */
    protected BaseFileAccess sourceFor(OpenableSource.Type type) {
        return resolveSource(type, false);
    }
}
