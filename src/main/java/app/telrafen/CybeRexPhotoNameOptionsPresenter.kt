/*
 * Assembles the photo-name option pages of the CybeRex options panel, each as a CybeRexOptionDto.
 * On every page, currentValueProvider reads photoNameState from the interactor and turns it into a
 * widget value. Its listener turns the edited value back into state terms and passes it to one of
 * the interactor's publish...ToAll calls. Placement, size and opacity also carry a
 * makeDefaultListener that copies the current state value into preferences.storageHelper. Private
 * mappers translate between widget and state enums, and onHistoryChanged picks what the panel
 * shows from the enabled flag.
 */
package app.telrafen

import app.di2.Injector
import app.brasalor.CybeRexOptionsPresenter
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.LabelColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelColorOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelPlacementOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionSwitchValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNameState
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelBackgroundWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget
import com.selnobex.odonata.app.R

class CybeRexPhotoNameOptionsPresenter : CybeRexOptionsPresenter() {

    /**
     * Used by the color listener; as a when expression without else it must name every Background
     * constant, so a new constant needs a branch here.
     */
    private fun mapBackgroundToState(
        background: LabelBackgroundWidget.BackgroundStyles.Background
    ): CybeRexPhotoNameState.BackgroundType {
        return when (background) {
            LabelBackgroundWidget.BackgroundStyles.Background.OPAQUE -> CybeRexPhotoNameState.BackgroundType.OPAQUE
            LabelBackgroundWidget.BackgroundStyles.Background.TRANSPARENT -> CybeRexPhotoNameState.BackgroundType.TRANSPARENT
            LabelBackgroundWidget.BackgroundStyles.Background.NONE -> CybeRexPhotoNameState.BackgroundType.NONE
        }
    }

    /**
     * Inverse of mapBackgroundToState, used when the color page reads the stored background for
     * display.
     */
    private fun mapBackgroundToWidget(
        type: CybeRexPhotoNameState.BackgroundType
    ): LabelBackgroundWidget.BackgroundStyles.Background {
        return when (type) {
            CybeRexPhotoNameState.BackgroundType.OPAQUE -> LabelBackgroundWidget.BackgroundStyles.Background.OPAQUE
            CybeRexPhotoNameState.BackgroundType.TRANSPARENT -> LabelBackgroundWidget.BackgroundStyles.Background.TRANSPARENT
            CybeRexPhotoNameState.BackgroundType.NONE -> LabelBackgroundWidget.BackgroundStyles.Background.NONE
        }
    }

    /**
     * The widget Placement has at least one value the state lacks, NONE, and the else branch
     * throws for it; the placement listener turns NONE into disabling photo names before it would
     * reach this mapper.
     */
    private fun mapPlacementToState(placement: LabelPlacementWidget.Placement): CybeRexPhotoNameState.Placement {
        return when (placement) {
            LabelPlacementWidget.Placement.TOP_RIGHT -> CybeRexPhotoNameState.Placement.TOP_RIGHT
            LabelPlacementWidget.Placement.TOP_LEFT -> CybeRexPhotoNameState.Placement.TOP_LEFT
            LabelPlacementWidget.Placement.BOTTOM_LEFT -> CybeRexPhotoNameState.Placement.BOTTOM_LEFT
            LabelPlacementWidget.Placement.BOTTOM_RIGHT -> CybeRexPhotoNameState.Placement.BOTTOM_RIGHT
            else -> throw IllegalStateException("$placement placement shouldn't be published")
        }
    }

    /**
     * Covers the four state corners with no else; disabled photo names show the widget's NONE
     * without calling this.
     */
    private fun mapPlacementToWidget(placement: CybeRexPhotoNameState.Placement): LabelPlacementWidget.Placement {
        return when (placement) {
            CybeRexPhotoNameState.Placement.TOP_RIGHT -> LabelPlacementWidget.Placement.TOP_RIGHT
            CybeRexPhotoNameState.Placement.TOP_LEFT -> LabelPlacementWidget.Placement.TOP_LEFT
            CybeRexPhotoNameState.Placement.BOTTOM_LEFT -> LabelPlacementWidget.Placement.BOTTOM_LEFT
            CybeRexPhotoNameState.Placement.BOTTOM_RIGHT -> LabelPlacementWidget.Placement.BOTTOM_RIGHT
        }
    }

