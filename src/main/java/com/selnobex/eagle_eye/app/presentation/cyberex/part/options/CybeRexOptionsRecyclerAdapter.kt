package com.selnobex.eagle_eye.app.presentation.cyberex.part.options

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelColorOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelFontStyleOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexLabelPlacementOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionSwitchValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexTextOptionValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexWatermarkValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.LabelColorValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.LabelFontValue
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.WatermarkState
import com.selnobex.eagle_eye.app.presentation.common.android.widget.HSVColorPicker
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelBackgroundWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelFontWidget
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

/**
 * The option list of a proof-sheet options panel: each item shows its option's title and the control
 * for its value type (a slider, a switch, the colour picker, the label widgets, the text to tap, the
 * watermark's switch), which reports changes to the option's listener (the flag is true while the
 * user is still dragging).
 */
class CybeRexOptionsRecyclerAdapter : BaseListAdapter<CybeRexOptionDto, CybeRexOptionsRecyclerAdapter.OptionHolder>() {

    private var screenHeight = 0

    /** The display height on landscape tablets (0 elsewhere): the item then takes that height. */
    fun setScreenHeight(screenHeight: Int) {
        this.screenHeight = screenHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (screenHeight > 0) screenHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return OptionHolder(layout)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.bind(items[position])
    }

    class OptionHolder(private val layout: LinearLayout) : BaseViewHolder<CybeRexOptionDto>(layout) {

        fun bind(option: CybeRexOptionDto) {
            layout.removeAllViews()
            layout.addView(TextView(layout.context).apply { text = option.title })
            when (val value = option.currentValueProvider()) {
                is CybeRexIntOptionValueDto -> layout.addView(SeekBar(layout.context).apply {
                    val min = (option.minValue as? CybeRexIntOptionValueDto)?.value ?: 0
                    max = ((option.maxValue as? CybeRexIntOptionValueDto)?.value ?: 100) - min
                    progress = value.value - min
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            if (fromUser) option.listener(CybeRexIntOptionValueDto(progress + min), true)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            option.listener(CybeRexIntOptionValueDto(seekBar.progress + min), false)
                        }
                    })
                })
                is CybeRexOptionSwitchValue -> layout.addView(Switch(layout.context).apply {
                    isChecked = value.value
                    setOnCheckedChangeListener { _, checked -> option.listener(CybeRexOptionSwitchValue(checked), false) }
                })
                is CybeRexColorOptionValueDto -> layout.addView(colorPicker(value.value) { color, tracking ->
                    option.listener(CybeRexColorOptionValueDto(color), tracking)
                })
                is CybeRexLabelColorOptionValueDto -> {
                    var color = value.value.color
                    val background = LabelBackgroundWidget(layout.context, null).apply {
                        currentColor = color.color
                        setBackground(value.value.background, false)
                        setBackgroundListener({ option.listener(CybeRexLabelColorOptionValueDto(LabelColorValue(color, it)), false) }, false)
                    }
                    layout.addView(colorPicker(color) { picked, tracking ->
                        color = picked
                        background.currentColor = picked.color
                        option.listener(CybeRexLabelColorOptionValueDto(LabelColorValue(picked, background.currentBackground)), tracking)
                    })
                    layout.addView(background)
                }
                is CybeRexLabelFontStyleOptionValueDto -> layout.addView(LabelFontWidget(layout.context, null).apply {
                    currentColor = value.value.backgroundColor
                    setFontStyle(value.value.style, false)
                    setFontStyleListener({ option.listener(CybeRexLabelFontStyleOptionValueDto(LabelFontValue(value.value.backgroundColor, it)), false) }, false)
                })
                is CybeRexLabelPlacementOptionValueDto -> layout.addView(LabelPlacementWidget(layout.context, null).apply {
                    // A watermark may sit in the center and has no NONE; a name has no center and
                    // is turned off by tapping its corner again.
                    val watermark = option.page == Page.WATERMARK_PLACEMENT
                    centralPlacementAvailable = watermark
                    unselectable = !watermark
                    setPlacement(value.value, notify = false)
                    setPlacementListener({ option.listener(CybeRexLabelPlacementOptionValueDto(it), false) }, false)
                })
                is CybeRexTextOptionValue -> layout.addView(TextView(layout.context).apply {
                    text = value.value
                    setOnClickListener { option.listener(value, false) }
                })
                is CybeRexWatermarkValue -> layout.addView(Switch(layout.context).apply {
                    isChecked = value.value == WatermarkState.CHOSEN
                    setOnCheckedChangeListener { _, checked ->
                        option.listener(CybeRexWatermarkValue(if (checked) WatermarkState.TO_CHOOSE else WatermarkState.NONE), false)
                    }
                })
                else -> Unit
            }
        }

        private fun colorPicker(color: CybeRexColorValue, listener: (CybeRexColorValue, Boolean) -> Unit) =
            HSVColorPicker(layout.context, null).apply {
                setCurrentColor(color.color, color.colorHue, false)
                colorListener = { picked, tracking -> listener(CybeRexColorValue(picked.color, picked.colorHue), tracking) }
            }
    }
}
