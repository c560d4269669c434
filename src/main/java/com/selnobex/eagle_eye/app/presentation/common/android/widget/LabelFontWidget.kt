/*
 * Shows four font style previews (regular, bold, italic and bold italic), each filled with
 * currentColor and drawn in a text color computed from it. Clicking the frame around a preview
 * calls setFontStyle, which stores the style, moves the selected mark to that frame and notifies
 * fontStyleListener. Click handling and selection use the FrameLayouts, while coloring applies
 * only to the TextViews in fontViews.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selnobex.odonata.app.R

import app.util.ColorUtils

import ids.ViewIds

class LabelFontWidget : ConstraintLayout {

    enum class FontStyle { REGULAR, BOLD, ITALIC, BOLD_ITALIC }

    /** Listener for font style changes */
    private var fontStyleListener: ((FontStyle) -> Unit) = {} /* Current selected font style */
    /**
     * currentFontStyle changes only through setFontStyle.
     */
    var currentFontStyle: FontStyle = FontStyle.REGULAR
        private set /* Common color for fonts preview texts */
    /**
     * Each assignment recolors all preview texts, even if the value is unchanged.
     */
    var currentColor: Int = Color.LTGRAY
        set(value) {
            field = value /* Apply color to preview views */
            applyColors()
        }

    /**
     * fontViews holds the preview texts recolored by applyColors; it is filled once in the
     * constructor.
     */
    private val fontViews: List<TextView>

    /**
     * Construct label font widget instance.
     * @param context Context
     * @param attrs Attributes
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.widget_label_font, this)
        // fontViews must be filled before applyColors runs, because that method iterates over it.
        fontViews = listOf(
            findViewById(ViewIds.fontRegularText),
            findViewById(ViewIds.fontBoldText),
            findViewById(ViewIds.fontItalicText),
            findViewById(ViewIds.fontBoldItalicText)
        )
        /* Bind listeners to set font style */
        bindClickListeners()
        /* Apply colors */
        applyColors()
        /* Setup current selection */
        updateSelection()
    }

    private fun bindClickListeners() {
        // Clicks use setFontStyle's default, so the listener is always notified.
        findViewById<FrameLayout>(ViewIds.fontRegular).setOnClickListener { setFontStyle(FontStyle.REGULAR) }
        findViewById<FrameLayout>(ViewIds.fontBold).setOnClickListener { setFontStyle(FontStyle.BOLD) }
        findViewById<FrameLayout>(ViewIds.fontItalic).setOnClickListener { setFontStyle(FontStyle.ITALIC) }
        findViewById<FrameLayout>(ViewIds.fontBoldItalic).setOnClickListener { setFontStyle(FontStyle.BOLD_ITALIC) }
    }

    private fun applyColors() {
        val textColor = ColorUtils.contrastingTextColor(currentColor)
        // Unlike the background widget, every preview here gets both the fill and the computed
        // text color.
        fontViews.forEach {
            it.setTextColor(textColor)
            it.setBackgroundColor(currentColor)
        }
    }

    private fun updateSelection() {
        // All four frames are cleared first, so exactly one is selected after the when block runs.
        findViewById<FrameLayout>(ViewIds.fontRegular).isSelected = false
        findViewById<FrameLayout>(ViewIds.fontBold).isSelected = false
        findViewById<FrameLayout>(ViewIds.fontItalic).isSelected = false
        findViewById<FrameLayout>(ViewIds.fontBoldItalic).isSelected = false
        when (currentFontStyle) {
            FontStyle.REGULAR -> findViewById<FrameLayout>(ViewIds.fontRegular).isSelected = true
            FontStyle.BOLD -> findViewById<FrameLayout>(ViewIds.fontBold).isSelected = true
            FontStyle.ITALIC -> findViewById<FrameLayout>(ViewIds.fontItalic).isSelected = true
            FontStyle.BOLD_ITALIC -> findViewById<FrameLayout>(ViewIds.fontBoldItalic).isSelected = true
        }
    }

    /**
     * Passing notify as false changes the selection without calling the listener.
     */
    fun setFontStyle(fontStyle: FontStyle, notify: Boolean = true) {
        currentFontStyle = fontStyle
        updateSelection() /* Mark selected font style */
        if (notify) fontStyleListener.invoke(currentFontStyle)
    }

    /**
     * Replaces any earlier listener. With notify set to true, the new listener is called at once
     * with the current style.
     */
    fun setFontStyleListener(listener: (FontStyle) -> Unit, notify: Boolean) {
        fontStyleListener = listener
        if (notify) listener.invoke(currentFontStyle)
    }
}
