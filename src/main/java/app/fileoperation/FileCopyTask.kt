/*
 * Copies or moves explorer items into a destination folder by recursive descent. copyItem and
 * moveItem both enter processItem, which sends folders to copyDirectory and files to copyFile, and
 * copyDirectory feeds each child back into processItem. The inherited cancelled flag is checked
 * between steps, and a source is removed only for a move that was not cancelled. An IOException
 * from a child is logged so its siblings still run, and the folder then reports
 * OperationPartiallyDone.
 */
package app.fileoperation

import android.net.Uri
import app.util.FileUtils
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictSkippedException
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import xn.l_2
import java.io.File
import java.io.IOException

/**
 * Copies or moves files and directories.
 */
class FileCopyTask : BaseCopyMoveFileOperationProcessor() {

    /**
     * Copy/move a single file.
     * A name conflict resolved with Skip marks the entity as skipped.
     */
    private fun copyFile(explorerItem: ExplorerItem, destinationFolder: ExplorerItem,
                         subscriber: l_2<in Long>, move: Boolean, fileOperation: FileOperation) {
        val fileEntity = explorerItem.fileEntity
        // Only a FOLDER-typed destination gets the resolved item name appended. For other types
        // the path from getDestinationPath goes to moveFile unchanged.
        val isToRoot = destinationFolder.type == ExplorerItem.Type.FOLDER
        var sourcePath: String?
        var destinationPath: String? = getDestinationPath(destinationFolder)
        sourcePath = explorerItem.fileEntity?.absolutePath
        try {
            if (isToRoot) {
                val resolveName = fileChangeNotifier.resolveMergeName(fileOperation, destinationFolder, explorerItem)
                // Cancellation is rechecked after name resolution, so a cancelled operation
                // returns before moveFile is called.
                if (cancelled.get()) {
                    return
                }
                destinationPath = File(destinationPath, resolveName).absolutePath
            }
            // One call serves both copy and move through the move flag. removeSource then deletes
            // the source entry and notifies listeners, but only for a move that was not cancelled.
            cacheDatabase.moveFile(sourcePath, destinationPath, move)
            if (!cancelled.get() && move) {
                removeSource(explorerItem)
            }
        } catch (ignored: NameConflictSkippedException) {
            skipEntity(fileOperation, cacheDatabase, fileEntity!!, subscriber)
        }
    }

    private fun copyDirectory(item: ExplorerItem, destinationFolder: ExplorerItem, subscriber: l_2<in Long>,
                              move: Boolean, fileOperation: FileOperation) {
        val folder = item.fileEntity
        // The same change type marks the target folder in use and, in finally, clears that mark.
        var changeType:FileOperation.Type
        if (move){
             changeType = FileOperation.Type.MOVE
        }else{
            changeType = FileOperation.Type.COPY
        }

        var targetFolder: ExplorerItem? = null
        var partiallyDone = false
        try {
            targetFolder = createDestinationFolder(fileOperation, destinationFolder, item)
            // The target folder stays marked for the whole traversal, and the finally block clears
            // the mark even if listing or a child throws.
            sessionStore.changeFileUsedReason2(targetFolder, true, changeType)
            // Children are listed by the folder's id and get the shared cancel flag.
            val filesInFolderDto = cacheDatabase.openHandle(folder!!.id, true, cancelled)
            val files = filesInFolderDto!!.getFileEntities()
            for (fileEntity in files) {
                val itemType = if (fileEntity.isDirectory) ExplorerItem.Type.FOLDER else ExplorerItem.Type.FILE
                val explorerItem = ExplorerItem(itemType, fileEntity, item.source, item)
                // A child's IOException is logged and recorded so the remaining siblings are still
                // processed. OperationPartiallyDone is thrown only after the loop and the finally
                // block.
                try {
                    processItem(explorerItem, targetFolder, subscriber, move, fileOperation)
                } catch (e: IOException) {
                    logger.warn("Cannot copy/move file '{}'", fileEntity.absolutePath)
                    logger.warn("Cannot copy/move file", e)
                    partiallyDone = true
                }
            }

            // The folder is listed again by absolute path after its children are done. For a move,
            // only an empty result lets the source folder be removed, so a folder that still holds
            // children stays.
            val filesInFolderDto2 = cacheDatabase.openHandle(folder.absolutePath, true, cancelled)
            val filesList = filesInFolderDto2!!.getFileEntities()
            if (!cancelled.get() && move && filesList.isEmpty()) {
                removeSource(item)
            }
        } catch (ignored: NameConflictSkippedException) {
            skipEntity(fileOperation, cacheDatabase, folder!!, subscriber)
        } finally {
            if (targetFolder != null) {
                sessionStore.changeFileUsedReason2(targetFolder, false, changeType)
            }
        }
        // Thrown after finally has cleared the target folder's in-use mark, so a partial failure
        // does not leave it marked.
        if (partiallyDone) {
            throw OperationPartiallyDone()
        }
    }

