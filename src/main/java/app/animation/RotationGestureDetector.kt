/*
 * Tracks the rotation of the line between the first finger and the latest additional finger, and
 * reports it through RotationListener. A second finger's ACTION_POINTER_DOWN fixes a baseline
 * line. Every ACTION_MOVE while both pointers are known measures the current line's angle against
 * that baseline, stores the change since the previous move in deltaAngle, updates the focus point
 * and calls onRotate. Lifting a finger or cancelling clears the secondary pointer, and onRotateEnd
 * is called once if onRotate had run.
 */
package app.animation

import android.view.MotionEvent
import kotlin.math.atan2

class RotationGestureDetector(private val mListener: RotationListener) {

    interface RotationListener {
        fun onRotate(detector: RotationGestureDetector)
        fun onRotateEnd(detector: RotationGestureDetector)
    }

    /**
     * Change since the previous move, wrapped into -180..180 degrees; it is reset to zero at each
     * new second pointer.
     */
    var deltaAngle = 0f
        private set
    /**
     * Angle of the current line against the baseline at the last move, in degrees.
     */
    private var angle = 0f
    private var rotating = false

    private var primaryPointerId = MotionEvent.INVALID_POINTER_ID
    private var secondaryPointerId = MotionEvent.INVALID_POINTER_ID

    /**
     * Baseline positions, taken only on ACTION_POINTER_DOWN and never updated by moves.
     */
    private var prevFirstX = 0f
    private var prevFirstY = 0f
    private var prevSecondX = 0f
    private var prevSecondY = 0f

    var focusX = 0F
        get() = field
        private set
    var focusY = 0F
        get() = field
        private set

    fun onTouchEvent(event: MotionEvent): Boolean {
        val pointerCount = event.pointerCount

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                primaryPointerId = event.getPointerId(event.actionIndex)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (primaryPointerId != MotionEvent.INVALID_POINTER_ID) {
                    // A further finger replaces the secondary pointer and restarts the baseline
                    // from the current positions.
                    secondaryPointerId = event.getPointerId(event.actionIndex)
                    var primaryPointerIndex = event.findPointerIndex(primaryPointerId)
                    prevFirstX = event.getX(primaryPointerIndex)
                    prevFirstY = event.getY(primaryPointerIndex)
                    val secondaryPointerIndex = event.findPointerIndex(secondaryPointerId)
                    prevSecondX = event.getX(secondaryPointerIndex)
                    prevSecondY = event.getY(secondaryPointerIndex)
                    deltaAngle = 0f
                    angle = deltaAngle
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (primaryPointerId != MotionEvent.INVALID_POINTER_ID && secondaryPointerId != MotionEvent.INVALID_POINTER_ID) {

                    // Current coordinates of both pointers
                    val curSecondX = event.getX(event.findPointerIndex(secondaryPointerId))
                    val curSecondY = event.getY(event.findPointerIndex(secondaryPointerId))

                    val curFirstX = event.getX(event.findPointerIndex(primaryPointerId))
                    val curFirstY = event.getY(event.findPointerIndex(primaryPointerId))

                    val newAngle = angleBetween(
                        prevSecondX, prevSecondY, prevFirstX, prevFirstY,
                        curSecondX, curSecondY, curFirstX, curFirstY
                    )
                    deltaAngle = newAngle - angle
                    // Example: an angle of 170 and a newAngle of -175 give -345, which wraps to
                    // 15, so crossing the ±180 boundary reads as a small turn.
                    if (deltaAngle > 180.0F) deltaAngle -= 360.0F
                    if (deltaAngle < -180.0F) deltaAngle += 360.0F
                    angle = newAngle

                    var pivotX = 0F
                    var pivotY = 0F
                    val span = pointerCount - 1

                    // The focus is the mean of all pointers, not only the two tracked ones.
                    for (i in 0..span) {
                        pivotX += event.getX(i)
                        pivotY += event.getY(i)
                    }
                    focusX = pivotX / pointerCount
                    focusY = pivotY / pointerCount

                    mListener.onRotate(this)

                    if (!rotating) {
                        rotating = true
                    }

                }
            }

            MotionEvent.ACTION_UP -> {
                primaryPointerId = MotionEvent.INVALID_POINTER_ID
                handleRotationEnd()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (event.getPointerId(event.actionIndex) == primaryPointerId) {
                    // If the primary finger lifts, the pointer at index 0 takes over, or the one
                    // at index 1 when the lifted one is at index 0.
                    primaryPointerId = event.getPointerId(if (event.actionIndex == 0) 1 else 0)
                }
                // Clearing the secondary stops rotation updates until another finger goes down.
                secondaryPointerId = MotionEvent.INVALID_POINTER_ID
                handleRotationEnd()
            }

            MotionEvent.ACTION_CANCEL -> {
                primaryPointerId = MotionEvent.INVALID_POINTER_ID
                secondaryPointerId = MotionEvent.INVALID_POINTER_ID
                handleRotationEnd()
            }
        }
        return true
    }

    private fun handleRotationEnd() {
        if (rotating) {
            rotating = false
            mListener.onRotateEnd(this)
        }
    }

    private fun angleBetween(
        prevSecondX: Float,
        prevSecondY: Float,
        prevFirstX: Float,
        prevFirstY: Float,
        curSecondX: Float,
        curSecondY: Float,
        curFirstX: Float,
        curFirstY: Float
    ): Float {
        // Subtracts the current line's atan2 from the baseline's, so with screen y pointing down a
        // clockwise turn is negative: a baseline (1,0) at 0 degrees and a current (0,1) at 90
        // degrees give -90.
        var angle =
            (Math.atan2(
                (prevSecondY - prevFirstY).toDouble(), (prevSecondX - prevFirstX).toDouble()
            ).toFloat() - atan2(
                (curSecondY - curFirstY).toDouble(), (curSecondX - curFirstX).toDouble()
            ).toFloat())
        angle = Math.toDegrees(angle.toDouble()).toFloat()
        // Example: a baseline at 170 and a current line at -170 degrees give 340, which folds to
        // -20.
        angle %= 360
        if (angle < -180.0F) {
            angle += 360.0F
        }
        if (angle > 180.0F) {
            angle -= 360.0F
        }
        return angle
    }
}
