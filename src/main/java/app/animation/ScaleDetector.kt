/*
 * Detects pinch scaling from touch events and reports it through ScaleListener, with two
 * one-finger modes anchored at a fixed point: a double tap followed by a drag, and dragging while
 * the stylus primary button is held. onTouchEvent first feeds the optional GestureDetector, whose
 * onDoubleTap may switch to the double-tap mode. It then computes a focus and a span, ends or
 * begins a scale when the pointers change or the span passes a threshold, and calls onScale on
 * moves. getScaleFactor reads the spans that onTouchEvent leaves behind.
 */
package app.animation

import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.hypot

class ScaleDetector(
    private val context: Context,
    private val listener: ScaleListener,
    private val handler: Handler?,
) {
    interface ScaleListener {
        fun onScale(detector: ScaleDetector): Boolean

        fun onScaleBegin(detector: ScaleDetector): Boolean

        fun onScaleEnd(detector: ScaleDetector)
    }

    companion object {
        private const val STATE_NONE = 0
        private const val STATE_DOUBLE_TAP = 1
        private const val STATE_SPAN = 2
    }

    private var _eventOrial = 0L
    private var _doubleTapEnable: Boolean = false
    private var _spanScaleEnable: Boolean = false
    private var _gestureDetector: GestureDetector? = null
    private var _currentSpan = 0F
    private var _previousSpan = 0F
    private var _spanDeltaX = 0F
    private var _spanDeltaY = 0F
    var focusX = 0F
        private set
    var focusY = 0F
        private set
    private var _pointerAboveFocus: Boolean = false
    private var _spanAtStart = 0F
    private var _inProgress = false
    private var mSpanSlop = 0f
    private var _minSpan = 0f
    private var _startFocusX = 0F
    private var _startFocusY = 0F
    private var _state = STATE_NONE

    init {
        val displayMetrics = context.getResources().getDisplayMetrics()
        val minSpanTypedValue =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                displayMetrics
            )
        // Converting 0 dp makes the minimum span for multi-finger scaling zero pixels.
        _minSpan = minSpanTypedValue
        mSpanSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

        val currentApiVersion = context.applicationInfo.targetSdkVersion
        if (currentApiVersion > 18) {
            setDoubleTapEnabled(true)
        }
        if (currentApiVersion > 22) {
            setSpanScaleEnabled(true)
        }
    }

    private fun hasActiveState(): Boolean = _state != STATE_NONE

    fun getScaleFactor(): Float {
        if (hasActiveState()) {
            // In anchored modes the factor is half the relative span change, inverted when the
            // finger is above the anchor: a previous span of 100 and a current span of 120 give
            // 1.1 with the finger below, and 0.9 with it above.
            val isScalingUp = if (_pointerAboveFocus)
                _currentSpan < _previousSpan
            else
                _currentSpan > _previousSpan
            val percentageDiff = abs(1f - (_currentSpan / _previousSpan)) * 0.5F
            return if (_previousSpan <= 0) 1F else if (isScalingUp) 1 + percentageDiff else 1 - percentageDiff
        }
        // Otherwise it is a plain ratio, so 120 over 100 gives 1.2; a non-positive previous span
        // gives 1.
        return if (_previousSpan > 0) _currentSpan / _previousSpan else 1F
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        _eventOrial = event.eventTime
        val action = event.actionMasked
        // Fed first so that a double tap detected on this down sets the anchor and state before
        // the span is computed.
        if (_doubleTapEnable) {
            _gestureDetector!!.onTouchEvent(event)
        }

        val count = event.pointerCount
        val bDown = (event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0

        // Releasing the stylus button ends a span scale like a final up event.
        val bFinalUp = action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || !bDown && _state == STATE_SPAN
        // A new down or a final up ends any running scale, and a final up also drops an anchored
        // state that never began scaling.
        if (action == MotionEvent.ACTION_DOWN || bFinalUp) {
            if (_inProgress) {
                listener.onScaleEnd(this)
                _inProgress = false
                _spanAtStart = 0F
                _state = STATE_NONE
            } else if (hasActiveState() && bFinalUp) {
                _inProgress = false
                _spanAtStart = 0F
                _state = STATE_NONE
            }
            if (bFinalUp) {
                return true
            }
        }

        // Holding the stylus button outside any gesture starts the stylus mode, anchored at the
        // first pointer's position.
        if (!_inProgress && _spanScaleEnable && !hasActiveState() && !bFinalUp && bDown) {
            _startFocusX = event.getX()
            _startFocusY = event.getY()
            _state = STATE_SPAN
            _spanAtStart = 0F
        }

        val c1 = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN
                || !bDown && _state == STATE_SPAN

        // A lifting pointer is left out of the focus and span, and div counts only the remaining
        // ones.
        val skipIndex = if (action == MotionEvent.ACTION_POINTER_UP) {
            event.actionIndex
        } else -1

        var sumX = 0F
        var sumY = 0F
        val div = if (action == MotionEvent.ACTION_POINTER_UP) count - 1 else count
        var xValue: Float
        var yValue: Float

        if (hasActiveState()) {
            // Anchored modes keep the focus at the anchor and track only which side of it the
            // first pointer is on.
            _pointerAboveFocus = event.getY() < _startFocusY
            xValue = _startFocusX
            yValue = _startFocusY
        } else {
            for (i in 0 until count) {
                if (skipIndex == i) { // skip an index
                    continue
                }
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
            yValue = sumY / div
            xValue = sumX / div
        }

        var devSumX = 0F
        var devSumY = 0F
        for (i in 0 until count) {
            if (skipIndex == i) { // skip an index
                continue
            }
            devSumX += abs(event.getX(i) - xValue)
            devSumY += abs(event.getY(i) - yValue)
        }
        val devX = devSumX / div
        val devY = devSumY / div
        // The span is twice the mean distance from the focus on each axis. Pointers at (0,0) and
        // (30,40) give a focus of (15,20), a spanX of 30, a spanY of 40 and a combined span of 50.
        // Anchored modes use spanY alone, so one finger 60 px below the anchor gives 120.
        val spanX = devX * 2F
        val spanY = devY * 2F
        val span = if (hasActiveState()) {
            spanY
        } else {
            hypot(spanX, spanY)
        }

        val wasInProgress = _inProgress
        focusX = xValue
        focusY = yValue

        // Only multi-finger scaling ends here, when the span becomes too small or the pointers
        // change; _spanAtStart then becomes the baseline for the next begin.
        if (!hasActiveState() && _inProgress && (span < _minSpan || c1)) {
            listener.onScaleEnd(this)
            _inProgress = false
            _spanAtStart = span
        }
        if (c1) {
            _spanDeltaX = spanX
            _spanDeltaY = spanY
            _currentSpan = span
            _previousSpan = span
            _spanAtStart = span
        }

        val minSpan = if (hasActiveState()) {
            mSpanSlop
        } else {
            _minSpan
        }

        // A scale begins once the span moves more than the touch slop from its start, or at once
        // when one was just ended by a pointer change; onScaleBegin decides whether it runs.
        if (!_inProgress && span >= minSpan &&
            (wasInProgress || abs(span - _spanAtStart) > mSpanSlop)
        ) {
            _spanDeltaX = spanX
            _spanDeltaY = spanY
            _currentSpan = span
            _previousSpan = span
            _inProgress = listener.onScaleBegin(this)
        }

        if (action == MotionEvent.ACTION_MOVE) {
            _spanDeltaX = spanX
            _spanDeltaY = spanY
            _currentSpan = span
            var updatePrev = true
            if (_inProgress) {
                updatePrev = listener.onScale(this)
            }
            // When onScale returns false, the previous span is kept, so getScaleFactor keeps
            // measuring from the last accepted span.
            if (updatePrev) {
                _previousSpan = _currentSpan
            }
        }
        return true
    }

    fun setDoubleTapEnabled(bEnable: Boolean) {
        _doubleTapEnable = bEnable
        // The GestureDetector is built once and kept after disabling; disabling only stops events
        // from being fed to it.
        if (bEnable && _gestureDetector == null) {
            _gestureDetector = GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        _startFocusX = e.getX()
                        _startFocusY = e.getY()
                        _state = STATE_DOUBLE_TAP
                        return true
                    }
                }, handler
            )
        }
    }

    fun setSpanScaleEnabled(bEnable: Boolean) {
        _spanScaleEnable = bEnable
    }
}
