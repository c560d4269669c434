package com.selnobex.eagle_eye.app.presentation.cyberex.part.options

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionSwitchValue
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

/**
 * The option list of a proof-sheet options panel: each item shows its option's title and, for a
 * number or an on/off option, the control that reports changes to the option's listener (the flag
 * is true while the user is still dragging).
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
                else -> Unit
            }
        }
    }
}
