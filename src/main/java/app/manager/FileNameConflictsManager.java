/*
 * Picks the name an item gets in a folder when that name may already be taken there. Each public
 * resolver first calls nameExists, which asks the local, virtual or WebDAV store chosen by the
 * folder's source type. Only on a clash is a MergeFilesStrategy obtained: from a '.meta' shortcut,
 * from the FileOperation, or by sending a MergeFilesRequest to operationsModel and reading a
 * MergeFilesResponse later passed to submitResponse. KEEP_BOTH appends ' (n)' counters bounded by
 * MAX_INDEX_VALUE; resolveMergeName returns the unchanged name for REPLACE, and every other
 * outcome ends in an exception.
 */
package app.manager;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import app.dao.VirtualFileDao;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.MergeFilesStrategy;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.event.dialogs.MergeFilesResponse;
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictSkippedException;
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.fileoperation.FileAccess;

import java.io.File;
import java.io.IOException;

import app.explorer.di.LocalFileManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.webdav.WebDavFileManager;

/**
 * Solves file name conflicts.
 */
public class FileNameConflictsManager {

    /**
     * Shared by requestMergeStrategy and detectMergeStrategy, which build their response chains on
     * it, and by submitResponse, which passes each MergeFilesResponse to it. Because one instance
     * serves every request, both chains compare a response's operation id and source entity with
     * those of their own request.
     */
    private no.a_2<MergeFilesResponse> responseSubject;

    private LocalFileManager localStore;
    private VirtualFileManager virtualStore;
    private WebDavFileManager remoteStore;
    private VirtualFileDao virtualFileLookup;
    private FileOperationsModel operationsModel;
    private Logger logger = LoggerFactory.getLogger(FileNameConflictsManager.class.getSimpleName());

    // Max index number for try get unique user assigned name
    private static final int MAX_INDEX_VALUE = 256;

    /**
     * The stores are picked per folder by storeFor; virtualFileLookup is used only to map a
     * virtual folder's id and a child name to a VirtualFile.
     */
    public FileNameConflictsManager(LocalFileManager localStore,
                                    WebDavFileManager remoteStore,
                                    VirtualFileManager virtualFileStore,
                                    VirtualFileDao virtualFileLookup,
                                    FileOperationsModel operationsModel) {
        this.responseSubject = no.a_2.m1();
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.virtualStore = virtualFileStore;
        this.virtualFileLookup = virtualFileLookup;
        this.operationsModel = operationsModel;
    }

    /**
     * Entry point for the user's answer to a MergeFilesRequest. The response must carry the
     * operation id and source entity that the pending chains compare, and only the
     * detectMergeStrategy path honours its apply-to-all flag.
     */
    public void submitResponse(MergeFilesResponse response) {
        responseSubject.c(response);
    }

    /**
     * Asks for a strategy when resolveFileName hits a clash with no FileOperation at hand. A new
     * FileOperation supplies only an id, and a FileEntity made from the bare name describes the
     * source; the lambdas compare a response's id and source entity with these. The request is
     * sent as a single-item RENAME with no parent conflict, and any apply-to-all answer is not
     * kept anywhere.
     */
    private MergeFilesStrategy requestMergeStrategy(ExplorerItem destination, String name) {
        logger.debug("Detect merge strategy for: {}", name);
        int operationId = new FileOperation().getId();
        FileEntity sourceEntity = new FileEntity(name, name, false, name, "");
        // Built before onFileNamesConflict is called; the strategy returned below is whatever b()
        // yields from this chain, cast to MergeFilesStrategy.
        io.a_2 observable = responseSubject
                .b()
                .F((response) -> isOperationIdMatch(operationId, response))
                .F((response) -> isSourceEntityMatch(sourceEntity, response))
                .b0((mergeFilesResponse) ->
                        strategyFromResponse(operationId, name, destination, mergeFilesResponse))
                .G()
                .a1();
        MergeFilesRequest request = new MergeFilesRequest(
                operationId,
                sourceEntity,
                name,
                false,
                FileOperation.Type.RENAME,
                false);
        logger.debug("Merge conflict requested: {}", request);
        operationsModel.onFileNamesConflict(request);
        return (MergeFilesStrategy) observable.b();
    }

