/*
 * Copies or moves explorer items between file-access backends, and a move is a copy followed by
 * removal of the source. copyItem and moveItem both enter transferItem. transferItem picks source
 * and destination FileAccess objects, then either writes one file through copyFileContent or walks
 * a folder through copyFolderContents, which calls transferItem again for each child. The shared
 * cancelled flag is checked between steps, so a cancelled run starts no new work and removes no
 * sources. A folder move deletes the source folder only once it has no children left, and a
 * failing child marks the folder result as partial without stopping its siblings.
 */
package app.explorer.di;

import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.webkit.URLUtil;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictSkippedException;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;

import app.dao.VirtualFileDao;
import app.fileoperation.BaseCopyMoveFileOperationProcessor;
import app.fileoperation.BaseFileAccess;
import app.fileoperation.FileAccess;
import app.transfer.FileTransferEntity;
import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements copy/move operations of files and folders.
 */
public class LocalCopyMoveFileOperationsProcessor extends
        BaseCopyMoveFileOperationProcessor {

    protected final Logger logger6 = LoggerFactory.getLogger("LocalCopyMoveFileOperationsProcessor");

    /**
     * Set after construction by VirtualFileStoreInjector. removeSourceItem uses it to delete the
     * virtual file record of a moved source, so it must be injected before any move runs.
     */
    VirtualFileDao virtualFileStore;

    /**
     * Package-private with no arguments; LocalCopyMoveProcessorFactory.newInstance creates
     * instances this way and then sets every dependency through injector methods.
     */
    LocalCopyMoveFileOperationsProcessor() {}

    /**
     * Performs copying of a file or folder.
     *
     * @param source      The file/folder to be copied
     * @param destination The destination folder
     * @param operation   The operation to be tracked
     * @param listener    Reports download progress
     * @throws IOException thrown when copy operation have failed
     */
    @Override
    protected void copyItem(ExplorerItem source, ExplorerItem destination,
                            FileOperation operation,
                            xn.l_2<? super Long> listener)
            throws IOException {
        // Passing false keeps the source in place; moveItem makes the same call with true.
        transferItem(source, destination, listener, false, operation);
    }

    /**
     * Performs moving of a file or folder.
     *
     * @param source      The file/folder to be moved
     * @param destination The destination folder
     * @param operation   The operation to be tracked
     * @param listener    Reports download progress
     * @throws IOException thrown when copy operation have failed
     */
    @Override
    protected void moveItem(ExplorerItem source, ExplorerItem destination,
                            FileOperation operation,
                            xn.l_2<? super Long> listener)
            throws IOException {
        transferItem(source, destination, listener, true, operation);
    }

    /**
     * Handles one item, file or folder, and is re-entered for every child of a folder, so a tree
     * is walked depth first. An item reached after cancellation is neither transferred nor
     * counted.
     */
    private void transferItem(ExplorerItem source, ExplorerItem destination,
                              xn.l_2<? super Long> listener,
                              boolean isMoving, FileOperation operation)
            throws IOException {
        if(cancelled.get()){
            return;
        }
        // One counter for the whole operation; the nested calls for children increment this same
        // object.
        final AtomicInteger processedItems = operation.getProcessedItems();
        OpenableSource.Type srcType = source.getSource().getType();
        FileEntity srcFile = source.getFileEntity();
        OpenableSource.Type destType = destination.getSource().getType();
        String destFolderPath = destination.getFileEntity().getAbsolutePath();

        // Passed to resolveSource together with the source type; copyFileContent makes the same
        // content URL test when choosing how to read metadata.
        boolean isExternal =
                URLUtil.isContentUrl(
                        source.getFileEntity().getFullPath().toString()
                );
        BaseFileAccess srcFileAccess = resolveSource(srcType, isExternal);
        BaseFileAccess destFileAccess = sourceFor(destType);
        logger6.debug("Start copying {} ({} bytes) to {}",
                srcFile.getAbsolutePath(), srcFile.getSize(), destFolderPath);
        if (srcFile.isDirectory()) {
            copyFolderContents(source, destination, listener, isMoving,
                    srcFileAccess, destFileAccess, operation);
        } else {
            copyFileContent(source, destination, listener, isMoving,
                    srcFileAccess, destFileAccess, operation);
        }
        // Strips the source root path to get a path relative to it. Example: root /storage/sd and
        // file /storage/sd/DCIM/.cache/a.jpg give /DCIM/.cache/a.jpg, which contains "/." and is
        // not counted, while /DCIM/a.jpg is counted. A folder is counted after its children.
        String path = srcFile.getAbsolutePath()
                .replace(source.getSource().getAbsolutePath(), "");
        if(!cancelled.get()
                && !path.contains("/.")){ // Ignore hidden folders
            processedItems.addAndGet(1);
        }

        logger6.debug("Processed items: {}", processedItems.get());
    }

    /**
     * Copies file content.
     *
     * @param source         The file to be copied
     * @param destination    The destination folder
     * @param listener       Reports operation progress
     * @param destFileAccess Performs operation with destination
     * @param srcFileAccess  Performs operation with source
     */
    private void copyFileContent(ExplorerItem source, ExplorerItem destination,
                                 xn.l_2<? super Long> listener,
                                 boolean isMoving, BaseFileAccess srcFileAccess,
                                 BaseFileAccess destFileAccess,
                                 FileOperation operation) throws IOException {
        // Only a FOLDER destination gets a resolved target name appended; for any other
        // destination the destination path is used as is.
        boolean isDestOnLocalDevice =
                destination.getType() == ExplorerItem.Type.FOLDER;
        String destFolderPath = destination.getFileEntity().getAbsolutePath();

        ExplorerItem newFolder = null;
        FileTransferEntity transferEntity = null;
        FileEntity srcFile = source.getFileEntity();
        OperationMetaDto operationMetaDto = null;
        try {
            ExplorerItem.FileType fileType = source.getFileType();
            // A VirtualFileManager destination accepts only images and raw images; any other file
            // type fails here before a name is resolved or any data is read.
            if (destFileAccess instanceof VirtualFileManager
                    && fileType != ExplorerItem.FileType.IMAGE
                    && !fileType.isRawImage()
            ) {
                throw new IOException(fileType +
                        " does not supported for virtual write");
            }

            if (isDestOnLocalDevice) {
                // The resolved name may differ from the source name when a conflict is settled; a
                // skip decision arrives as NameConflictSkippedException and is handled by
                // skipEntity.
                String newFolderName =
                        fileChangeNotifier.resolveMergeName(operation, destination,
                                source);
                // Re-checked after name resolution, so a cancel that arrives during it stops the
                // transfer before any data is read.
                if (cancelled.get()) {
                    return;
                }
                destFolderPath = new File(destFolderPath, newFolderName)
                        .getAbsolutePath();
                newFolder = new ExplorerItem(destination, source, newFolderName);
            }
            if (srcFile.getContentInputStream() != null) {
                transferEntity = new FileTransferEntity(
                        srcFile.getContentInputStream(), srcFile.getExtension()
                );
            } else if (URLUtil.isContentUrl(
                    srcFile.getFullPath().toString())
            ) {
                transferEntity = srcFileAccess.getMetadata(
                        srcFile.getFullPath().toString());
            } else {
                transferEntity = srcFileAccess.getMetadata(srcFile.getId());
            }

            // Hands the transfer to the destination access with the progress adapter and the
            // shared cancel flag; the returned metadata supplies the date set in finally.
            operationMetaDto = destFileAccess.describeOperation(destFolderPath,
                    transferEntity,
                    new ProgressListenerAdapter(listener), cancelled);

            // The source is removed only after the destination call returned without an exception
            // and no cancel was seen, so a failed or cancelled move leaves the source in place.
            if (!cancelled.get()
                    && isMoving) {
                // Delete source item after moving
                removeSourceItem(source, srcFileAccess);
            }
        } catch (NameConflictSkippedException e) {
            skipEntity(operation, srcFileAccess, srcFile, listener);
        } finally {
            // Runs on every exit. The new item takes its date from the metadata whenever both
            // exist, even if removing the source failed after the write.
            if (newFolder != null && operationMetaDto != null) {
                newFolder.getFileEntity().setDate(operationMetaDto.getLocalDateTime());
            }
            // On cancel, a transfer backed by an HTTP request has that request aborted and its
            // connection released.
            if (transferEntity != null
                    && cancelled.get()) {
                if (transferEntity.getGetHttpMethod() != null) {
                    transferEntity.getGetHttpMethod().abort();
                    transferEntity.getGetHttpMethod().releaseConnection();
                }
            }
        }
    }

    /**
     * Copy all files and all folders from the specified folder.
     *
     * @param source         The folder to copy
     * @param destination    The destination folder
     * @param listener       Reports operation progress
     * @param destFileAccess Performs operation with destination
     * @param srcFileAccess  Performs operation with source
     * @param operation      The FileOperation to track progress
     */
    private void copyFolderContents(ExplorerItem source,
                                    ExplorerItem destination,
                                    xn.l_2<? super Long> listener,
                                    boolean isMoving, BaseFileAccess srcFileAccess,
                                    FileAccess destFileAccess,
                                    FileOperation operation) throws IOException {
        FileEntity srcFile = source.getFileEntity();
        FileOperation.Type type = isMoving ? FileOperation.Type.MOVE : FileOperation.Type.COPY;
        ExplorerItem dest = null;
        boolean partiallyCopied = false;
        try {
            dest = createDestinationFolder(operation, destination, source,
                    srcFileAccess, destFileAccess);

            // Marks the destination folder as in use for this operation type; finally clears the
            // mark whether the children succeed, fail or throw.
            sessionStore.changeFileUsedReason2(dest, true, type);

            String srcPath = srcFile.getAbsolutePath();
            // Each child is wrapped as FILE or FOLDER from its own directory flag and keeps the
            // parent's source, then goes back through transferItem.
            for (FileEntity child : srcFileAccess.openHandle(
                    srcPath, true, cancelled)
                    .getFileEntities()) {
                try {
                    transferItem(
                            new ExplorerItem(
                                    child.isDirectory() ? ExplorerItem.Type.FOLDER
                                            : ExplorerItem.Type.FILE,
                                    child, source.getSource(), source
                            ), dest, listener, isMoving, operation);
                } catch (IOException e) {
                    // A failing child is logged and skipped so its siblings still run; the failure
                    // is reported once, after the loop.
                    partiallyCopied = true;
                    logger6.warn("Cannot copy/move file '{}'",
                            child.getAbsolutePath()
                    );
                    logger6.warn("Cannot copy/move file", e);
                }
            }
            // Listed again because a move removes each child it finishes. A child that failed is
            // still present, so the list is not empty and the source folder is kept.
            List<FileEntity> childrenLeft = srcFileAccess.openHandle(
                    srcPath, true, cancelled)
                    .getFileEntities();
            if (!cancelled.get()
                    && isMoving && childrenLeft.isEmpty()) {
                // Delete source item after moving if that folder is empty now
                removeSourceItem(source, srcFileAccess);
            }
        } catch (NameConflictSkippedException e) {
            // When createDestinationFolder throws this, dest is still null, so finally has no
            // in-use mark to clear.
            skipEntity(operation, srcFileAccess, srcFile, listener);
        } finally {
            if (dest != null) {
                sessionStore.changeFileUsedReason2(dest, false, type);
            }
        }
        // Thrown only after finally has cleared the in-use mark, so a partial result does not
        // leave the destination marked.
        if (partiallyCopied) {
            throw new OperationPartiallyDone();
        }
    }


    /**
     * Create destination folder on destination.
     *
     * @param destination    The destination folder
     * @param srcFileAccess  Performs operations with source
     * @param destFileAccess Performs operations with destination
     * @return An explorer item representing folder on destination
     */
    private ExplorerItem createDestinationFolder(FileOperation operation,
                                                 ExplorerItem destination,
                                                 ExplorerItem source,
                                                 FileAccess srcFileAccess,
                                                 FileAccess destFileAccess)
            throws IOException, NameConflictSkippedException {
        FileEntity srcFile = source.getFileEntity();
        String destFolderPath = destination.getFileEntity().getAbsolutePath();
        // The same name resolution as for single files; a skip decision propagates as
        // NameConflictSkippedException to copyFolderContents.
        String newFolderName =
                fileChangeNotifier.resolveMergeName(operation, destination, source);
        File destPath = new File(destFolderPath, newFolderName);

        // Refuses to copy a folder into its own subtree when both sides use one access object.
        // Example: copying /data/a into /data/a/b gives the target /data/a/b/a, whose URI lies
        // under /data/a, so the new folder would sit inside the tree being walked.
        if (srcFileAccess == destFileAccess
                && FileUtils.isAncestorUri(srcFile.getFullPath(),
                Uri.fromFile(destPath))
        ) {
            throw new IOException("Destination folder is a subfolder of source" +
                    " folder");
        }

        ExplorerItem dest
                = new ExplorerItem(destination, source, destPath.getName());
        // An existing folder is reused, so copying into a folder of the same name merges into it
        // and sends no add notification.
        if (destFileAccess.exists2(destPath.getPath())) {
            logger6.debug("Folder already created");
        } else {
            // Any failure here, including one from notifyFileAdded, becomes an IOException with
            // the cause kept; a parent folder's loop records it as a partial failure.
            try {
                destFileAccess.resolvePath(destPath.getAbsolutePath());
                preprocessSettings.notifyFileAdded(dest);
                logger6.debug("Successfully created folder: {}",
                        destPath.getAbsolutePath());

            } catch (Exception e) {
                logger6.warn("Could not create folder: {}",
                        destPath.getAbsolutePath());
                throw new IOException("Could not create folder: " +
                        destPath.getAbsolutePath(), e);
            }
        }
        return dest;
    }

    /**
     * Removes the source by id and then its virtual file record. A database error during
     * that cleanup is logged and does not fail the removal.
     */
    private void removeSourceItem(ExplorerItem source,
                                  FileAccess srcFileAccess)
            throws IOException {
        FileEntity srcFile = source.getFileEntity();
        logger6.debug("Remove source: {}", srcFile.getId());
        // If this removal throws, the exception propagates and neither the virtual record nor the
        // listeners are touched.
        srcFileAccess.remove(srcFile.getId());
        try {
            virtualFileStore.deleteByName(srcFile.getAbsolutePath());
        } catch (SQLiteException ex) {
            logger6.warn("Error while removing of virtual file: ", ex);
        }
        // Listeners are notified even when the virtual record could not be deleted.
        preprocessSettings.notifyFileRemoved(source);
    }
}
