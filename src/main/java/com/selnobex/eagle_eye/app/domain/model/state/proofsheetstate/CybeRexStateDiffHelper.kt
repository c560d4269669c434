/*
 * Holds two snapshots of the proof-sheet state and reports which parts differ between them through
 * callbacks. The secondary constructor builds the second snapshot from the first. It does this by
 * applying one property change, returning a copied state with only the touched sub-state replaced.
 * Each change-check method pulls the same slice out of both snapshots through the private
 * comparison helper. It runs the caller's block with the current value only when the two slices
 * are unequal. The image check also walks indices that exist only in the previous snapshot, so
 * removals are reported as nulls.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Both aliases name the same type, so they only label the role of each constructor argument; the
 * compiler will not catch the previous and current states being swapped.
 */
typealias PreviousCybeRexState = CybeRexState
typealias CurrentCybeRexState = CybeRexState

/**
 * Immutable pairing of a previous and a current state; all checks compare the same two snapshots,
 * so a caller may run any number of them in any order without one affecting another.
 */
class CybeRexStateDiffHelper(
    private val previousState: PreviousCybeRexState,
    val currentState: CurrentCybeRexState
) {

    /**
     * Builds the current state by applying [stateChange] to [previousState].
     */
    constructor(stateChange: CybeRexStateChange, previousState: PreviousCybeRexState) :
        this(
            previousState = previousState,
            currentState = with(previousState) {
                // The when is used as a value and has no else branch, so it must cover every
                // property. Each branch casts the untyped value with as, which throws
                // ClassCastException when the value's runtime type does not match the property.
                when (stateChange.property) {
                    // The template branches replace one template field and copy isConfirmed into
                    // templateState.confirmed; the other template fields and the top-level state
                    // stay as before.
                    CybeRexStateProperty.TEMPLATE_FRAME -> {
                        copy(
                            templateState = templateState.copy(
                                cybeRexTemplate = stateChange.value as CybeRex.Template.Frame,
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    CybeRexStateProperty.TEMPLATE_ORIENTATION -> {
                        copy(
                            templateState = templateState.copy(
                                orientation = stateChange.value as CybeRexTemplateState.Orientation,
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    CybeRexStateProperty.TEMPLATE_ROTATION -> {
                        copy(
                            templateState = templateState.copy(
                                rotation = stateChange.value as CybeRexTemplateState.Rotation,
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    // Border color and width share one sub-state, so either change overwrites that
                    // sub-state's confirmed flag.
                    CybeRexStateProperty.BORDER_COLOR -> {
                        copy(
                            borderState = borderState.copy(
                                color = stateChange.value as CybeRexColorState,
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    CybeRexStateProperty.BORDER_WIDTH -> {
                        copy(
                            borderState = borderState.copy(
                                width = stateChange.value as Float,
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    // If no watermark is set, the safe call keeps it null, and only the confirmed
                    // flag changes; placement, size and opacity are then silently dropped.
                    CybeRexStateProperty.WATERMARK_PLACEMENT -> {
                        copy(
                            watermarkState = watermarkState.copy(
                                watermark = watermarkState.watermark?.copy(
                                    position = stateChange.value as WatermarkDto.Position
                                ),
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    CybeRexStateProperty.WATERMARK_SIZE -> {
                        copy(
                            watermarkState = watermarkState.copy(
                                watermark = watermarkState.watermark?.copy(
                                    size = stateChange.value as Int
                                ),
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    CybeRexStateProperty.WATERMARK_OPACITY -> {
                        copy(
                            watermarkState = watermarkState.copy(
                                watermark = watermarkState.watermark?.copy(
                                    opacity = stateChange.value as Int
                                ),
                                confirmed = stateChange.isConfirmed
                            )
                        )
                    }
                    // Only this branch writes enabled from the change itself; every other
                    // photo-name branch below forces enabled to true, so editing placement, size,
                    // opacity or appearance switches photo names on.
                    CybeRexStateProperty.PHOTO_NAMES_ENABLED -> {
                        copy(
                            photoNameState = photoNameState.copy(
                                enabled = stateChange.value as Boolean,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.PHOTO_NAMES_PLACEMENT -> {
                        copy(
                            photoNameState = photoNameState.copy(
                                enabled = true,
                                placement = stateChange.value as CybeRexPhotoNameState.Placement,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.PHOTO_NAMES_SIZE -> {
                        copy(
                            photoNameState = photoNameState.copy(
                                enabled = true,
                                size = stateChange.value as Float,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.PHOTO_NAMES_OPACITY -> {
                        copy(
                            photoNameState = photoNameState.copy(
                                enabled = true,
                                opacity = stateChange.value as Float,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    // One appearance value carries both color and background, so both fields
                    // change together and a single change can trigger both the color and
                    // background checks.
                    CybeRexStateProperty.PHOTO_NAMES_APPEARANCE -> {
                        val appearance = stateChange.value as CybeRexPhotoNamesAppearance

                        copy(
                            photoNameState = photoNameState.copy(
                                enabled = true,
                                color = appearance.color,
                                background = appearance.background,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.EVENT_NAME_ENABLED -> {
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = stateChange.value as Boolean,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    // Enabled follows the text: an empty string turns the event name off and any
                    // other text turns it on. After the cast, the value is smart-cast to String
                    // for the text field.
                    CybeRexStateProperty.EVENT_NAME_TEXT -> {
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = (stateChange.value as String).isNotEmpty(),
                                text = stateChange.value,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    // As with photo names, placement, font, size and appearance changes force the
                    // event name on.
                    CybeRexStateProperty.EVENT_NAME_PLACEMENT -> {
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = true,
                                placement = stateChange.value as CybeRexEventNameState.Placement,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.EVENT_NAME_FONT -> {
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = true,
                                textStyle = stateChange.value as CybeRexEventNameState.TextStyle,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.EVENT_NAME_SIZE -> {
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = true,
                                size = stateChange.value as Int,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    CybeRexStateProperty.EVENT_NAME_APPEARANCE -> {
                        val appearance = stateChange.value as CybeRexEventNameAppearance
                        copy(
                            eventNameState = eventNameState.copy(
                                enabled = true,
                                color = appearance.color,
                                background = appearance.background,
                                confirmed = stateChange.isConfirmed,
                            )
                        )
                    }
                    // The value is the index key to drop; a key that is absent leaves the map
                    // unchanged. This branch sets the top-level confirmedState but not
                    // imagesState.confirmed, unlike the swap and change branches.
                    CybeRexStateProperty.IMAGE_STATE_REMOVED -> {
                        copy(
                            imagesState = imagesState.copy(images = this.imagesState.images.toMutableMap().apply {
                                remove(stateChange.value as Int)
                            }),
                            confirmedState = stateChange.isConfirmed
                        )
                    }
                    // The incoming images state is the base, so its non-image fields, including
                    // its confirmed flag, win, while its images are merged over the existing map.
                    // Example: existing {0:a, 1:b} plus incoming {1:c, 2:d} gives {0:a, 1:c, 2:d}.
                    CybeRexStateProperty.IMAGE_STATE_ADDED -> {
                        copy(
                            imagesState = (stateChange.value as CybeRexImagesState).copy(
                                images = this.imagesState.images.toMutableMap().apply {
                                    putAll(stateChange.value.images)
                                }
                            ),
                            confirmedState = stateChange.isConfirmed
                        )
                    }
                    // The swap value lists the resulting entry per index. A non-null entry is
                    // written and a null entry deletes the key. Example: existing {0:a, 1:b} with
                    // swap {0:b, 1:null} gives {0:b}.
                    CybeRexStateProperty.IMAGE_STATE_SWAPPED -> {
                        val state = stateChange.value as CybeRexImagesState
                        val images = this.imagesState.images.toMutableMap().apply {
                            state.images.forEach { (index, imageState) ->
                                if (imageState != null) {
                                    put(index, imageState)
                                } else {
                                    remove(index)
                                }
                            }
                        }
                        copy(
                            imagesState = imagesState.copy(
                                images = images,
                                confirmed = stateChange.isConfirmed
                            ),
                            confirmedState = stateChange.isConfirmed,
                        )
                    }
                    // Only indices already present are touched, so entries for new indices in the
                    // change are ignored. Example: existing {0:a} with change {0:x, 5:y} gives
                    // {0:x carrying a's url}. If the existing value under the key is null, the
                    // incoming url is used.
                    CybeRexStateProperty.IMAGE_STATE_CHANGED -> {
                        val changes = stateChange.value as CybeRexImagesState
                        val imageStates = this.imagesState.images.toMutableMap().apply {
                            changes.images.forEach { (index, state) ->
                                if (containsKey(index)) {
                                    // Only the incoming fields are taken; the url of the existing
                                    // entry, if any, is kept. A null change stores null under the index and
                                    // keeps the key, unlike the swap branch, which removes it.
                                    put(index, state?.let { it.copy(url = this[index]?.url ?: it.url) })
                                }
                            }
                        }
                        copy(
                            imagesState = this.imagesState.copy(
                                images = imageStates,
                                confirmed = stateChange.isConfirmed
                            ),
                            confirmedState = stateChange.isConfirmed,
                        )
                    }
                    // The watermark is stored with watermarkDbId reset to 0; a null value clears
                    // the watermark, since the safe call skips the copy.
                    CybeRexStateProperty.WATERMARK -> copy(
                        watermarkState = watermarkState.copy(
                            watermark = (stateChange.value as WatermarkDto?)?.copy(
                                watermarkDbId = 0
                            ),
                            confirmed = stateChange.isConfirmed
                        )
                    )
                }
            }
        )

    /**
     * Core of every check: the extractor takes the same slice from both snapshots and the
     * predicate, defaulting to ==, decides equality. Block receives only the current slice, never
     * the previous one.
     */
    private fun <T> compare(
        extractor: (CybeRexState) -> T,
        predicate: (T, T) -> Boolean = { a, b -> a == b },
        block: (T) -> Unit
    ) {
        val current = extractor(currentState)
        val previous = extractor(previousState)
        if (!predicate(current, previous)) {
            block(current)
        }
    }

    /**
     * Executes [block] if previous and current state are not equal.
     */
    fun ifCybeRexStateChanged(block: (currentState: CybeRexState) -> Unit) {
        // Compares the whole state, so any field difference, including confirmation flags, runs
        // the block.
        compare(
            extractor = { it },
            block = block,
        )
    }

    /**
     * Executes [block] if previous and current border color are not equal.
     */
    fun ifBorderColorChanged(block: (currentColor: CybeRexColorState) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.borderState.color },
            block = block,
        )
    }

    /**
     * Executes [block] if previous and current border width are not equal.
     */
    fun ifBorderWidthChanged(block: (currentWidth: Float) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.borderState.width },
            block = block,
        )
    }

    /**
     * Executes [block] if previous and current watermark are not equal.
     */
    fun ifWatermarkChanged(block: (currentWatermark: WatermarkDto?) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.watermarkState.watermark },
            block = block,
        )
    }

    /**
     * Executes [block] if previous and current image state are not equal.
     * Images removed from the current state are reported with a null state.
     */
    fun ifImageStateChanged(block: (index: Int, imageState: CybeRexImagesState.ImageState?) -> Unit) {
        // Images are compared per index, and the block gets that index, so each differing entry
        // produces a separate callback.
        val currentImages = currentState.imagesState.images
        // Keys present only in the previous map; the current map has no entry there, so the
        // extractor yields null for the current side.
        val currentAndPreviousImages = previousState.imagesState.images.keys - currentImages.keys
        // For an index new to the current map, the previous side is null, so the block runs with
        // the new entry. An index holding null in both maps is equal and produces no callback.
        for (index in currentImages.keys) {
            compare(
                extractor = { state: CybeRexState -> state.imagesState.images[index] },
                block = { imageState -> block(index, imageState) },
            )
        }
        // Reports removals. Example: previous keys {0, 1, 2} and current keys {0, 2} give the set
        // {1}, and block(1, null) runs if the previous entry at 1 was not null.
        for (index in currentAndPreviousImages) {
            compare(
                extractor = { state: CybeRexState -> state.imagesState.images[index] },
                block = { imageState -> block(index, imageState) },
            )
        }
    }

    /**
     * Executes [block] if previous and current orientation are not equal.
     */
    fun ifTemplateOrientationChanged(block: (orientation: CybeRexTemplateState.Orientation) -> Unit) {
        // The wrapper lambda only forwards the orientation; it behaves the same as passing block
        // directly.
        compare(
            extractor = { state: CybeRexState -> state.templateState.orientation },
            block = { orientation -> block(orientation) },
        )
    }

    /**
     * Executes [block] if previous and current template type are not equal.
     */
    fun ifTemplateTypeChanged(block: (type: CybeRex.Template.Frame) -> Unit) {
        // Fires only when the template frame itself differs; a rotation or orientation change
        // alone does not trigger it.
        compare(
            extractor = { state: CybeRexState -> state.templateState.cybeRexTemplate },
            block = block,
        )
    }

    /**
     * Executes [block] if previous and current rotation are not equal.
     */
    fun ifTemplateRotationChanged(block: (type: CybeRex.Template.Frame, rotation: CybeRexTemplateState.Rotation) -> Unit) {
        // Triggered by rotation alone, but the block also receives the current frame, so it can
        // act on both without running the template-type check.
        compare(
            extractor = { state: CybeRexState -> state.templateState.rotation },
            block = { rotation -> block(currentState.templateState.cybeRexTemplate, rotation) },
        )
    }

    /**
     * A single constructor change such as a placement edit can flip enabled as well, so this check
     * and the check for the edited field can both fire for one change.
     */
    fun ifEventNameEnabledChanged(block: (enabled: Boolean) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.enabled },
            block = block,
        )
    }

    /**
     * Together with the text branch above, a change from empty to non-empty text fires both this
     * check and the enabled check.
     */
    fun ifEventNameTextChanged(block: (text: String) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.text },
            block = block,
        )
    }

    fun ifEventNamePlacementChanged(block: (placement: CybeRexEventNameState.Placement) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.placement },
            block = block,
        )
    }

    /**
     * Compares the text style field; the block's parameter name does not match what it receives.
     */
    fun ifEventNameFontChanged(block: (placement: CybeRexEventNameState.TextStyle) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.textStyle },
            block = block,
        )
    }

    /**
     * Color and background are checked separately even though the appearance branch sets them
     * together.
     */
    fun ifEventNameColorChanged(block: (color: CybeRexColorState) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.color },
            block = block,
        )
    }

    /**
     * Equality here is that of the background type value from the event-name state, which differs
     * from the photo-name background type.
     */
    fun ifEventNameBackgroundChanged(block: (background: CybeRexEventNameState.BackgroundType) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.background },
            block = block,
        )
    }

    fun ifEventNameSizeChanged(block: (size: Int) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.eventNameState.size },
            block = block,
        )
    }

    /**
     * Fires when photo names switch on or off, including the implicit switch-on when another
     * photo-name field is edited.
     */
    fun ifPhotoNameEnabledChanged(block: (enabled: Boolean) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.enabled },
            block = block,
        )
    }

    /**
     * Float equality is exact under ==, so any difference in the stored opacity, however small,
     * runs the block.
     */
    fun ifPhotoNameOpacityChanged(block: (opacity: Float) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.opacity },
            block = block,
        )
    }

    /**
     * Like opacity, size is a Float compared exactly.
     */
    fun ifPhotoNameSizeChanged(block: (size: Float) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.size },
            block = block,
        )
    }

    fun ifPhotoNamePlacementChanged(block: (placement: CybeRexPhotoNameState.Placement) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.placement },
            block = block,
        )
    }

    /**
     * Color and background are checked separately even though the appearance branch sets them
     * together.
     */
    fun ifPhotoNameColorChanged(block: (color: CybeRexColorState) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.color },
            block = block,
        )
    }

    fun ifPhotoNameBackgroundChanged(block: (background: CybeRexPhotoNameState.BackgroundType) -> Unit) {
        compare(
            extractor = { state: CybeRexState -> state.photoNameState.background },
            block = block,
        )
    }

    /**
     * The logger is obtained from a fixed name string rather than from the class, so renaming the
     * class does not change the logger name.
     */
    companion object {

        val logger: Logger = LoggerFactory.getLogger("CybeRexStateDiffHelper")
    }
}