    /**
     * Tests the item's own name first, then walks up its ancestors until a '.meta' name is met or
     * an ancestor is null or has no FileEntity. For root/.meta/thumbs/a.jpg the loop sees thumbs,
     * then .meta, and returns true. The item and its FileEntity must be non-null.
     */
    private boolean isMetaItem(ExplorerItem item) {
        boolean metaFolderFound = TextUtils.equals(".meta", item.getFileEntity().getName());
        ExplorerItem parentItem = item.getParent();
        while (!metaFolderFound && ((parentItem != null) && (parentItem.getFileEntity() != null))) {
            metaFolderFound = TextUtils.equals(".meta", parentItem.getFileEntity().getName());
            parentItem = parentItem.getParent();
        }
        if (metaFolderFound) {
            logger.debug("Item is meta folder or is in meta folder: {}",
                    item.getFileEntity().getAbsolutePath());
        }
        return metaFolderFound;
    }

    // True when the source item already lies directly in the destination folder
    private boolean isParentConflict(ExplorerItem destFolder, ExplorerItem sourceItem) {
        ExplorerItem parentItem = sourceItem.getParent();
        FileEntity parentEntity = parentItem != null ? parentItem.getFileEntity() : null;
        FileEntity destFolderEntity = destFolder.getFileEntity();
        // Virtual folders are also compared by FileEntity id, so two ExplorerItem objects for the
        // same virtual folder still count as the same parent when equals is false.
        boolean isDestVirtual =
                destFolder.getSource() != null
                        && destFolder.getSource().getType() == OpenableSource.Type.VIRTUAL;
        return ((parentItem != null)
                && (parentItem.equals(destFolder)
                || (isDestVirtual && (parentEntity != null) && (destFolderEntity != null)
                && (parentEntity.getId().equals(destFolderEntity.getId())))));
    }

    /**
     * Chooses a strategy for one item of a FileOperation in three steps. Anything in a '.meta'
     * tree is replaced without asking; a strategy already stored on the operation, such as one
     * saved by applyStrategy, is reused; otherwise a MergeFilesRequest goes to operationsModel.
     * The request names destinationItem's entity as the source file, is flagged multiple when the
     * operation covers more than one item, and gets isParentConflict with sourceItem as the
     * folder.
     */
    private MergeFilesStrategy detectMergeStrategy(FileOperation fileOperation,
                                                   ExplorerItem destinationItem,
                                                   ExplorerItem sourceItem) {
        logger.debug("Detect merge strategy for: {}",
                destinationItem != null
                        ? destinationItem.getFileEntity() != null
                        ? destinationItem.getFileEntity().getAbsolutePath()
                        : null
                        : null);
        if (isMetaItem(destinationItem)) {
            return MergeFilesStrategy.REPLACE;
        }
        MergeFilesStrategy operationStrategy = fileOperation.getMergeFilesStrategy();
        if (operationStrategy != null) {
            logger.debug("File operation strategy is: {}", operationStrategy);
            return operationStrategy;
        }
        // The lambdas compare a response with this operation's id and destinationItem's entity,
        // and applyStrategy reads its strategy; the chain is built before the request is sent.
        io.a_2 observable = responseSubject
                .b()
                .F((response) -> isOperationResponse(fileOperation, response))
                .F((mergeFilesResponse)
                        -> isSourceFileResponse(destinationItem, mergeFilesResponse))
                .b0((mergeFilesResponse)
                        -> applyStrategy(fileOperation, destinationItem, sourceItem, mergeFilesResponse))
                .G()
                .a1();
        MergeFilesRequest request = new MergeFilesRequest(
                fileOperation.getId(),
                destinationItem.getFileEntity(),
                fileOperation.getNewName(),
                fileOperation.getTotalItems() > 1,
                fileOperation.getOperationType(),
                isParentConflict(sourceItem, destinationItem));
        logger.debug("Merge conflict requested: {}", request);
        operationsModel.onFileNamesConflict(request);
        return (MergeFilesStrategy) observable.b();
    }

