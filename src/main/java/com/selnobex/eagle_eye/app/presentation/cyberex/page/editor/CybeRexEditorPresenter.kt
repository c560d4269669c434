/*
 * Drives the proof-sheet editor screen: it builds or loads proof sheets, hands them to
 * CybeRexStateInteractor, and mirrors that interactor's state back onto CybeRexView. Each
 * secondary constructor delegates to the primary one, so init runs first and subscribes to
 * event-name and watermark requests. The constructor body then stores sheets through
 * storeProofSheets, which starts the subscription that refreshes the toolbar, gestures and
 * undo-dependent view state on every emission. Most edits are published to the state interactor
 * rather than applied to the view. Photo picking is a two-step round trip keyed by a request id.
 * Fields such as the selected cell, sheet index and pending flags outlive a view detach and are
 * replayed in attachView.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.page.editor

import android.net.Uri
import android.util.SparseArray
import app.explorer.FileBrowsingInteractor
import app.delegates.LetterBoxModeResolver
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.welneto.CellSwappedEvent
import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent
import app.presenter.BasePresenter
import app.prefs.AppPreferences as PreferencesManager
import app.fenbelor.CybeRexBackupInteractor as ProofSheetBackupInteractor
import app.fenbelor.CybeRexInteractor
import app.fenbelor.CybeRexStateInteractor
import app.fenbelor.ScreenStateInteractor
import app.fenbelor.WatermarksInteractor
import settings2.Tagged
import app.util.FileUtils
import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.converter.CybeRexStateConverter
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.odonata.app.R
import valvano.CybeRexView
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import rx.functions.Action1
import kotlin.Pair

/**
 * Holds editor-wide UI state (current sheet index, selected cell, selection mode, last picker
 * folder and source) that decides which view calls each refresh makes.
 */
class CybeRexEditorPresenter() : BasePresenter<CybeRexView>() {

    @Inject
    lateinit var screenStateInteractor: ScreenStateInteractor
    @Inject
    lateinit var resourceManager: SystemResources
    @Inject
    lateinit var cybeRexInteractor: CybeRexInteractor
    @Inject
    lateinit var explorerModel: FileExplorerModel
    @Inject
    lateinit var watermarksInteractor: WatermarksInteractor
    @Inject
    lateinit var cybeRexStateInteractor: CybeRexStateInteractor
    @Inject
    lateinit var androidOrientationManager: AndroidOrientationManager
    @Inject
    lateinit var fileBrowsingInteractor: FileBrowsingInteractor
    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var cybeRexBackupInteractor: ProofSheetBackupInteractor

    /**
     * Callbacks waiting for the photo picker, keyed by request id; addPhotoToSheet puts one and
     * onPhotosPicked runs it once and removes it.
     */
    private val pendingPhotoCallbacks =
            SparseArray<Action1<Pair<List<Uri>, UploadSource>>>()

    /**
     * Set by requestWatermarkLoad and consumed on the next attachView, which then loads watermarks
     * once and clears it.
     */
    private var watermarkLoadPending = false
    /**
     * Set by markChanged and cleared by clearPendingChanges; handleBack branches on it before
     * falling back to cancelEditing.
     */
    private var hasUnsavedChanges = false
    /**
     * Null until the first attachView, so the orientation hint can only appear on a later attach
     * whose orientation differs from the previous one.
     */
    private var lastOrientation: AndroidOrientationManager.Orientation? = null
    private var selectedButton: EditorButton? = null
    /**
     * -1 means no cell is selected; setSelectedCell writes it, and it drives updateGestureList and
     * updateAddPhotoState.
     */
    private var selectedCellId = -1
    private var currentSheetIndex = 0
    /**
     * Empty until the first pick; afterwards it is the parent path of the first picked URI and is
     * passed to the next picker request.
     */
    private var parentFolderUri: Uri = Uri.EMPTY
    private var selectionActive = false
    /**
     * Last picker source, remembered from the previous pick and handed to the next showImageUpload
     * call.
     */
    private var photoSource = UploadParams.DefaultDirectory.Source.NONE

