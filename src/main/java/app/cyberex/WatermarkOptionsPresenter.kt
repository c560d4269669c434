/*
 * Builds the four watermark options (choose, placement, size and opacity) as CybeRexOptionDto
 * entries. Their value providers read the interactor's current watermark, and their listeners
 * publish edits back through the interactor. Placement values are translated both ways between the
 * widget's enum and the watermark's position enum. When history changes, the presenter hides the
 * options panel if a watermark is set. Otherwise it shows the titles of the non-choose options and
 * selects the choose page. setUpView injects this presenter through the CybeRexKey activity
 * component.
 */
package app.cyberex

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.brasalor.CybeRexOptionsPresenter
import app.brasalor.CybeRexOptionsView
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelPlacementOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexWatermarkValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.WatermarkState
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget
import com.selnobex.odonata.app.R

class WatermarkOptionsPresenter : CybeRexOptionsPresenter() {

    /**
     * Maps each widget placement onto the matching watermark position. NONE has no watermark
     * counterpart, so error throws IllegalStateException for it; callers must never pass the empty
     * placement that is shown when no watermark is set.
     */
    private fun watermarkPositionOf(placement: LabelPlacementWidget.Placement): WatermarkDto.Position {
        return when (placement) {
            LabelPlacementWidget.Placement.TOP_LEFT -> WatermarkDto.Position.TOP_LEFT
            LabelPlacementWidget.Placement.TOP_RIGHT -> WatermarkDto.Position.TOP_RIGHT
            LabelPlacementWidget.Placement.BOTTOM_LEFT -> WatermarkDto.Position.BOTTOM_LEFT
            LabelPlacementWidget.Placement.BOTTOM_RIGHT -> WatermarkDto.Position.BOTTOM_RIGHT
            LabelPlacementWidget.Placement.CENTER -> WatermarkDto.Position.CENTER
            LabelPlacementWidget.Placement.NONE -> error("NONE placement is not applicable to watermarks")
        }
    }

    /**
     * Inverse of watermarkPositionOf. Because this when is used as an expression it must cover
     * every Position, so adding a Position value will not compile until it gets a branch here.
     */
    private fun labelPlacementOf(position: WatermarkDto.Position): LabelPlacementWidget.Placement {
        return when (position) {
            WatermarkDto.Position.TOP_LEFT -> LabelPlacementWidget.Placement.TOP_LEFT
            WatermarkDto.Position.TOP_RIGHT -> LabelPlacementWidget.Placement.TOP_RIGHT
            WatermarkDto.Position.BOTTOM_LEFT -> LabelPlacementWidget.Placement.BOTTOM_LEFT
            WatermarkDto.Position.BOTTOM_RIGHT -> LabelPlacementWidget.Placement.BOTTOM_RIGHT
            WatermarkDto.Position.CENTER -> LabelPlacementWidget.Placement.CENTER
        }
    }

