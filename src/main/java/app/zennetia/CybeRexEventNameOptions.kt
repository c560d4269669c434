/*
 * Builds and serves the five editable options for the event-name label: text, placement, text
 * style, size and color. Each option pairs a provider, which reads the interactor's current
 * event-name state and converts it to widget values, with a listener, which converts the chosen
 * widget value back to a state enum and publishes it through the interactor. Most listeners first
 * fill in a missing text or size, so a label never gets styled while still empty or sized zero.
 * setUpView must inject preferencesManager before any listener runs. Once the view is attached, a
 * subscription re-shows the text input option whenever the event-name text changes.
 */
package app.zennetia

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.prefs.AppPreferences as PreferencesManager
import app.brasalor.CybeRexOptionsPresenter
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.LabelColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.LabelFontValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelColorOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelFontStyleOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelPlacementOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexTextOptionValue
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexEventNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateChange
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateProperty
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelBackgroundWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelFontWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget
import com.selnobex.odonata.app.R
import javax.inject.Inject
import rx.functions.Action1

class CybeRexEventNameOptions : CybeRexOptionsPresenter() {
    /**
     * Filled only by the injection in setUpView; applyDefaultSize reads the stored default size
     * from it, and reading it before injection throws.
     */
    @Inject
    lateinit var preferencesManager: PreferencesManager

    override fun setUpView() {
        Injector.getActivityComponent<CybeRexComponent>(InjectorKey.CybeRexKey).inject(this)
    }

    // ---------------------------------------------------------------------------------------------
    // Defaults
    // ---------------------------------------------------------------------------------------------

    private fun applyEventNameDefaults() {
        // Both steps only act when their value is unset, so calling this before every change
        // leaves values the user has already set as they are.
        applyDefaultText()
        applyDefaultSize()
    }

    private fun applyDefaultSize() {
        // A size of zero or less counts as unset: a state size of 0 publishes the stored default,
        // while a size of 12 publishes nothing.
        if (interactor.getCurrentState().eventNameState.size <= 0) {
            interactor.publishEventNameSizeToAll(preferencesManager.storageHelper.eventNameSize, false)
        }
    }

