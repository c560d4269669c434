package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import res.StyleableIds

/**
 * A view that allows the user to determine their saturation and value
 * levels within a single view. It is much like the typical saturation/value
 * square seen in color pickers.
 *
 * Listen in for when the color changes using [colorListener]
 **/
class SaturationValueColorView : View {
    /**
     * Hue is in degrees, while saturation and value run from 0 to 1. The view starts at hue 0 with
     * half saturation and half value.
     */
    private val hsv = floatArrayOf(0F, .5F, .5F)
    private var shader: ComposeShader? = null
    private lateinit var thumbCoordinates: Point
    private lateinit var thumbDrawable: LayerDrawable
    private var paint = Paint()

    var currentColor: Int = Color.WHITE
        private set

    /**
     * Sets the listener for when the color changes
     */
    var colorListener: (Int, Boolean) -> Unit = { _, _ -> }
        set(listener) = run {
            field = listener
            // A newly set listener is called at once with the current color and animate = true, so
            // it starts in sync without waiting for a change.
            colorListener(currentColor, true)
        }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadThumbDrawable(context, attrs)
        initView()
    }

    /**
     * Saturation maps to x and value to inverted y inside the padded area. With paddingLeft 20 and
     * a 200 px inner width, saturation 0.5 lands at x = 120.
     */
    private fun calculateThumbPosition(
        x: Float = hsv[1],
        y: Float = hsv[2],
        animate: Boolean = true,
        post: Boolean = true
    ) {
        // Determine the point of the view to place the thumb
        val width = measuredWidth - paddingLeft - paddingRight
        val height = measuredHeight - paddingTop - paddingBottom

        val xPixels = paddingLeft + x * width
        // Value 1 sits at the top edge of the padded area and value 0 at the bottom.
        val yPixels = paddingTop + (1 - y) * height

        thumbCoordinates = Point(xPixels.toInt(), yPixels.toInt())
        
        notifyColorChanged(animate, post)
        logger.debug("calculatePointForColor(), point is ($xPixels, $yPixels)")
    }

    /**
     * Loads the thumb drawable from the XML styles
     */
    private fun loadThumbDrawable(context: Context, attrs: AttributeSet) = context
        .obtainStyledAttributes(attrs, StyleableIds.SaturationValueColorView)
        .run {
            // Index 0 of the styled attributes must be a LayerDrawable. Any other drawable, or
            // none at all, makes this cast throw during construction.
            thumbDrawable = getDrawable(0) as LayerDrawable
            recycle()
        }

    private fun initView() {
        // This is required in order to have the shader draw properly
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        /*
         * Set the padding equal to half the height/width of the thumb. In this situation
         * the padding actually refers to the bounds the thumb has in moving the in the
         * parent view.
         */
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // The flag makes the padding and the first thumb placement run only once, on the first
            // pre-draw, when measured sizes are known.
            private var done: Boolean = false
            override fun onPreDraw(): Boolean {
                if (!done) {
                    done = true
                    val thumbDrawable = this@SaturationValueColorView.thumbDrawable
                    // Padding of half the thumb size keeps the thumb's centre inside the view, so
                    // the thumb never gets clipped at an edge.
                    setPadding(
                        thumbDrawable.intrinsicWidth / 2,
                        thumbDrawable.intrinsicHeight / 2,
                        thumbDrawable.intrinsicWidth / 2,
                        thumbDrawable.intrinsicHeight / 2
                    )

                    // Calculate the thumb position w.r.t. layout dimensions available
                    calculateThumbPosition(post = false)
                }

                // Returning true lets the current draw pass continue.
                return true
            }
        })
    }

    /**
     * The listener is called before currentColor is updated, so during the callback currentColor
     * still holds the previous color.
     */
    private fun notifyColorChanged(animate: Boolean = true, post: Boolean = true) {
        val newColor = Color.HSVToColor(hsv)
        if (post) {
            colorListener(newColor, animate)
        }
        currentColor = newColor

        // Redraw the view
        invalidate()
    }


    /**
     * The point is clamped to the padded area, so saturation and value stay within 0 to 1.
     */
    private fun moveThumb(coord: Point, animate: Boolean = true) {
        // Crop the point down to the bounds of the view's drawable area
        val x = when {
            coord.x < paddingLeft -> paddingLeft
            coord.x > width - paddingRight -> width - paddingRight
            else -> coord.x
        }
        val y = when {
            coord.y < paddingTop -> paddingTop
            coord.y > height - paddingBottom -> height - paddingBottom
            else -> coord.y
        }
        thumbCoordinates = Point(x, y)

        // Determine the saturation and value of the point
        val sat = (thumbCoordinates.x - paddingLeft).toFloat() / (measuredWidth - paddingLeft - paddingRight)
        val value = 1 - (thumbCoordinates.y - paddingTop).toFloat() / (measuredHeight - paddingTop - paddingBottom)

        // This is the inverse of calculateThumbPosition. With paddingLeft 20, an inner width of
        // 200 and x = 120, saturation is (120 - 20) / 200 = 0.5.
        hsv[1] = sat
        hsv[2] = value

        notifyColorChanged(animate)
    }

    fun setHue(hue: Float, animate: Boolean) = run {
        hsv[0] = hue
        // The hue is baked into the saturation gradient, so the shader is dropped here and rebuilt
        // on the next onDraw.
        shader = null
        calculateThumbPosition(animate = animate)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shader = null
        calculateThumbPosition(animate = false, post = false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Screw the diagonal, we're going for a true square here. Doesn't throw
        // off too much precision in selection.

        // Saturation is on the X axis
        // Value is on the Y axis
        if (shader == null) {
            // The white-to-black vertical gradient is multiplied by the white-to-pure-hue
            // horizontal one. The top right comes out as the pure hue and the bottom row as black.
            val valueShader = LinearGradient(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                paddingLeft.toFloat(),
                measuredHeight.toFloat() - paddingBottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP
            )

            val satShader = LinearGradient(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                measuredWidth.toFloat() - paddingRight,
                paddingTop.toFloat(),
                Color.WHITE,
                Color.HSVToColor(floatArrayOf(hsv[0], 1F, 1F)),
                Shader.TileMode.CLAMP
            )

            // With both gradients put together, we can achieve a classic HSV shader
            shader = ComposeShader(valueShader, satShader, PorterDuff.Mode.MULTIPLY)
        }

        paint.shader = shader

        canvas.drawRect(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            measuredWidth.toFloat() - paddingRight,
            measuredHeight.toFloat() - paddingBottom,
            paint
        )

        // Tint the top layer of the thumb with the current color
        thumbDrawable
            .run { getDrawable(numberOfLayers - 1) }
            .let { topLayer ->
                if (topLayer is GradientDrawable) {
                    // Only a GradientDrawable top layer is tinted. Any other layer type keeps its
                    // own color.
                    topLayer.setColor(currentColor)
                }
            }

        // Update the bounds of the thumb and redraw
        thumbDrawable.bounds = Rect(
            thumbCoordinates.x - thumbDrawable.intrinsicWidth / 2,
            thumbCoordinates.y - thumbDrawable.intrinsicHeight / 2,
            thumbCoordinates.x + thumbDrawable.intrinsicWidth / 2,
            thumbCoordinates.y + thumbDrawable.intrinsicHeight / 2
        )

        thumbDrawable.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            /*A gesture with an intended behavior has begun*/
            MotionEvent.ACTION_DOWN -> {
                // We do not want touch events to be intercepted by the parent
                parent.requestDisallowInterceptTouchEvent(true)
                // Down only claims the gesture. The thumb does not move until the first move or up
                // event.
                return true
            }
            /*The touch sensor has detected a state change*/
            MotionEvent.ACTION_MOVE -> {
                moveThumb(Point(event.x.toInt(), event.y.toInt()))
                return true
            }
            /*Gesture end*/
            MotionEvent.ACTION_UP -> {
                // The release event reports animate = false.
                moveThumb(Point(event.x.toInt(), event.y.toInt()), false)
                return true
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun setHsvColor(values: FloatArray) {
        // Only the first three entries are copied. An array shorter than three throws.
        System.arraycopy(values, 0, this.hsv, 0, 3)
        // A new hue invalidates the cached shader.
        shader = null
        calculateThumbPosition()
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("SaturationValueColorView")
    }
}
