/*
 * Turns a long press followed by movement into drag callbacks. The inner GestureDetector arms
 * dragging when it reports a long press, and a later move of at least a pixel from the down point
 * starts the drag. Each further move reports its offset from the previous move, and up or cancel
 * ends the drag and disarms it.
 */
package app.animation

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class DragGestureDetector(val listener: DragListener) {

    interface DragListener {
        fun onDragStart(e: MotionEvent)
        fun onDrag(e: MotionEvent, dx: Float, dy: Float)
        fun onDragEnd(e: MotionEvent)
        fun onLongPress(e: MotionEvent)
    }

    /**
     * Created on the first onTouchEvent, without a context.
     */
    private val detector by lazy {
        GestureDetector(null, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                longPressArmed = true
                listener.onLongPress(e)
            }
        })
    }
    private var longPressArmed = false
    private var dragging = false
    private var lastX = 0f
    private var lastY = 0f

    fun onTouchEvent(e: MotionEvent) {
        detector.onTouchEvent(e)

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    // The drag-start move leaves lastX and lastY at the down point, so the first
                    // delta is measured from there: a down at x 100, a start at 103 and a next
                    // move at 105 give dx 5.
                    val dx = e.x - lastX
                    val dy = e.y - lastY
                    listener.onDrag(e, dx, dy)
                    lastX = e.x
                    lastY = e.y
                } else if (longPressArmed && !dragging) {
                    // lastX and lastY stay at the down point until dragging starts, so the move
                    // must differ from it by at least 1 px on at least one axis.
                    if (abs(lastX - e.x) >= 1 || abs(lastY - e.y) >= 1) {
                        dragging = true
                        listener.onDragStart(e)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    listener.onDragEnd(e)
                }
                longPressArmed = false
            }
        }
    }

    companion object
}