    private val stateConverter = CybeRexStateConverter()

    /**
     * Built on first read, in attachView, so the lateinit resourceManager and preferencesManager
     * are read then and not during construction.
     */
    private val colorResolver by lazy {
        LetterBoxModeResolver(resourceManager, preferencesManager)
    }

    /**
     * Runs before each secondary constructor body, so these subscriptions exist for every way the
     * editor is opened; both view calls receive the interactor's current undo and redo
     * availability.
     */
    init {
        setSheetEditable(cybeRexStateInteractor.canUndo())
        applyVisibilityFlags(
                cybeRexStateInteractor.canUndo(),
                cybeRexStateInteractor.canRedo()
        )
        watchEventNameRequests()
        watchWatermarkRequests()
    }

    /**
     * Opens the editor with picked images. The template is chosen by image count, sheets are
     * created for the device's current orientation, and the images are spread over the cells of
     * the first sheet only.
     */
    constructor(imageUris: List<Uri>) : this() {
        view().setImageLoader(cybeRexInteractor.getScheduler())
        val selectedTemplate = pickTemplateForCount(imageUris.size)
        val frame = createFrame(selectedTemplate)
        val sheets =
                cybeRexStateInteractor.createProofSheets(frame, toOrientation(androidOrientationManager.getOrientation()))
        storeProofSheets(sheets)
        spreadImagesOverCells(sheets[0], frame, imageUris)
        view().notifyItemChanged(imageUris.size)
    }

    /**
     * Opens an empty editor for an explicit template; no images are placed.
     */
    constructor(templateType: CybeRexTemplateType) : this() {
        view().setImageLoader(cybeRexInteractor.getScheduler())
        val frame = createFrame(templateType)
        val sheets =
                cybeRexStateInteractor.createProofSheets(frame, toOrientation(androidOrientationManager.getOrientation()))
        storeProofSheets(sheets)
    }

    /**
     * Opens saved sheets; they arrive asynchronously, so storeProofSheets, and with it the state
     * subscription, runs only on success. A load error is only logged and no sheets are stored.
     */
    constructor(virtualFileIds: ArrayList<String>) : this() {
        view().setImageLoader(cybeRexInteractor.getScheduler())
        lifecycleHelper.subscribeSingle(
                cybeRexInteractor
                        .loadProofSheets(virtualFileIds),
                { storeProofSheets(it) },
                { logger.warn("Error While loading proof sheet: ", it) }
        )
    }

    /**
     * Sets sheets in the interactor before subscribing, so the first emission, if the observable
     * replays, already carries them. Each call adds a new subscription.
     */
    private fun storeProofSheets(proofSheets: List<CybeRex>) {
        cybeRexStateInteractor.setProofSheets(proofSheets)
        // Shown at once: the subscription below delivers on a later pass of the main thread, and
        // until then the view would still list (and select) the sheets of an earlier session.
        view().showProofSheets(proofSheets)
        watchCybeRexState()
    }

    // Smallest template that fits the images, or the largest one if none fits
    private fun pickTemplateForCount(count: Int): CybeRexTemplateType {
        // Relies on the declaration order of CybeRexTemplateType. The first type whose size is
        // at least count wins, so the result is the smallest fit only if types are declared by
        // ascending size.
        var largest = CybeRexTemplateType.TEMPLATE_1
        // Example with types declared in sizes 1, 2, 4: count 3 returns the size-4 type, count 0
        // returns the first type, and count 9 matches none and returns the size-4 type as largest.
        for (type in CybeRexTemplateType.values()) {
            if (type.size >= count) {
                return type
            }
            if (type.size > largest.size) {
                largest = type
            }
        }
        return largest
    }

