/*
 * Turns a stock horizontal seek bar into a vertical one by swapping width and height in measuring
 * and size changes and rotating the canvas before the base class draws. Touches are mapped
 * straight to progress from the vertical position, with 0 at the bottom. Start and stop tracking
 * callbacks go to a listener held by this class. Progress changes also reach that listener,
 * through the overridden progress setter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A vertical SeekBar. It rotates the canvas when drawing and maps
 * touch events to progress along the vertical axis itself.
 */
class VerticalSeekBar : AppCompatSeekBar {
    private var dragging: Boolean = false
    private var seekBarListener: SeekBar.OnSeekBarChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.seekBarStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun updateProgressFromTouch(event: MotionEvent) {
        // Usable track length, inset by padding and half a thumb at each end; e.g. measuredHeight
        // 200, paddings 10, thumbOffset 5 gives 170, and y=100 gives 170-85=85, which is 50 when
        // max is 100.
        val height = (measuredHeight - paddingTop - paddingBottom - this.thumbOffset * 2).toFloat()
        val y = event.y
        val progress = height - (y - paddingTop - this.thumbOffset)

        if (progress < 0) {
            this.progress = 0
        } else if (progress > height) {
            this.progress = max
        } else {
            this.progress = (max * progress / height).toInt()
        }

        // Re-runs the swapped size-change path with the current dimensions after progress changes.
        onSizeChanged(width, this.height, 0, 0)
    }

    /**
     * Tell the OnSeekBarChangeListener that we are tracking.
     */
    private fun setDragging(dragging: Boolean) {
        // Only a change of state notifies, so repeated MOVE events start tracking once.
        if (dragging != this.dragging) {
            seekBarListener?.apply {
                if (dragging) {
                    onStartTrackingTouch(this@VerticalSeekBar)
                } else {
                    onStopTrackingTouch(this@VerticalSeekBar)
                }
            }
        }

        this.dragging = dragging
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so it runs once a size is known.
        post { onSizeChanged(width, height, 0, 0) }
    }

    override fun onDraw(c: Canvas) {
        // Translating by the height, then rotating -90°, draws the horizontal bar bottom-to-top.
        c.translate(0f, measuredHeight.toFloat())
        c.rotate(-90f)

        super.onDraw(c)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Specs are swapped so the base class measures as if horizontal, and the result is swapped
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(height, width, oldHeight, oldWidth)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                updateProgressFromTouch(event)
                setDragging(true)
            }

            MotionEvent.ACTION_CANCEL -> setDragging(false)

            MotionEvent.ACTION_UP -> {
                updateProgressFromTouch(event)
                setDragging(false)
            }
        }

        // Every event is consumed while enabled.
        return true
    }

    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        // Kept here instead of passing it to the base class.
        seekBarListener = listener
    }

    override fun setProgress(progress: Int) {
        if (progress > max) {
            return
        }

        // The listener gets true as the from-user flag whenever the value changes, whatever the
        // caller.
        val fromUser = progress != super.getProgress()
        super.setProgress(progress)

        if (fromUser) {
            seekBarListener?.onProgressChanged(this, progress, true)
        }

        onSizeChanged(width, height, 0, 0)
    }

    override fun setProgressDrawable(drawable: Drawable?) {
        super.setProgressDrawable(drawable)

        onSizeChanged(width, height, 0, 0)
    }
}