    private fun applyDefaultText() {
        // Because the state text is empty here, resolveEventNameText always returns the localized
        // default string on this path.
        if (interactor.getCurrentState().eventNameState.text.isEmpty()) {
            interactor.publishEventNameTextToAll(resolveEventNameText(), false)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Widget and state value mapping
    // ---------------------------------------------------------------------------------------------

    private fun toBackgroundType(background: LabelBackgroundWidget.BackgroundStyles.Background): CybeRexEventNameState.BackgroundType {
        // The when has no else branch, so adding a constant to the widget enum stops this from
        // compiling until it is mapped.
        return when (background) {
            LabelBackgroundWidget.BackgroundStyles.Background.OPAQUE -> CybeRexEventNameState.BackgroundType.OPAQUE
            LabelBackgroundWidget.BackgroundStyles.Background.TRANSPARENT -> CybeRexEventNameState.BackgroundType.TRANSPARENT
            LabelBackgroundWidget.BackgroundStyles.Background.NONE -> CybeRexEventNameState.BackgroundType.NONE
        }
    }

    private fun toWidgetBackground(type: CybeRexEventNameState.BackgroundType): LabelBackgroundWidget.BackgroundStyles.Background {
        return when (type) {
            CybeRexEventNameState.BackgroundType.OPAQUE -> LabelBackgroundWidget.BackgroundStyles.Background.OPAQUE
            CybeRexEventNameState.BackgroundType.TRANSPARENT -> LabelBackgroundWidget.BackgroundStyles.Background.TRANSPARENT
            CybeRexEventNameState.BackgroundType.NONE -> LabelBackgroundWidget.BackgroundStyles.Background.NONE
        }
    }

    private fun toTextStyleType(fontStyle: LabelFontWidget.FontStyle): CybeRexEventNameState.TextStyle {
        return when (fontStyle) {
            LabelFontWidget.FontStyle.REGULAR -> CybeRexEventNameState.TextStyle.REGULAR
            LabelFontWidget.FontStyle.BOLD_ITALIC -> CybeRexEventNameState.TextStyle.BOLD_ITALIC
            LabelFontWidget.FontStyle.BOLD -> CybeRexEventNameState.TextStyle.BOLD
            LabelFontWidget.FontStyle.ITALIC -> CybeRexEventNameState.TextStyle.ITALIC
        }
    }

    private fun toWidgetTextStyle(style: CybeRexEventNameState.TextStyle): LabelFontWidget.FontStyle {
        return when (style) {
            CybeRexEventNameState.TextStyle.REGULAR -> LabelFontWidget.FontStyle.REGULAR
            CybeRexEventNameState.TextStyle.BOLD_ITALIC -> LabelFontWidget.FontStyle.BOLD_ITALIC
            CybeRexEventNameState.TextStyle.BOLD -> LabelFontWidget.FontStyle.BOLD
            CybeRexEventNameState.TextStyle.ITALIC -> LabelFontWidget.FontStyle.ITALIC
        }
    }

    /**
     * The widget also has placements with no state counterpart, such as NONE, which reach the else
     * branch and throw; callers must handle NONE before calling this, as the placement listener
     * does.
     */
    private fun toPlacementType(widgetPlacement: LabelPlacementWidget.Placement): CybeRexEventNameState.Placement {
        return when (widgetPlacement) {
            LabelPlacementWidget.Placement.TOP_RIGHT -> CybeRexEventNameState.Placement.TOP_RIGHT
            LabelPlacementWidget.Placement.TOP_LEFT -> CybeRexEventNameState.Placement.TOP_LEFT
            LabelPlacementWidget.Placement.BOTTOM_LEFT -> CybeRexEventNameState.Placement.BOTTOM_LEFT
            LabelPlacementWidget.Placement.BOTTOM_RIGHT -> CybeRexEventNameState.Placement.BOTTOM_RIGHT
            else -> throw IllegalStateException("$widgetPlacement placement is not allowed for event name")
        }
    }

    private fun toWidgetPlacement(placement: CybeRexEventNameState.Placement): LabelPlacementWidget.Placement {
        return when (placement) {
            CybeRexEventNameState.Placement.TOP_RIGHT -> LabelPlacementWidget.Placement.TOP_RIGHT
            CybeRexEventNameState.Placement.TOP_LEFT -> LabelPlacementWidget.Placement.TOP_LEFT
            CybeRexEventNameState.Placement.BOTTOM_LEFT -> LabelPlacementWidget.Placement.BOTTOM_LEFT
            CybeRexEventNameState.Placement.BOTTOM_RIGHT -> LabelPlacementWidget.Placement.BOTTOM_RIGHT
        }
    }

    /**
     * Keeps the stored text when there is one and only falls back to the localized default when it
     * is empty, so an empty string is never returned.
     */
    private fun resolveEventNameText(): String {
        val stateText = interactor.getCurrentState().eventNameState.text
        return stateText.ifEmpty { resourceManager.getString(R.string.proof_sheet_event_name) }
    }

    // ---------------------------------------------------------------------------------------------
    // Option builders
    // ---------------------------------------------------------------------------------------------

    private fun buildColorOption(): CybeRexOptionDto {
        // The provider joins the state color, its hue and the background style into one widget
        // value; the listener splits them again and publishes all three together, passing the
        // inverse of isUiUpdate as the final flag.
        return CybeRexOptionDto(Page.EVENT_NAME_COLOR,
            CybeRexOptionType.LABEL_COLOR,
            resourceManager.getString(R.string.proof_sheet_option_color),
            currentValueProvider = {
                val color = interactor.getCurrentState().eventNameState.color
                val colorValue = CybeRexColorValue(color.color, color.colorHue)
                // Get background style value
                val backgroundValue: LabelBackgroundWidget.BackgroundStyles.Background =
                    toWidgetBackground(interactor.getCurrentState().eventNameState.background)
                // Get resulting value dto
                val labelColorValue = LabelColorValue(colorValue, backgroundValue)
                CybeRexLabelColorOptionValueDto(
                    labelColorValue
                )
            },
            listener = { optionValue, isUiUpdate ->
                optionsShown = isUiUpdate
                // Get option values from dto
                val labelColorValues = optionValue.value as LabelColorValue
                applyEventNameDefaults()
                interactor.publishEventNameAppearanceToAll(
                    labelColorValues.color.color, labelColorValues.color.colorHue,
                    toBackgroundType(labelColorValues.background),
                    !isUiUpdate
                )
            })
    }

    private fun buildTextStyleOption(): CybeRexOptionDto {
        // The listener ignores the isUiUpdate flag and leaves optionsShown alone, unlike the color
        // and size options.
        return CybeRexOptionDto(Page.EVENT_NAME_TEXT_STYLE,
            CybeRexOptionType.TEXT_STYLE,
            resourceManager.getString(R.string.proof_sheet_option_font),
            currentValueProvider = {
                CybeRexLabelFontStyleOptionValueDto(
                    LabelFontValue(
                        interactor.getCurrentSheetState().eventNameState.color.color,
                        toWidgetTextStyle(interactor.getCurrentState().eventNameState.textStyle)
                    )
                )
            },
            listener = { optionDto, _ ->
                // Get option values from dto
                val labelFontValue = optionDto.value as LabelFontValue
                applyEventNameDefaults()
                interactor.publishEventNameFontToAll(toTextStyleType(labelFontValue.style))
            })
    }

    private fun buildPlacementOption(): CybeRexOptionDto {
        // The provider reports NONE while the label is disabled, so the widget shows no placement
        // instead of the last stored one; the make-default action saves the current state
        // placement into preferences.
        return CybeRexOptionDto(Page.EVENT_NAME_PLACEMENT,
            CybeRexOptionType.LABEL_PLACEMENT,
            resourceManager.getString(R.string.proof_sheet_option_placement),
            currentValueProvider = {
                val eventNameState = interactor.getCurrentState().eventNameState
                if (eventNameState.enabled) CybeRexLabelPlacementOptionValueDto(
                    toWidgetPlacement(
                        eventNameState.placement
                    )
                )
                else CybeRexLabelPlacementOptionValueDto(LabelPlacementWidget.Placement.NONE)
            },
            listener = { optionDto, _ ->

                val placement = optionDto.value as LabelPlacementWidget.Placement
                if (placement == LabelPlacementWidget.Placement.NONE) {
                    // Choosing NONE only disables the label: no defaults are filled in and the
                    // stored placement is kept for a later re-enable.
                    interactor.publishEventNameEnabledToAll(false)
                } else {
                    // Defaults are filled in before the placement is published, so a label turned
                    // back on always has text and a usable size.
                    applyEventNameDefaults()
                    interactor.publishEventNamePlacementToAll(toPlacementType(placement))
                }
            },
            makeDefaultListener = {
                preferences.storageHelper
                    .eventNamePlacement = interactor.getCurrentState().eventNameState.placement
            })
    }

    private fun buildSizeOption(): CybeRexOptionDto {
        // The int values 8 and 96 are passed ahead of the provider; the listener casts the
        // received DTO itself, not its value, to the int type. For example, choosing 24 with
        // isUiUpdate true sets optionsShown to true and publishes size 24 with the flag false.
        return CybeRexOptionDto(Page.EVENT_NAME_SIZE,
            CybeRexOptionType.INT_VALUE,
            resourceManager.getString(R.string.proof_sheet_option_size), CybeRexIntOptionValueDto(8),
            CybeRexIntOptionValueDto(96),
            currentValueProvider = {
                val sizeValue = interactor.getCurrentState().eventNameState.size
                CybeRexIntOptionValueDto(sizeValue)
            },
            listener = { dto, isUiUpdate ->
                optionsShown = isUiUpdate
                // Get option values from dto
                val intValue = dto as CybeRexIntOptionValueDto
                applyEventNameDefaults()
                interactor.publishEventNameSizeToAll(intValue.value, !isUiUpdate)
            }, makeDefaultListener = { })
    }

    private fun buildTextOption(): CybeRexOptionDto {
        // The listener ignores the incoming value and fills in only the default size, not the
        // text, before asking the interactor for a text entry seeded with the current or default
        // text.
        return CybeRexOptionDto(Page.EVENT_NAME_TEXT,
            CybeRexOptionType.TEXT_INPUT,
            resourceManager.getString(R.string.proof_sheet_option_text),
            currentValueProvider = { CybeRexTextOptionValue(resolveEventNameText()) },
            listener = { _, _ ->
                applyDefaultSize()
                interactor.requestEventNameText(resolveEventNameText())
            }, makeDefaultListener = {
            }
        )
    }

    // ---------------------------------------------------------------------------------------------
    // State watchers
    // ---------------------------------------------------------------------------------------------

    private fun watchEventNameState() {
        // The subscription is tied to lifecycleHelper; each EVENT_NAME_TEXT change re-shows the
        // text input option so it displays the new text, and stream errors are only logged as
        // warnings.
        lifecycleHelper.subscribe(interactor.observeCybeRexStateChanges(), Action1<CybeRexStateChange> { change ->
            if (change.property == CybeRexStateProperty.EVENT_NAME_TEXT) {
                view.showOptionType(CybeRexOptionType.TEXT_INPUT)
            }
        }, Action1<Throwable> { e -> logger.warn("Error while watching event name text state", e) })
    }

    // ---------------------------------------------------------------------------------------------
    // View lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun createOptionsList(): List<CybeRexOptionDto> {
        // The order of this list is the order in which the options are built and returned: text,
        // placement, text style, size, color.
        return listOf(
            buildTextOption(),
            buildPlacementOption(),
            buildTextStyleOption(),
            buildSizeOption(),
            buildColorOption()
        )
    }

    /**
     * Re-shows only these two options, whose provided values depend on the enabled flag and the
     * label color.
     */
    override fun refreshOptions() {
        view.showOptionType(CybeRexOptionType.LABEL_PLACEMENT)
        view.showOptionType(CybeRexOptionType.TEXT_STYLE)
    }

    /**
     * The base attach runs first, then the state watch starts, so a watch is subscribed on every
     * attach.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        watchEventNameState()
    }
}