    /**
     * Tags are the enum names, which onToolbarButtonClicked turns back with valueOf. Template and
     * watermark buttons are enabled only while exactly one sheet exists.
     */
    private fun showToolbarButtons() {
        val options = EditorButton.values().map {
            val enabled = when (it) {
                EditorButton.TEMPLATE -> cybeRexStateInteractor.getProofSheets()
                        .size == 1
                EditorButton.WATERMARK -> cybeRexStateInteractor.getProofSheets()
                        .size == 1
                else -> true
            }
            Tagged(it.iconRes, it.name, enabled)
        }
        view().showImages(options)
    }

    private fun enterFullscreen() {
        screenStateInteractor.setPageMode(PageMode.FULLSCREEN_MODAL)
    }

    /**
     * Asks for the highest number already used with the name format in the current folder (empty
     * id when there is no folder). On error it falls back to 0, so the offered name ends in 01.
     */
    private fun loadCybeRexCount() {
        val currentFolder = explorerModel.currentFolder
        val parentId = currentFolder?.fileEntity?.id.orEmpty()
        val beginString = resourceManager.getString(R.string.dialog_proof_sheet_name_format)
        lifecycleHelper.subscribeSingle(
                cybeRexInteractor.findLastNumberSingle(parentId, beginString),
                { showDefaultName(it) },
                {
                    logger.warn("Error while loading proof sheet count: ", it)
                    showDefaultName(0)
                }
        )
    }

    private fun showDefaultName(count: Int) {
        // Pads to at least two digits: count 4 gives "05", count 99 gives "100".
        val suffix = DecimalFormat("00").format(count + 1)
        val name = resourceManager.getStringFormatted(R.string.dialog_proof_sheet_name_format, suffix)
        view().showFileName(name)
    }

    /**
     * A non-empty watermark list opens the long-tap menu, an empty one hides loading; an error is
     * only logged and changes neither.
     */
    private fun watchWatermarks() {
        lifecycleHelper.subscribeSingle(
                watermarksInteractor.getInitialWatermarks(),
                {
                    if (it.isNotEmpty()) {
                        view().showLongTapMenu()
                    } else {
                        view().hideLoading()
                    }
                },
                { logger.warn("Error while getting watermarks", it) })
    }

    /**
     * The first URI goes to startCellId when it is 0 or more, even if that cell is occupied, so it
     * replaces its image. Each later URI takes a free cell. Example: grid ids 0 to 3, usedCellIds
     * [0, 2], start 1, three URIs: first goes to 1, second to 3, third is dropped.
     */
    private fun spreadImagesOverCells(
            sheet: CybeRex,
            frame: CybeRex.Template.Frame,
            uris: List<Uri>,
            usedCellIds: List<Int> = emptyList(),
            startCellId: Int = -1
    ) {
        logger.debug("Spread images over cells: {}", uris)
        val newUsedCellIds = usedCellIds.toMutableList()
        val images = uris.mapIndexedNotNull { index, uri ->
            val cellId = if (index == 0 && startCellId >= 0) {
                startCellId
            } else {
                // Takes the first grid cell, in grid order, that no earlier image in this call or
                // usedCellIds holds. URIs left over once every cell is taken are skipped.
                val nextCellId = frame.grid.firstOrNull { !newUsedCellIds.contains(it.id) }?.id
                        ?: return@mapIndexedNotNull null
                nextCellId
            }
            newUsedCellIds.add(cellId)
            createImage(cellId, uri)
        }
        val newImages = images.associate {
            Pair(it.cellId, stateConverter.convertToStateImage(it)
            )
        }
        // Every placed image is published to the sheet in one call, keyed by cell id.
        cybeRexStateInteractor.publishImagesAdded(sheet, newImages)
    }

    /**
     * Each watermark-choice request triggers a fresh watermark load.
     */
    private fun watchWatermarkRequests() {
        lifecycleHelper.subscribeWithErrorOnMain(
                cybeRexStateInteractor.observeChooseWatermark(),
                { watchWatermarks() },
                { logger.warn("Error while watching choose watermark requests", it) }
        )
    }

