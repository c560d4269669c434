/*
 * Presents one file at a time in a viewer, keeps track of which item is selected, and sends that
 * item's actions (copy, move, delete, rename, rotate, share, save, info, edit) to the file-action
 * base class or to the view. `setSelectedItem` must run before the action methods do anything,
 * because each of them reads `selectedItem` and does nothing while it is null. Selecting an item
 * may start an async metadata load for PNG/WebP files, and it recomputes which bottom-sheet
 * options the view shows. `initialize` subscribes to file-change, rename-request and
 * file-operation streams, which replace, update or re-evaluate the shown item in place. Each user
 * action also reports an analytics event chosen by action, file type and whether it came from the
 * context menu.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported

import android.annotation.SuppressLint
import android.net.Uri

import app.device.BottomSheetItemFactory

import app.di2.Injector

import app.injection.InjectorKey
import app.injection.SupportedFileComponent

import app.fenbelor.DialogVisibilityController
import app.fenbelor.CybeRexBackupInteractor
import app.fenbelor.CybeRexInteractor

import app.dalrenia.CybeRexShareDialog

import app.viewer.ExplorerView

import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetAction

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent.*
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto
import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem.FileType
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import com.selnobex.odonata.app.R

import viewer.FileActionsPresenter

import xn.e_2

import java.io.File

import javax.inject.Inject

/**
 * Starts from one `ExplorerItem` handed to the base presenter. The injected fields are lateinit,
 * so `injectDependencies` must fill them before any method that uses them runs.
 */
class SupportedViewerPresenter(initialFile: ExplorerItem) : FileActionsPresenter<ExplorerView>(initialFile) {

    /**
     * Pairs the item with its list position. The position is what `replaceItem`, `updateItem` and
     * `deleteFile` receive.
     */
    class SelectedItem(val position: Int, val item: ExplorerItem)

    @Inject
    lateinit var fileOptionsHelper: BottomSheetItemFactory

    @Inject
    lateinit var cybeRexInteractor: CybeRexInteractor

    @Inject
    lateinit var cybeRexBackupInteractor: CybeRexBackupInteractor

    @Inject
    lateinit var dialogVisibilityInteractor: DialogVisibilityController

    /**
     * Null until `setSelectedItem` runs. While it is null, every action method skips its work,
     * except `deleteItem`, which still publishes dialog visibility, and `saveItem`, which still
     * opens the selector.
     */
    private var selectedItem: SelectedItem? = null
    /**
     * Holds the entity whose metadata was last requested, so that its thumbnail can be cancelled
     * before a load for another entity starts.
     */
    private var currentFileEntity: FileEntity? = null

    /**
     * Gives -1 when nothing is selected. That value goes to the view unchanged.
     */
    private fun currentPosition(): Int{
        return selectedItem?.position ?: -1
    }

    /**
     * The name is lowercased with the default locale, which is what the lint suppression covers.
     * For example, "Photo.WEBP" becomes "photo.webp" and matches. A load starts only when the
     * entity's meta lacks an image size, and items with no file entity are skipped.
     */
    @SuppressLint("DefaultLocale")
    private fun fetchMissingImageSize(item:ExplorerItem) {

        val fileEntity = item.fileEntity ?: return
        val name = fileEntity.name.toLowerCase()
        if ((name.endsWith(".png") || name.endsWith(".webp")) && !fileEntity.fileEntityMeta.hasImageSize()) {
            loadThumbnailMetadata(item, fileEntity)
        }
    }

    // Reports the analytics event that belongs to the action and the file type
    private fun trackAnalyticsAction(action: ViewerAction, fileType: FileType?, fromContextMenu: Boolean) {

        // Any file type not listed here, including null, yields no event. For example, ROTATE on a
        // VIDEO item has an empty video list, picks null and tracks nothing.
        val event = when (fileType) {
            FileType.IMAGE -> pickFirstAvailable(
                action.photoViewerItems,
                fromContextMenu
            )
            FileType.VIDEO -> pickFirstAvailable(
                action.videoPlayerItems,
                fromContextMenu
            )
            FileType.PROOF_SHEET -> pickFirstAvailable(
                action.cybeRexItems,
                fromContextMenu
            )
            else -> null
        }

        event?.also { analyticsTracker.track(it) }
    }

