/*
 * Builds the border settings page from two options, thickness then color. Each option pairs a
 * reader of the interactor's current border state with a listener that publishes changes to it.
 * Thickness is held as a float but shown to the slider as an integer in hundredths, and the two
 * helpers convert it both ways. Both listeners set optionsShown to touchEnded and pass the
 * negation of touchEnded to the interactor, so calls made during a drag differ from the final one.
 */
package fenbelor

import app.di2.Injector
import app.brasalor.CybeRexOptionsPresenter
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionValueDto
import com.selnobex.odonata.app.R

class BorderOptionsPresenter : CybeRexOptionsPresenter() {

    /**
     * Scales by 100 and truncates, so 0.37f becomes 37 and 0.379f also becomes 37.
     */
    private fun toStoredThickness(floatThickness: Float) = (floatThickness * 100).toInt()

    private fun toFloatThickness(storedThickness: Int) = storedThickness / 100f

    private fun createBorderColorOption(): CybeRexOptionDto {
        val title = resourceManager.getString(R.string.proof_sheet_option_color)
        val colorValueSupplier = {
            var currentState = interactor.getCurrentState().borderState
            CybeRexColorOptionValueDto(CybeRexColorValue(currentState.color.color, currentState.color.colorHue))
        }
        // The picked value is cast to CybeRexColorValue, so this option must only receive color
        // values.
        val colorChangeListener = { optionValue: CybeRexOptionValueDto, touchEnded: Boolean ->
            optionsShown = touchEnded
            optionValue.value as CybeRexColorValue
            interactor.publishBorderColorToAll((optionValue.value as CybeRexColorValue).color, (optionValue.value as CybeRexColorValue).colorHue, !touchEnded)
        }
        return CybeRexOptionDto(
                Page.BORDER_COLOR,
                CybeRexOptionType.COLOR_PICKER,
                title,
                currentValueProvider = colorValueSupplier,
                listener = colorChangeListener)
    }

    private fun createBorderThicknessOption(): CybeRexOptionDto {
        val title = resourceManager.getString(R.string.proof_sheet_option_thickness)
        // The range 0..100 is in hundredths, giving thicknesses from 0.0 to 1.0 after
        // toFloatThickness.
        val minValue = CybeRexIntOptionValueDto(0)
        val maxValue = CybeRexIntOptionValueDto(100)
        // Reads the interactor on every call, so the slider starts from the latest published
        // width.
        val thicknessValueSupplier = {
            CybeRexIntOptionValueDto(toStoredThickness(interactor.getCurrentState().borderState.width))
        }
        val thicknessChangeListener = { optionValue: CybeRexOptionValueDto, touchEnded: Boolean ->
            optionsShown = touchEnded
            interactor.publishBorderWidthToAll(toFloatThickness(optionValue.value as Int),
                    !touchEnded)
            Unit
        }
        // The reset action writes the interactor's current width into the stored borderWidth
        // preference.
        val thicknessResetAction = { preferences.storageHelper.borderWidth = interactor.getCurrentState().borderState.width }
        return CybeRexOptionDto(
                Page.BORDER_THICKNESS,
                CybeRexOptionType.INT_VALUE,
                title,
                minValue,
                maxValue,
                thicknessValueSupplier,
                thicknessChangeListener,
                thicknessResetAction)
    }

    override fun createOptionsList(): List<CybeRexOptionDto> {
        return listOf(createBorderThicknessOption(), createBorderColorOption())
    }

    override fun setUpView() {
        Injector.getCybeRexComponent().inject(this)
    }

    override fun refreshOptions() {
    }
}