    /**
     * The requested text is shown together with whether the event name is currently enabled in
     * state.
     */
    private fun watchEventNameRequests() {
        lifecycleHelper.subscribeWithErrorOnMain(
                cybeRexStateInteractor.observeEventNameTextRequests(),
                {
                    view().showEditableName(
                            it,
                            cybeRexStateInteractor.getCurrentState().eventNameState.enabled
                    )
                },
                { logger.warn("Error while watching event name text requests", it) }
        )
    }

    /**
     * Each proof-sheet emission redraws the sheets first, then re-evaluates toolbar, add-photo
     * state, gestures and the undo- and redo-dependent view calls from the interactor's current
     * state.
     */
    private fun watchCybeRexState() {
        lifecycleHelper.subscribeWithErrorOnMain(
                cybeRexStateInteractor.observeProofSheets(),
                {
                    view().showProofSheets(it)
                    showToolbarButtons()
                    updateAddPhotoState()
                    updateGestureList()
                    setSheetEditable(cybeRexStateInteractor.canUndo())
                    applyVisibilityFlags(
                            cybeRexStateInteractor.canUndo(),
                            cybeRexStateInteractor.canRedo()
                    )
                },
                { logger.warn("Error while watching proof sheet state changes", it) }
        )
    }

    /**
     * One sheet allows every gesture. With several sheets, a selected cell allows image move,
     * rotate and scale; otherwise only taps and drag-and-drop.
     */
    private fun updateGestureList() {
        if (cybeRexStateInteractor.getProofSheets().size == 1) {
            view().setAllowedGestures(currentSheetIndex, CybeRexGesture.values().toList())
        } else if (selectedCellId != -1) {
            view().setAllowedGestures(
                    currentSheetIndex,
                    listOf(
                            CybeRexGesture.SINGLE_TAP,
                            CybeRexGesture.DOUBLE_TAP,
                            CybeRexGesture.IMAGE_MOVE,
                            CybeRexGesture.IMAGE_ROTATE,
                            CybeRexGesture.IMAGE_SCALE
                    )
            )
        } else {
            view().setAllowedGestures(
                    currentSheetIndex,
                    listOf(
                            CybeRexGesture.SINGLE_TAP,
                            CybeRexGesture.DOUBLE_TAP,
                            CybeRexGesture.DRAG_AND_DROP
                    )
            )
        }
    }

    /**
     * canUndo true calls showSaveDialog, otherwise showProgress; called from init and from every
     * state emission.
     */
    private fun setSheetEditable(editable: Boolean) {
        if (editable) {
            view().showSaveDialog()
        } else {
            view().showProgress()
        }
    }

    /**
     * The two flags are independent and each picks one of two view calls; callers pass canUndo and
     * canRedo in that order.
     */
    private fun applyVisibilityFlags(empty: Boolean, offline: Boolean) {
        if (empty) {
            view().navigateBack()
        } else {
            view().showSaved()
        }
        if (offline) {
            view().showEmptyState()
        } else {
            view().showOfflineState()
        }
    }

    /**
     * hideKeyboard is called only with a sheet count other than one (zero included), no selected
     * cell and selection mode off; every other case calls hideProgress.
     */
    private fun updateAddPhotoState() {
        if (
                cybeRexStateInteractor.getProofSheets().size != 1
                && selectedCellId == -1
                && !selectionActive
        ) {
            view().hideKeyboard()
        } else {
            view().hideProgress()
        }
    }

    /**
     * The when is exhaustive over both device orientations, so a new Orientation value needs a
     * branch here.
     */
    private fun toOrientation(orientation: AndroidOrientationManager.Orientation) = when (orientation) {
        AndroidOrientationManager.Orientation.ORIENTATION_PORTRAIT -> CybeRex.Template.Orientation.PORTRAIT
        AndroidOrientationManager.Orientation.ORIENTATION_LANDSCAPE -> CybeRex.Template.Orientation.LANDSCAPE
    }

    private fun createFrame(
            templateType: CybeRexTemplateType
    ) =
            cybeRexInteractor.getTemplateFrame(templateType)

