/*
 * Decides which explorer bottom-sheet actions apply to a selection of ExplorerItems and builds one
 * BottomSheetOptionState per action. buildBottomSheetItems reduces the selection to boolean facts
 * through the private contains/has/all helpers, then combines those facts into one flag per
 * action. Type and source come from the first item, while lock and usage state are checked on
 * every item. It also consults the shared FileOperationsModel for running ingest or clone
 * operations, which block destructive actions on remote sources. Label text for the proof-sheet
 * edit and save options comes from SystemResources plurals keyed by the selection size.
 */
package app.device

import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem.FileType
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.BottomSheetOptionState
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetAction
import com.selnobex.odonata.app.R
import app.di2.Injector
import app.image.helper.FileOperationUtils
import app.image.helper.FileTypes
import app.prefs.AppPreferences
import app.util.FileUtils
import app.util.SourceChecks

class BottomSheetItemFactory(
        private val resourceManager: SystemResources,
        preferencesManager: AppPreferences
) {

    /**
     * Taken from the Injector at construction, so the main component must exist before this
     * factory is created. The model is read on each buildBottomSheetItems call, so it reflects the
     * operations running at that moment.
     */
    private val fileOperationsModel: FileOperationsModel = Injector.getMainComponent().fileOperationsModel

    private fun containsNonFolder(files: List<ExplorerItem>) = files.any { it.fileType != FileType.FOLDER }

    private fun containsFolder(files: List<ExplorerItem>) = files.any { it.fileType == FileType.FOLDER }

    private fun containsMedia(files: List<ExplorerItem>) = files.any {
        it.fileType == FileType.IMAGE || it.fileType == FileType.RAW || it.fileType == FileType.RAW_GOPRO
    }

    private fun containsLocked(files: List<ExplorerItem>) = files.any { it.isLocked }

    private fun hasUsedReason(files: List<ExplorerItem>) = files.any { it.usedReason != null }

    private fun allCloned(files: List<ExplorerItem>) = files.all { it.usedReason == FileOperation.Type.CLONE }

    /**
     * True when any currently executing operation is an ingest or clone according to
     * FileOperationUtils. Used together with isRemoteSource to block rotate, move, rename and
     * delete.
     */
    private fun hasExecutingOperation() = fileOperationsModel.executingOperations.any {
        FileOperationUtils.isIngestOrClone(it)
    }

    /**
     * With no file entity the result is false. JPEG is detected by MIME type, and PNG and WebP by
     * the lower-cased name. For any other format, a null fileType gives false.
     */
    private fun canDecodeImage(file: ExplorerItem): Boolean {
        var canDecodeImage = false
        val fileEntity: FileEntity? = file.fileEntity
        if (fileEntity != null) {
            val fileEntityMeta = fileEntity.fileEntityMeta
            val fileName = fileEntity.name.lowercase(java.util.Locale.getDefault())
            val mimeType = FileTypes.getMimeType(FileUtils.getExtension(fileName))
            val jpeg = mimeType != null && mimeType.contains("jpeg")
            val imgType = fileName.endsWith(".png") || fileName.endsWith(".webp")

            // A JPEG MIME type or a .png/.webp name gives true here. Any other file falls back to
            // whether its fileType is a raw image.
            canDecodeImage = if (!jpeg && !imgType) {
                file.fileType?.isRawImage() ?: false
            } else {
                true
            }

            // PNG and WebP are additionally gated on memory, overriding the true set above. The
            // estimated decoded size is width × height × 4 bytes, and twice that must fit in the
            // heap headroom. Example: 4000 × 3000 needs 48,000,000 bytes, so more than 96,000,000
            // bytes must be free. An entity without an image size gives false.
            if (imgType) {
                val runtime = Runtime.getRuntime()
                // Heap headroom is the maximum heap minus the bytes currently in use (total minus
                // free).
                val freeMemory: Long = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
                val imageSize: Long = fileEntityMeta.imageWidth * fileEntityMeta.imageHeight * 4L
                canDecodeImage = fileEntityMeta.hasImageSize() && freeMemory > imageSize * 2
            }
        }
        return canDecodeImage
    }

    private fun getSaveButtonText(atLeastOneNonFolder: Boolean, atLeastOneFolder: Boolean, filesCount: Int): String {
        // Example: two folders and one image give the "save all" text. Two folders alone give the
        // folder plural for count 2, and files alone give the file plural.
        val text: String = if (atLeastOneFolder && atLeastOneNonFolder) {
            resourceManager.getString(R.string.bottom_sheet_save_all)
        } else if (atLeastOneFolder) {
            resourceManager.getQuantityString(R.plurals.bottom_sheet_save_folder, filesCount)
        } else {
            resourceManager.getQuantityString(R.plurals.bottom_sheet_save_file, filesCount)
        }
        return text
    }

    private fun getCybeRexEditText(filesCount: Int): String {
        return resourceManager.getQuantityStringFormatted(R.plurals.bottom_sheet_proof_sheet_edit, filesCount, filesCount)
    }

    /**
     * Proof sheets pass without a check. Any other item needs a non-empty extension that FileTypes
     * accepts as previewable after lower-casing. An empty list yields true, though
     * buildBottomSheetItems never passes one.
     */
    private fun allSupportedExtensions(files: List<ExplorerItem>): Boolean {
        return files.all {
            if (it.fileType != FileType.PROOF_SHEET) {
                if (it.fileEntity?.extension == null || it.fileEntity!!.extension.isEmpty()) {
                    return@all false
                }
                return@all FileTypes.isPreviewableExtension(it.fileEntity!!.extension.lowercase(java.util.Locale.getDefault()))
            } else {
                return@all true
            }
        }
    }

    fun buildBottomSheetItems(selectedFiles: List<ExplorerItem>, restrictedMode: Boolean): List<BottomSheetOptionState> {
        val items = ArrayList<BottomSheetOptionState>()
        // An empty selection yields an empty list, so callers get no options at all rather than
        // disabled ones.
        if (selectedFiles.isEmpty()) {
            return items
        }

        // Type and source are taken from the first item.
        val firstFile = selectedFiles[0]
        val fileType = firstFile.fileType
        val source = firstFile.source
        val isAnyFilePhoto = containsMedia(selectedFiles)
        val isAnyFileFolder = containsFolder(selectedFiles)
        val isAnyFileNonFolder = containsNonFolder(selectedFiles)
        val isOneFile = selectedFiles.size == 1
        // For these checks a mixed selection is judged by whichever item comes first. The lock,
        // usage, media and folder checks scan every item.
        val isImageType = fileType == FileType.IMAGE || fileType?.isRawImage() ?: false
        val isCybeRexType = fileType == FileType.PROOF_SHEET
        val isCybeRexSource = firstFile.source?.id == VirtualDirectory.PROOF_SHEETS.sourceId
        val canDecodeImage = canDecodeImage(firstFile)

        val hasUsedReason = hasUsedReason(selectedFiles)
        val allFilesCloned = allCloned(selectedFiles)
        val isVirtualFolder = source?.type == OpenableSource.Type.VIRTUAL && fileType == FileType.FOLDER

        // Remote-source status also comes from the first item's source, which must be non-null
        // here.
        val isRemoteSource = SourceChecks.isRemoteSource(source!!)
        val hasExecutingOperation = hasExecutingOperation()
        val notLocked = !containsLocked(selectedFiles)

        // Example: a single unlocked JPEG on a remote source is not rotatable while an ingest or
        // clone is running. It becomes rotatable once that finishes, provided it has no usedReason
        // and canDecodeImage holds.
        val canRotate = (notLocked
                && isOneFile
                && isImageType
                && !hasUsedReason && canDecodeImage
                && (!isRemoteSource || !hasExecutingOperation))
        val canOpenIn = notLocked && fileType != FileType.FOLDER && isOneFile
        val canUseCybeRexEdit = !isCybeRexSource

        val canShare = notLocked && !isAnyFileFolder
        val canPick = !restrictedMode
        val noWatermarkFormat = allSupportedExtensions(selectedFiles)
        // At most six items are allowed. A seventh item, or any item whose extension is not
        // previewable, disables this option.
        val canUseSocialMedia = notLocked && selectedFiles.size <= 6 && noWatermarkFormat
        // Virtual folders block move, copy, rename and delete unless the first item's source is
        // the proof-sheets virtual directory.
        val canMove = (notLocked
                && !hasUsedReason
                && (!isVirtualFolder || isCybeRexSource)
                && (!isRemoteSource || !hasExecutingOperation))
        val canCopy = notLocked && (!isVirtualFolder || isCybeRexSource)
        val canInfo = notLocked && isOneFile
        val canRename = (notLocked
                && isOneFile
                && (!hasUsedReason)
                && !(isRemoteSource && hasExecutingOperation)
                && (!isVirtualFolder || isCybeRexSource))
        val canDelete = (notLocked
                && !hasUsedReason
                && (!isVirtualFolder || isCybeRexSource)
                && (!isRemoteSource || !hasExecutingOperation))
        // Saving for offline is offered only for remote sources. The same remote check is also
        // passed as the third argument of the MAKE_FOR_OFFLINE entry below.
        val canSave = notLocked && isRemoteSource
        // If at least one Open In/Rotate/Share/... option is active, enable the More button
        val canMore = canRotate || canOpenIn || canShare || canUseSocialMedia || canInfo || canRename || canSave

        // Twelve entries are added in this fixed order, with the computed permission as the second
        // argument. The third argument depends on the action: media presence for ROTATE, the
        // proof-sheet source check for OPEN_IN and PROOF_SHEET_EDIT, and restrictedMode for SHARE,
        // MOVE, COPY and DELETE.
        items.add(BottomSheetOptionState(ExplorerSheetAction.ROTATE, canRotate, isAnyFilePhoto))
        items.add(BottomSheetOptionState(ExplorerSheetAction.OPEN_IN, canOpenIn, canUseCybeRexEdit))
        items.add(BottomSheetOptionState(ExplorerSheetAction.SHARE, canShare, canPick))
        items.add(BottomSheetOptionState(ExplorerSheetAction.SOCIAL_MEDIA, canUseSocialMedia, true))
        items.add(BottomSheetOptionState(ExplorerSheetAction.MOVE, canMove, !restrictedMode))
        items.add(BottomSheetOptionState(ExplorerSheetAction.COPY, canCopy, !restrictedMode))
        // PROOF_SHEET_EDIT is enabled by the first item's type, not by lock state. Its label is
        // the plural formatted with the selection size.
        items.add(BottomSheetOptionState(ExplorerSheetAction.PROOF_SHEET_EDIT, isCybeRexType, isCybeRexSource, getCybeRexEditText(selectedFiles.size)))
        items.add(BottomSheetOptionState(ExplorerSheetAction.RENAME, canRename, true))
        items.add(BottomSheetOptionState(ExplorerSheetAction.INFO, canInfo, true))
        items.add(BottomSheetOptionState(ExplorerSheetAction.DELETE, canDelete, !restrictedMode))
        items.add(BottomSheetOptionState(ExplorerSheetAction.MORE, canMore, true))
        items.add(BottomSheetOptionState(ExplorerSheetAction.MAKE_FOR_OFFLINE, canSave, isRemoteSource, getSaveButtonText(isAnyFileNonFolder, isAnyFileFolder, selectedFiles.size)))

        return items
    }

}