    /**
     * The provider reports only CHOSEN or NONE, depending on whether a watermark is set; TO_CHOOSE
     * arrives only from the listener's input. The listener opens the chooser on TO_CHOOSE,
     * publishes no watermark on NONE and ignores CHOSEN. It casts its value to
     * CybeRexWatermarkValue, so any other value type throws ClassCastException.
     */
    private fun createWatermarkOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.WATERMARK_CHOOSE,
            type = CybeRexOptionType.WATERMARK_FILE,
            title = resourceManager.getString(R.string.proof_sheet_option_watermark),
            currentValueProvider = {
                if (interactor.getCurrentState().watermarkState.watermark != null) {
                    CybeRexWatermarkValue(WatermarkState.CHOSEN)
                } else {
                    CybeRexWatermarkValue(WatermarkState.NONE)
                }
            },
            listener =  { afterOption: CybeRexOptionValueDto, flag: Boolean ->
                afterOption as CybeRexWatermarkValue
                val value: WatermarkState =
                    afterOption.value
                when (value) {
                    WatermarkState.TO_CHOOSE -> interactor.requestChooseWatermark()
                    // Publishes null as the watermark for all, which is the value the other
                    // providers treat as no watermark.
                    WatermarkState.NONE -> interactor.publishWatermarkToAll(null)
                    else -> {}
                }
            }
                                         )
    }

    /**
     * Opacity is bounded to 10..100 and reads as 100 when no watermark is set. The listener stores
     * the beginChange flag in optionsShown and passes its negation to the interactor. A call with
     * beginChange true therefore publishes with false, and a call with false publishes with true.
     */
    private fun createOpacityOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.WATERMARK_OPACITY,
            type = CybeRexOptionType.INT_VALUE,
            title = resourceManager.getString(R.string.proof_sheet_option_opacity),
            minValue = CybeRexIntOptionValueDto(10),
            maxValue = CybeRexIntOptionValueDto(100),
            currentValueProvider = {
                val watermark: WatermarkDto? =
                    interactor.getCurrentState().watermarkState.watermark
                if (watermark != null) {
                    CybeRexIntOptionValueDto(
                        watermark.opacity
                    )
                } else {
                    CybeRexIntOptionValueDto(
                        100
                    )
                }
            },
            listener =  { afterOption: CybeRexOptionValueDto, beginChange: Boolean ->
                optionsShown = beginChange
                interactor.publishWatermarkOpacityToAll(
                    (afterOption as CybeRexIntOptionValueDto).value,
                    !beginChange
                )
            },
            makeDefaultListener = {}
        )
    }

    /**
     * With no watermark the provider reports NONE, which watermarkPositionOf rejects. The listener
     * must therefore only ever receive one of the five real positions.
     */
    private fun createPlacementOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.WATERMARK_PLACEMENT,
            type = CybeRexOptionType.LABEL_PLACEMENT,
            title =  resourceManager.getString(R.string.proof_sheet_option_placement),
            currentValueProvider =  {
                val watermark: WatermarkDto? =
                    interactor.getCurrentState().watermarkState.watermark
                if (watermark != null) {
                    CybeRexLabelPlacementOptionValueDto(
                        labelPlacementOf(watermark.position)
                    )
                } else {
                    CybeRexLabelPlacementOptionValueDto(
                        LabelPlacementWidget.Placement.NONE
                    )
                }
            },
            listener =  { afterOption: CybeRexOptionValueDto, flag: Boolean ->
                interactor.publishWatermarkPlacementToAll(
                    watermarkPositionOf(
                        (afterOption as CybeRexLabelPlacementOptionValueDto).value
                    )
                )
            },
            makeDefaultListener = {}
        )
    }

    /**
     * Size spans 50..500 and reads as 250 when no watermark is set. Its listener follows the same
     * beginChange pattern as opacity: for example, a call with 300 and beginChange false sets
     * optionsShown to false and publishes 300 with true.
     */
    private fun createSizeOption(): CybeRexOptionDto {
        return CybeRexOptionDto(
            page = Page.WATERMARK_SIZE,
            type = CybeRexOptionType.INT_VALUE,
            title = resourceManager.getString(R.string.proof_sheet_option_size),
            minValue = CybeRexIntOptionValueDto(50),
            maxValue = CybeRexIntOptionValueDto(500),

            currentValueProvider =  {
                val watermark: WatermarkDto? =
                    interactor.getCurrentState().watermarkState.watermark
                if (watermark != null) {
                    CybeRexIntOptionValueDto(
                        watermark.size
                    )
                } else {
                    CybeRexIntOptionValueDto(
                        250
                    )
                }
            },
            listener =  { afterOption: CybeRexOptionValueDto, beginChange: Boolean ->
                optionsShown = beginChange
                interactor.publishWatermarkSizeToAll(
                    (afterOption as CybeRexIntOptionValueDto).value,
                    !beginChange
                )
            },
            makeDefaultListener =   {}
        )
    }

    /**
     * The options are listed in this order: choose, placement, size, opacity.
     */
    override fun createOptionsList(): List<CybeRexOptionDto> {
        return listOf<CybeRexOptionDto>(
            createWatermarkOption(),
            createPlacementOption(),
            createSizeOption(),
            createOpacityOption()
                                          )
    }


    override fun onHistoryChanged() {
        // A set watermark hides the panel. Without one, the titles of the non-choose options are
        // shown and the choose page is selected, so picking a watermark comes first.
        if (interactor.getCurrentState().watermarkState.watermark != null) {
            viewState.hideOptionsPanel()
        } else {
            val selectableOptions =
                optionsList.filter({ optionDto -> optionDto.page != Page.WATERMARK_CHOOSE })
            (viewState as CybeRexOptionsView).showOptionTitles(selectableOptions.map { optionDto -> optionDto.title })
            selectPage(Page.WATERMARK_CHOOSE)
        }
    }


    companion object {}

    override fun refreshOptions() {
        // Always shows the placement option type, whatever option was shown before.
        viewState.showOptionType(CybeRexOptionType.LABEL_PLACEMENT)
    }

    /**
     * Injects this presenter through the same CybeRexKey component that the fragment uses.
     */
    override fun setUpView() {
        Injector.getActivityComponent2(InjectorKey.CybeRexKey).injectWatermarkOptionsPresenter(
            this
        )
    }
}
