/*
 * Shows a row of equal-width image buttons built from Tagged items, with one underline view that
 * marks the button whose tag was last selected. Styled attributes set the tints and the
 * underline's color and height once, at construction. setButtons rebuilds the row, and selectTag
 * moves the underline under the matching button. The remembered selectedTag links these calls:
 * setButtons reapplies it to new buttons, while clearSelection forgets it and hides the underline.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.selnobex.odonata.app.R
import settings2.Tagged

class OptionButtonsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = -1
)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var selectedTag: String? = null
    private var underlineColor = Color.WHITE
    private var underlineHeight = 0
    /**
     * Both tints stay null when no attributes are given or the attribute is unset.
     */
    private var enabledTint: ColorStateList? = null
    private var disabledTint: ColorStateList? = null

    init {
        View.inflate(context, R.layout.widget_option_buttons, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.OptionButtonsWidget)
            // 0: enabled tint, 1: disabled tint, 2: underline color, 3: underline height
            underlineColor = a.getColor(2, Color.WHITE)
            underlineHeight = a.getDimensionPixelSize(3, 0)
            enabledTint = a.getColorStateList(0)
            disabledTint = a.getColorStateList(1)
            a.recycle()
        }

        findViewById<ImageView>(R.id.optionButtonsUnderlineView).apply {
            setBackgroundColor(underlineColor)
            layoutParams.height = underlineHeight
            // With a width of one pixel, scaleX in animateUnderline equals the drawn width in
            // pixels.
            layoutParams.width = 1
            visibility = View.GONE
        }
    }

    /**
     * Deferred with post so the button's x and measured width are read later on the UI thread.
     * Because scaling pivots on the view's centre, the underline is centred under the button. A
     * button at x 200 with width 100 gives translationX 250 and scaleX 100. Half the width uses
     * integer division, so an odd width drops half a pixel.
     */
    private fun animateUnderline(anchor: View, animate: Boolean) = anchor.post {
        val x = anchor.x + anchor.measuredWidth / 2
        val scale = anchor.measuredWidth.toFloat()

        if (animate) {
            findViewById<ImageView>(R.id.optionButtonsUnderlineView)
                .animate()
                .translationX(x)
                .scaleX(scale)
                .start()
        } else {
            findViewById<ImageView>(R.id.optionButtonsUnderlineView)
                .apply {
                    translationX = x
                    scaleX = scale
                }
        }

        findViewById<ImageView>(R.id.optionButtonsUnderlineView).visibility = View.VISIBLE
    }

    fun clearSelection() {
        selectedTag = null
        findViewById<ImageView>(R.id.optionButtonsUnderlineView).apply {
            visibility = View.GONE
            translationX = 0f
            scaleX = 1f
        }
    }

    fun setButtons(buttons: List<Tagged>, clickListener: (Tagged) -> Unit) {
        // Old buttons are removed first, so each call replaces the whole row.
        findViewById<LinearLayout>(R.id.optionButtonsContainer).removeAllViews()
        buttons.forEach { button ->
            findViewById<LinearLayout>(R.id.optionButtonsContainer).run {

                // A width of 0 with weight 1 gives each button an equal share of the row.
                addView(ImageView(context).apply {
                    // selectTag finds a button by this tag, and findViewWithTag returns only the
                    // first of any duplicates.
                    tag = button.tag
                    setImageResource(button.code)
                    isEnabled = button.enabled
                    setOnClickListener { clickListener(button) }
                    imageTintList = if (isEnabled) enabledTint else disabledTint
                    scaleType = ImageView.ScaleType.CENTER
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        // Re-applies the remembered selection to the new buttons without animation; if no new
        // button has that tag, the underline is hidden.
        selectedTag?.let {
            selectTag(it, false)
        }
    }

    fun selectTag(tag: String, animate: Boolean) {
        // Stored before the lookup, so a tag that has no button yet is still applied by the next
        // setButtons.
        selectedTag = tag
        val item = findViewById<LinearLayout>(R.id.optionButtonsContainer).findViewWithTag<ImageView>(tag)
        if (item != null) {
            animateUnderline(item, animate)
        } else {
            findViewById<ImageView>(R.id.optionButtonsUnderlineView).visibility = View.GONE
        }
    }
}
