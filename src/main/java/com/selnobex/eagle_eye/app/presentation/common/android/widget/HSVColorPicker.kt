/*
 * Combines a hue seek bar with a saturation/value view, found by ViewIds.saturationValueView, into
 * one color picker. Hue bar progress is passed to that view as its hue. Color changes it reports
 * are sent on through colorListener, together with the bar's progress, and they also tint the
 * bar's thumb. Each measure pass redraws the bar's track as a full hue gradient. setCurrentColor
 * pushes a color into both views and can swap the listener for a no-op so that the change is not
 * reported.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.selnobex.odonata.app.R

import ids.ViewIds

import kotlin.math.max
import kotlin.math.min

internal class HSVColorPicker : ConstraintLayout {

    /**
     * The color as an ARGB int, with its hue kept as the hue bar's integer progress.
     */
    data class ColorValue(val color: Int, val colorHue: Int)

    private lateinit var hueBar: AppCompatSeekBar
    /**
     * Receives each color the saturation/value view reports, plus its tracking flag; it is a no-op
     * by default.
     */
    var colorListener: ((ColorValue, Boolean) -> Unit) = { _, _ -> }

    /** Get current selected color. */
    fun getCurrentColor(): ColorValue {
        // The view is looked up on every call instead of being cached.
        val svColor: SaturationValueColorView = findViewById(ViewIds.saturationValueView)
        return ColorValue(svColor.currentColor, hueBar.progress)
    }

    /**
     * Construct a [HSVColorPicker] instance.
     * @param context Context
     * @param attrs Attributes
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * The layout must be inflated before findViewById runs, and hueBar must be assigned before
     * bindListeners, or reading the lateinit field throws.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.widget_hsv_color_picker, this)
        hueBar = findViewById(R.id.colorHueBar)
        bindListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        hueBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val svColor: SaturationValueColorView = findViewById(ViewIds.saturationValueView)
                // fromUser is ignored, so progress set in code, as setCurrentColor does, also
                // updates the hue, passing true while progress changes.
                svColor.setHue(progress.toFloat(), true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                /* No-op */
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = hueBar.progress.toFloat()
                val svColor: SaturationValueColorView = findViewById(ViewIds.saturationValueView)
                // When a drag ends, the final progress is sent again, this time with false.
                svColor.setHue(progress, false)
            }
        })
        hueBar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    // On touch down, ancestors are asked not to intercept the gesture. Returning
                    // false lets the SeekBar still handle the event itself.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
        // Every reported color is passed on with the bar's current progress as its hue.
        findViewById<SaturationValueColorView>(ViewIds.saturationValueView).colorListener = { color, isTracking ->
            colorListener.invoke(ColorValue(color, hueBar.progress), isTracking)
            val seekThumb = hueBar.thumb
            if (seekThumb is LayerDrawable) {
                // Only the top layer of a layered thumb is tinted, and only when it is a
                // GradientDrawable; any other thumb is left as it is.
                val idx = seekThumb.numberOfLayers - 1
                val layer1 = seekThumb.getDrawable(idx)
                (layer1 as? GradientDrawable)?.setColor(color)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val seekWidth = hueBar.measuredWidth
        val seekHeight = hueBar.measuredHeight
        // The longer side becomes the bitmap width and the shorter side its height, so a 600x40
        // bar gets a 600x40 gradient. A new bitmap is built on each measure pass, but only when
        // both sides are positive.
        val maxLength = max(seekWidth, seekHeight)
        val minLength = min(seekWidth, seekHeight)
        if (maxLength > 0 && minLength > 0) {
            hueBar.progressDrawable =
                createHueBitmap(
                hueBar.resources,
                maxLength,
                minLength,
                hueBar.resources.getDimensionPixelSize(R.dimen.indent_little)
            )
        }
    }

    /**
     * Set current base color.
     * @param color Color
     * @param hue Color hue in degrees
     * @param notify Notify listener about new color
     */
    fun setCurrentColor(color: Int, hue: Int, notify: Boolean) {
        // The current listener is saved and, when notify is false, replaced by a no-op until the
        // last line puts it back.
        val current = colorListener
        if (!notify) {
            colorListener = { _, _ -> }
        }
        val hsv = FloatArray(3) { 1f }
        Color.colorToHSV(color, hsv)

        // A gray color such as Color.GRAY has saturation 0 and no usable hue. In that case the
        // caller's hue is used, so the bar keeps its position.
        if (hsv[1] > 0f) { /* Saturation more than 0, non grey */
            // The hue is truncated, so 210.7 degrees becomes progress 210.
            hueBar.progress = hsv[0].toInt()
        } else {
            hueBar.progress = hue
            hsv[0] = hue.toFloat()
        }
        val slColor: SaturationValueColorView = findViewById(ViewIds.saturationValueView)
        slColor.setHsvColor(hsv)
        colorListener = current
    }

    /** Factory for creation hue bitmap. */
    companion object HueBitmapFactory {

        /**
         * Create drawable for visualize current hue value
         * with size like [width] x [height] and radius for rounded corners.
         */
        private fun createHueBitmap(res: Resources, width: Int, height: Int, cornerRadius: Int): BitmapDrawable {
            // Column x gets hue 359*x/width at full saturation and value; for example, x=300 with
            // width 600 gives 179.5. Pixels that are skipped keep the new bitmap's initial
            // transparent value, which leaves a rounded band centred vertically.
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val hsv = floatArrayOf(0f, 1f, 1f)
            // Halving cornerRadius makes the painted band cornerRadius pixels tall, with
            // semicircular ends of that diameter.
            val radius: Float = cornerRadius / 2f
            val centerY: Float = height / 2f
            for (x in 0 until width) {
                val widthF = x.toFloat()
                val newColor: Int
                /* Calculate HSV color */
                hsv[0] = 359f * widthF / width.toFloat()
                newColor = Color.HSVToColor(hsv)
                for (y in 0 until height) {
                    val heightF = y.toFloat()
                    /* Fill with transparent color corners */
                    if (widthF < radius && Math.hypot((widthF - radius).toDouble(), (heightF - centerY).toDouble()).toFloat() > radius) {
                        continue
                    }
                    // The right cap mirrors this around the point (width - radius, centerY).
                    if (widthF > width - radius && Math.hypot((x - width + radius).toDouble(), (heightF - centerY)
                            .toDouble()).toFloat() > radius) {
                        continue
                    }
                    // Rows outside the band are skipped even between the caps.
                    if (heightF < centerY - radius || heightF > centerY + radius) {
                        continue
                    }
                    bitmap.setPixel(x, y, newColor)
                }
            }
            return BitmapDrawable(res, bitmap)
        }
    }
}