    private static Boolean isOperationResponse(FileOperation fileOperation, MergeFilesResponse mergeFilesResponse) {
        return mergeFilesResponse.getFileOperationId() == fileOperation.getId();
    }

    private static Boolean isSourceFileResponse(ExplorerItem destinationItem, MergeFilesResponse mergeFilesResponse) {
        return mergeFilesResponse.getSourceFile().equals(destinationItem.getFileEntity());
    }

    /**
     * Returns the response's strategy and, when apply to all was chosen, saves it on
     * fileOperation. Later clashes in the same operation then get it from detectMergeStrategy
     * without a new request.
     */
    private MergeFilesStrategy applyStrategy(FileOperation fileOperation, ExplorerItem destinationItem,
                                             ExplorerItem sourceItem, MergeFilesResponse mergeFilesResponse) {
        logger.debug("Operation: {}, Source file: {}, Destination: {}, Approach: {}",
                fileOperation.getId(),
                destinationItem.getFileEntity().getName(),
                sourceItem.getFileEntity().getName(),
                mergeFilesResponse.getStrategy());
        if (mergeFilesResponse.getApplyToAll()) {
            fileOperation.setMergeFilesStrategy(mergeFilesResponse.getStrategy());
        }
        return mergeFilesResponse.getStrategy();
    }

    private static Boolean isOperationIdMatch(int operationId, MergeFilesResponse mergeFilesResponse) {
        return mergeFilesResponse.getFileOperationId() == operationId;
    }

    /**
     * Relies on FileEntity.equals, so the response must carry an entity equal to the one built in
     * requestMergeStrategy.
     */
    private static Boolean isSourceEntityMatch(FileEntity sourceEntity, MergeFilesResponse mergeFilesResponse) {
        return mergeFilesResponse.getSourceFile().equals(sourceEntity);
    }

    /**
     * Returns the strategy unchanged; unlike applyStrategy it stores nothing, as this path has no
     * FileOperation.
     */
    private MergeFilesStrategy strategyFromResponse(int operationId, String name, ExplorerItem destination,
                                                    MergeFilesResponse mergeFilesResponse) {
        logger.debug("Operation: {}, Source file: {}, Destination: {}, Approach: {}",
                operationId,
                name,
                destination.getFileEntity().getName(),
                mergeFilesResponse.getStrategy());
        return mergeFilesResponse.getStrategy();
    }

    /**
     * Resolves conflicts for the single file inside given folder.
     *
     * @param parentFolder folder that should contain the file
     * @param fileEntity   file whose name conflicts
     * @return resolved name, or the last tried name after 256 iterations
     * @throws IOException if the name check fails
     */
    private String resolveFileNameConflict(final ExplorerItem parentFolder, final FileEntity fileEntity) throws IOException {
        String fileName = fileEntity.getName();

        logger.debug("Try to resolve filename conflict: {} {}", parentFolder.getFileEntity().getAbsolutePath(), fileName);
        int index = 1;
        // Names starting with a dot skip the extension split, so '.gitignore' becomes '.gitignore
        // (1)'.
        String ext = fileName.startsWith(".") ? "" : fileEntity.getExtension();
        // For 'report.pdf' with ext 'pdf', lastIndexOf gives 7, so the base is the first 6
        // characters, 'report'.
        String name = TextUtils.isEmpty(ext) ? fileName : fileName.substring(0, fileName.lastIndexOf(ext) - 1);
        boolean hasUnresolvedConflict = true;
        while (hasUnresolvedConflict) {
            if (nameExists(parentFolder, fileName)) {
                // Each candidate is rebuilt from the base, not the last candidate: 'report
                // (1).pdf', then 'report (2).pdf', with no stacking of counters.
                fileName = name + " (" + index++ + (TextUtils.isEmpty(ext) ? ")" : ").") + ext;
                // On the pass that builds 'report (256).pdf', index reaches 257 and the loop ends,
                // so that name is what the method returns.
                if (index > MAX_INDEX_VALUE) {
                    hasUnresolvedConflict = false;
                }
            } else {
                hasUnresolvedConflict = false;
            }
        }
        return fileName;
    }

