/*
 * Keeps the look of a set of proof sheets in step with one undo/redo history indexed by number.
 * setProofSheets stores a snapshot of each sheet at index 0 and gives each sheet a notifier.
 * Publish methods then build CybeRexStateChange values. Each confirmed change raises currentIndex
 * before the targeted sheets' notifiers write the diff onto the sheet and record the new state
 * under that index. Undo and redo move currentIndex, then diff every sheet that has a state at the
 * index being left or entered against the stored state, and write the result back. Until
 * setProofSheets runs, history is empty, so getCurrentState and getCurrentSheetState throw
 * NoSuchElementException.
 */
package app.fenbelor

import app.device.RequestManager
import app.prefs.AppPreferences
import app.cyberex.enummaps.CybeRexWatermarkMapper
import app.cyberex.state.CybeRexStateListener
import app.cyberex.state.CybeRexStateNotifier

import com.selnobex.eagle_eye.app.domain.model.converter.CybeRexStateConverter
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexBorderState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexColorState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexEventNameAppearance
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexEventNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexImagesState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNamesAppearance
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateChange
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateDiffHelper
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateProperty
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexTemplateState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexWatermarkState
import com.selnobex.eagle_eye.cyberex.model.CybeRex

import no.a_2
import no.b_2
import no.c_2

import xn.e_2

import org.slf4j.LoggerFactory

/**
 * Interactor that manages states of all proof sheets.
 */
class CybeRexStateInteractor(private val preferences: AppPreferences) {
    /**
     * logger is internal so that ErrorLogger, in the same package, can write through it.
     */
    companion object {
        internal val logger = LoggerFactory.getLogger("CybeRexStateInteractor")

        /**
         * Pairs one proof sheet with its snapshots keyed by history index. A sheet only gets a key
         * at the indexes where a confirmed change reached it, so keys are sparse, for example 0, 3
         * and 5.
         */
        data class CybeRexAppearanceDto(val cybeRex: CybeRex, val historyList: MutableMap<Int, CybeRexState>)
    }

    /**
     * Holds one entry per sheet, in the order given to setProofSheets. Every ToAll publisher
     * targets the sheets in this order.
     */
    private val history: MutableList<CybeRexAppearanceDto> = mutableListOf()

    /**
     * The sheet read by getCurrentState and getCurrentSheetState. It is null until
     * setCurrentCybeRex or setProofSheets assigns it.
     */
    private var currentCybeRex: CybeRex? = null
    /**
     * One undo position shared by all sheets. setProofSheets resets it to 0, each confirmed change
     * and each redo raise it by one, and undo lowers it by one. It never goes below 0.
     */
    private var currentIndex = 0
    /**
     * Converts watermarks both ways between the sheet's form and the watermark DTO used in states.
     */
    private val watermarkConverter = CybeRexWatermarkMapper()

    /**
     * Frame of the fallback template state, built from the stored border width and an empty list.
     */
    private val defaultFrame = CybeRex.Template.Frame(1f, 1f,
            preferences.storageHelper.borderWidth, listOf()
    )
    /**
     * This and the fallback sections below are read from preferences once, when the interactor is
     * built, so later preference edits do not reach them. buildStateFromSheet falls back to each
     * one when a sheet lacks that section.
     */
    private val templateState = CybeRexTemplateState(defaultFrame)
    private val borderState = CybeRexBorderState(preferences.storageHelper.borderWidth,
            CybeRexColorState(preferences.storageHelper.borderColor),
            true
    )
    private val watermarkState = CybeRexWatermarkState()
    private val photoNameState = CybeRexPhotoNameState(false,
            preferences.storageHelper.photoNamePlacement,
            preferences.storageHelper.photoNameSize,
            preferences.storageHelper.photoNameOpacity,
            CybeRexColorState(preferences.storageHelper.photoNameColor),
            preferences.storageHelper.photoNameBackground,
            true
    )
    private val eventNameState = CybeRexEventNameState(false,
            preferences.storageHelper.eventNameText,
            preferences.storageHelper.eventNamePlacement,
            preferences.storageHelper.eventNameTextStyle,
            preferences.storageHelper.eventNameSize,
            CybeRexColorState(preferences.storageHelper.eventNameColor),
            preferences.storageHelper.eventNameBackground,
            true
    )
    /**
     * Its map is shared by every state built from the defaults. That is why buildStateFromSheet
     * copies the map before adding images.
     */
    private val imagesState = CybeRexImagesState(mutableMapOf())

