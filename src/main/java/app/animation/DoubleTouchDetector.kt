/*
 * Wraps the platform GestureDetector so that, besides relaying every gesture callback to a
 * supplied listener, it calls onDoubleTapEnd when a finger lifts away from where it went down
 * outside a double tap. One DoubleTouchData instance is shared: the ForwardingGestureListener
 * given to the superclass writes the down position and the double-tap flag into it, and
 * onTouchEvent reads them on ACTION_UP before passing the event on.
 */
package app.animation

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.roundToInt

class DoubleTouchDetector(
    context: Context,
    private val listener: ForwardingGestureListener,
    private val doubleTouchData: DoubleTouchData = DoubleTouchData(),
) : GestureDetector(
        context,
        ForwardingGestureListener(
            doubleTouchData,
            listener,
        ),
    ) {
    /**
     * The up check runs before super.onTouchEvent, so it compares against the position stored by
     * the last onDown and the flag that onDoubleTap set on an earlier event.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The pointer counts as moved when its rounded position differs from the last recorded down position.
        val touchSlopSquare =
            ev.x.roundToInt() != doubleTouchData.downFocusX.roundToInt() ||
                ev.y.roundToInt() != doubleTouchData.downFocusY.roundToInt()
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_UP) {
            // Example: a down at x 10.4 and an up at x 10.6 round to 10 and 11, so the pointer
            // counts as moved; 10.4 and 10.3 both round to 10 and do not.
            if (touchSlopSquare && !doubleTouchData.doubleTapping) {
                dispatchDoubleTapEnd()
            }
            // Cleared on every up so that a later plain tap is not taken as part of a finished
            // double tap.
            doubleTouchData.doubleTapping = false
        }
        return super.onTouchEvent(ev)
    }

    private fun dispatchDoubleTapEnd() {
        listener.onDoubleTapEnd()
    }

    data class DoubleTouchData(
        var downFocusX: Float = 0f,
        var downFocusY: Float = 0f,
        var doubleTapping: Boolean = false,
    )

    /**
     * Each callback is relayed to the wrapped listener; with no listener, the boolean callbacks
     * return false, except onDown.
     */
    open class ForwardingGestureListener(
        private var doubleTouchData: DoubleTouchData? = null,
        private var listener: ForwardingGestureListener? = null,
    ) : OnGestureListener,
        OnDoubleTapListener,
        OnContextClickListener {
        open fun onDoubleTapEnd() {
            listener?.onDoubleTapEnd()
        }

        override fun onContextClick(ev: MotionEvent?): Boolean {
            return listener?.onContextClick(ev) ?: false
        }

        override fun onDoubleTap(ev: MotionEvent?): Boolean {
            doubleTouchData?.doubleTapping = true
            return listener?.onDoubleTap(ev) ?: false
        }

        override fun onDoubleTapEvent(ev: MotionEvent?): Boolean {
            return listener?.onDoubleTapEvent(ev) ?: false
        }

        override fun onDown(ev: MotionEvent?): Boolean {
            if (ev != null) doubleTouchData?.downFocusX = ev.x
            if (ev != null) doubleTouchData?.downFocusY = ev.y
            listener?.onDown(ev)
            // Returning true whatever the wrapped listener does means the detector always reports
            // the down as handled.
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            return listener?.onFling(e1, e2, velocityX, velocityY) ?: false
        }

        override fun onLongPress(ev: MotionEvent?) {
            listener?.onLongPress(ev)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            return listener?.onScroll(e1, e2, distanceX, distanceY) ?: false
        }

        override fun onShowPress(ev: MotionEvent?) {
            listener?.onShowPress(ev)
        }

        override fun onSingleTapConfirmed(ev: MotionEvent?): Boolean {
            return listener?.onSingleTapConfirmed(ev) ?: false
        }

        override fun onSingleTapUp(ev: MotionEvent?): Boolean {
            return listener?.onSingleTapUp(ev) ?: false
        }
    }
}