    /**
     * Resolves conflicts for the single folder inside given folder.
     *
     * @param parentFolder folder that should contain the folder
     * @param folderName   name of the conflicting folder
     * @return resolved name
     * @throws IOException if cannot resolve conflict into 256 iterations
     */
    private String resolveFolderNameConflict(final ExplorerItem parentFolder, final String folderName) throws IOException {
        logger.debug("Try to resolve folder name conflict: {} {}", parentFolder.getFileEntity().getAbsolutePath(), folderName);
        String conflictName = folderName;
        int index = 1;
        boolean hasConflict = nameExists(parentFolder, conflictName);
        while (hasConflict) {
            // The counter goes after the whole name with no extension split, e.g. 'Photos (1)'.
            conflictName = folderName + " (" + index++ + ")";
            // Names up to 'Photos (255)' are checked; building 'Photos (256)' pushes index to 257
            // and throws before any check.
            if (index > MAX_INDEX_VALUE) {
                throw new IOException("Filename conflict");
            }
            hasConflict = nameExists(parentFolder, conflictName);
        }
        return conflictName;
    }

    private String resolveConflictName(final ExplorerItem parentFolder, final boolean isFolder, final String fileName)
            throws IOException {
        // The file branch needs a FileEntity so its extension can be split; since only a name is
        // known here, it is built from the folder's path plus fileName.
        FileEntity fileEntity = new FileEntity(new File(parentFolder.getFileEntity().getAbsolutePath(), fileName), isFolder);
        String resolvedFileName = isFolder ?
                resolveFolderNameConflict(parentFolder, fileName) :
                resolveFileNameConflict(parentFolder, fileEntity);
        logger.debug("Resolved name: {}", resolvedFileName);
        return resolvedFileName;
    }

    /**
     * Resolves conflicts for the single file inside given folder.
     *
     * @param parentFolder folder that should contain the file
     * @param fileName     name of the file
     * @return resolved name
     * @throws IOException                           if the name check fails
     * @throws UnresolvedFilenameConflictException   if the chosen strategy is not to keep both
     */
    public String resolveFileName(final ExplorerItem parentFolder, final String fileName)
            throws UnresolvedFilenameConflictException, IOException {
        if (!nameExists(parentFolder, fileName)) {
            return fileName;
        } else {
            // A REPLACE or SKIP answer is not applied here: any strategy other than KEEP_BOTH
            // becomes UnresolvedFilenameConflictException for the caller.
            MergeFilesStrategy mergeStrategy = requestMergeStrategy(parentFolder, fileName);
            if (mergeStrategy != MergeFilesStrategy.KEEP_BOTH) {
                throw new UnresolvedFilenameConflictException();
            }
            return resolveConflictName(parentFolder, false, fileName);
        }
    }

    /**
     * Gives the name sourceItem should get in destinationItem, using the name as is when it is
     * free. On a clash, REPLACE returns the source name unchanged, KEEP_BOTH returns a counted
     * name checked in destinationItem, and SKIP ends in NameConflictSkippedException.
     */
    public String resolveMergeName(FileOperation fileOperation, ExplorerItem destinationItem, ExplorerItem sourceItem)
            throws IOException, NameConflictSkippedException {
        if (!nameExists(destinationItem, sourceItem.getFileEntity().getName())) {
            return sourceItem.getFileEntity().getName();
        }
        // The arguments go in as (sourceItem, destinationItem), so sourceItem fills
        // detectMergeStrategy's destinationItem parameter: its entity becomes the request's source
        // file and the '.meta' test applies to it.
        MergeFilesStrategy mergeStrategy = detectMergeStrategy(fileOperation, sourceItem, destinationItem);
        String resolvedName;
        switch (mergeStrategy) {
            case REPLACE:
                resolvedName = sourceItem.getFileEntity().getName();
                break;
            case KEEP_BOTH:
                boolean isFolder = sourceItem.getFileEntity().isDirectory();
                resolvedName = isFolder
                        ? resolveFolderNameConflict(destinationItem, sourceItem.getFileEntity().getName())
                        : resolveFileNameConflict(destinationItem, sourceItem.getFileEntity());
                break;
            case SKIP:
                logger.warn("Name conflict skipped: {}", sourceItem.getFileEntity().getName());
                resolvedName = null;
                break;
            default:
                logger.warn("Unknown strategy: {}", mergeStrategy);
                throw new IllegalArgumentException("Unknown merging strategy");
        }
        // Only the SKIP branch leaves resolvedName null.
        if (resolvedName == null) {
            throw new NameConflictSkippedException();
        }
        logger.debug("source name: {}, result name: {}", sourceItem.getFileEntity().getName(), resolvedName);
        return resolvedName;
    }

