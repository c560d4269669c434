/*
 * Keeps a bitmap's placement on a canvas as an offset (x, y), a uniform scale and an angle in
 * degrees, which each method turns into a Matrix that rotates about the origin, then scales, then
 * translates. rotateImage, scaleImage and translateImage change that state directly, and the first
 * two keep a focus point fixed on screen. calculateCenterCrop scales the rotated bitmap to cover
 * the canvas, while adjustImageInCell only shifts it to close edge gaps. Both either assign at
 * once or animate through ObjectAnimator, calling updateListener per step and endListener with the
 * targets. needToCenterCrop tells whether the current size can cover the canvas at all.
 */
package com.selnobex.eagle_eye.cyberex.model

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import app.animation.AnimatorEndAdapter
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The animators set x, y and scale by property name through their generated setters, so these
 * properties must keep those names.
 */
@SuppressLint("AnimatorKeep")
class ImageDrawing(val imageBitmap: Bitmap) {
    /**
     * Added after rotating and scaling, so (x, y) is where the bitmap's own top-left corner lands
     * on the canvas.
     */
    var x = 0f
    var y = 0f
    var scale = 0f
    /**
     * Changed only by applyParams and rotateImage, and rotateImage keeps it within (-360, 360).
     */
    var angle = 0f
        private set
    /**
     * Recorded by rotateImage and not read anywhere in this class.
     */
    var rotateSource: RotateSource = RotateSource.SYSTEM

    /**
     * Shifts x so a gap between the mapped bounds and a canvas edge closes, and the left gap wins
     * when both exist. E.g. width 100 and bounds -30..80 give l = -30 and r = 20, so x moves right
     * by 20.
     */
    private fun adjustImageX(
        imageRectF: RectF,
        cellWidth: Int,
        imageX: Float
    ): Float {
        val l = imageRectF.left
        val r = cellWidth - imageRectF.right

        return when {
            l > 0 -> imageX - l
            r > 0 -> imageX + r
            else -> imageX
        }
    }

    /**
     * Applies the adjustImageX rule to the vertical axis, checking the top gap first.
     */
    private fun adjustImageY(
        imageRectF: RectF,
        cellHeight: Int,
        imageY: Float
    ): Float {
        val t = imageRectF.top
        val b = cellHeight - imageRectF.bottom

        return when {
            t > 0 -> imageY - t
            b > 0 -> imageY + b
            else -> imageY
        }
    }