    /**
     * Source for observeUndoRedo; it is signaled once after each undo or redo.
     */
    private val undoRedoSubject = b_2.m1<Any>()
    /**
     * Every publish method sends its change into this subject. subscribeCybeRexChanges reads
     * the changes back through observeCybeRexStateChanges.
     */
    private val cybeRexStateSubject = c_2.o1<CybeRexStateChange>(16)
    /**
     * Source for observeProofSheets. It receives the sheet list after setProofSheets and after
     * every diff written onto a sheet.
     */
    private val proofSheetsChangedSubject = a_2.m1<List<CybeRex>>()
    /**
     * Source for observeCurrentCybeRex; it is signaled on every setCurrentCybeRex call, even when
     * the same sheet is set again.
     */
    private val currentCybeRexChangedSubject = b_2.m1<Any>()
    /**
     * Source for observeEventNameTextRequests; it carries the text passed to requestEventNameText.
     */
    private val eventNameTextRequestSubject = b_2.m1<String>()
    /**
     * Converts orientation, placement, background, text style and image values between state types
     * and the sheet's own types, in both directions.
     */
    private val stateConverter = CybeRexStateConverter()
    /**
     * Source for observeChooseWatermark; requestChooseWatermark signals it without touching any
     * state.
     */
    private val chooseWatermarkSubject = b_2.m1<Any>()

    /**
     * Holds the subscription that subscribeCybeRexChanges makes under a fixed tag.
     */
    private val eventBus = RequestManager()

    /**
     * Moves every sheet to its snapshot for the new currentIndex. Callers change currentIndex
     * first and pass the value it held before, so the comparison below tells undo from redo.
     */
    private fun applyHistoryIndex(previousIndex: Int) {
        logger.debug("Undo/redo, previousIndex: $previousIndex, " +
                "currentIndex: $currentIndex")

        history.forEach { it ->
            val cybeRex = it.cybeRex
            val historyList = it.historyList
            // Example: undo at index 3 calls this with previousIndex 3 and currentIndex 2, so
            // index 3 is checked and the target is the latest state at or before 2. Redo from 2
            // calls it with 2 and 3, so index 3 is checked and the target is the state stored at
            // 3.
            val undoRedoIndex = if (previousIndex > currentIndex) previousIndex else currentIndex
            // A sheet with no state at this index was not touched by the step being undone or
            // redone, so it is left as it is.
            val state = historyList[undoRedoIndex]

            // Only publish state changes to proof sheets which have a state
            if (state != null) {
                val newState = if (previousIndex > currentIndex) {
                    // Undo target: the latest key at or below currentIndex. One always exists,
                    // because key 0 is never removed.
                    findPreviousState(cybeRex)
                } else {
                    // Redo target: the first key at or above currentIndex. This is currentIndex
                    // itself, since the lookup above found a state there.
                    findNextState(cybeRex)
                }

                // The old side comes from the live sheet, not from history. That way, unconfirmed
                // edits already shown on the sheet are also rolled back by the diff.
                val oldState = buildStateFromSheet(cybeRex)
                val diffHelper = CybeRexStateDiffHelper(oldState, newState)
                applyStateDiff(cybeRex, diffHelper)
            }
        }

        undoRedoSubject.c(Any())
    }