    private fun getParentPath(filePath: String): String {
        val parentDelimiter = filePath.lastIndexOf('/')
        return if (parentDelimiter > 0) {
            filePath.substring(0, parentDelimiter)
        } else {
            "/"
        }
    }

    /**
     * The parameter shadows the field, so callers choose which sheet loses its gestures;
     * selectSheet passes the index it is leaving.
     */
    private fun resetGesturesAt(currentSheetIndex: Int) {
        view().setAllowedGestures(currentSheetIndex, emptyList())
    }

    /**
     * Named saves duplicate exactly one sheet (single() throws otherwise); unnamed saves write all
     * sheets. Success starts a backup, refreshes the browser and closes. A filename conflict
     * reloads the count so a new default name is offered; other errors are only logged.
     */
    private fun saveProofSheets(named: Boolean, sheetsToSave: List<CybeRex>) {
        val currentFolder = explorerModel.currentFolder
        val parentFolderId = currentFolder?.fileEntity?.id.orEmpty()
        lifecycleHelper.subscribeCompletable(
                if (named) {
                    cybeRexInteractor.duplicateCybeRex(
                            parentFolderId,
                            sheetsToSave.single()
                    )
                } else {
                    cybeRexInteractor.saveProofSheetsInDirectory(
                            parentFolderId,
                            sheetsToSave
                    )
                },
                {
                    logger.debug("Proof sheet is added")
                    cybeRexBackupInteractor.startBackup()
                    fileBrowsingInteractor.refreshSilently()
                    view().showCancelled()},
                {
                    logger.warn("Error while saving of proof sheet: ", it)
                    if (it is UnresolvedFilenameConflictException) {
                        loadCybeRexCount()
                    }
                }
        )
    }

    /**
     * The picker limit counts free cells, plus the tapped cell when it already holds an image that
     * will be replaced. Example: grid of 4, 3 images, tapped cell occupied gives 4 - 3 + 1 = 2. A
     * sheet without template gives 0.
     */
    fun addPhotoToSheet(cybeRex: CybeRex, cellId: Int) {
        val requestId = requestCounter.getAndIncrement()
        val usedPlaces = cybeRex.images.map { it.cellId }
        val hasCurrent = cybeRex.images.any { it.cellId == cellId }
        val maxImages = cybeRex.template?.frame?.grid?.let {
            it.size - usedPlaces.size + if (hasCurrent) 1 else 0
        } ?: 0
        view().showImageUpload(maxImages, parentFolderUri, requestId, photoSource)
        // The callback captures this cybeRex and usedPlaces as they were at request time; changes
        // made while the picker is open are not seen.
        pendingPhotoCallbacks.put(requestId, Action1 {
            val (photoUris, uploadSource) = it
            // first() throws NoSuchElementException on an empty list, so the picker must return at
            // least one URI.
            val path = photoUris.first().toString()
            val parentPath = getParentPath(path)
            parentFolderUri = Uri.parse(parentPath)
            // Exhaustive mapping; each new UploadSource needs a matching directory source.
            val source = when (uploadSource) {
                UploadSource.LOCAL -> UploadParams.DefaultDirectory.Source.LOCAL
                UploadSource.HUMMINGBIRD -> UploadParams.DefaultDirectory.Source.HUMMINGBIRD
                UploadSource.PHOTOS -> UploadParams.DefaultDirectory.Source.PHOTOS
                UploadSource.SAVED_FILES -> UploadParams.DefaultDirectory.Source.SAVED_FILES
            }
            photoSource = source
            cybeRex.template?.let { template ->
                spreadImagesOverCells(cybeRex, template.frame, photoUris, usedPlaces, cellId)
            }
        })
    }

    /**
     * Publishes the watermark, or null, to every sheet and marks WATERMARK as selected, so the
     * next click on that button closes it instead of reopening.
     */
    fun applyWatermark(watermark: WatermarkDto?) {
        cybeRexStateInteractor.publishWatermarkToAll(watermark)
        view().refreshList()
        selectedButton = EditorButton.WATERMARK
    }