    /**
     * Maps the current bounds and moves the bitmap only as far as needed to remove edge gaps. It
     * returns true when the rounded position changes, and otherwise calls neither listener.
     */
    fun adjustImageInCell(
        animate: Boolean,
        canvasWidth: Int,
        canvasHeight: Int,
        updateListener: () -> Unit = {},
        endListener: (adjustedX: Float, adjustedY: Float) -> Unit = { _, _ -> }
    ): Boolean {
        val imageRectF = RectF(0F, 0F, imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
        val m = Matrix()
        m.postRotate(angle)
        m.postScale(scale, scale)
        m.postTranslate(x, y)
        m.mapRect(imageRectF)

        val newX = adjustImageX(imageRectF, canvasWidth, x)
        val newY = adjustImageY(imageRectF, canvasHeight, y)

        // Rounding ignores sub-pixel differences, so float drift alone starts no animation.
        val animtate = newX.roundToInt() != x.roundToInt() || newY.roundToInt() != y.roundToInt()
        if (animtate) {
            if (animate) {
                // Animates from the current values, writing x and y on each frame, and endListener
                // gets the targets computed here.
                val transAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("x", x, newX),
                    PropertyValuesHolder.ofFloat("y", y, newY)
                )
                transAnim.duration = ANIMATION_DURATION
                transAnim.addUpdateListener { updateListener() }
                transAnim.addListener(object : AnimatorEndAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        endListener(newX, newY)
                    }
                })
                transAnim.start()
            } else {
                // The non-animated path assigns at once and calls both listeners synchronously.
                x = newX
                y = newY
                updateListener()
                endListener(newX, newY)
            }
        }
        return animtate
    }

    /**
     * Sets all four values with no edge adjustment and no listener calls.
     */
    fun applyParams(
        x: Float,
        y: Float,
        scale: Float,
        angle: Float
    ) {
        this.x = x; this.y = y; this.scale = scale; this.angle = angle
    }

    /**
     * Finds the scale at which the rotated bitmap exactly covers the canvas in one direction and
     * overflows in the other. It places the bitmap toward the edges nearer the current x and y,
     * then applies or animates x, y and scale.
     */
    fun calculateCenterCrop(
        animate: Boolean,
        canvasWidth: Int,
        canvasHeight: Int,
        updateListener: () -> Unit = {},
        endListener: (newX: Float, newY: Float, newScale: Float) -> Unit = { _, _, _ -> }
    ) {
        val imageRectF = RectF(0F, 0F, imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
        val m = Matrix()
        //Angle matrix
        if (angle != 0f) {
            m.postRotate(angle)
        }
        //Bounds with rotation
        m.mapRect(imageRectF)
        var imageCenterX: Float
        var imageCenterY: Float
        var newScale: Float

        // Compares aspect ratios without division; it is true when the rotated bounds are wider
        // than the canvas, so height decides the scale.
        if (imageRectF.width() * canvasHeight > canvasWidth * imageRectF.height()) {
            //Image too wide
            val fit = canvasHeight / imageRectF.height()
            // This is negative when the scaled bounds overflow, so the overflow is split evenly.
            // E.g. for a 200x100 bitmap at angle 0 on a 100x100 canvas, fit = 1 and padding = -50,
            // so an x below 50 becomes -50 and the bitmap spans -50..150.
            val padding = (canvasWidth - imageRectF.width() * fit) * .5f
            // A NaN position counts as being in the top or left half.
            imageCenterY = if (y < canvasHeight / 2f || y.isNaN()) 0f else canvasHeight.toFloat()
            imageCenterX = if (x < canvasWidth / 2f || x.isNaN()) padding else canvasWidth - padding
            newScale = fit
        } else {
            //Image too high
            val fit = canvasWidth / imageRectF.width()
            val padding = (canvasHeight - imageRectF.height() * fit) * .5f
            imageCenterX = if (x < canvasWidth / 2f || x.isNaN()) 0f else canvasWidth.toFloat()
            imageCenterY = if (y < canvasHeight / 2f || y.isNaN()) padding else canvasHeight - padding
            newScale = fit
        }

        // Mapping restarts from the raw bitmap, because the full transform, translation included,
        // is applied below.
        imageRectF.set(0f, 0f, imageBitmap.width.toFloat(), imageBitmap.height.toFloat())

        m.reset()
        m.postRotate(angle)
        m.postScale(newScale, newScale)
        m.postTranslate(imageCenterX, imageCenterY)
        m.mapRect(imageRectF)

        // With a non-zero angle the rotated bounds do not start at the offset, so these calls pull
        // the edges back onto the canvas.
        imageCenterX = adjustImageX(imageRectF, canvasWidth, imageCenterX)
        imageCenterY = adjustImageY(imageRectF, canvasHeight, imageCenterY)

        if (animate) {
            val transAnim = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("x", x, imageCenterX),
                PropertyValuesHolder.ofFloat("y", y, imageCenterY),
                PropertyValuesHolder.ofFloat("scale", scale, newScale)
            )
            transAnim.duration = ANIMATION_DURATION
            transAnim.addUpdateListener { updateListener() }
            transAnim.addListener(object : AnimatorEndAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endListener(imageCenterX, imageCenterY, newScale)
                }
            })
            transAnim.start()
        } else {
            x = imageCenterX
            y = imageCenterY
            scale = newScale
            updateListener()
            endListener(imageCenterX, imageCenterY, newScale)
        }
    }

    /**
     * Ignores x and y and checks only whether the rotated, scaled size is smaller than the canvas
     * in either direction.
     */
    fun needToCenterCrop(canvasWidth: Int, canvasHeight: Int): Boolean {
        val r = RectF(0F, 0F, imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
        val m = Matrix()
        if (angle != 0f) {
            m.postRotate(angle)
        }
        // Treats a scale of 0, the initial value, as the bitmap's own size.
        if (scale != 0f) {
            m.postScale(scale, scale)
        }
        m.mapRect(r)

        // Rounding means sizes within half a pixel of the canvas still count as covering it.
        return r.width().roundToInt() < canvasWidth || r.height().roundToInt() < canvasHeight
    }

    /**
     * The transform rotates about the origin before translating, so rotating the offset about the
     * focus by the same delta keeps the focus fixed. E.g. for x = 0, focus (50, 0) and a delta of
     * 180, x becomes 100.
     */
    fun rotateImage(
        rotateDelta: Float,
        focusX: Float,
        focusY: Float,
        rotateSource: RotateSource
    ) {
        this.rotateSource = rotateSource

        val xOld = x
        val yOld = y

        var curTheta: Float = rotateDelta * PI.toFloat() / 180

        // Rotates (x, y) about (focusX, focusY) by the delta converted to radians, using the
        // standard 2D rotation.
        var xNew = (xOld - focusX) * cos(curTheta) - (yOld - focusY) * sin(curTheta) + focusX
        var yNew = (xOld - focusX) * sin(curTheta) + (yOld - focusY) * cos(curTheta) + focusY

        // Kotlin's remainder keeps the sign, so an angle of -370 becomes -10.
        angle = (angle + rotateDelta) % 360

        var dX = xNew - xOld
        var dY = yNew - yOld

        translateImage(dX, dY)
    }

    /**
     * Multiplies scale and moves the offset so the focus stays fixed, giving new x = focusX -
     * (focusX - x) * scaleDelta. E.g. for x = 0, focus 100 and a delta of 2, x becomes -100, and
     * image offset 100 is still at 100.
     */
    fun scaleImage(
        scaleDelta: Float,
        focusX: Float,
        focusY: Float
    ) {
        var dX = focusX - x
        var dY = focusY - y

        scale *= scaleDelta

        dX -= (dX * scaleDelta)
        dY -= (dY * scaleDelta)

        translateImage(dX, dY)
    }

    fun translateImage(dx: Float, dy: Float) {
        x += dx
        y += dy
    }

    enum class RotateSource {
        USER,
        SYSTEM
    }

    companion object {
        /**
         * Duration in milliseconds for both animations in this class.
         */
        private const val ANIMATION_DURATION = 200L
    }
}