    /**
     * Writes each section that the diff reports as changed onto the sheet in place. Border, photo
     * name, event name and template writes go through safe calls, so a section that is null on the
     * sheet stays null. Watermark and images are always assigned.
     */
    private fun applyStateDiff(e: CybeRex, helper: CybeRexStateDiffHelper) {
        helper.ifTemplateTypeChanged {
            e.template?.frame = it

            // Images are moved to the cells of the new grid in their cell order,
            // which only works if the grid has enough cells for all images
            if (it.grid.size >= e.images.size) {
                // Example: images in cells 5 and 2 with new grid ids 10, 11 and 12 are sorted to 2
                // and 5. Cell 2 then becomes 10 and cell 5 becomes 11.
                e.images.sortedBy { it.cellId }.forEachIndexed { index, image ->
                    image.cellId = it.grid[index].id
                }
            } else {
                // In this case the frame is still replaced, but the images keep their old cell
                // ids.
                logger.warn("It seems that chosen template has less cells than the amount of "
                        + "images, which is wrong!")
            }
        }

        helper.ifTemplateOrientationChanged {
            e.template?.orientation = stateConverter.convertToDtoOrientation(it)
        }

        helper.ifBorderWidthChanged {
            e.border?.width = it
        }

        helper.ifBorderColorChanged {
            e.border?.colorState = CybeRex.ColorState(it.color, it.colorHue)
        }

        helper.ifWatermarkChanged {
            e.watermark = watermarkConverter.toCybeRexWatermark(it)
        }

        helper.ifPhotoNameEnabledChanged {
            e.photoName?.enabled = it
        }

        helper.ifPhotoNamePlacementChanged {
            e.photoName?.placement = stateConverter.convertToDtoImagePlacement(it)
        }

        helper.ifPhotoNameSizeChanged {
            e.photoName?.size = it
        }

        helper.ifPhotoNameOpacityChanged {
            e.photoName?.opacity = it
        }

        helper.ifPhotoNameColorChanged {
            e.photoName?.colorState = CybeRex.ColorState(it.color, it.colorHue)
        }

        helper.ifPhotoNameBackgroundChanged {
            e.photoName?.background = stateConverter.convertToDtoBackground(it)
        }

        helper.ifEventNameEnabledChanged {
            e.eventName?.enabled = it
        }

        helper.ifEventNameTextChanged {
            e.eventName?.text = it
        }

        helper.ifEventNamePlacementChanged {
            e.eventName?.placement = stateConverter.convertToDtoImagePlacement(it)
        }

        helper.ifEventNameFontChanged {
            e.eventName?.textStyle = stateConverter.convertToDtoTextStyle(it)
        }

        helper.ifEventNameSizeChanged {
            e.eventName?.size = it
        }

        helper.ifEventNameColorChanged {
            e.eventName?.colorState = CybeRex.ColorState(it.color, it.colorHue)
        }

        helper.ifEventNameBackgroundChanged {
            e.eventName?.background = stateConverter.convertToDtoBackground(it)
        }

        // A non-null state replaces the image in that cell, or is appended when no image has that
        // cell. A null state removes every image in that cell.
        helper.ifImageStateChanged { cellId, state ->
            if (state != null) {
                val image = stateConverter.convertToDtoImage(cellId, state)
                if (e.images.indexOfFirst { it.cellId == cellId } >= 0) {
                    // A new list is built and assigned rather than edited in place, as images is
                    // replaced as a whole wherever it changes in this class.
                    e.images = e.images.map { current ->
                        if (current.cellId == cellId) image else current
                    }
                } else {
                    e.images = e.images.toMutableList().also { it.add(image) }
                }
            } else {
                removeImageByCellId(e, cellId)
            }
        }

        // Matched by name, so currentCybeRex is pointed at this instance even if it held a
        // different object with the same name.
        if (currentCybeRex?.name == e.name) {
            currentCybeRex = e
        }
        // Signaled after every applied diff, including each unconfirmed preview, so observers of
        // observeProofSheets see the sheets after every change.
        proofSheetsChangedSubject.c(getProofSheets())
    }

    /**
     * Runs over every sheet. A new confirmed change on one sheet therefore also drops the redo
     * states of sheets it did not touch.
     */
    private fun removeFutureHistory() {
        // Since history is changing, we have to remove future ones
        history.forEach { removeFutureStates(it.historyList) }
    }