    // In a list of two events the second one is the context menu variant
    private fun pickFirstAvailable(events: List<AnalyticsEvent>, fromContextMenu: Boolean): AnalyticsEvent? {
        // A two-element list holds the bottom-panel event first and the context-menu event second.
        // COPY on a photo with `fromContextMenu` true picks PHOTO_VIEWER_CONTEXT_MENU_COPY, and
        // with false picks the bottom-panel event. Single-element lists ignore the flag, and empty
        // lists give null.
        return if (fromContextMenu && events.size == 2) events[1]
        else if (events.isNotEmpty()) events[0] else null
    }

    private fun hasMissingImage(item: ExplorerItem): Boolean {

        // Returns true at the first image whose third component is false. Items that are not
        // `CybeRexExplorerItem`, or that have no images, give false.
        if (item is CybeRexExplorerItem && item.images.size > 0) {
            for (image: CybeRexExplorerItem.ImageItem in item.images) {
                if (!image.component3()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Cancels the previous entity's thumbnail first, then records the new entity before
     * subscribing, so a later call can cancel this one.
     */
    private fun loadThumbnailMetadata(item: ExplorerItem, fileEntity: FileEntity) {
        val previousFileEntity = currentFileEntity
        if (previousFileEntity != null) {
            fileHelper.cancelThumbnail(previousFileEntity)
        }

        currentFileEntity = fileEntity

        // On success, the fetched meta is copied into the same entity object, the view reopens the
        // file and the options are recomputed from the updated meta. Errors are only logged.
        requestManager().subscribeWithErrorCached(METADATA_TAG,
            fileHelper.loadMetadata(fileEntity, FileEntityMeta.ThumbnailSize.BIG),
            { metadataDto: MetadataDto ->
                fileEntity.fileEntityMeta.replace(metadataDto.fileEntityMeta!!)
                view.openFile(fileEntity)
                handleFileOptions(item)
            },
            { error: Throwable ->
                logger.warn("Error while observing thumbnail updated ", error)
            })
    }

    private fun observeFileChanges() {
        // Every change event is handled on the main thread. Both `sourceFile` and `changedFile`
        // must be present in the event.
        requestManager().subscribeWithErrorOnMain(
                fileChangesModel.observeFileChanged(),
                { dto: FileChangeDto ->

                    val sourceFile = dto.sourceFile!!
                    val changedFile = dto.changedFile!!
                    val oldFileEntity: FileEntity? = sourceFile.fileEntity
                    val newFileEntity: FileEntity? = changedFile.fileEntity

                    when (dto.type) {
                        // The view is dismissed for every rotate event, even one that then returns
                        // early.
                        FileChangeDto.Type.ROTATE -> {
                            view.dismiss()
                            // The item counts as unchanged when source equals changed and there is
                            // either no old entity or the date and size match. A rotate that
                            // leaves date and size equal ends here.
                            // `return@subscribeWithErrorOnMain` leaves only this callback.
                            if (sourceFile == changedFile &&  (oldFileEntity == null ||(oldFileEntity!!.date == newFileEntity!!.date && oldFileEntity.size == newFileEntity.size) )) {
                                return@subscribeWithErrorOnMain
                            }

                            // Swaps the item at the selected position and reloads metadata for the
                            // new entity, if there is one.
                            view.replaceItem(currentPosition(), sourceFile, changedFile)
                            if(newFileEntity !=null) {
                                loadThumbnailMetadata(changedFile, newFileEntity)
                            }
                        }
                        // Uses the same unchanged test as ROTATE. An unchanged item is refreshed
                        // in place only when it is a proof sheet. Otherwise it is replaced and its
                        // metadata reloaded.
                        FileChangeDto.Type.OTHER, FileChangeDto.Type.RENAME -> {
                            if (sourceFile == changedFile &&  (oldFileEntity == null ||(oldFileEntity!!.date == newFileEntity!!.date && oldFileEntity.size == newFileEntity.size) )) {

                                if (changedFile.fileType === FileType.PROOF_SHEET) {
                                    view.updateItem(currentPosition(), changedFile)
                                }
                            } else {
                                view.replaceItem(currentPosition(), sourceFile, changedFile)
                                if(newFileEntity !=null) {
                                    loadThumbnailMetadata(changedFile, newFileEntity)
                                }
                            }
                        }
                        // Selects the changed file in the view. Options are recomputed only if it
                        // equals the current selection, which is compared with `==`.
                        FileChangeDto.Type.LOCK_STATE -> {
                            view.selectItem(changedFile)
                            selectedItem?.apply { if (changedFile == item) handleFileOptions(item) }
                        }
                        else -> {}
                    }
                },
                { error: Throwable ->
                    logger.error("Error occurred while observe changing file: ", error)
                })
    }

    /**
     * The contents of the list are ignored. Any emission just recomputes the selected item's
     * options, because operations in progress may change which options are enabled.
     */
    private fun observeFileOperations() {
        requestManager().subscribeWithErrorOnMain(
            fileOperationsModel.fileOperationsObservable.u(),
            { _: List<FileOperation> ->
                selectedItem?.let { handleFileOptions(it.item) }
            },
            { error: Throwable ->
                logger.warn("Error occurred while observing of file operations: ", error)
            })
    }

    /**
     * Rename requests, including those sent by `renameItem`, mark the rename dialog visible before
     * the view opens it. `hideRenameDialog` publishes the matching false.
     */
    private fun observeRenameRequests2() {
        requestManager().subscribeWithErrorOnMain(
            fileOperationsModel.observeRenameRequests(),
            { item: ExplorerItem ->
                dialogVisibilityInteractor.publishVisibility(DIALOG_RENAME_TAG, true)
                view.renameItem(item)
            },
            { error: Throwable ->
                logger.warn("Error while observing rename requests ", error)
            })
    }

    private fun handleFileOptions(item: ExplorerItem) {
        // Builds the options for a single-item list with the flag false. Each recognised option
        // then calls one of two view methods, chosen by its `isEnabled`.
        val fileOptions = fileOptionsHelper.buildBottomSheetItems(listOf(item), false)

        for (fileOption in fileOptions) {
            when (fileOption.optionName) {
                ExplorerSheetAction.OPEN_IN -> if (fileOption.isEnabled) view.showEmptyState() else view.showError()

                ExplorerSheetAction.SHARE -> if (fileOption.isEnabled) view.clearSelection() else view.refreshList()

                ExplorerSheetAction.MOVE -> if (fileOption.isEnabled) view.hideProgress() else view.hideEmptyState()

                ExplorerSheetAction.COPY -> if (fileOption.isEnabled) view.onSortChanged() else view.selectAll()

                ExplorerSheetAction.INFO -> if (fileOption.isEnabled) view.scrollToTop() else view.showDeleteConfirm()

                ExplorerSheetAction.ROTATE -> {
                    if (!fileOption.isEnabled) {
                        val runtime = Runtime.getRuntime()
                        // Free heap is the max heap minus the used part, in bytes. For example,
                        // with max 256 MB, total 128 MB and free 32 MB, it gives 256 − (128 − 32)
                        // = 160 MB.
                        val availableMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
                        logger.warn("Rotate option disabled, available memory: {} bytes", availableMemory)
                    }
                    if (fileOption.isEnabled) view.refreshAll() else view.showLoading()
                }

                ExplorerSheetAction.DELETE -> if (fileOption.isEnabled) view.showProgress() else view.dismissMenu()

                else -> logger.debug("Option '{}' not supported", fileOption.optionName)
            }
        }
    }

    /**
     * Only reports analytics. CONTEXT_MENU has events only for proof sheets, so images and videos
     * track nothing here.
     */
    fun showContextMenu() {
        selectedItem?.let {
            trackAnalyticsAction(ViewerAction.CONTEXT_MENU, it.item.fileType,true)
        }
    }
    fun copyItem(fromContextMenu: Boolean) {
        selectedItem?.also {
            copyFile(it.item)
            trackAnalyticsAction(ViewerAction.COPY, it.item.fileType, fromContextMenu)
        }
    }

    fun deleteItem(fromContextMenu: Boolean) {
        // Published before the selection check, so the delete dialog is marked visible even when
        // nothing is selected.
        dialogVisibilityInteractor.publishVisibility(DIALOG_DELETE_TAG, true)

        selectedItem?.also {
            // The item counts as a proof-sheet source when its source id equals
            // `PROOF_SHEETS.sourceId`. A missing source gives false.
            val isCybeRexSource = it.item.source?.let { sourceItem ->
                VirtualDirectory.PROOF_SHEETS.sourceId == sourceItem.id
            } ?: false

            val deviceName = it.item.source?.let { it1 -> fileHelper.getDeviceName(it1)} ?: ""

            if (isCybeRexSource) {

                // A missing entity gives an empty id. The message is chosen inside the async
                // callback, so the view opens only after the backup check answers.
                val isCybeRexId = it.item.fileEntity?.id ?: ""
                cybeRexBackupInteractor.isFileBackedUp(isCybeRexId, {
                        backedUp ->
                    var dialogMessage = if (backedUp) {
                        systemHelper.getString(R.string.dialog_delete_backed_up_proof_sheet_message)
                    } else {
                        systemHelper.getString(R.string.dialog_delete_proof_sheet_message)
                    }
                    // Passes the whole `SelectedItem`. `handleSelection` takes the same type and
                    // hands its position and item to `deleteFile`.
                    view.openViewer(dialogMessage, it)
                })
            } else {
                val dialogMessage: String =
                        systemHelper.getStringFormatted(
                            R.string.dialog_delete_item_message,
                            deviceName
                        )
                view.openViewer(dialogMessage, it)
            }


            // Tracked right away for both branches, without waiting for the backup check.
            trackAnalyticsAction(ViewerAction.DELETE, it.item.fileType, fromContextMenu)
        }
    }

    fun showInfo(fromContextMenu: Boolean) {
        selectedItem?.also {
            // CybeRex items open their own screen, and every other item shows the generic
            // properties.
            if (it.item is CybeRexExplorerItem) {
                view.openCybeRex(it.item)
            } else {
                view.showProperties(it.item)
            }
            trackAnalyticsAction(ViewerAction.INFO, it.item.fileType, fromContextMenu)
        }
    }

    fun setSelectedItem(position: Int, explorerItem: ExplorerItem): Unit {
        // The selection is stored first, so that calls made from here onward see the new item.
        // Options are computed at once, and again if the metadata load succeeds.
        selectedItem = SelectedItem(position, explorerItem)
        fetchMissingImageSize(explorerItem)

        handleFileOptions(explorerItem)
    }

    fun moveItem(fromContextMenu: Boolean) {
        selectedItem?.also {
            moveFile(it.item)
            trackAnalyticsAction(ViewerAction.MOVE, it.item.fileType, fromContextMenu)
        }
    }

    fun openIn(fromContextMenu: Boolean) {
        selectedItem?.also {
            openFile(it.item)
            trackAnalyticsAction(ViewerAction.OPEN_IN, it.item.fileType, fromContextMenu)
        }
    }

    fun editItem(fromContextMenu: Boolean) {
        selectedItem?.also { item ->
            val cybeRexId = item.item.fileEntity!!.id
            view.showMessage(cybeRexId)
            trackAnalyticsAction(ViewerAction.EDIT, item.item.fileType, fromContextMenu)
        }
    }

    fun shareCybeRexConfirmed(resolution: CybeRexShareDialog.Resolution, explorerItem: ExplorerItem) {
        logger.debug("handleCybeRexShareConfirmed: {} : {}", resolution, explorerItem)

        // Loading is shown before the export starts. The success path and the error path both
        // dismiss the view.
        view.setLoading(true)
        val cybeRexId = explorerItem.fileEntity!!.id

        requestManager.subscribeWithError(
                e_2.W(cybeRexId)
                        .N {
                            // Exports the image at the chosen resolution's width and height.
                            virtualFileId: String ->
                            cybeRexInteractor.exportCybeRexImage(
                                    virtualFileId,
                                    resolution.width,
                                    resolution.height)
                        }
                        .b0 {
                            // Turns the exported file into a file Uri for sharing.
                            file: File ->
                            Uri.fromFile(file)
                        },
                {
                    uri: Uri ->
                    view.dismiss()
                    view.shareUri(uri)
                },
                {
                    throwable: Throwable ->
                    logger.warn("Error while generating of proof sheet images: ", throwable)
                    view.dismiss()
                })
    }

    fun showCybeRex(cybeRexItem: ExplorerItem) {
        view.showItemDetails(cybeRexItem)
    }

    fun handleSelection(selectedItem: SelectedItem) {
        deleteFile(selectedItem.position, selectedItem.item)
    }

    fun hideDeleteDialog() {
        dialogVisibilityInteractor.publishVisibility(DIALOG_DELETE_TAG, false)
    }

    fun hideRenameDialog() {
        dialogVisibilityInteractor.publishVisibility(DIALOG_RENAME_TAG, false)
    }

    fun renameItem(fromContextMenu: Boolean) {
        selectedItem?.let{
            fileOperationsModel.sendRenameRequest(it.item)
            trackAnalyticsAction(ViewerAction.RENAME, it.item.fileType, fromContextMenu)
        }
    }

    fun rotateItem(fromContextMenu: Boolean) {
        selectedItem?.also {
            // A rotate operation with the selected item as its only source, handed to
            // `fileOperations`.
            val operation = FileOperation.Builder()
                .operationType(FileOperation.Type.ROTATE)
                .addSource(it.item).build()
            fileOperations.propagateOperation(operation)

            // Requires a file type. The raw-rotate step runs once: the flag is set right after, so
            // later raw rotations skip it.
            if (it.item.fileType!!.isRawImage() && !preferencesManager.isRawRotateWarning()) {
                view.hideLoading()
                preferencesManager.setRawRotateWarning(true)
            }
            trackAnalyticsAction(ViewerAction.ROTATE, it.item.fileType, fromContextMenu)
        }

    }

    fun saveItem(fromContextMenu: Boolean) {
        // The offline directory item is the only target offered. The selection is read when the
        // callback fires, not when `saveItem` is called. Cancelling does nothing.
        selectExplorerItems(listOf<ExplorerItem>(localDeviceStateModel.offlineDirectoryExplorerItem), {

            selectedItem?.also {
                saveFile(it.item)
                trackAnalyticsAction(ViewerAction.SAVE, it.item.fileType, fromContextMenu)
            }
        }, {})
    }

    fun shareItem(fromContextMenu: Boolean) {

        selectedItem?.also {
            // A proof sheet with any image whose third component is false goes to
            // `view.shareItem`, otherwise it goes to `showItemDetails`. Every other type uses the
            // base `shareFile`.
            if (it.item.fileType === FileType.PROOF_SHEET) {
                if (hasMissingImage(it.item)) {
                    view.shareItem(it.item)
                } else {
                    view.showItemDetails(it.item)
                }
            } else {
                shareFile(it.item)
            }
            trackAnalyticsAction(ViewerAction.SHARE, it.item.fileType, fromContextMenu)
        }
    }

    fun socialShareItem(fromContextMenu: Boolean) {

        selectedItem?.also {
            view.showFileDetails(it.item)
            trackAnalyticsAction(ViewerAction.SOCIAL_SHARE, it.item.fileType, fromContextMenu)
        }
    }

    override fun initialize() {
        // The base setup runs first. Each call then adds three new subscriptions.
        super.initialize()

        observeFileChanges()
        observeRenameRequests2()
        observeFileOperations()
    }

    /**
     * Each constant lists events for photos, videos and proof sheets, in that order. Empty lists
     * are the defaults, so ROTATE tracks only for photos, and EDIT and CONTEXT_MENU only for proof
     * sheets.
     */
    private enum class ViewerAction(
        val photoViewerItems: List<AnalyticsEvent> = emptyList(),
        val videoPlayerItems: List<AnalyticsEvent> = emptyList(),
        val cybeRexItems: List<AnalyticsEvent> = emptyList(),
    ) {
        SHARE(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_SHARE),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_SHARE),
            listOf(PROOF_SHEETS_VIEWER_SHARE)
        ),
        COPY(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_COPY, PHOTO_VIEWER_CONTEXT_MENU_COPY),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_COPY, VIDEO_PLAYER_CONTEXT_MENU_COPY),
            listOf(PROOF_SHEETS_VIEWER_COPY)
        ),
        MOVE(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_MOVE, PHOTO_VIEWER_CONTEXT_MENU_MOVE),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_MOVE, VIDEO_PLAYER_CONTEXT_MENU_MOVE),
            listOf(PROOF_SHEETS_VIEWER_MOVE)
        ),
        RENAME(
            listOf(PHOTO_VIEWER_CONTEXT_MENU_RENAME),
            listOf(VIDEO_PLAYER_CONTEXT_MENU_RENAME),
            listOf(PROOF_SHEETS_VIEWER_RENAME)
        ),
        INFO(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_INFO),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_INFO),
            listOf(PROOF_SHEETS_VIEWER_INFO)
        ),
        DELETE(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_DELETE),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_DELETE),
            listOf(PROOF_SHEETS_VIEWER_DELETE)
        ),
        SOCIAL_SHARE(
            listOf(PHOTO_VIEWER_CONTEXT_MENU_SOCIAL_MEDIA),
            listOf(VIDEO_PLAYER_CONTEXT_MENU_SOCIAL_MEDIA),
            listOf(PROOF_SHEETS_VIEWER_SOCIAL_MEDIA)
        ),
        OPEN_IN(
            listOf(PHOTO_VIEWER_CONTEXT_MENU_OPEN_IN),
            listOf(VIDEO_PLAYER_BOTTOM_PANEL_OPEN_IN)
        ),
        SAVE(
            listOf(PHOTO_VIEWER_CONTEXT_MENU_SAVE),
            listOf(VIDEO_PLAYER_CONTEXT_MENU_SAVE)
        ),
        ROTATE(
            listOf(PHOTO_VIEWER_BOTTOM_PANEL_ROTATE)
        ),
        EDIT(
            cybeRexItems = listOf(PROOF_SHEETS_VIEWER_EDIT)
        ),
        CONTEXT_MENU(
            cybeRexItems = listOf(PROOF_SHEETS_VIEWER_CONTEXT_MENU)
        )
    }

    override fun injectDependencies(){
        // This throws if the component registered for this key is not a
        // SupportedFileComponent.
        val component = Injector.getActivityComponent2(InjectorKey.SupportedViewerKey)
        component.injectViewerModule(this)
    }

    companion object {
        /**
         * Tags the metadata request passed to `subscribeWithErrorCached`. The two dialog tags are
         * the keys used with `publishVisibility`.
         */
        private const val METADATA_TAG = "METADATA_TAG"
        private const val DIALOG_RENAME_TAG = "DIALOG_RENAME_TAG"
        private const val DIALOG_DELETE_TAG = "DIALOG_DELETE_TAG"
    }
}