    /**
     * The chooser or the import offer cancelled: the watermark page is shown again, its switch off
     * as the sheet has no watermark.
     */
    fun cancelWatermarkChoice() {
        view().refreshList()
    }

    /**
     * Gestures are re-sent on each start; with one sheet hideProgress is also called.
     */
    override fun onStart() {
        super.onStart()
        updateGestureList()
        if (cybeRexStateInteractor.getProofSheets().size == 1) {
            view().hideProgress()
        }
    }

    companion object {

        /**
         * Lives in the companion, so request ids stay distinct across all presenter instances in
         * the process, while each presenter keeps its own callback map.
         */
        private val requestCounter = AtomicInteger()
        /**
         * NaN marks an unplaced position; NaN never equals itself, so readers must test it with
         * isNaN rather than ==.
         */
        private val unsetWidth = Float.NaN
        private val unsetHeight = Float.NaN

        /**
         * New images start at angle 0 with -1 sizes and NaN position, leaving layout to whatever
         * first reports real geometry.
         */
        private fun createImage(cellId: Int, uri: Uri) =
                CybeRex.Image(
                        name = FileUtils.getFileName(uri.toString()),
                        url = uri.toString(),
                        cellId = cellId,
                        x = unsetWidth,
                        y = unsetHeight,
                        angle = 0f,
                        imageWidth = -1f,
                        imageHeight = -1f,
                        visibleImageWidth = -1f,
                        visibleImageHeight = -1f
                )

        /**
         * The enum name doubles as the toolbar tag and the toast text, so renaming a constant
         * changes both.
         */
        enum class EditorButton(
                val iconRes: Int,
                val analyticsEvent: AnalyticsEvent
        ) {
            TEMPLATE(R.drawable.ic_template, AnalyticsEvent.PROOF_SHEET_EDITOR_TEMPLATE),
            BORDER(R.drawable.ic_template_border, AnalyticsEvent.PROOF_SHEET_EDITOR_BORDER),
            WATERMARK(R.drawable.ic_watermark_editor, AnalyticsEvent.PROOF_SHEET_EDITOR_WATERMARK),
            PHOTO_NAMES(R.drawable.ic_photo_names, AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAMES),
            EVENT_NAME(R.drawable.ic_event_name, AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME)
        }
    }

    /**
     * Injects this presenter's lateinit fields from the CybeRex component.
     */
    override fun setUpView() {
        Injector.getComponent(InjectorKey.CybeRexKey).inject(this)
    }

    /**
     * Re-applies presenter state on each attach: fullscreen, a resolved colour passed to
     * scrollToPosition, sheets, page number and the selected cell's scale mode.
     */
    override fun attachView(view: CybeRexView) {
        super.attachView(view)
        enterFullscreen()
        view().scrollToPosition(
                resourceManager.getColor(
                        colorResolver.resolveMode().colorId
                )
        )
        // map { it } passes a new list, so the view does not hold the interactor's own list
        // object.
        view().showProofSheets(cybeRexStateInteractor.getProofSheets().map { it })
        view().showPageNumber(currentSheetIndex)
        if (selectedCellId != -1) {
            view().updateScaleMode(currentSheetIndex, selectedCellId)
        }
        showToolbarButtons()
        val orientation = androidOrientationManager.getOrientation()
        // The hint appears only when orientation changed since the last attach, exactly one sheet
        // exists and the user has not hidden it through setHintShown.
        if (lastOrientation != null && lastOrientation != orientation) {
            if (
                    cybeRexStateInteractor.getProofSheets().size == 1
                    && !preferencesManager.isCybeRexOrientationHidden()
            ) {
                view().showPermissionDenied()
            }
        }
        lastOrientation = orientation
        if (watermarkLoadPending) {
            watermarkLoadPending = false
            watchWatermarks()
        }
    }

    fun undo() {
        analyticsTracker.trackEvent(AnalyticsEvent.PROOF_SHEET_EDITOR_UNDO)
        cybeRexStateInteractor.undo()
    }