    /**
     * Color and background are shown and edited together as one LabelColorValue. The listener
     * casts value.value to LabelColorValue and sends colorHue as colorPercentage. confirmed is the
     * negation of isCompleted: isCompleted true publishes with confirmed false, and optionsShown
     * is set to isCompleted.
     */
    private fun createColorOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.PHOTO_NAMES_COLOR,
            type = CybeRexOptionType.LABEL_COLOR,
            title = resourceManager.getString(R.string.proof_sheet_option_color),
            currentValueProvider = {
                val color = interactor.getCurrentState().photoNameState.color
                val colorValue = CybeRexColorValue(color = color.color, colorHue = color.colorHue)
                val background = mapBackgroundToWidget(interactor.getCurrentState().photoNameState.background)
                val value = LabelColorValue(color = colorValue, background = background)
                CybeRexLabelColorOptionValueDto(value)
            },
            listener = { value, isCompleted ->
                optionsShown = isCompleted
                val colorValue = value.value as LabelColorValue
                interactor.publishPhotoNamesAppearanceToAll(
                    color = colorValue.color.color,
                    colorPercentage = colorValue.color.colorHue,
                    background = mapBackgroundToState(colorValue.background),
                    confirmed = !isCompleted)
            }
        )
    }

    /**
     * Opacity is stored as a fraction but edited as a whole percent from 10 to 100, i.e. 0.1 to
     * 1.0 stored. A stored 0.35 displays as 35 through floatToPercent, and a chosen 35 publishes
     * 0.35 through percentToFloat. Making it default saves the stored fraction, not the percent.
     */
    private fun createOpacityOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.PHOTO_NAMES_OPACITY,
            type = CybeRexOptionType.INT_VALUE,
            title = resourceManager.getString(R.string.proof_sheet_option_opacity),
            minValue = CybeRexIntOptionValueDto(10),
            maxValue = CybeRexIntOptionValueDto(100),
            currentValueProvider = {
                val opacity = floatToPercent(interactor.getCurrentState().photoNameState.opacity)
                CybeRexIntOptionValueDto(opacity)
            },
            listener = { value, isCompleted ->
                optionsShown = isCompleted
                val opacity = percentToFloat(value.value as Int)
                interactor.publishPhotoNamesOpacityToAll(opacity, !isCompleted)
            },
            makeDefaultListener = {
                preferences.storageHelper.photoNameOpacity = interactor.getCurrentState().photoNameState.opacity
            }
        )
    }

    /**
     * Placement also acts as an off control, since the widget's NONE stands for disabled photo
     * names. This listener ignores isCompleted and leaves optionsShown as it is.
     */
    private fun createPlacementOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.PHOTO_NAMES_PLACEMENT,
            type = CybeRexOptionType.LABEL_PLACEMENT,
            title = resourceManager.getString(R.string.proof_sheet_option_placement),
            currentValueProvider = {
                val photoNameState = interactor.getCurrentSheetState().photoNameState
                if (photoNameState.enabled) {
                    val placement = mapPlacementToWidget(photoNameState.placement)
                    CybeRexLabelPlacementOptionValueDto(placement)
                } else {
                    // While disabled, the page shows NONE whatever corner is stored; the stored
                    // placement is not altered by this read.
                    CybeRexLabelPlacementOptionValueDto(LabelPlacementWidget.Placement.NONE)
                }
            },
            listener = { value, _ ->
                val placement = value.value as LabelPlacementWidget.Placement
                if (placement == LabelPlacementWidget.Placement.NONE) {
                    // Choosing NONE only disables photo names and publishes no placement, so
                    // mapPlacementToState is never handed NONE from here.
                    interactor.publishPhotoNamesEnabledToAll(false)
                } else {
                    interactor.publishPhotoNamesPlacementToAll(mapPlacementToState(placement))
                }
            },
            makeDefaultListener = {
                preferences.storageHelper.photoNamePlacement = interactor.getCurrentState().photoNameState.placement
            }
        )
    }

    /**
     * Size is edited as an integer from 8 to 96 but kept as a float. toInt truncates for display,
     * so a stored 12.7 shows as 12, and a chosen 12 publishes 12.0. As with opacity, optionsShown
     * follows isCompleted and confirmed is its negation.
     */
    private fun createSizeOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.PHOTO_NAMES_SIZE,
            type = CybeRexOptionType.INT_VALUE,
            title = resourceManager.getString(R.string.proof_sheet_option_size),
            minValue = CybeRexIntOptionValueDto(8),
            maxValue = CybeRexIntOptionValueDto(96),
            currentValueProvider = {
                val size = interactor.getCurrentState().photoNameState.size.toInt()
                CybeRexIntOptionValueDto(size)
            },
            listener = { value, isCompleted ->
                optionsShown = isCompleted
                interactor.publishPhotoNamesSizeToAll(
                    size = (value.value as Int).toFloat(),
                    confirmed = !isCompleted
                )
            },
            makeDefaultListener = {
                preferences.storageHelper.photoNameSize = interactor.getCurrentState().photoNameState.size
            }
        )
    }

    /**
     * The listener casts the value itself, not value.value, to CybeRexOptionSwitchValue and
     * publishes its flag; it leaves optionsShown alone and offers no make-default action.
     */
    private fun createSwitchOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.PHOTO_NAMES_SWITCH,
            type = CybeRexOptionType.OPTION_SWITCH,
            title = resourceManager.getString(R.string.dialog_proof_sheet_photonames_title),
            currentValueProvider = {
                val photoNameState = interactor.getCurrentState().photoNameState
                CybeRexOptionSwitchValue(photoNameState.enabled)
            },
            listener = { value, _ ->
                val enabled = (value as CybeRexOptionSwitchValue).value
                interactor.publishPhotoNamesEnabledToAll(enabled)
            }
        )
    }

    /**
     * Returns the pages in a fixed order: switch, placement, size, opacity, then color.
     */
    override fun createOptionsList(): List<CybeRexOptionDto> {
        return listOf(
            createSwitchOption(),
            createPlacementOption(),
            createSizeOption(),
            createOpacityOption(),
            createColorOption()
        )
    }

    /**
     * Decides only from the enabled flag. With photo names on, the options panel is hidden.
     */
    override fun onHistoryChanged() {
        if (interactor.getCurrentState().photoNameState.enabled) {
            view.hideOptionsPanel()
        } else {
            // Show just switch option if photoname is disabled
            view.showOptionTitles(
                optionsList.filter { it.page != Page.PHOTO_NAMES_SWITCH }.map { it.title }
            )
            // The titles passed above omit the switch page's own title, and the switch page is
            // then selected.
            selectPage(Page.PHOTO_NAMES_SWITCH)
        }
    }

    /**
     * Always asks the view for the label-placement option type, whichever page is current.
     */
    override fun refreshOptions() {
        view.showOptionType(CybeRexOptionType.LABEL_PLACEMENT)
    }

    /**
     * Injection here goes through the same CybeRex component the fragment uses.
     */
    override fun setUpView() {
        Injector.getCybeRexComponent().inject(this)
    }

    /**
     * Truncates toward zero, so 0.999 becomes 99, not 100.
     */
    private fun floatToPercent(f: Float) = (f * 100).toInt()

    /**
     * Divides by a float literal so the fraction is kept: 35 becomes 0.35, not integer 0.
     */
    private fun percentToFloat(i: Int) = (i / 100f)

    companion object
}
