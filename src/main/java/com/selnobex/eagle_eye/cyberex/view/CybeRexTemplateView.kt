/*
 * Draws a template frame as a filled, bordered page, scaled to fit the canvas and centered in the
 * view, then draws each grid cell as a polygon pulled inward by an inset. setTemplate stores the
 * frame, creates a path holder for each cell id and invalidates the view. onDraw then runs
 * drawGrid, which draws the page, derives the inset from the page's width and draws every cell.
 * Once a cell's path is built, its holder receives the path, and any listener stored under that id
 * is called once with the path bounds. Colors can come from XML attributes read in init.
 */
package com.selnobex.eagle_eye.cyberex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import kotlin.math.round
import app.resourceids.ResourceIdsFive

class CybeRexTemplateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = -1, defStyleRes: Int = -1
) : View(context, attrs, defStyle, defStyleRes) {

    private val fillPaint: Paint = Paint().apply { color = Color.WHITE }
    private val strokePaint: Paint = Paint().apply { color = Color.LTGRAY }
    private val borderPaint: Paint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            getContext().resources.displayMetrics
        )
    }
    /**
     * Keyed by cell id; drawCell swaps in each cell's newest path on every draw.
     */
    private val pathHolders: SparseArray<PathHolder> = SparseArray()
    /**
     * drawCell removes each entry right after calling it, so a listener fires at most once.
     */
    private val listeners: SparseArray<BoundsListener> = SparseArray()

    /**
     * This default has no cells, so before setTemplate only the blank page is drawn.
     */
    private var frame: CybeRex.Template.Frame = CybeRex.Template.Frame(1f, 1f, 0.1f, emptyList())
    /**
     * drawGrid overwrites this value before any cell is drawn.
     */
    private var inset = 10f

    init {
        attrs?.let { readAttributes(it) }
    }

    /**
     * The inset is half the page's scaled border: a 1000 px wide page with defaultBorder 0.1 and
     * frame width 1 gives 1000 * 0.1 / 1 / 2 = 50 px.
     */
    private fun computeInset(bounds: RectF) =
        bounds.width() * frame.defaultBorder / frame.width / 2

    // Moves a coordinate by the inset toward the given center coordinate.
    private fun insetToward(orig: Float, center: Float): Float {
        // If the two coordinates are equal, the point moves away from the center by the inset.
        return if (center > orig) orig + inset else orig - inset
    }

    /**
     * An empty list makes both averages 0f / 0, which is NaN.
     */
    private fun averagePoint(points: List<CybeRex.Template.Frame.Point>): CybeRex.Template.Frame.Point {
        val pointsCount = points.size
        var avgX = 0f
        var avgY = 0f
        for (i in 0 until pointsCount) {
            avgX += points[i].x
            avgY += points[i].y
        }
        return CybeRex.Template.Frame.Point(
            avgX / points.size,
            avgY / points.size
        )
    }

    private fun drawFrame(canvas: Canvas): RectF {
        val width = canvas.width
        val height = canvas.height

        // This is the ideal region for the frame to occupy.
        val centerX = this.width / 2f
        val centerY = this.height / 2f

        // Fits the frame's aspect ratio inside the canvas: a 400x300 canvas and a 1x1 frame give
        // scale 300, so the page is 300x300.
        val scale = minOf(width / frame.width, height / frame.height)
        val scaledWidth = round(scale * frame.width).toInt()
        val scaledHeight = round(scale * frame.height).toInt()

        val halfWidth = scaledWidth / 2f
        val halfHeight = scaledHeight / 2f

        // Padding shrinks the page inward on each side and does not shift the centering.
        val left = centerX - halfWidth + paddingLeft
        val top = centerY - halfHeight + paddingTop
        val right = centerX + halfWidth - paddingRight
        val bottom = centerY + halfHeight - paddingBottom

        val rect = RectF(left, top, right, bottom)
        // Paper background
        canvas.drawRect(rect, fillPaint)
        // Paper border
        canvas.drawRect(rect, borderPaint)
        return rect
    }

    private fun drawCell(canvas: Canvas, cell: CybeRex.Template.Frame.Cell, frameBounds: RectF) {
        // Shrinks the page by the inset on every side; cell points are scaled into this smaller
        // box.
        val cellBounds = RectF(
            frameBounds.left + inset,
            frameBounds.top + inset,
            frameBounds.right - inset,
            frameBounds.bottom - inset
        )
        val x = cellBounds.left
        val y = cellBounds.top

        val avgPoint = averagePoint(cell.points)
        val avgX = (avgPoint.x * cellBounds.width()) / frame.width
        val avgY = (avgPoint.y * cellBounds.height()) / frame.height
        val path = Path()
        val pointsCount = cell.points.size
        for (i in 0 until pointsCount) {
            val x_i = (cell.points[i].x * cellBounds.width()) / frame.width
            val y_i = (cell.points[i].y * cellBounds.height()) / frame.height

            val px = insetToward(x_i, avgX)
            val py = insetToward(y_i, avgY)

            if (i == 0) {
                path.moveTo(px, py)
            } else {
                path.lineTo(px, py)
            }
        }
        // The points were computed from the box's own origin, so the path is shifted onto the page
        // here.
        path.offset(x, y)
        canvas.drawPath(path, strokePaint)

        // Only cell ids registered by setTemplate record their path or notify a listener.
        val pathToHolder = pathHolders.get(cell.id)
        if (pathToHolder != null) {
            pathToHolder.path = path
            listeners.get(cell.id)?.onBoundsReady(pathToHolder.bounds)
            listeners.remove(cell.id)
        }
    }

    private fun drawGrid(canvas: Canvas) {
        val frameBounds = drawFrame(canvas)
        // The inset must be set before the cells are drawn, because drawCell and insetToward both
        // read it.
        inset = computeInset(frameBounds)
        for (cell in frame.grid) {
            drawCell(canvas, cell, frameBounds)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, ResourceIdsFive.PairIds)
        fillPaint.color = a.getColor(ResourceIdsFive.StateOne, fillPaint.color)
        strokePaint.color = a.getColor(ResourceIdsFive.StateZero, strokePaint.color)
        // The border always takes the stroke color, even when that color comes from attributes.
        borderPaint.color = strokePaint.color

        a.recycle()
    }

    interface BoundsListener {
        fun onBoundsReady(bounds: RectF)
    }

    /**
     * Bounds are recomputed from the current path on each read, and they are an empty RectF while
     * the path is null.
     */
    private class PathHolder(var path: Path? = null) {
        val bounds: RectF
            get() {
                val bounds = RectF()
                path?.computeBounds(bounds, false)
                return bounds
            }
    }

    fun setTemplate(template: CybeRex.Template.Frame) {
        this.frame = template
        for (cell in template.grid) {
            // If two cells share an id, they share one holder.
            pathHolders.put(cell.id, PathHolder())
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        drawGrid(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // With one side zero and set to wrap content, the zero term drops out of maxOf, so the
        // other side sets the scale and the aspect ratio is kept. For example, height 600 and a
        // 2x3 frame give scale 200 and width 400.
        if (width == 0 && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val scale = maxOf(width / frame.width, height / frame.height)
            width = round(scale * frame.width).toInt()
        } else if (height == 0 && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val scale = maxOf(width / frame.width, height / frame.height)
            height = round(scale * frame.height).toInt()
        }
        super.setMeasuredDimension(width, height)
    }
}