    fun redo() {
        analyticsTracker.trackEvent(AnalyticsEvent.PROOF_SHEET_EDITOR_REDO)
        cybeRexStateInteractor.redo()
    }

    fun close() {
        view().showCancelled()
    }

    /**
     * A discard dialog is shown only when there is something to undo; otherwise the editor closes
     * directly.
     */
    fun cancelEditing() {
        if (cybeRexStateInteractor.canUndo()) {
            analyticsTracker.trackEvent(AnalyticsEvent.PROOF_SHEET_EDITOR_CANCEL)
            view().showDiscardDialog()
        } else {
            view().showCancelled()
        }
    }

    fun handleBack() {
        if (hasUnsavedChanges) {
            view().showLoading()
        } else {
            cancelEditing()
        }
    }

    /**
     * Mutates cellId on both image objects in place before converting them. The image moving into
     * the old cell gets the geometry from the event; the other keeps its stored geometry. An empty
     * cell yields null in its pair.
     */
    fun swapImageCells(cybeRex: CybeRex, event: CellSwappedEvent) {
        val newCellImage = cybeRex.images
                .firstOrNull { it.cellId == event.newCellId }
        val oldCellImage = cybeRex.images
                .firstOrNull { it.cellId == event.oldCellId }
        val newCellState = newCellImage
                ?.let {
                    it.cellId = event.oldCellId
                    stateConverter.convertToStateImage(it)
                            .copy(
                                    x = event.newImageX,
                                    y = event.newImageY,
                                    imageWidth = event.newImageWidth,
                                    imageHeight = event.newImageHeight,
                                    visibleImageWidth = event.visibleImageWidth,
                                    visibleImageHeight = event.visibleImageHeight
                            )
                }
        val oldCellState = oldCellImage
                ?.let {
                    it.cellId = event.newCellId
                    stateConverter.convertToStateImage(it)
                }
        cybeRexStateInteractor.publishImageStateSwapped(
                cybeRex,
                Pair(event.newCellId, oldCellState),
                Pair(event.oldCellId, newCellState)
        )
    }

    fun setHintShown(checked: Boolean) {
        preferencesManager.setCybeRexOrientationHidden(checked)
    }

    /**
     * Menu ids other than these three are ignored.
     */
    fun onMenuAction(cybeRex: CybeRex, toolsCellId: Int, menuId: Int) {
        when (menuId) {
            R.id.menu_proof_sheet_rotate -> {
                view().showSheetAt(cybeRex, toolsCellId)
            }
            R.id.menu_proof_sheet_add_photo -> {
                addPhotoToSheet(cybeRex, toolsCellId)
            }
            R.id.menu_proof_sheet_remove -> {
                cybeRexStateInteractor.publishImageStateRemoved(cybeRex, toolsCellId)
            }
        }
    }

    fun setSelectionActive(active: Boolean) {
        selectionActive = active
        updateAddPhotoState()
    }

    fun setEventName(eventName: String) {
        cybeRexStateInteractor.publishEventNameTextToAll(eventName)
    }

    /**
     * Always publishes changedByUser as false, unlike applyLayoutEdit, which forwards the event's
     * flag.
     */
    fun applyImageEdit(cybeRex: CybeRex, toolsCellId: Int, editEvent: ImageAddedEvent) {
        cybeRexStateInteractor.publishImageStateChanged(
                cybeRex,
                toolsCellId,
                editEvent.x,
                editEvent.y,
                editEvent.rotation,
                editEvent.imageWidth,
                editEvent.imageHeight,
                editEvent.visibleImageWidth,
                editEvent.visibleImageHeight,
                false
        )
    }

    fun applyLayoutEdit(cybeRex: CybeRex, toolsCellId: Int, editEvent: ImageChangedEvent) {
        cybeRexStateInteractor.publishImageStateChanged(
                cybeRex,
                toolsCellId,
                editEvent.x,
                editEvent.y,
                editEvent.rotation,
                editEvent.imageWidth,
                editEvent.imageHeight,
                editEvent.visibleImageWidth,
                editEvent.visibleImageHeight,
                editEvent.changedByUser
        )
    }