    /**
     * Checks the operation's new name inside conflictItem itself, which detectMergeStrategy also
     * receives as both the item and the source. KEEP_BOTH always uses the folder counter, so the
     * suffix goes after the full name; any other strategy throws
     * UnresolvedFilenameConflictException.
     */
    public String resolveRenameConflict(FileOperation fileOperation, ExplorerItem conflictItem)
            throws UnresolvedFilenameConflictException, IOException {
        if (!nameExists(conflictItem, fileOperation.getNewName())) {
            return fileOperation.getNewName();
        } else {
            switch (detectMergeStrategy(fileOperation, conflictItem, conflictItem)) {
                case KEEP_BOTH:
                    return resolveFolderNameConflict(conflictItem, fileOperation.getNewName());
                default:
                    throw new UnresolvedFilenameConflictException();
            }
        }
    }

    /**
     * Checks the new name in sourceItem's parent, the folder it already lies in; with no parent,
     * nameExists reports no clash and the new name is returned. detectMergeStrategy gets
     * sourceItem as the item and the parent as its source, and KEEP_BOTH picks the folder or file
     * counter by whether sourceItem is a directory; other strategies throw.
     */
    public String resolveMoveConflict(FileOperation fileOperation, ExplorerItem sourceItem)
            throws UnresolvedFilenameConflictException, IOException {
        if (!nameExists(sourceItem.getParent(), fileOperation.getNewName())) {
            return fileOperation.getNewName();
        } else {
            ExplorerItem destinationFolder = sourceItem.getParent();
            boolean isSourceFolder = sourceItem.getFileEntity().isDirectory();
            switch (detectMergeStrategy(fileOperation, sourceItem, sourceItem.getParent())) {
                case KEEP_BOTH:
                    return resolveConflictName(destinationFolder, isSourceFolder, fileOperation.getNewName());
                default:
                    throw new UnresolvedFilenameConflictException();
            }
        }
    }

    /**
     * For a virtual source the child is found through virtualFileLookup by the folder's entity id
     * and the name, and only the found VirtualFile's id goes to exists2; a missing record counts
     * as no clash. Local and remote sources pass the absolute path made of the folder path and the
     * name, e.g. '/sdcard/Docs' and 'a.txt' give '/sdcard/Docs/a.txt'.
     */
    public boolean nameExists(ExplorerItem destinationFolder, String fileEntityName) throws IOException {
        FileEntity destFolderFileEntity = destinationFolder != null ? destinationFolder.getFileEntity() : null;
        // A null folder, a folder without an entity or a folder without a source reports no clash.
        if (destFolderFileEntity == null || destinationFolder.getSource() == null) {
            return false;
        }
        boolean isVirtual = destinationFolder != null && destinationFolder.getSource() != null
                && destinationFolder.getSource().getType() == OpenableSource.Type.VIRTUAL;
        String parentFolderPath = destFolderFileEntity.getAbsolutePath();
        FileAccess store = storeFor(destinationFolder.getSource().getType());
        String targetPath = new File(parentFolderPath, fileEntityName).getAbsolutePath();
        if (isVirtual) {
            VirtualFile virtualFolder = virtualFileLookup.findByPathAndName(
                    destFolderFileEntity.getId(), fileEntityName);
            return (virtualFolder != null) && store.exists2(virtualFolder.getId());
        } else {
            return store.exists2(targetPath);
        }
    }

    /**
     * Any source type other than LOCAL and VIRTUAL falls through to the WebDAV store.
     */
    private FileAccess storeFor(OpenableSource.Type type) {
        switch (type) {
            case LOCAL:
                return localStore;
            case VIRTUAL:
                return virtualStore;
            default:
                return remoteStore;
        }
    }

}
