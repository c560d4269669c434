/*
 * Shows three previews of a label background in currentColor: text only, a semi-transparent fill
 * and an opaque fill. Clicking a preview goes through setBackground, which stores the choice,
 * marks the matching layout as selected and notifies backgroundListener. Setting currentColor
 * recolors all three previews at once.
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

class LabelBackgroundWidget : ConstraintLayout {
    companion object BackgroundStyles {
        enum class Background { OPAQUE, TRANSPARENT, NONE }
    }

    /** Listener for background changes */
    private var backgroundListener: ((BackgroundStyles.Background) -> Unit) = {}

    /** Current selected background */
    var currentBackground: BackgroundStyles.Background = BackgroundStyles.Background.NONE
        /**
         * currentBackground changes only through setBackground.
         */
        private set

    /**
     * Each assignment recolors the previews, even if the value is unchanged.
     */
    var currentColor: Int = Color.LTGRAY
        set(value) {
            field = value
            /* Apply color to preview views */
            applyColors()
        }

    /**
     * Construct label background widget instance.
     * @param context Context
     * @param attrs Attributes
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * Inflation has to come first, because every later step looks up views from the inflated
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.widget_label_background, this)
        /* Bind listeners to set background */
        bindClickListeners()
        /* Apply colors */
        applyColors()
        /* Setup current selection */
        updateSelection()
    }

    private fun bindClickListeners() {
        // Clicks use setBackground's default, so the listener is always notified.
        findViewById<TextView>(ViewIds.noBackgroundText).setOnClickListener { setBackground(BackgroundStyles.Background.NONE) }
        findViewById<TextView>(ViewIds.semiTransparentBackgroundText).setOnClickListener { setBackground(BackgroundStyles.Background.TRANSPARENT) }
        findViewById<TextView>(ViewIds.opaqueBackgroundText).setOnClickListener { setBackground(BackgroundStyles.Background.OPAQUE) }
    }

    private fun applyColors() {
        // The text-only option shows the color in its text alone.
        findViewById<TextView>(ViewIds.noBackgroundText).setTextColor(currentColor)
        /* 153 is 60% alpha */
        findViewById<TextView>(ViewIds.semiTransparentBackgroundText).setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(currentColor, 153))
        findViewById<TextView>(ViewIds.opaqueBackgroundText).setBackgroundColor(currentColor)
        // The filled options share one text color, computed from currentColor.
        val textColor = ColorUtils.contrastingTextColor(currentColor)
        findViewById<TextView>(ViewIds.opaqueBackgroundText).setTextColor(textColor)
        findViewById<TextView>(ViewIds.semiTransparentBackgroundText).setTextColor(textColor)
    }

    private fun updateSelection() {
        // Exactly one layout ends up selected, because each flag compares against a different enum
        // value.
        findViewById<FrameLayout>(ViewIds.noBackgroundLayout).isSelected = currentBackground == BackgroundStyles.Background.NONE
        findViewById<FrameLayout>(ViewIds.semiTransparentBackgroundLayout).isSelected =
            currentBackground == BackgroundStyles.Background.TRANSPARENT
        findViewById<FrameLayout>(ViewIds.opaqueBackgroundLayout).isSelected = currentBackground == BackgroundStyles.Background.OPAQUE
    }

    /**
     * Replaces any earlier listener. With notify set to true, the new listener is called at once
     * with the current background.
     */
    fun setBackgroundListener(listener: ((BackgroundStyles.Background) -> Unit), notify: Boolean) {
        backgroundListener = listener
        if (notify) listener.invoke(currentBackground)
    }

    /**
     * Passing notify as false updates the selection without calling the listener, for example to
     * restore a saved state.
     */
    fun setBackground(background: BackgroundStyles.Background, notify: Boolean = true) {
        currentBackground = background
        updateSelection() /* Mark selected background */
        if (notify) backgroundListener.invoke(background)
    }
}