    @Throws(IOException::class, NameConflictSkippedException::class)
    private fun createDestinationFolder(fileOperation: FileOperation, destinationFolder: ExplorerItem,
                                        sourceFolder: ExplorerItem): ExplorerItem {
        val fileEntity = sourceFolder.fileEntity
        // resolveMergeName can throw NameConflictSkippedException, which copyDirectory handles as
        // a skip.
        val folderName = fileChangeNotifier.resolveMergeName(fileOperation, destinationFolder, sourceFolder)
        val destinationFolderUri = destinationFolder.fileEntity!!.id
        val folderToCreate = File(destinationFolderUri, folderName)
        var folderItem: ExplorerItem
        // Refuses when the source's fullPath is an ancestor of the new folder's file URI, that is,
        // when a folder would be copied into itself or one of its descendants.
        if (FileUtils.isAncestorUri(fileEntity!!.fullPath, Uri.fromFile(folderToCreate))) {
            throw IOException("Destination folder is a subfolder of source folder")
        }
        // This is the result returned when the folder already exists.
        folderItem = ExplorerItem(destinationFolder, sourceFolder, folderToCreate.name)
        // Existence is checked on a path built from the destination's id, while the new entity's
        // path below uses its absolutePath.
        if (cacheDatabase.exists2(folderToCreate.path)) {
            logger.debug("Folder already created")
        } else {
            // Example: a destination absolutePath of /root/dst and a resolved name of pics give
            // the new entity the path /root/dst/pics.
            val folderPath = destinationFolder.fileEntity?.absolutePath + File.separator
            // Any exception from resolving the parent, building the entity or notifying listeners
            // is rethrown as an IOException that names the folder.
            try {
                val parentId = cacheDatabase.resolvePath(folderToCreate.absolutePath)
                val fileEntity2 = FileEntity(parentId, folderToCreate.name, true, folderPath +folderToCreate.name, "")
                val source = destinationFolder.source
                // Without a source on the destination, the item built above is the one announced.
                if (source != null) {
                    folderItem = ExplorerItem(destinationFolder, source, fileEntity2)
                }
                preprocessSettings.notifyFileAdded(folderItem)
                logger.debug("Successfully created folder: {}", folderToCreate.absolutePath)
            }catch (e:Exception)
            {
                throw IOException("Could not create folder: " + folderToCreate.absolutePath, e)
            }

        }
        return folderItem
    }

    private fun processItem(sourceItem: ExplorerItem, destinationFolder: ExplorerItem, subscriber: l_2<in Long>,
                            move: Boolean, fileOperation: FileOperation) {
        // A cancelled operation skips the item and does not count it.
        if (cancelled.get()) {
            return
        }
        val processedItems = fileOperation.processedItems
        val fileEntity = sourceItem.fileEntity
        val destinationPath = destinationFolder.fileEntity!!.absolutePath
        logger.debug("Start copying {} ({} bytes) to {}", fileEntity!!.absolutePath, fileEntity.size, destinationPath)
        if (fileEntity.isDirectory) {
            copyDirectory(sourceItem, destinationFolder, subscriber, move, fileOperation)
        } else {
            copyFile(sourceItem, destinationFolder, subscriber, move, fileOperation)
        }
        // Example: copying a folder with two files raises the shared counter by three, once per
        // file inside copyDirectory and then once for the folder.
        if (!cancelled.get()) {
            processedItems.addAndGet(1)
        }
        logger.debug("Processed items: {}", processedItems.get())
    }



    private fun getDestinationPath(destinationFolder: ExplorerItem): String? {
        val destinationPath = destinationFolder.fileEntity?.absolutePath ?: ""
        val pathUri = Uri.parse(destinationPath)
        // Only the first path segment is compared with the source's absolutePath.
        val pathSegment = pathUri.pathSegments[0]
        val source = destinationFolder.source
        return if (source != null && pathSegment == source.absolutePath) {
            val type = VirtualDirectory.valueBySourceId(source.id)
            // Example: for the relative path src1/photos with a source absolutePath of src1, the
            // literal replaceFirst gives a separator, the VirtualDirectory name for the source id,
            // then /photos.
            destinationPath.replaceFirst(pathSegment, File.separator + type?.directoryName)
        } else {
            // With no matching source, the absolute path comes back unchanged, or an empty string
            // if there is no file entity.
            destinationFolder.fileEntity?.absolutePath ?: ""
        }
    }

    private fun removeSource(item: ExplorerItem) {
        val fileEntity = item.fileEntity
        logger.debug("Remove source: {}", fileEntity!!.id)
        // The cache entry is removed by id before listeners are told about the removed item.
        cacheDatabase.remove(fileEntity.id)
        preprocessSettings.notifyFileRemoved(item)
    }

    /**
     * copyItem and moveItem differ only in the move flag they pass to processItem.
     */
    @Throws(IOException::class)
    override fun copyItem(item: ExplorerItem, destinationFolder: ExplorerItem, fileOperation: FileOperation,
                          subscriber: l_2<in Long>) {
        processItem(item, destinationFolder, subscriber, false, fileOperation)
    }

    @Throws(IOException::class)
    override fun moveItem(item: ExplorerItem, destinationFolder: ExplorerItem, fileOperation: FileOperation,
                          subscriber: l_2<in Long>) {
        processItem(item, destinationFolder, subscriber, true, fileOperation)
    }

}
