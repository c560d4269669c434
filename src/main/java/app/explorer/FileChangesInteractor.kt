/*
 * Keeps the explorer's visible file list and its saved previous-folder state in step with file
 * operations that are reported from elsewhere. Each public notify method posts its work to the
 * main thread, copies the model's current list, edits the copy, and writes it back through
 * explorerModel. Header rows are removed before any sort or removal and rebuilt afterwards. Rename
 * and rotate replace an item in place by its index. Add and remove also patch
 * previousExplorerState and the folder history.
 */
package app.explorer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.selnobex.eagle_eye.app.data.database.AppDatabase
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto
import com.selnobex.eagle_eye.app.domain.model.dto.PreviousExplorerStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.presentation.main.page.home.ExplorerListHelper
import app.fenbelor.FilesInteractor
import app.util.SourceChecks
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The three constructor collaborators are shared state: explorerModel holds the lists being
 * patched, filesInteractor invalidates cached entities, and fileBrowsingInteractor is asked to
 * reload or handle new folders.
 */
class FileChangesInteractor(
    val explorerModel: FileExplorerModel,
    val filesInteractor: FilesInteractor,
    val fileBrowsingInteractor: FileBrowsingInteractor
) {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("FileChangesInteractor")


    }

    /**
     * Bound to the main looper, so every posted update runs on the main thread and in the order it
     * was posted, whatever thread reported the change.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Refreshes date and size of an already listed file, otherwise inserts a copy and re-sorts the list
    private fun upsertFile(sweetList: MutableList<ExplorerItem>, file: ExplorerItem) {
        // Matches on both source and absolute path. Every scanned item must carry a fileEntity,
        // because a null one throws a NullPointerException through the !! assertions.
        for (item in sweetList) {
            if (file.source == item.source && file.fileEntity!!.absolutePath == item.fileEntity!!.absolutePath) {
                item.fileEntity!!.date = file.fileEntity!!.date
                item.fileEntity!!.size = file.fileEntity!!.size
                // A file that is already listed is updated in place and the method returns, so the
                // list is neither re-sorted nor given new headers.
                fileBrowsingInteractor.retryLoading(false)
                return
            }
        }
        // Header rows are taken out so that sortItems orders only real items, and the headers are
        // inserted again after sorting.
        ExplorerListHelper.extractHeaders(sweetList)
        // A copy is added rather than the reported item, with its mode flags set to the explorer's
        // current modes and its selection and lock cleared.
        val clonedFile = file.createCopy()
        clonedFile.isInSelectDestinationMode = explorerModel.isSelectDestinationMode
        clonedFile.isInSelectMode = explorerModel.isSelectMode
        clonedFile.isSelected = false
        clonedFile.isLocked = false
        sweetList.add(clonedFile)
        ExplorerListHelper.sortItems(sweetList, explorerModel.currentSortingMode)
        ExplorerListHelper.insertDefaultHeaders(sweetList)
    }

    private fun updateFileAt(indexOfItem: Int, replacement: ExplorerItem) {
        // An index of -1 means the item was not listed, so nothing is changed and no reload is
        // triggered.
        if (indexOfItem == -1) return
        // The replacement is written before extractHeaders runs, so indexOfItem must be an index
        // into currentFileList with its headers still in it, as returned by indexOf there.
        val yummyList: MutableList<ExplorerItem> = java.util.ArrayList(explorerModel.currentFileList)
        yummyList[indexOfItem] = replacement
        ExplorerListHelper.extractHeaders(yummyList)
        ExplorerListHelper.sortItems(yummyList, explorerModel.currentSortingMode)
        ExplorerListHelper.insertDefaultHeaders(yummyList)
        explorerModel.updateCurrentFileList(yummyList)
        fileBrowsingInteractor.retryLoading(false)
    }

    fun notifyFileAdded(addedFile: ExplorerItem) {
        // Items without a parent are ignored, since there is no folder to place them in.
        if (addedFile.parent == null) return
        handler.post {
            val currentFolder: ExplorerItem? = explorerModel.currentFolder
            if (currentFolder != null && addedFile.parent != null) {
                val list: MutableList<ExplorerItem> = java.util.ArrayList(explorerModel.currentFileList)
                // The item is shown only when its parent matches the open folder by both source
                // and absolute path.
                if (addedFile.parent!!.source == currentFolder.source && addedFile.parent!!.fileEntity!!.absolutePath == currentFolder.fileEntity!!.absolutePath) {
                    upsertFile(list, addedFile)
                    logger.debug("update list from notifyFileAdded")
                    explorerModel.updateCurrentFileList(list)
                    fileBrowsingInteractor.retryLoading(false)
                }
                val previousExplorerState: PreviousExplorerStateDto? = explorerModel.previousExplorerState
                // Entry 0 of the saved path is treated as the folder the saved file list belongs
                // to. The state is rebuilt even when no file was merged into it.
                if (previousExplorerState != null && !previousExplorerState.path.isEmpty()) {
                    val lastParent = previousExplorerState.path[0]
                    var previousFiles: List<ExplorerItem> = previousExplorerState.files
                    if (SourceChecks.isSameSource(addedFile.source, lastParent.source)
                        && TextUtils.equals(addedFile.parent!!.fileEntity!!.absolutePath, lastParent.fileEntity!!.absolutePath)) {
                        val mergedFiles = ArrayList(previousExplorerState.files)
                        upsertFile(mergedFiles, addedFile)
                        previousFiles = mergedFiles
                    }
                    logger.debug("update list of previously saved files from notifyFileAdded")
                    explorerModel.previousExplorerState = PreviousExplorerStateDto(
                        previousExplorerState.path,
                        previousFiles,
                        previousExplorerState.categoryDto,
                        previousExplorerState.isSelectMode)
                }
            }
        }
    }

    /**
     * Membership and removal use ExplorerItem equality, so the item passed in must compare equal
     * to the listed one.
     */
    fun notifyFileRemoved(removedFile: ExplorerItem) {
        if (removedFile.parent == null) return
        handler.post {
            val currentFolder = explorerModel.currentFolder
            val currentFileList = explorerModel.currentFileList.toMutableList()
            if (currentFileList.contains(removedFile)) {
                // Headers are removed first so that only the file entry is dropped, and then they
                // are rebuilt around the remaining items.
                ExplorerListHelper.extractHeaders(currentFileList)
                currentFileList.remove(removedFile)
                ExplorerListHelper.insertDefaultHeaders(currentFileList)
                logger.debug("update list from notifyFileRemoved")
                explorerModel.updateCurrentFileList(currentFileList)
                fileBrowsingInteractor.retryLoading(false)
            }
            val previousExplorerState: PreviousExplorerStateDto? = explorerModel.previousExplorerState
            if (previousExplorerState != null && previousExplorerState.files.contains(removedFile)) {
                val files = ArrayList(previousExplorerState.files)
                ExplorerListHelper.extractHeaders(files)
                files.remove(removedFile)
                ExplorerListHelper.insertDefaultHeaders(files)
                logger.debug("update list of previously saved files from notifyFileRemoved")
                explorerModel.previousExplorerState = PreviousExplorerStateDto(
                    previousExplorerState.path,
                    files,
                    previousExplorerState.categoryDto,
                    previousExplorerState.isSelectMode)
            }
            // Drop the removed item from the folder history, and the current folder if it ends up on top
            val previousFolders = explorerModel.previousFolders.toMutableList()
            // Example: history [A, B, C] with current folder C and removed item B becomes [A, C].
            // C is now on top and equals the current folder, so it is popped, leaving [A].
            previousFolders.removeAll { element: ExplorerItem -> element == removedFile }
            if (previousFolders.size > 0 && previousFolders[previousFolders.size - 1] == currentFolder) {
                previousFolders.removeAt(previousFolders.size - 1)
            }
            explorerModel.previousFolders = previousFolders
        }
    }

    fun notifyFileRenamed(sourceFile: ExplorerItem, newFileName: String) {
        handler.post {
            logger.debug("Rename result: {}", newFileName)
            // An empty name is how a failed rename is reported, and nothing in the list changes.
            if (!TextUtils.isEmpty(newFileName)) {
                var newInnerFileEntity: FileEntity? = null
                val innerFileEntity = sourceFile.fileEntity
                if (innerFileEntity != null) {
                    // Example: /storage/x/a.jpg renamed to b.jpg gives the parent /storage/x
                    // joined with the new name, which is /storage/x/b.jpg.
                    val newAbsolutePath = File(File(innerFileEntity.absolutePath).parent, newFileName).absolutePath
                    // buildUpon keeps the rest of the Uri and swaps only its path. A null path
                    // falls back to an empty string on the next line.
                    val newPath = innerFileEntity.fullPath.buildUpon().path(newAbsolutePath).build()
                    val newPathString = newPath.path ?: ""
                    // Virtual sources keep a hashed id instead of the plain path
                    val newId = if (sourceFile.source?.type == OpenableSource.Type.VIRTUAL) AppDatabase.DigestHelper.getHashedValue(newPathString) else newPathString
                    newInnerFileEntity = FileEntity(
                        newId,
                        newFileName,
                        innerFileEntity.isDirectory,
                        newPathString,
                        innerFileEntity.date,
                        innerFileEntity.size,
                        innerFileEntity.extension,
                        newPath,
                        innerFileEntity.parent)
                    // The old entity's metadata is carried over to the new entity, while the date,
                    // size and extension are passed in unchanged.
                    newInnerFileEntity.fileEntityMeta.replace(innerFileEntity.fileEntityMeta)
                }
                val source = sourceFile.source
                if (source != null && newInnerFileEntity != null) {
                    // Proof-sheet items are rebuilt as CybeRexExplorerItem so that their images
                    // list is kept. This relies on every item of that type being that class.
                    val newFileItem = if (sourceFile.fileType == ExplorerItem.FileType.PROOF_SHEET)
                        CybeRexExplorerItem(
                            (sourceFile as CybeRexExplorerItem).images,
                            sourceFile.parent,
                            source,
                            newInnerFileEntity)
                    else
                        ExplorerItem(
                            sourceFile.parent,
                            source,
                            newInnerFileEntity)
                    // The file type is copied over explicitly after construction.
                    newFileItem.fileType = sourceFile.fileType
                    // The lookup uses the old item. If it is not in the current list, neither the
                    // list nor the model's change notification is updated.
                    val indexOfItem = explorerModel.currentFileList.indexOf(sourceFile)
                    if (indexOfItem != -1) {
                        updateFileAt(indexOfItem, newFileItem)
                        explorerModel.notifyFileChanged(sourceFile, newFileItem, FileChangeDto.Type.RENAME)
                    }
                }
            } else {
                logger.warn("Rename is unsuccessful")
            }
        }
    }

    /**
     * Only the parent check happens here; placing the folder is left to
     * fileBrowsingInteractor.onFolderCreated on the main thread.
     */
    fun notifyFolderCreated(createdFolder: ExplorerItem) {
        if (createdFolder.parent == null) return
        handler.post {
            logger.debug("update list from notifyFolderCreated")
            fileBrowsingInteractor.onFolderCreated(createdFolder)
        }
    }

    fun notifyFileRotated(sourceFile: ExplorerItem, rotatedFile: ExplorerItem) {
        handler.post {
            val indexOfItem = explorerModel.currentFileList.indexOf(sourceFile)
            if (indexOfItem != -1) {
                val innerSourceEntity = sourceFile.fileEntity
                val innerRotatedEntity = rotatedFile.fileEntity
                // The rotated item takes on the explorer's current select, destination and upload
                // modes before it replaces the old entry.
                rotatedFile.isInSelectMode = explorerModel.isSelectMode
                rotatedFile.isInSelectDestinationMode = explorerModel.isSelectDestinationMode
                rotatedFile.isInUploadMode = explorerModel.isUploadMode
                // Raw images keep the source's metadata. Otherwise, a rotated file from a local
                // source has its cached entity invalidated through filesInteractor.
                if (rotatedFile.fileType != null
                    && rotatedFile.fileType!!.isRawImage()
                    && innerSourceEntity != null
                ) {
                    innerRotatedEntity?.fileEntityMeta
                        ?.replace(innerSourceEntity.fileEntityMeta)
                } else if (SourceChecks.isLocalSource(rotatedFile.source)) {
                    filesInteractor.invalidateEntity(rotatedFile)
                }
                // Unlike rename, the change is reported to the model before the list entry is
                // replaced.
                explorerModel.notifyFileChanged(sourceFile, rotatedFile, FileChangeDto.Type.ROTATE)
                updateFileAt(indexOfItem, rotatedFile)
            }
        }
    }

}
