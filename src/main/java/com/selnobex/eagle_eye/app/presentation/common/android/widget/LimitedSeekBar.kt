/*
 * Wraps a SeekBar whose progress starts at zero and maps it onto the range minValue..maxValue,
 * showing min and max labels and a floating value label that follows the thumb through
 * ConstraintSet bias. The constructor reads XML attributes before inflating, so the property
 * setters call setupSlider while sliderBar is not yet initialised, and setupSlider returns early.
 * Orientation then picks a horizontal or vertical layout before the real setup runs. While the
 * value changes the listener is called with true, and on touch release it gets the final value
 * with false. Touch handlers stop the parent from intercepting drags.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.selnobex.odonata.app.R
import resources.StyleableIds
import ids.ViewIds
import java.util.HashMap

class LimitedSeekBar : ConstraintLayout {

    /**
     * Passes -1 as defStyle to the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        // The minValue and maxValue setters fire here, before any view exists.
        if (attrs != null) readAttributes(context, attrs)
        // A value of 0 selects the horizontal layout; any other value selects the vertical one.
        if (orientation == 0) {
            inflate(context, R.layout.widget_limited_seekbar_horizontal, this)
        } else {
            inflate(context, R.layout.widget_limited_seekbar_vertical, this)
        }
        sliderBar = findViewById(R.id.slider_bar)
        setupSlider()
    }

    /**
     * Each change re-runs setupSlider, which resets the track length and notifies the listener
     * again.
     */
    var minValue = 0
        set(value) {
            field = value
            setupSlider()
        }

    var maxValue = 100
        set(value) {
            field = value
            setupSlider()
        }

    private lateinit var sliderBar: AppCompatSeekBar

    private var listener: ((Int, Boolean) -> Unit)? = null

    private var orientation = 0

    var currentValue = 0
        set(value) {
            field = value
            // Stores the value as an offset from minValue; for example, with minValue 10 a value
            // of 25 sets progress 15.
            sliderBar.progress = value - minValue
        }

    private var viewCache: HashMap<Int, View?>? = null

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, StyleableIds.LimitedSeekBar).apply {
            // Styleable index 1 holds the minimum, index 0 the maximum and index 2 the
            // orientation.
            minValue = getInt(1, minValue)
            maxValue = getInt(0, maxValue)
            orientation = getInt(2, 0)
            recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSlider() {
        // Attributes are applied before the layout is inflated
        if (!::sliderBar.isInitialized) return
        (findCachedView(ViewIds.sliderLabelMin) as TextView).text = minValue.toString()
        (findCachedView(ViewIds.sliderLabelMax) as TextView).text = maxValue.toString()
        // The track spans the width of the range; for example, min 10 and max 60 give a progress
        // range of 0 to 50.
        sliderBar.max = maxValue - minValue
        sliderBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // fromUser is ignored, so progress set from code also reaches the listener with
                // true.
                applyProgress(progress, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                (findCachedView(ViewIds.sliderValue) as TextView).apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(300)
                }
                // Keeps a scrolling parent from taking over the gesture once dragging starts.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                (findCachedView(ViewIds.sliderValue) as TextView).apply {
                    animate().apply {
                        alpha(0F)
                        .setDuration(300)
                        .withEndAction { visibility = View.INVISIBLE }
                    }
                }
                if (seekBar != null) {
                    // Reports the settled value once more with notify false, so the listener can
                    // tell that the drag has ended.
                    applyProgress(seekBar.progress, false)
                }
            }
        })
        sliderBar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false leaves the event to the SeekBar's own handling.
                return false
            }
        })
        // Syncs the value label and currentValue with the current progress, notifying any listener
        // with true.
        applyProgress(sliderBar.progress, true)
    }

    private fun applyProgress(progress: Int, notify: Boolean) {
        currentValue = minValue + progress
        (findCachedView(ViewIds.sliderValue) as TextView).apply {
            text = currentValue.toString()
            val constraintSet = ConstraintSet()
            // Copies the layout's current constraints, so applying the set changes only the value
            // label's bias.
            constraintSet.clone(this@LimitedSeekBar)
            // For example, progress 25 of max 50 gives a bias of 0.5; the vertical case inverts
            // this so low values sit near the bottom.
            val ratio = progress.toFloat() / sliderBar.max
            if (sliderBar is VerticalSeekBar) {
                constraintSet.setVerticalBias(R.id.slider_value, 1f - ratio)
            } else {
                constraintSet.setHorizontalBias(R.id.slider_value, ratio)
            }
            constraintSet.applyTo(this@LimitedSeekBar)
            listener?.invoke(
                currentValue,
                notify
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    fun setValueListener(notifyNow: Boolean = true, listener: (Int, Boolean) -> Unit) {
        this.listener = listener
        // Pushes the current value to the new listener at once, with true as the flag.
        if (notifyNow) applyProgress(sliderBar.progress, true)
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(id)
        // A cached null counts as a miss, so ids that are not found are looked up again on every
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

}