    private fun removeFutureStates(historyList: MutableMap<Int, CybeRexState>) {
        // Walks the keys with an explicit iterator so entries can be removed during the walk;
        // removing through the key-set iterator drops the map entry. Example: keys 0, 2 and 4 with
        // currentIndex 2 leave 0 and 2.
        historyList.keys.iterator().also {
            while (it.hasNext()) {
                if (currentIndex < it.next()) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Builds one notifier per sheet in history, matched by sheet name, and passes every change
     * read from observeCybeRexStateChanges to the notifiers of the sheets it names. If two sheets
     * share a name, associate keeps the last, so the earlier sheet gets no notifier.
     */
    private fun subscribeCybeRexChanges() {
        val subscribers = history.associate {
            it.cybeRex.name to createSheetSubscriber(it.cybeRex, it.historyList)
        }

        // ErrorLogger is passed as the last argument and logs the errors of this subscription.
        eventBus.subscribeWithErrorCached("tag_cyberex_changes",
                observeCybeRexStateChanges(), {
            // The index moves before dispatch, so a notifier that records the confirmed state
            // stores it under the new index. At currentIndex 2, a confirmed change is stored at 3.
            if (it.isConfirmed) {
                removeFutureHistory()
                currentIndex++
                logger.debug("New proof sheet change (${it.property}, " +
                        "currentIndex: $currentIndex")
            }

            // Unconfirmed changes still reach the notifiers, and so the sheets, but leave
            // currentIndex as it is.
            it.proofSheets.forEach { sheet ->
                val handler = subscribers[sheet.name]
                // A sheet whose name has no notifier, for example one not in history, is skipped
                // without error.
                handler?.dispatchStateChange(it)
            }
        }, ErrorLogger)
    }

    /**
     * Drops all states after [currentIndex] and stores [state] at [currentIndex].
     */
    private fun pushStateToHistory(state: CybeRexState,
                                   historyList: MutableMap<Int, CybeRexState>) {
        // The drop covers every sheet's map, not only historyList.
        removeFutureHistory()
        historyList[currentIndex] = state
    }

    /**
     * The provider rebuilds the state from the live sheet on each call rather than reading
     * history. The listener records confirmed states under the current index before writing the
     * diff onto the sheet. historyList is the same map held in this sheet's history entry.
     */
    private fun createSheetSubscriber(e: CybeRex,
                                      historyList: MutableMap<Int, CybeRexState>) =
            CybeRexStateNotifier(currentStateProvider = {
                logger.debug("Get current state for '${e.name}'. " +
                        "History size: ${historyList.size}," +
                        " currentIndex: $currentIndex")
                buildStateFromSheet(e)
            }, target = CybeRexStateListener { diff ->
                // Only confirmed states are kept in the history
                if (diff.currentState.confirmed) {
                    pushStateToHistory(diff.currentState, historyList)
                }

                // Runs for confirmed and unconfirmed states alike, so previews show on the sheet
                // without becoming undo steps.
                applyStateDiff(e, diff)
            })

    /**
     * Removes a proof sheet image by cellId.
     */
    private fun removeImageByCellId(cybeRex: CybeRex,
                                    cellId: Int) {
        // Every image whose cell differs goes into a new list, which replaces the old one. An
        // unknown cellId leaves the same images, and several images in the same cell are all
        // removed.
        val images = mutableListOf<CybeRex.Image>()
        cybeRex.images.forEach {
            if (it.cellId != cellId) {
                images.add(it)
            }
        }

        cybeRex.images = images
    }


    /**
     * Starts from the preference defaults and replaces each section the sheet has, marking each
     * replaced section confirmed. A sheet with no border, for example, reports the default border.
     */
    private fun buildStateFromSheet(cybeRex: CybeRex): CybeRexState {
        var newState = createDefaultState()

        val template = cybeRex.template
        if (template != null) {
            val stateTemplate = CybeRexTemplateState(template.frame,
                    stateConverter.convertToStateOrientation(template.orientation))
            newState = newState.copy(templateState = stateTemplate)
        }

        val border = cybeRex.border
        if (border != null) {
            newState = newState.copy(
                    borderState = CybeRexBorderState(border.width, CybeRexColorState(
                            border.colorState.color, border.colorState.colorHue), true
                    )
            )
        }

        val watermark = cybeRex.watermark
        if (watermark != null) {
            newState = newState.copy(watermarkState =
            CybeRexWatermarkState(watermarkConverter.toDto(watermark), true))
        }

        val photoName = cybeRex.photoName
        if (photoName != null) {
            newState = newState.copy(photoNameState = CybeRexPhotoNameState(
                    enabled = cybeRex.photoName?.enabled!!,
                    placement = stateConverter.convertToStateImagePlacement(photoName.placement),
                    size = photoName.size,
                    opacity = photoName.opacity,
                    color = CybeRexColorState(photoName.colorState.color,
                            photoName.colorState.colorHue),
                    background = stateConverter.convertToStateBackground(photoName.background),
                    confirmed = true))
        }

        val eventName = cybeRex.eventName
        if (eventName != null) {
            newState = newState.copy(eventNameState = CybeRexEventNameState(
                    enabled = eventName.enabled,
                    text = eventName.text,
                    placement = stateConverter.convertToStateImagePlacement(eventName.placement),
                    textStyle = stateConverter.convertToStateTextStyle(eventName.textStyle),
                    size = eventName.size,
                    color = CybeRexColorState(
                            eventName.colorState.color, eventName.colorState.colorHue),
                    background = stateConverter.convertToStateBackground(eventName.background),
                    confirmed = true))
        }

        // Each image is written into a fresh HashMap copy, so the shared default map is never
        // changed. A later image with the same cellId overwrites an earlier one.
        cybeRex.images.forEach {
            val imageState = stateConverter.convertToStateImage(it)
            val imagesState = newState.imagesState.copy(
                    HashMap(newState.imagesState.images), true)
            (imagesState.images as MutableMap<Int, CybeRexImagesState.ImageState?>)[it.cellId] = imageState
            newState = newState.copy(imagesState = imagesState)
        }

        return newState
    }

    /**
     * Returns the same default section instances every time. buildStateFromSheet replaces sections
     * through copy rather than changing them, so the defaults keep their values.
     */
    private fun createDefaultState(): CybeRexState {
        return CybeRexState(templateState, borderState, watermarkState, photoNameState,
                eventNameState, imagesState)
    }

    /**
     * @throws IllegalStateException if there is no appropriate state for this proof sheet.
     * @throws NoSuchElementException if no appropriate proof sheet exists.
     */
    private fun findNextState(cybeRex: CybeRex?): CybeRexState {
        // Keys stay in ascending order because each insert at currentIndex follows removal of all
        // larger keys. firstOrNull therefore finds the nearest key at or after currentIndex. A
        // null cybeRex matches no entry.
        return history.first { it.cybeRex == cybeRex }.run {
            historyList[historyList.keys.firstOrNull { it >= currentIndex }] ?:
            throw IllegalStateException("There is no appropriate state for '${cybeRex?.name}'")
        }
    }

    /**
     * @throws IllegalStateException if there is no appropriate state for this proof sheet.
     * @throws NoSuchElementException if no appropriate proof sheet exists.
     */
    private fun findPreviousState(cybeRex: CybeRex?): CybeRexState {
        // lastOrNull gives the nearest key at or before currentIndex. With keys 0 and 3 and
        // currentIndex 2, it returns the state at 0.
        return history.first { it.cybeRex == cybeRex }.run {
            historyList[historyList.keys.lastOrNull { it <= currentIndex }] ?:
            throw IllegalStateException("There is no appropriate state for '${cybeRex?.name}'")
        }
    }


    fun observeUndoRedo(): e_2<Any> {
        return undoRedoSubject.b()
    }

    /**
     * Each ToAll variant passes every sheet in history, in history order, to the matching publish
     * method for a list of sheets.
     */
    fun publishBorderColorToAll(color: Int, colorPercentage: Int, confirmed: Boolean) {
        publishBorderColor(history.map { it.cybeRex }, color, colorPercentage, confirmed)
    }

    fun publishBorderColor(proofSheets: List<CybeRex>, color: Int, colorPercentage: Int,
                           confirmed: Boolean) {
        // A confirmed change becomes one undo step for all listed sheets at once. An unconfirmed
        // change only previews the color.
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .BORDER_COLOR, CybeRexColorState(color, colorPercentage), confirmed))
    }

    /**
     * Does not check that the sheet is in history. If it is not, getCurrentState and
     * getCurrentSheetState throw NoSuchElementException.
     */
    fun setCurrentCybeRex(cybeRex: CybeRex) {
        currentCybeRex = cybeRex
        currentCybeRexChangedSubject.c(Any())
    }

    fun publishBorderWidthToAll(value: Float, confirmed: Boolean) {
        publishBorderWidth(history.map { it.cybeRex }, value, confirmed)
    }

    /**
     * Drops all history and the undo position, then stores a snapshot of each sheet at index 0. An
     * empty list throws NoSuchElementException at first().
     */
    fun setProofSheets(proofSheets: List<CybeRex>) {
        logger.debug("setProofSheets ({})", proofSheets.size)
        currentIndex = 0
        history.clear()

        for (cybeRex in proofSheets) {
            history.add(CybeRexAppearanceDto(cybeRex,
                    mutableMapOf(Pair(currentIndex, buildStateFromSheet(cybeRex)))))
        }

        // Keeps the current sheet when the new list contains it, and otherwise selects the first.
        // A null current sheet is never contained, so it is always replaced.
        if (proofSheets.contains(currentCybeRex).not()) {
            setCurrentCybeRex(proofSheets.first())
        }

        // Subscribing after history is filled matters, because notifiers are built only for the
        // sheets present at that moment.
        subscribeCybeRexChanges()
        proofSheetsChangedSubject.c(getProofSheets())
    }

    fun publishBorderWidth(proofSheets: List<CybeRex>, value: Float, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .BORDER_WIDTH, value, confirmed))
    }

    /**
     * Only signals observers; nothing is recorded and no sheet changes.
     */
    fun requestChooseWatermark() {
        chooseWatermarkSubject.c(Any())
    }

    fun publishEventNameAppearanceToAll(color: Int, colorPercentage: Int,
                                        background: CybeRexEventNameState.BackgroundType,
                                        confirmed: Boolean) {
        publishEventNameAppearance(history.map { it.cybeRex }, color, colorPercentage, background,
                confirmed)
    }

    fun publishEventNameAppearance(proofSheets: List<CybeRex>, color: Int,
                                   colorPercentage: Int,
                                   background: CybeRexEventNameState.BackgroundType,
                                   confirmed: Boolean) {
        // Color and background travel in one change, so a confirmed call is a single undo step for
        // both.
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .EVENT_NAME_APPEARANCE, CybeRexEventNameAppearance
                (CybeRexColorState(color, colorPercentage), background), confirmed))
    }

    fun publishEventNameEnabled(proofSheets: List<CybeRex>, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .EVENT_NAME_ENABLED, confirmed, true))
    }

    fun publishEventNameEnabledToAll(confirmed: Boolean) {
        publishEventNameEnabled(history.map { it.cybeRex }, confirmed)
    }

    fun publishEventNameFontToAll(textStyle: CybeRexEventNameState.TextStyle) {
        publishEventNameFont(history.map { it.cybeRex }, textStyle)
    }

    /**
     * Has no confirmed parameter: the change is always confirmed, so every call becomes an undo
     * step. The same holds for the placement, template, watermark placement and image removal
     * publishers.
     */
    fun publishEventNameFont(proofSheets: List<CybeRex>,
                             textStyle: CybeRexEventNameState.TextStyle) {
        cybeRexStateSubject.c(CybeRexStateChange(
                proofSheets, CybeRexStateProperty.EVENT_NAME_FONT, textStyle, true))
    }

    fun publishEventNamePlacementToAll(placement: CybeRexEventNameState.Placement) {
        publishEventNamePlacement(history.map { it.cybeRex }, placement)
    }

    fun publishEventNamePlacement(proofSheets: List<CybeRex>,
                                  placement: CybeRexEventNameState.Placement) {
        cybeRexStateSubject.c(CybeRexStateChange(
                proofSheets, CybeRexStateProperty.EVENT_NAME_PLACEMENT, placement, true))
    }

    fun publishEventNameSizeToAll(size: Int, confirmed: Boolean) {
        publishEventNameSize(history.map { it.cybeRex }, size, confirmed)
    }

    fun publishEventNameSize(proofSheets: List<CybeRex>, size: Int, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .EVENT_NAME_SIZE, size, confirmed))
    }

    fun publishEventNameTextToAll(text: String, confirmed: Boolean = true) {
        publishEventNameText(history.map { it.cybeRex }, text, confirmed)
    }

    fun publishEventNameText(proofSheets: List<CybeRex>, text: String, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .EVENT_NAME_TEXT, text, confirmed))
    }

    /**
     * Forwards the text to observers only; no event name state changes here.
     */
    fun requestEventNameText(text: String) {
        eventNameTextRequestSubject.c(text)
    }

    /**
     * Targets a single sheet. toMutableMap copies the caller's map, so later edits to that map do
     * not alter the published state.
     */
    fun publishImagesAdded(cybeRex: CybeRex,
                           images: Map<Int, CybeRexImagesState.ImageState>,
                           confirmed: Boolean = true) {
        logger.debug("Publish images added. CellIds: {}, ImageStates: {}", images.keys, images.values)

        val imagesState = CybeRexImagesState(images.toMutableMap(), confirmed)
        cybeRexStateSubject.c(CybeRexStateChange(cybeRex,
                CybeRexStateProperty.IMAGE_STATE_ADDED, imagesState, confirmed))
    }

    fun publishImageStateChanged(cybeRex: CybeRex,
                                 cellId: Int,
                                 translateX: Float,
                                 translateY: Float,
                                 scaleX: Float,
                                 scaleY: Float,
                                 rotation: Float,
                                 scaleFactorX: Float,
                                 scaleFactorY: Float,
                                 confirmed: Boolean) {
        // Packs the transform of one cell into a single-entry images state. The state is marked
        // confirmed, while the change carries the confirmed argument.
        val template = CybeRexImagesState(
                mutableMapOf(Pair(cellId, CybeRexImagesState.ImageState("",
                        translateX, translateY,
                        scaleX, scaleY, rotation,
                        scaleFactorX, scaleFactorY))), true)
        cybeRexStateSubject.c(CybeRexStateChange(cybeRex,
                CybeRexStateProperty.IMAGE_STATE_CHANGED, template, confirmed))
    }

    /**
     * Carries only the cellId and is always confirmed, so a removal can be undone.
     */
    fun publishImageStateRemoved(cybeRex: CybeRex, cellId: Int) {
        cybeRexStateSubject.c(CybeRexStateChange(cybeRex,
                CybeRexStateProperty.IMAGE_STATE_REMOVED, cellId, true))
    }

    fun publishImageStateSwapped(cybeRex: CybeRex,
                                 oldImageState:
                                 Pair<Int, CybeRexImagesState.ImageState?>,
                                 newImageState:
                                 Pair<Int, CybeRexImagesState.ImageState?>,
                                 confirmed: Boolean = true) {

        // Both cells go into one map. If both pairs name the same cellId, mutableMapOf keeps only
        // the second.
        val template = CybeRexImagesState(
                mutableMapOf(
                        Pair(oldImageState.first, oldImageState.second),
                        Pair(newImageState.first, newImageState.second)
                ), confirmed)
        cybeRexStateSubject.c(CybeRexStateChange(cybeRex,
                CybeRexStateProperty.IMAGE_STATE_SWAPPED, template, confirmed))
    }

    fun publishPhotoNamesAppearanceToAll(color: Int, colorPercentage: Int,
                                         background: CybeRexPhotoNameState.BackgroundType,
                                         confirmed: Boolean) {
        publishPhotoNamesAppearance(history.map { it.cybeRex }, color,
                colorPercentage, background, confirmed)
    }

    fun publishPhotoNamesAppearance(proofSheets: List<CybeRex>, color: Int,
                                    colorPercentage: Int,
                                    background: CybeRexPhotoNameState.BackgroundType,
                                    confirmed: Boolean) {
        // Like the event name variant, it bundles color and background into one change.
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .PHOTO_NAMES_APPEARANCE, CybeRexPhotoNamesAppearance
        (CybeRexColorState(color, colorPercentage), background), confirmed))
    }


    fun publishPhotoNamesEnabled(proofSheets: List<CybeRex>, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .PHOTO_NAMES_ENABLED, confirmed, true))
    }

    fun publishPhotoNamesEnabledToAll(confirmed: Boolean) {
        publishPhotoNamesEnabled(history.map { it.cybeRex }, confirmed)
    }

    fun publishPhotoNamesOpacityToAll(opacity: Float, confirmed: Boolean) {
        publishPhotoNamesOpacity(history.map { it.cybeRex }, opacity, confirmed)
    }

    fun publishPhotoNamesOpacity(proofSheets: List<CybeRex>, opacity: Float, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .PHOTO_NAMES_OPACITY, opacity, confirmed))
    }

    fun publishPhotoNamesPlacementToAll(placement: CybeRexPhotoNameState.Placement) {
        publishPhotoNamesPlacement(history.map { it.cybeRex }, placement)
    }

    fun publishPhotoNamesPlacement(proofSheets: List<CybeRex>,
                                   placement: CybeRexPhotoNameState.Placement) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets,
                CybeRexStateProperty.PHOTO_NAMES_PLACEMENT, placement, true))
    }

    /**
     * Returns a one-element list holding a new sheet. Its template comes from the arguments, and
     * border, photo name and event name come from preferences, with both name overlays disabled.
     * It has no watermark and no images, and it is not added to history here.
     */
    fun createProofSheets(templateFrame: CybeRex.Template.Frame,
                          orientation: CybeRex.Template.Orientation): List<CybeRex> =
            listOf(
                    CybeRex(
                            name = "",
                            template = CybeRex.Template(templateFrame, orientation),
                            border = CybeRex.Border(
                                    width = preferences.storageHelper.borderWidth,
                                    colorState = CybeRex.ColorState(
                                            color = preferences.storageHelper.borderColor)
                            ),
                            watermark = null,
                            photoName = CybeRex.PhotoName(
                                    enabled = false,
                                    placement = stateConverter.convertToDtoImagePlacement(
                                            preferences.storageHelper.photoNamePlacement),
                                    size = preferences.storageHelper.photoNameSize,
                                    opacity = preferences.storageHelper.photoNameOpacity,
                                    colorState = CybeRex.ColorState(
                                            preferences.storageHelper.photoNameColor),
                                    background = stateConverter.convertToDtoBackground(
                                            preferences.storageHelper.photoNameBackground)
                            ),
                            eventName = CybeRex.EventName(
                                    enabled = false,
                                    text = preferences.storageHelper.eventNameText,
                                    placement = stateConverter.convertToDtoImagePlacement(
                                            preferences.storageHelper.eventNamePlacement),
                                    textStyle = stateConverter.convertToDtoTextStyle(
                                            preferences.storageHelper.eventNameTextStyle),
                                    size = preferences.storageHelper.eventNameSize,
                                    colorState = CybeRex.ColorState(
                                            preferences.storageHelper.eventNameColor),
                                    background = stateConverter.convertToDtoBackground(
                                            preferences.storageHelper.eventNameBackground)
                            ),
                            images = listOf()
                    )
            )

    fun publishPhotoNamesSizeToAll(size: Float, confirmed: Boolean) {
        publishPhotoNamesSize(history.map { it.cybeRex }, size, confirmed)
    }

    /**
     * The size is a Float here, while the event name size is an Int.
     */
    fun publishPhotoNamesSize(proofSheets: List<CybeRex>, size: Float, confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .PHOTO_NAMES_SIZE, size, confirmed))
    }

    fun redo() {
        // The postfix increment passes the old index and then raises currentIndex, as
        // applyHistoryIndex expects. A redo from 2 calls it with 2 while currentIndex becomes 3.
        applyHistoryIndex(currentIndex++)
    }

    /**
     * Gets the latest state at or before [currentIndex] of the current proof sheet.
     *
     * @throws IllegalStateException if there is no appropriate state for the current proof sheet.
     * @throws NoSuchElementException if no appropriate proof sheet exists.
     */
    fun getCurrentState(): CybeRexState {
        // Reads the recorded snapshot, so unconfirmed edits on the sheet are not reflected.
        return findPreviousState(currentCybeRex)
    }

    fun publishTemplateFrameToAll(templateFrame: CybeRex.Template.Frame) {
        publishTemplateFrame(history.map { it.cybeRex }, templateFrame)
    }

    fun publishTemplateFrame(proofSheets: List<CybeRex>,
                             templateFrame: CybeRex.Template.Frame) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .TEMPLATE_FRAME, templateFrame, true))
    }

    /**
     * Returns the current computed state of the current proof sheet.
     */
    fun getCurrentSheetState(): CybeRexState {
        // Unlike getCurrentState, this rebuilds from the live sheet, so unconfirmed edits already
        // applied are included.
        return history.first { it.cybeRex == currentCybeRex }.let {
            buildStateFromSheet(it.cybeRex)
        }

    }

    fun publishTemplateOrientationToAll(orientation: CybeRexTemplateState.Orientation) {
        publishTemplateOrientation(history.map { it.cybeRex }, orientation)
    }

    fun publishTemplateOrientation(proofSheets: List<CybeRex>,
                                   orientation: CybeRexTemplateState.Orientation) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .TEMPLATE_ORIENTATION, orientation, true))
    }

    fun undo() {
        // The index before the step is kept, so applyHistoryIndex knows which index is being left.
        // At 0 there is nothing to undo, and nothing is signaled.
        val cybeRexIndex = currentIndex
        if (cybeRexIndex == 0) {
            return
        }

        currentIndex--
        applyHistoryIndex(cybeRexIndex)
    }

    /**
     * Builds a new list on each call, in history order.
     */
    fun getProofSheets() = history.map { it.cybeRex }

    fun publishWatermarkToAll(watermark: WatermarkDto?, confirmed: Boolean = true) {
        publishWatermark(history.map { it.cybeRex }, watermark, confirmed)
    }

    fun publishWatermark(proofSheets: List<CybeRex>, watermark: WatermarkDto?,
                         confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .WATERMARK, watermark, confirmed))
    }

    fun canRedo(): Boolean {
        // Each history map is non-empty because key 0 is never removed, and its last key is its
        // largest. Redo is possible when any sheet holds a state above currentIndex.
        return history.any { currentIndex < it.historyList.keys.last() }
    }

    fun canUndo(): Boolean {
        // Depends only on the index, not on whether any sheet holds a state above index 0.
        return currentIndex > 0
    }

    fun observeChooseWatermark(): e_2<Any> {
        return chooseWatermarkSubject.b()
    }

    fun publishWatermarkOpacityToAll(watermarkOpacity: Int, confirmed: Boolean) {
        publishWatermarkOpacity(history.map { it.cybeRex }, watermarkOpacity, confirmed)
    }

    fun publishWatermarkOpacity(proofSheets: List<CybeRex>, watermarkOpacity: Int,
                                confirmed: Boolean) {
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .WATERMARK_OPACITY, watermarkOpacity, confirmed))
    }

    fun observeCurrentCybeRex(): e_2<Any> {
        return currentCybeRexChangedSubject.b()
    }

    fun observeEventNameTextRequests(): e_2<String> {
        return eventNameTextRequestSubject.b()
    }

    fun publishWatermarkPlacementToAll(placement: WatermarkDto.Position) {
        publishWatermarkPlacement(history.map { it.cybeRex }, placement)
    }

    /**
     * subscribeCybeRexChanges uses the default value true.
     */
    fun observeCybeRexStateChanges(confirmed: Boolean = true): e_2<CybeRexStateChange> {
        return cybeRexStateSubject.F0(if (confirmed) {
            cybeRexStateSubject.p1()
        } else {
            0
        }).l0().b()

    }

    fun publishWatermarkPlacement(proofSheets: List<CybeRex>, placement: WatermarkDto.Position) {
        // Always confirmed, like the other placement publishers.
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets,
                CybeRexStateProperty.WATERMARK_PLACEMENT, placement, true))

    }


    fun observeProofSheets(): e_2<List<CybeRex>> {
        return proofSheetsChangedSubject.b()
    }

    fun publishWatermarkSizeToAll(watermarkSize: Int, confirmed: Boolean) {
        publishWatermarkSize(history.map { it.cybeRex }, watermarkSize, confirmed)
    }

    fun publishWatermarkSize(proofSheets: List<CybeRex>, watermarkSize: Int, confirmed: Boolean) {
        // The size change is confirmed only when the caller says so, so slider previews can run
        // without adding undo steps.
        cybeRexStateSubject.c(CybeRexStateChange(proofSheets, CybeRexStateProperty
                .WATERMARK_SIZE, watermarkSize, confirmed))
    }
}