    /**
     * An unknown or already used id does nothing. The entry is removed only after the callback
     * returns, so an exception in it leaves the entry in place.
     */
    fun onPhotosPicked(requestId: Int, photos: List<Uri>, source: UploadSource) {
        pendingPhotoCallbacks.get(requestId)?.call(photos to source)
        pendingPhotoCallbacks.remove(requestId)
    }

    /**
     * Only sets the flag and finishes the activity; watermarks load on the next attachView.
     */
    fun requestWatermarkLoad() {
        watermarkLoadPending = true
        view().finishActivity()
    }

    /**
     * Clears the image loader cache of the scheduler on each detach.
     */
    override fun detachView(view: CybeRexView) {
        super.detachView(view)
        cybeRexInteractor.getScheduler().clearCache()
    }

    /**
     * Clears the selected button so the next toolbar click opens its panel fresh.
     */
    fun clearPendingChanges() {
        hasUnsavedChanges = false
        selectedButton = null
        view().showLoading()
    }

    /**
     * valueOf throws IllegalArgumentException for a tag that is not an EditorButton name. Clicking
     * the selected button again calls showLoading, clears the selection and tracks nothing; any
     * other button shows a toast, opens its panel and is tracked.
     */
    fun onToolbarButtonClicked(buttonClicked: Tagged) {
        val buttonType = EditorButton.valueOf(buttonClicked.tag)
        val previousButton = selectedButton
        selectedButton = buttonType
        if (buttonType != previousButton) {
            view().showToast(buttonType.name)
        }
        if (buttonType == previousButton) {
            view().showLoading()
            selectedButton = null
        } else if (buttonType == EditorButton.TEMPLATE) {
            view().showTemplates()
        } else if (buttonType == EditorButton.BORDER) {
            view().showBorders()
        } else if (buttonType == EditorButton.WATERMARK) {
            view().refreshList()
        } else if (buttonType == EditorButton.EVENT_NAME) {
            view().showSettings()
        } else if (buttonType == EditorButton.PHOTO_NAMES) {
            view().showPhotoNames()
        }
        selectedButton?.let {
            analyticsTracker.trackEvent(it.analyticsEvent)
        }
    }

    fun markChanged() {
        hasUnsavedChanges = true
    }

    /**
     * Clears gestures on the sheet being left before switching, so only the current sheet accepts
     * input.
     */
    fun selectSheet(index: Int, cybeRex: CybeRex) {
        resetGesturesAt(currentSheetIndex)
        currentSheetIndex = index
        cybeRexStateInteractor.setCurrentCybeRex(cybeRex)
        updateGestureList()
    }

    fun showCurrentSheet() {
        view().showPageIndex(currentSheetIndex)
    }

    /**
     * If any sheet has an empty name, nothing is saved and a default name is offered instead.
     */
    fun saveSheets() {
        analyticsTracker.trackEvent(AnalyticsEvent.PROOF_SHEET_EDITOR_SAVE)
        val sheetsToSave = cybeRexStateInteractor.getProofSheets()
        if (sheetsToSave.all { it.name.isNotEmpty() }) {
            saveProofSheets(false, sheetsToSave)
        } else {
            loadCybeRexCount()
        }
    }

    /**
     * The default argument calls single(), which throws unless exactly one sheet exists; the saved
     * copy carries the new name.
     */
    fun saveNamedSheet(
            name: String,
            sheetToSave: CybeRex = cybeRexStateInteractor.getProofSheets().single()
    ) {
        saveProofSheets(true, listOf(sheetToSave.copy(name = name)))
    }

    /**
     * Deselecting stores -1; add-photo state and gestures are refreshed right away.
     */
    fun setSelectedCell(selected: Boolean, cellId: Int) {
        selectedCellId = if (selected) {
            cellId
        } else {
            -1
        }
        updateAddPhotoState()
        updateGestureList()
    }
}
