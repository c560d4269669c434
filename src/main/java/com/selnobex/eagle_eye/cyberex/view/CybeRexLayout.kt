/*
 * Hosts a collage editor in which one scaled inner frame holds a cell view for each template cell,
 * plus an event-name label and a watermark image, and this layout sizes, zooms and drag-and-drops
 * over that frame. applyCybeRex or setTemplate builds the frame through setTemplateInternal,
 * createContainer and addCellView, and the border, image, name and watermark settings are then
 * pushed into it; images given before any frame exists wait in a map keyed by cell id. The frame
 * is laid out at a pixel size derived from the display and shrunk with scaleX/scaleY to fit this
 * view, so hit tests and drag drawing divide or multiply by that scale. A DragSession lives from
 * drag start to drag end, and a ZoomState records the one cell zoomed into; the drag handlers do
 * nothing while a zoom is active. Cell callbacks are forwarded to the public listener fields with
 * the cell id attached.
 */
package com.selnobex.eagle_eye.cyberex.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Size
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.fenvovio.ImageListener
import app.fenvovio.CybeRexLoader
import app.cyberex.callbacks.ImageDrawingFilter
import app.cyberex.callbacks.OnAddClickListener
import app.cyberex.callbacks.CybeRexItemListener
import app.cyberex.callbacks.CybeRexLoadingListener
import app.cyberex.callbacks.CybeRexResultListener
import app.cyberex.callbacks.CybeRexStateListener
import app.cyberex.callbacks.CybeRexUpdateListener
import androidx.core.graphics.ColorUtils as ColorAlpha
import com.selnobex.eagle_eye.cyberex.R
import com.selnobex.eagle_eye.cyberex.model.EventNameMeta
import com.selnobex.eagle_eye.cyberex.model.ImageDrawing
import com.selnobex.eagle_eye.cyberex.model.ImageNameMeta
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import cyberex.events.CellAddClickListener
import cyberex.events.CellFocusedListener
import cyberex.events.ImageDrawingMatcher
import cyberex.events.CybeRexListener
import cyberex.events.CybeRexRegistry
import androidx.core.content.res.ResourcesCompat
import app.animation.DragGestureDetector
import app.welneto.CellSwappedEvent
import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent
import app.valvano.ContrastColor
import app.valvano.CybeRexRenderer
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt

class CybeRexLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1, defStyleRes: Int = -1
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    DragGestureDetector.DragListener {

    /**
     * The running zoom animation, if any.
     */
    private var animator: ObjectAnimator? = null

    /** Listeners notified of user actions and state changes. */
    var onAddClickListener: OnAddClickListener? = null
    /**
     * The wrappers built in addCellView read these fields at call time, so assigning a listener
     * after the cells exist takes effect without rebuilding the frame.
     */
    var onContextItemClickListener: CybeRexItemListener? = null
    /**
     * When this is null every context item counts as enabled, because the matcher in addCellView
     * falls back to true.
     */
    var onCellContextItemEnabledCallback: ImageDrawingFilter? = null
    /**
     * Receives a CellSwappedEvent with the source and target cell ids after each successful drop
     * in dropImage.
     */
    var onSwapListener: CybeRexResultListener? = null
    var onImageParamsChangedListener: CybeRexUpdateListener? = null
    /**
     * Gets true and the cell id on a zoom started by the user, and false and 0 on a reset started
     * by the user; zoomToCellId and template changes pass notify false and so do not reach it.
     */
    var onScaleModeChangedListener: CybeRexStateListener? = null
    /**
     * onDragStart reports true and onDragEnd reports false, so the host can tell when a drag is in
     * progress.
     */
    var onDragAndDropModeChangedListener: CybeRexLoadingListener? = null

    /** The grid where individual cells are managed. */
    private var container: ViewGroup? = null
    /**
     * The last value given to setWatermark; setWatermarkBitmap needs it to size the loaded bitmap,
     * and updateWatermarkView applies it again to each new frame.
     */
    private var watermark: CybeRexWatermark? = null

    /**
     * Background given to each cell view when addCellView creates it; changing it later does not
     * recolor cells that already exist.
     */
    var cellColor: Int = Color.LTGRAY

    /**
     * The instance of image loader used by the cell views to load
     * individual images.
     */
    var imageLoader = CybeRexLoader(context)

    /** The display metrics of the device. */
    private val dm by lazy { getRealMetrics2() }
    /**
     * Copied into each cell view only at creation time in addCellView.
     */
    var useImageCache = true

    /**
     * The current template used by this view.
     */
    private var template = CybeRex.Template.Frame(1f, 1f, .1f, emptyList())
    private var borderColor = Color.WHITE
    /**
     * A negative value makes computeBorderPx use the template's defaultBorder; any other value is
     * taken in template units.
     */
    private var borderWidth = -1f
    /**
     * applyEventName replaces this with a fresh label whenever the current one is not a child of
     * the frame it is given.
     */
    private var eventNameView = createLabel()

    // Images waiting for a template, mapped by their cellId.
    private val images = SparseArray<CybeRex.Image>()
    /**
     * One instance shared by all cells: the setName* methods change it in place and
     * refreshImageNames hands it to each cell view.
     */
    private val imageNameMeta = ImageNameMeta()

    /**
     * The setEventName* methods only store values here; the label shows them after
     * refreshEventName, or when setTemplateInternal builds a new frame.
     */
    private val eventNameMeta = EventNameMeta()

    /**
     * Holds the metadata of the currently dragged image.
     * Not null when an image is being dragged.
     */
    private var dragSession: DragSession? = null

    /**
     * The paint used to draw the image while being drag&dropped.
     */
    private val paint = Paint().apply { alpha = 128 }

    /**
     * Like the label, this is replaced by updateWatermarkView when it is not a child of the
     * current frame.
     */
    private var watermarkView = createWatermarkView()

    /**
     * Set by zoomToCell and cleared by resetTransform; onSizeChanged reads it to decide between
     * re-centering on the zoomed cell and fitting the whole frame.
     */
    private val zoomState = ZoomState()

    /** The menu to handle context popups on long tap of a cell view. */
    private var longTapMenuResId = -1

    /** The list of gestures currently allowed on cells. */
    private val allowedGestures = mutableListOf<CybeRexGesture>()

    /*
     * DnD helpers
     */
    private val gestureHelper = DragGestureDetector(this)

    /**
     * Bound to the main looper; the post overrides route runnables from other threads through it,
     * and resetContainer drops whatever is still queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (!mainCrashHandlerWrapped) {
            mainCrashHandlerWrapped = true
            handler.looper.thread.uncaughtExceptionHandler
                .let { prev ->
                    handler.looper.thread.uncaughtExceptionHandler =
                        Thread.UncaughtExceptionHandler { t, e -> prev?.uncaughtException(t, e) }
                }
        }

        // No frame exists yet at this point, so readAttributes only stores colors and the gesture
        // list; nothing is propagated to cells.
        attrs?.let { readAttributes(it) }
        setWillNotDraw(false)
    }

    /**
     * The margins here are only the name padding; layoutEventName later widens them by the border
     * width.
     */
    private fun createLabel(): TextView {
        return TextView(context).apply {
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    resources.getDimensionPixelSize(R.dimen.eagleeye_cell_name_padding).let {
                        setMargins(it, it, it, it)
                    }
                }
                .let { layoutParams = it }
        }
    }

    /**
     * Gives the label to the given frame, creating and adding a new one when the current label
     * belongs to another parent, then copies visibility, text, colors, typeface, size and corner
     * placement from the meta.
     */
    private fun applyEventName(container: ViewGroup, nameMeta: EventNameMeta) {
        if (eventNameView.parent != container) {
            eventNameView = createLabel()
            container.addView(eventNameView)
        }
        eventNameView.visibility = if (nameMeta.enabled) View.VISIBLE else View.GONE
        eventNameView.text = nameMeta.text
        eventNameView.apply {
            when (nameMeta.background) {
                ImageNameMeta.BackgroundType.NONE -> {
                    setTextColor(nameMeta.color)
                    setBackgroundColor(0)
                }
                ImageNameMeta.BackgroundType.OPAQUE -> {
                    // For an opaque or a transparent background the chosen color fills the label
                    // and the text takes a contrasting color instead.
                    setTextColor(ContrastColor.contrastingTextColor(nameMeta.color))
                    setBackgroundColor(nameMeta.color)
                }
                ImageNameMeta.BackgroundType.TRANSPARENT -> {
                    setTextColor(ContrastColor.contrastingTextColor(nameMeta.color))
                    // Alpha 153 of 255 leaves the background at 60 percent opacity.
                    setBackgroundColor(ColorAlpha.setAlphaComponent(nameMeta.color, 153))
                }
            }
        }
        val style = when (nameMeta.textStyle) {
            EventNameMeta.TextStyle.REGULAR -> Typeface.NORMAL
            EventNameMeta.TextStyle.ITALIC -> Typeface.ITALIC
            EventNameMeta.TextStyle.BOLD -> Typeface.BOLD
            EventNameMeta.TextStyle.BOLD_ITALIC -> Typeface.BOLD_ITALIC
        }
        eventNameView.setTypeface(ResourcesCompat.getFont(context, R.font.eagleeye_font), style)

        // Size scales with the frame's smaller side, in thousandths: a size of 40 on a frame whose
        // smaller side is 1000 px gives 40 * 1000 * 0.001 = 40 px text.
        val min = min(container.measuredWidth, container.measuredHeight).toFloat()
        eventNameView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            nameMeta.size * min * 0.001f
        )
        // The label sits directly in the frame, a FrameLayout, so only gravity decides which
        // corner it takes.
        val params = eventNameView.layoutParams as LayoutParams
        params.gravity = when (nameMeta.placement) {
            ImageNameMeta.Placement.TOP_LEFT -> Gravity.TOP or Gravity.LEFT
            ImageNameMeta.Placement.TOP_RIGHT -> Gravity.TOP or Gravity.RIGHT
            ImageNameMeta.Placement.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.RIGHT
            ImageNameMeta.Placement.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.LEFT
        }
    }

    /**
     * Disables every child of the frame except the given views; zoomToCell, onDragStart and an
     * open context popup use this so that only the active cell reacts.
     */
    private fun disableChildren(container: ViewGroup, vararg exceptions: View) {
        for (i in 0 until container.childCount) {
            val c = container.getChildAt(i)
            if (!exceptions.contains(c)) {
                if (c is CybeRexCellView) {
                    c.setEnabledWithAlpha(false, true)
                } else {
                    c.isEnabled = false
                }
            }
        }
    }

    /**
     * Returns the frame from a zoom to its fitted scale with no translation, animated or at once,
     * then enables the cells again; it is ignored while an animation runs or when no zoom is
     * active.
     */
    private fun resetTransform(container: ViewGroup, animate: Boolean, notify: Boolean) {
        /*
         * If the animation is running, don't do anything.
         */
        if (animator?.isRunning == true) {
            return
        }

        if (!zoomState.isActive) return
        // The state is cleared before the animation starts, so a second call during the animation
        // returns at the check above.
        zoomState.isActive = false
        zoomState.target = null

        // The same fit as fitGroupScale: a 1080 x 1440 frame in a 540 x 720 layout gives min(0.5,
        // 0.5) = 0.5, not 1; with no frame it falls back to 1.
        val scalingAmount = this.container?.let {
            min(this.measuredWidth / it.measuredWidth.toFloat(),
                this.measuredHeight / it.measuredHeight.toFloat())
        } ?: 1f

        if (animate) {
            animator = animateTransform(
                container,
                arrayOf(
                    PropertyValuesHolder.ofFloat(
                        "translationX",
                        container.translationX, 0f),
                    PropertyValuesHolder.ofFloat(
                        "translationY",
                        container.translationY, 0f),
                    PropertyValuesHolder.ofFloat(
                        "scaleX",
                        container.scaleX, scalingAmount),
                    PropertyValuesHolder.ofFloat(
                        "scaleY",
                        container.scaleY, scalingAmount)
                )
            )
        } else {
            container.translationX = 0f
            container.translationY = 0f
            container.scaleX = scalingAmount
            container.scaleY = scalingAmount
        }
        // Undoes the disableChildren call made when the zoom began.
        enableChildren(container)
        if (notify) {
            onScaleModeChangedListener?.onStateChanged(false, 0)
        }
    }

    /**
     * Draws the dragged bitmap at half opacity: it is scaled by the frame's scale times the
     * drawing's own scale, rotated by its angle, then moved to the session's offset in this
     * layout's pixels.
     */
    private fun drawDraggedImage(canvas: Canvas, dragSession: DragSession) {
        Matrix().apply {
            val currentScale = container?.scaleX ?: 1f
            val scale = currentScale * dragSession.drawing.scale
            postScale(scale, scale)
            postRotate(dragSession.drawing.angle)
            postTranslate(dragSession.offsetX, dragSession.offsetY)
        }.let {
            canvas.drawBitmap(dragSession.drawing.imageBitmap, it, paint)
        }
    }

    /**
     * Re-enable all children of a given container.
     */
    private fun enableChildren(container: ViewGroup) {
        // Enables every child again; an empty cell that is not loading gets its add button back,
        // because selectCell can hide it during a drag.
        for (i in 0 until container.childCount) {
            val c = container.getChildAt(i)
            if (c is CybeRexCellView) {
                c.setEnabledWithAlpha(true, true)
                // Ensure that we re-show the 'add' button
                // if appropriate.
                if (c.imageDrawing == null && !c.imageLoading) {
                    c.setAddImageButtonVisible(true)
                }
            } else {
                c.isEnabled = true
            }
        }
    }

    /**
     * Zooms to a given cell in the collage.
     * @param container The collage frame.
     * @param view The cell view.
     * @param notify Notify the callback if <code>true</code>.
     * */
    private fun zoomToCell(container: ViewGroup, view: View, animate: Boolean, notify: Boolean) {
        /*
         * If the animation is running, don't do anything.
         */
        if (animator?.isRunning == true) {
            return
        }
        // Only one cell can be zoomed at a time; a second request is ignored until resetTransform
        // clears the state.
        if (zoomState.isActive) return
        zoomState.isActive = true
        zoomState.target = view

        val myWidth = measuredWidth
        val myHeight = measuredHeight

        // The scale fits the cell into this layout's measured size, less a margin of three border
        // widths (see computeFitScale).
        val scalingAmount = computeFitScale(view, myWidth, myHeight)
        // Compute final translation values
        val targetTranslationX = computeOffsetX(container, view, scalingAmount)
        val targetTranslationY = computeOffsetY(container, view, scalingAmount)

        // For example, a cell centered 200 px right of the frame's center at scale 2 moves the
        // frame 400 px to the left.
        val finalTranslationX = container.translationX - targetTranslationX
        val finalTranslationY = container.translationY - targetTranslationY

        if (animate) {
            animator = animateTransform(
                container,
                arrayOf(
                    PropertyValuesHolder.ofFloat(
                        "translationX",
                        container.translationX, finalTranslationX),
                    PropertyValuesHolder.ofFloat(
                        "translationY",
                        container.translationY, finalTranslationY),
                    PropertyValuesHolder.ofFloat("scaleX", container.scaleX, scalingAmount),
                    PropertyValuesHolder.ofFloat("scaleY", container.scaleY, scalingAmount)
                )
            )
        } else {
            container.translationX = finalTranslationX
            container.translationY = finalTranslationY
            container.scaleX = scalingAmount
            container.scaleY = scalingAmount
        }

        // Only the zoomed cell stays enabled; the others dim until resetTransform calls
        // enableChildren.
        disableChildren(container, view)
        if (notify) {
            // With notify true, view must be a CybeRexCellView.
            onScaleModeChangedListener?.onStateChanged(true, (view as CybeRexCellView).cell.id)
        }
    }

    /**
     * Finds the cell view that contains the given cell id.
     *
     * @param container The cell group.
     * @param cellId The id to match.
     */
    private fun findCellView(container: ViewGroup, cellId: Int): CybeRexCellView? {
        // Returns the first child that is a cell view with a matching id, or null when there is
        // none, so the label and the watermark are never returned.
        for (i in 0 until container.childCount) {
            container.getChildAt(i).let {
                if (it is CybeRexCellView && it.cell.id == cellId) return it
            }
        }
        return null
    }

    /**
     * Maps a point in this layout's coordinates into the frame's unscaled coordinates and returns
     * the first child whose hit rect contains it, or null.
     */
    private fun findChildAt(container: ViewGroup, x: Int, y: Int): View? {
        val loc1 = IntArray(2)
        getLocationOnScreen(loc1)
        val contLoc = IntArray(2)
        container.getLocationOnScreen(contLoc)
        // The difference between the two screen locations is the frame's scaled top-left inside
        // this layout; dividing by the scale undoes the shrink. For example, x = 300 with the
        // frame starting 100 px in at scale 0.5 gives (300 - 100) / 0.5 = 400.
        val scaledX = ((x - (contLoc[0] - loc1[0])) / container.scaleX).toInt()
        val scaledY = ((y - (contLoc[1] - loc1[1])) / container.scaleY).toInt()

        for (i in 0 until container.childCount) {
            val c = container.getChildAt(i)
            if (Rect().apply { c.getHitRect(this) }.contains(scaledX, scaledY)) return c
        }
        return null
    }

    /** Selects a cell view as target for image swapping. */
    private fun selectCell(targetCell: CybeRexCellView) {
        // Only works during a drag, and never selects the source cell, so hovering back over the
        // source leaves no target and a drop there does nothing.
        dragSession?.let { session ->
            if (session.sourceCell != targetCell) {
                targetCell.apply {
                    // The target was disabled by disableChildren at drag start and is enabled
                    // again only while it is selected.
                    isEnabled = true
                    if (imageDrawing == null) {
                        setAddImageButtonVisible(false)
                    }
                    setSelection(true)
                }
                session.targetCell = targetCell
            }
        }
    }

    /**
     * Runs the function on each cell view in the frame, skipping the label and the watermark; it
     * does nothing when there is no frame.
     */
    private fun forEachCell(function: (CybeRexCellView) -> Unit) {
        container?.let { container ->
            (0 until container.childCount)
                .map { container.getChildAt(it) }
                .forEach { if (it is CybeRexCellView) function(it) }
        }
    }

    /**
     * Undoes selectCell on the current target: it is disabled again, an empty cell shows its add
     * button, and the session loses its target.
     */
    private fun clearSelection() {
        dragSession?.let { session ->
            session.targetCell?.apply {
                isEnabled = false
                if (imageDrawing == null) {
                    setAddImageButtonVisible(true)
                }
                setSelection(false)
            }
            session.targetCell = null
        }
    }

    /**
     * Called on every drag move, so the target always follows the cell under the finger; for
     * example, moving from cell 2 to cell 3 deselects 2 before 3 is selected.
     */
    private fun replaceSelection(targetCell: CybeRexCellView) {
        clearSelection()
        selectCell(targetCell)
    }

    /**
     * Half of the border width in frame pixels: frame width times border units over template
     * width, halved. With a 1000 px frame, template width 1 and defaultBorder 0.1, a negative
     * borderWidth gives 1000 * 0.1 / 1 / 2 = 50 px.
     */
    private fun computeBorderPx(
        container: ViewGroup,
        template: CybeRex.Template.Frame,
        borderWidth: Float
    ) =
        if (borderWidth < 0) {
            container.layoutParams.width * template.defaultBorder / template.width / 2
        } else {
            container.layoutParams.width * borderWidth / template.width / 2
        }.roundToInt()


    /**
     * Converts an x inside a cell into this layout's pixels, taking the frame as centered and
     * scaled about its center. With this layout 540 px wide, a 1080 px frame at scale 0.5, cell
     * left 200 and x 10: 270 - 270 + 100 + 5 = 105.
     */
    private fun computeCellX(container: ViewGroup, view: View, x: Float) =
        measuredWidth / 2 - (container.measuredWidth * container.scaleX) / 2 +
                (view.left * container.scaleX) + x * container.scaleX

    private fun computeCellY(container: ViewGroup, view: View, y: Float) =
        measuredHeight / 2 - (container.measuredHeight * container.scaleY) / 2 +
                (view.top * container.scaleY) + y * container.scaleY

    /**
     * Offset of the cell's center from the frame's center at the given scale. A 1000 px frame with
     * a 300 px cell at left 600 and scale 2 gives 1200 + 300 - 1000 = 500.
     */
    private fun computeOffsetX(container: ViewGroup, view: View, scale: Float) =
        (view.left * scale + view.measuredWidth * scale / 2.0f -
                container.measuredWidth * scale / 2.0f)

    private fun computeOffsetY(container: ViewGroup, view: View, scale: Float) =
        (view.top * scale + view.measuredHeight * scale / 2.0f -
                container.measuredHeight * scale / 2.0f)

    /**
     * Returns the scale at which the cell fills this layout along its limiting side, shrunk so
     * that three scaled border widths of room are left.
     */
    private fun computeFitScale(view: View, w: Int, h: Int): Float {
        val cellWidth = view.measuredWidth.toFloat()
        val cellHeight = view.measuredHeight.toFloat()
        val targetAspect = w.toFloat() / h
        val cellAspect = cellWidth / cellHeight
        // The area is measured on this view; the given size only sets the aspect ratio.
        val deltaHeight =
            if (targetAspect > cellAspect) measuredHeight.toFloat() else cellHeight * measuredWidth / cellWidth
        val deltaWidth =
            if (cellAspect > targetAspect) measuredWidth.toFloat() else cellWidth * measuredHeight / cellHeight
        val scale =
            min(deltaWidth / cellWidth, deltaHeight / cellHeight)
        // With no frame the padding is a fixed 3 px; otherwise it is three times the half border
        // at the zoom scale. For example, a 50 px half border at scale 2 leaves 300 px, so a 400
        // px cell fitting 1000 px gives (1000 - 300) / 400 = 1.75 instead of 2.5.
        val extraPadding = (container?.let {
            computeBorderPx(it, template, borderWidth) * scale
        } ?: 1f) * 3
        val deltaScale =
            min((deltaWidth - extraPadding) / cellWidth, (deltaHeight - extraPadding) / cellHeight)

        return deltaScale
    }

    /**
     * Turns a size given as a percentage of the frame's pixels per template unit into a box of the
     * image's aspect ratio, where the longer side gets the full size. With size 20, a 1000 px
     * frame and template width 1 the box side is 200: a 400 x 200 image gives 200 x 100 and a 200
     * x 400 image gives 100 x 200. With no frame both sides are 0.
     */
    private fun computeSize(targetWidth: Int, imageWidth: Int, imageHeight: Int): Size =
        (targetWidth / 100f * (container?.let { container ->
            container.layoutParams.width / template.width
        } ?: .0f)).let { size ->
            val imageRatio = imageWidth.toFloat() / imageHeight
            if (imageRatio >= 1) {
                Size(
                    size.toInt(),
                    (size / imageRatio).toInt()
                )
            } else {
                Size(
                    (imageRatio * size).toInt(),
                    size.toInt()
                )
            }
        }

    /**
     * Each focus on a cell toggles the zoom: the first focus zooms into it, the next one resets,
     * with animation and with the listener notified.
     */
    private fun handleCellFocus(container: ViewGroup, view: View) {
        if (zoomState.isActive) {
            // Already zoomed, reset to default scale.
            resetTransform(container, true, true)
        } else {
            zoomToCell(container, view, true, true)
        }
    }

    /**
     * Lets the frame take the touch stream for three or more pointers, or for two pointers at the
     * moment they go down on different children; it never does so while zoomed.
     */
    private fun isMultiTouchGesture(container: ViewGroup, ev: MotionEvent): Boolean {
        if (zoomState.isActive) return false
        return ev.pointerCount > 2 ||
                (ev.pointerCount == 2
                        && (ev.actionMasked == MotionEvent.ACTION_DOWN ||
                        ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN)
                        && spansTwoCells(container, ev))
    }

    /**
     * A cell with no drawing is captured as a snapshot and marked isSwap, so dropImage moves its
     * image state instead of the drawing; the start offset is the drawing's position in this
     * layout's pixels.
     */
    private fun createDragSession(container: ViewGroup, v: CybeRexCellView): DragSession {
        val drawing = v.imageDrawing ?: captureDrawing(v)
        return DragSession(
            v,
            drawing,
            computeCellX(container, v, drawing.x),
            computeCellY(container, v, drawing.y),
            isSwap = v.imageDrawing == null
        )
    }

    /**
     * Compares the children under the first and the last pointer, in the frame's own coordinates
     * as passed to its onInterceptTouchEvent; two pointers that are both outside every child give
     * null == null and so count as one cell.
     */
    private fun spansTwoCells(container: ViewGroup, ev: MotionEvent): Boolean {

        val x0FirstPointer = ev.getX(0).roundToInt()
        val y0FirstPointer = ev.getY(0).roundToInt()

        val lastIndex = ev.pointerCount - 1
        val x0LastPointer = ev.getX(lastIndex).roundToInt()
        val y0LastPointer = ev.getY(lastIndex).roundToInt()

        var firstRect: View? = null
        var lastRect: View? = null

        (0 until container.childCount)
            .map { container.getChildAt(it) }
            .forEach {
                if (it.containsPoint(x0FirstPointer, y0FirstPointer)) {
                    firstRect = it
                }
                if (it.containsPoint(x0LastPointer, y0LastPointer)) {
                    lastRect = it
                }
            }

        return firstRect != lastRect
    }

    /**
     * Strict comparisons, so a point exactly on an edge, such as in the gap between cells, belongs
     * to no child.
     */
    private fun View.containsPoint(x: Int, y: Int) =
        x > left && x < right && y > top && y < bottom

    /**
     * Renders the cell into a bitmap of the same size with no alpha channel; onDragEnd recycles it
     * because it is used only for drawing the drag.
     */
    private fun captureDrawing(view: CybeRexCellView): ImageDrawing {
        // Take a snapshot of the cell as it is currently drawn.
        val bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.RGB_565
        )
        val c = Canvas(bitmap)
        view.background?.draw(c) ?: c.drawColor(Color.WHITE)
        view.draw(c)
        // Scale 1 means drawDraggedImage sizes the snapshot only by the frame's own scale.
        return ImageDrawing(bitmap).apply { scale = 1f }
    }

    /**
     * Reapplies the border padding, label and watermark margins and every cell's margins after a
     * change of border width.
     */
    private fun relayoutCells() {
        container?.let {
            applyBorderPadding(it)
            layoutEventName(it)
            layoutWatermark(it)
            for (i in 0 until it.childCount) {
                val c = it.getChildAt(i)
                if (c is CybeRexCellView) {
                    layoutCell(it, c, c.cell)
                }
            }
        }
    }

    /**
     * State of one drag: the source cell, the drawing drawn under the finger, its current offset
     * in this layout's pixels, the hovered target, and whether the image state is moved instead of
     * the drawing.
     */
    private class DragSession(
        val sourceCell: CybeRexCellView,
        val drawing: ImageDrawing,
        var offsetX: Float = .0f,
        var offsetY: Float = .0f,
        var targetCell: CybeRexCellView? = null,
        val isSwap: Boolean = false
    )

    /**
     * Whether a zoom is active and the view it targets, kept so onSizeChanged can center on that
     * view again.
     */
    private class ZoomState(
        var isActive: Boolean = false,
        var target: View? = null
    )

    /**
     * The property names are looked up on the target object, so the target has to expose
     * translationX, translationY, scaleX and scaleY setters; the animation lasts 200 ms and starts
     * at once.
     */
    private fun animateTransform(
        container: Any,
        vh: Array<PropertyValuesHolder>
    ): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(container, *vh).apply {
            duration = 200
            start()
        }
    }

    /**
     * Applies the dragged image to the hovered cell and returns that cell's previous drawing and
     * state so the caller can put them into the source; it returns null when there is no target.
     */
    private fun dropImage(dragSession: DragSession): Pair<ImageDrawing?, CybeRex.Image?>? =
        dragSession.targetCell?.let { target ->
            val swappedImage = Pair(target.imageDrawing, target.imageState)
            val from = dragSession.sourceCell.cell.id
            val to = target.cell.id
            // For a snapshot drag the image state is handed over and the target loads it itself;
            // the swap event uses the state's own position and sizes.
            if (dragSession.isSwap) {
                dragSession.sourceCell.imageState?.let {
                    target.setImage(it)
                    onSwapListener?.onResult(
                        CellSwappedEvent(
                            from,
                            to,
                            it.x,
                            it.y,
                            it.imageWidth,
                            it.imageHeight,
                            it.visibleImageWidth,
                            it.visibleImageHeight
                        )
                    )
                }
            } else {
                // Move the drawing from the drag position into the target cell's coordinates.
                var dX = dragSession.drawing.run { dragSession.offsetX - (container?.let {
                    computeCellX(it, target, x)
                } ?: .0f) }
                var dY = dragSession.drawing.run { dragSession.offsetY - (container?.let {
                    computeCellY(it, target, y)
                } ?: .0f) }

                // Shifts the drawing by the difference between the drop offset and where its x, y
                // would put it inside the target, both in this layout's pixels.
                dragSession.drawing.translateImage(dX, dY)

                target.setImageDrawing(
                    dragSession.drawing, dragSession.sourceCell.imageState
                ) { x, y, iw, ih, viw, vih ->
                    onSwapListener?.onResult(CellSwappedEvent(from, to, x, y, iw, ih, viw, vih))
                }
            }
            // The name travels with the image; onDragEnd sets the target's old name on the source.
            target.setImageNameText(dragSession.sourceCell.imageNameText)

            swappedImage
        }

    /**
     * Reads the view's XML attributes.
     */
    private fun readAttributes(attrs: AttributeSet) {
        // Defaults come from the current fields, so a missing attribute keeps the built-in color;
        // the typed array is recycled after it is read.
        context.obtainStyledAttributes(attrs, R.styleable.CybeRexLayout).apply {
            val enabled = getBoolean(R.styleable.CybeRexLayout_editModeEnabled, true)
            val cellColor = getColor(R.styleable.CybeRexLayout_cellColor, cellColor)
            this@CybeRexLayout.cellColor = cellColor
            val borderColor = getColor(R.styleable.CybeRexLayout_borderColor, borderColor)
            this@CybeRexLayout.borderColor = borderColor
            setEditModeEnabled(enabled)
            recycle()
        }
    }

    /*
     * Overrides.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event but this layout never intercepts because of it; drag
        // callbacks arrive through the DragListener methods.
        if (allowedGestures.contains(CybeRexGesture.DRAG_AND_DROP)) {
            gestureHelper.onTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a container, size this view to the scaled container, limited to the display.
        val container = this.container
        // Before any frame exists the normal FrameLayout measuring applies.
        if (container == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val suggestedWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            val suggestedHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            val ws = suggestedWidth / container.measuredWidth
            val hs = suggestedHeight / container.measuredHeight
            var scalingAmount = hs
            // A container taller than wide uses the height ratio alone, unless no height is offered.
            if (container.measuredHeight <= container.measuredWidth || hs <= 0) {
                scalingAmount = listOf(ws, hs).filter {
                    it > 0
                }.minOrNull() ?: 1f
            }
            val scaledWidth = container.measuredWidth * scalingAmount
            val scaledHeight = container.measuredHeight * scalingAmount
            var fitAmount = 1f
            // The result is then shrunk to fit the real display size, keeping its aspect ratio.
            if (scaledWidth > dm.widthPixels || scaledHeight > dm.heightPixels) {
                fitAmount =
                    min(dm.widthPixels / scaledWidth, dm.heightPixels / scaledHeight)
            }
            val targetWidth = (scaledWidth * fitAmount).roundToInt()
            val targetHeight = (scaledHeight * fitAmount).roundToInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    targetWidth,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    targetHeight,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // While zoomed, the zoomed cell is fitted to the new size from zero translation; otherwise
        // the whole frame is fitted.
        if (zoomState.isActive) {
            val container = container
            val target = zoomState.target
            if (container != null && target != null) {
                positionGroupOnCell(container, target, w, h)
            }
        } else {
            container?.let {
                fitGroupScale(it, w, h)
            }
        }
        // Image decoding in the cells is limited to this view's smaller side.
        imageLoader.setMaxWidth(min(w, h))
    }

    /**
     * A post from another thread goes to the main looper through the shared handler, where
     * resetContainer can cancel it.
     */
    override fun post(action: Runnable): Boolean {
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(action)
        } else {
            handler.post(action)
        }
    }

    /**
     * The drag mode is reported as started before the cell lookup, so onDragEnd will report it as
     * ended even if no session was created here.
     */
    override fun onDragStart(e: MotionEvent) {
        if (zoomState.isActive) return
        onDragAndDropModeChangedListener?.onLoadingChanged(true)
        val viewGroup = this.container ?: return
        val v: CybeRexCellView =
            findChildAt(viewGroup, e.x.toInt(), e.y.toInt()) as? CybeRexCellView
                ?: return
        // Only a cell with image state starts a session; clearNeedsDraw and the selection mark the
        // source, and the other cells are disabled until onDragEnd.
        if (v.imageState != null) {
            dragSession = createDragSession(viewGroup, v)
            v.clearNeedsDraw()
            v.setSelection(true)
            disableChildren(viewGroup, v)
        }
    }

    override fun onDrag(e: MotionEvent, dx: Float, dy: Float) {
        if (zoomState.isActive) return
        dragSession?.let {
            // The offset accumulates the detector's deltas, so the bitmap follows the finger from
            // where the drawing started.
            it.offsetX += dx
            it.offsetY += dy
            invalidate()
            container?.let {
                findChildAt(it, e.x.toInt(), e.y.toInt()).let { v ->
                    if (v is CybeRexCellView) {
                        replaceSelection(v)
                    }
                }
            }
        }
    }

    override fun onLongPress(e: MotionEvent) {
        // Provide tactile feedback.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    /**
     * Finishes a drag: the source cell receives the target's old image, is reset when the target
     * was empty, or is redrawn when there was no target; then selections are cleared, the cells
     * enabled and the mode reported as ended.
     */
    override fun onDragEnd(e: MotionEvent) {
        if (zoomState.isActive) return

        val image = this.dragSession
        val draggedCell = image?.sourceCell
        val swappedImage = image?.let { dropImage(it) }
        if (swappedImage != null) {
            val drawing = swappedImage.first
            val state = swappedImage.second
            // The target had a drawing: it moves to the source together with its state, and the
            // name is applied only when the state carries one.
            if (drawing != null) {
                draggedCell?.setImageDrawing(drawing, state)
                state?.name?.let { n ->
                    draggedCell?.setImageNameText(n)
                }
            } else if (state != null) {
                draggedCell?.setImage(state)
                draggedCell?.setImageNameText(state.name)
            } else {
                // The target was empty, so after the drop the source holds nothing.
                draggedCell?.run {
                    cancelImageLoad()
                    resetCell(false)
                }
            }
        } else {
            // No target: the source is redrawn, since onDragStart called clearNeedsDraw on it.
            draggedCell?.requestRedraw()
        }

        dragSession?.run {
            targetCell?.setSelection(false)
            sourceCell.setSelection(false)
            if (isSwap) {
                // isSwap sessions draw a captured snapshot, so its bitmap is no longer needed.
                drawing.imageBitmap.recycle()
            }
        }
        this.dragSession = null
        container?.let { enableChildren(it) }
        invalidate()
        onDragAndDropModeChangedListener?.onLoadingChanged(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children, so the dragged bitmap appears above all cells.
        dragSession?.let { drawDraggedImage(canvas, it) }
    }

    /**
     * Zooms to a cell without animation and without notifying onScaleModeChangedListener; it does
     * nothing when there is no frame or no cell with that id.
     */
    fun zoomToCellId(targetCellId: Int) {
        container?.let {
            setZoomedCell(true, targetCellId, it)
        }
    }

    /**
     * Calls rotateImage90 on every cell view with the given id.
     */
    fun reloadCellImage(cellId: Int) {
        container?.let {
            for (i in 0 until it.childCount) {
                (it.getChildAt(i) as? CybeRexCellView)
                    ?.takeIf { c -> c.cell.id == cellId }
                    ?.rotateImage90()
            }
        }
    }

    /**
     * The setName* methods change the shared meta; with refresh false the cells keep the old look
     * until refreshImageNames runs, as applyCybeRex does once after all of them.
     */
    fun setNameColor(color: Int, refresh: Boolean) {
        imageNameMeta.color = color
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }

    fun setNameSize(size: Float, refresh: Boolean) {
        imageNameMeta.size = size
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }


    /**
     * The zoom is posted to the cell's queue so that it runs after pending layout work and
     * computeFitScale reads measured sizes.
     */
    private fun setZoomedCell(zoom: Boolean, targetCellId: Int, myContainer: ViewGroup) {
        if (zoom) {
            findCellView(myContainer, targetCellId)?.let { target ->
                target.post {
                    zoomToCell(myContainer, target, false, false)
                }
            }
        } else {
            resetTransform(myContainer, false, false)
        }
    }

    /**
     * The setters map the public enums one to one onto the meta enums.
     */
    fun setNameBackground(backgroundType: CybeRex.PhotoName.BackgroundType, refresh: Boolean) {
        imageNameMeta.background = when (backgroundType) {
            CybeRex.PhotoName.BackgroundType.OPAQUE -> ImageNameMeta.BackgroundType.OPAQUE
            CybeRex.PhotoName.BackgroundType.TRANSPARENT -> ImageNameMeta.BackgroundType.TRANSPARENT
            CybeRex.PhotoName.BackgroundType.NONE -> ImageNameMeta.BackgroundType.NONE
        }
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }

    fun setNameEnabled(enabled: Boolean, refresh: Boolean) {
        imageNameMeta.enabled = enabled
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }

    fun setNameOpacity(opacity: Float, refresh: Boolean) {
        imageNameMeta.opacity = opacity
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }

    fun setNamePlacement(placement: CybeRex.PhotoName.Placement, refresh: Boolean) {
        imageNameMeta.placement = when (placement) {
            CybeRex.PhotoName.Placement.TOP_LEFT -> ImageNameMeta.Placement.TOP_LEFT
            CybeRex.PhotoName.Placement.TOP_RIGHT -> ImageNameMeta.Placement.TOP_RIGHT
            CybeRex.PhotoName.Placement.BOTTOM_RIGHT -> ImageNameMeta.Placement.BOTTOM_RIGHT
            CybeRex.PhotoName.Placement.BOTTOM_LEFT -> ImageNameMeta.Placement.BOTTOM_LEFT
        }
        if (refresh) {
            refreshImageNames(imageNameMeta)
        }
    }

    /**
     * Event-name changes are stored only; nothing is redrawn until refreshEventName or a new
     * frame.
     */
    fun setEventNameBackground(backgroundType: CybeRex.EventName.BackgroundType) {
        eventNameMeta.background = when (backgroundType) {
            CybeRex.EventName.BackgroundType.OPAQUE -> ImageNameMeta.BackgroundType.OPAQUE
            CybeRex.EventName.BackgroundType.TRANSPARENT -> ImageNameMeta.BackgroundType.TRANSPARENT
            CybeRex.EventName.BackgroundType.NONE -> ImageNameMeta.BackgroundType.NONE
        }
    }

    fun setEventNameColor(color: Int) {
        eventNameMeta.color = color
    }

    fun setEventNameEnabled(enabled: Boolean) {
        eventNameMeta.enabled = enabled
    }

    fun setEventNameFont(textStyle: CybeRex.EventName.TextStyle) {
        eventNameMeta.textStyle = when (textStyle) {
            CybeRex.EventName.TextStyle.REGULAR -> EventNameMeta.TextStyle.REGULAR
            CybeRex.EventName.TextStyle.ITALIC -> EventNameMeta.TextStyle.ITALIC
            CybeRex.EventName.TextStyle.BOLD -> EventNameMeta.TextStyle.BOLD
            CybeRex.EventName.TextStyle.BOLD_ITALIC -> EventNameMeta.TextStyle.BOLD_ITALIC
        }
    }

    fun setEventNamePlacement(placement: CybeRex.EventName.Placement) {
        eventNameMeta.placement = when (placement) {
            CybeRex.EventName.Placement.TOP_LEFT -> ImageNameMeta.Placement.TOP_LEFT
            CybeRex.EventName.Placement.TOP_RIGHT -> ImageNameMeta.Placement.TOP_RIGHT
            CybeRex.EventName.Placement.BOTTOM_RIGHT -> ImageNameMeta.Placement.BOTTOM_RIGHT
            CybeRex.EventName.Placement.BOTTOM_LEFT -> ImageNameMeta.Placement.BOTTOM_LEFT
        }
    }

    /**
     * Stored as a float; applyEventName reads it as thousandths of the frame's smaller side.
     */
    fun setEventNameSize(size: Int) {
        eventNameMeta.size = size.toFloat()
    }

    fun setEventNameText(text: String) {
        eventNameMeta.text = text
    }

    /**
     * The list is copied into the field, so a later change to the caller's list has no effect; new
     * cells pick up the field in addCellView.
     */
    fun setAllowedGestures(allowedGestures: List<CybeRexGesture>) {
        this.allowedGestures.run {
            clear()
            addAll(allowedGestures)
        }
        propagateGestures(allowedGestures)
    }

    /**
     * The border color is the frame's background, seen through its padding and the gaps between
     * cell margins.
     */
    fun setBorderColor(color: Int) {
        borderColor = color
        this.invalidate()
        container?.let {
            applyBackground(it)
        }
    }

    /**
     * The border width changes the padding and every margin, so the whole frame is laid out again.
     */
    fun setBorderWidth(width: Float) {
        borderWidth = width
        relayoutCells()
    }

    /** Allows all gestures when enabled, none otherwise. */
    fun setEditModeEnabled(enabled: Boolean) {
        // Enabled means every CybeRexGesture value is allowed; disabled allows none.
        if (enabled) {
            setAllowedGestures(CybeRexGesture.values().toList())
        } else {
            setAllowedGestures(emptyList())
        }
    }


    /**
     * Places one cell by mapping its polygon from template units to frame pixels, taking the
     * bounds and setting margins inset by half a border; it returns early for a view with no
     * layout params.
     */
    private fun layoutCell(
        container: ViewGroup,
        v: CybeRexCellView,
        cell: CybeRex.Template.Frame.Cell
    ) {
        if (v.layoutParams == null) {
            return
        }

        val borderWidthPx =
            computeBorderPx(container, this.template, borderWidth)
        // The size inside the padding; points are scaled to it, so the cell spans the frame less
        // its border.
        val containerWidth = container.layoutParams.width - container.paddingLeft - container.paddingRight
        val containerHeight = container.layoutParams.height - container.paddingTop - container.paddingBottom

        applyBorderPadding(container)

        val cellBounds = Path().run {
            val points = cell.points
            for (i in points.indices) {
                // For example, with template width 1, an inner width of 900 and point x 0.5, the
                // vertex lands at 450.
                val x = round(points[i].x * containerWidth / template.width)
                val y = round(points[i].y * containerHeight / template.height)
                if (i == 0) {
                    moveTo(x, y)
                } else {
                    lineTo(x, y)
                }
            }
            RectF().apply {
                computeBounds(this, false)
            }
        }

        val params = v.layoutParams as MarginLayoutParams

        // Margins are measured from the bounds plus the border on each side, so neighbouring cells
        // sit a full border width apart.
        params.leftMargin = cellBounds.left.roundToInt() + borderWidthPx
        params.topMargin = cellBounds.top.roundToInt() + borderWidthPx

        params.rightMargin = container.layoutParams.width - cellBounds.right.roundToInt() - borderWidthPx
        params.bottomMargin = container.layoutParams.height - cellBounds.bottom.roundToInt() - borderWidthPx

        // A cell that has not been measured yet gets its bounds size at once, so computeFitScale
        // and zoomToCell can read sizes before the first layout pass.
        if (v.measuredWidth <= 0 || v.measuredHeight <= 0) {
            v.measure(
                MeasureSpec.makeMeasureSpec(
                    cellBounds.width().roundToInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    cellBounds.height().roundToInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }

        // Posted so that the cell recomputes its image layout after the new margins have been
        // applied.
        container.post {
            v.refreshImageLayout()
        }
    }


    /**
     * Creates a cell view, wires its callbacks to this layout's listener fields with the cell id,
     * copies the shared settings, applies any waiting image and the name meta, then positions it
     * and adds it to the frame.
     */
    private fun addCellView(
        container: ViewGroup,
        cell: CybeRex.Template.Frame.Cell
    ) {

        val cellView = CybeRexCellView(context, cell).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(cellColor)
            onCellAddClickListener = (object : CellAddClickListener {
                override fun onAddClick() {
                    onAddClickListener?.onAddClick(cell.id)
                }
            })
            onCellContextPopupListener = (object : CybeRexListener {
                override fun onOpen() {
                    // An open popup leaves only its own cell enabled.
                    this@CybeRexLayout.container?.let { disableChildren(it, this@apply) }
                }

                override fun onPageChanged(buttonId: Int) {
                    onContextItemClickListener?.onItemSelected(this@apply, buttonId)
                }

                override fun onClose() {
                    val container = this@CybeRexLayout.container ?: return
                    // On close the cells are enabled again only outside a drag and a zoom, where
                    // another step owns the enabled state.
                    if (dragSession == null && !zoomState.isActive) {
                        // Don't re-enable if we're on DND or zoom modes
                        enableChildren(container)
                    }
                }
            })
            onCellContextItemEnabledCallback = (object : ImageDrawingMatcher {
                override fun matches(buttonId: Int, imageDrawing: ImageDrawing?) =
                    this@CybeRexLayout.onCellContextItemEnabledCallback?.accept(buttonId, imageDrawing) ?: true
            })
            onCellFocusedListener = (object : CellFocusedListener {
                override fun onCellFocused() {
                    this@CybeRexLayout.container?.let { handleCellFocus(it, this@apply) }
                }
            })
            onCellImageParamsChangedListener = (object : CybeRexRegistry {
                override fun addMatcher(evt: ImageAddedEvent) {
                    onImageParamsChangedListener?.onPageRemoved(cell.id, evt)
                }

                override fun addListener(evt: ImageChangedEvent) {
                    onImageParamsChangedListener?.onPageAdded(cell.id, evt)
                }
            })

            // The layout's current list is handed over, so cells built after setAllowedGestures
            // follow it.
            setAllowedGestures(this@CybeRexLayout.allowedGestures)

            imageLoader = this@CybeRexLayout.imageLoader
            useImageCache = this@CybeRexLayout.useImageCache

            if (longTapMenuResId != -1) {
                setLongTapContextMenu(longTapMenuResId)
            }
            // Picks up an image that setImages stored while no frame existed.
            val image = images.get(cell.id)
            if (image != null) {
                setImage(image)
            }
            setCellImageNameMeta(this, imageNameMeta)
        }
        // Positioned before it is added, so its margins are set when the frame first lays it out.
        layoutCell(container, cellView, cell)
        container.addView(cellView)
    }

    /**
     * Sets the frame's background to the border color and pads all four sides by half a border in
     * pixels.
     */
    private fun applyBorderPadding(container: ViewGroup) {
        applyBackground(container)
        val borderWidthPx =
            computeBorderPx(container, template, borderWidth)
        container.setPadding(borderWidthPx, borderWidthPx, borderWidthPx, borderWidthPx)
    }

    /**
     * Lays out, positions and shows the watermark view, then loads its bitmap: on the main thread
     * through the loader's listener, elsewhere by a blocking fetch whose errors are ignored.
     */
    private fun applyWatermark(watermark: CybeRexWatermark) {
        container?.let(::layoutWatermark)

        val layoutParams = watermarkView.layoutParams as LayoutParams
        layoutParams.gravity = when(watermark.position) {
            CybeRexWatermark.Position.TOP_LEFT -> Gravity.TOP or Gravity.START
            CybeRexWatermark.Position.TOP_RIGHT -> Gravity.TOP or Gravity.END
            CybeRexWatermark.Position.CENTER -> Gravity.CENTER
            CybeRexWatermark.Position.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            CybeRexWatermark.Position.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        }

        watermarkView.visibility = View.VISIBLE
        // Opacity is a percentage: 60 becomes alpha 0.6.
        watermarkView.alpha = watermark.opacity / 100f
        // The prefix keeps the watermark's cache key apart from keys built from the same path.
        val key = KEY_WATERMARK_PREFIX + watermark.fullPath
        if (Looper.getMainLooper() == Looper.myLooper()) {
            imageLoader.loadImage(
                key,
                watermark.fullPath,
                object : ImageListener {
                    override fun onSuccess(image: Bitmap) {
                        setWatermarkBitmap(image)
                    }

                    override fun onError(ex: Throwable) { }
                },
                600
            )
        } else {
            try {
                imageLoader
                    .fetchImage(key, watermark.fullPath)
                    .let(::setWatermarkBitmap)
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Hands the same meta object to every cell view; it does nothing when there is no frame.
     */
    private fun refreshImageNames(meta: ImageNameMeta) {
        container?. let {
            for (i in 0 until it.childCount) {
                val c = it.getChildAt(i)
                if (c is CybeRexCellView) {
                    c.setImageNameMeta(meta)
                }
            }
        }
    }

    private fun setCellImageNameMeta(cellView: CybeRexCellView, meta: ImageNameMeta) {
        cellView.setImageNameMeta(meta)
    }

    /**
     * Margins are the name padding plus half a border, so the label stays clear of the frame's
     * border.
     */
    private fun layoutEventName(container: ViewGroup) {
        val borderWidthPx =
            computeBorderPx(container, this.template, borderWidth)

        (eventNameView.layoutParams as MarginLayoutParams).apply {
            resources.getDimensionPixelSize(R.dimen.eagleeye_cell_name_padding).let {
                val margin = borderWidthPx + it
                setMargins(margin, margin, margin, margin)
            }
        }

    }

    private fun setEventNameMeta(container: ViewGroup, meta: EventNameMeta) {
        applyEventName(container, meta)
    }

    /**
     * Applies the stored event-name settings to the current frame, if there is one.
     */
    private fun refreshEventName(meta: EventNameMeta) {
        container?.let {
            setEventNameMeta(it, meta)
        }
    }


    /**
     * Sizes the view from the watermark's size with computeSize before the bitmap is set; when
     * setWatermark has been called with null, the size stays as it was.
     */
    private fun setWatermarkBitmap(bitmap: Bitmap) {
        watermark?.also { watermark ->
            computeSize(watermark.size, bitmap.width, bitmap.height).also {
                watermarkView.layoutParams.width = it.width
                watermarkView.layoutParams.height = it.height
                watermarkView.requestLayout()
            }
        }
        watermarkView.setImageBitmap(Bitmap.createBitmap(bitmap))
    }

    /**
     * Margin is half a border plus 13 percent of the frame's pixels per template unit: a 1000 px
     * frame with template width 1 and a 50 px half border gives 50 + 130 = 180 px.
     */
    private fun layoutWatermark(container: ViewGroup) {
        val borderWidthPx =
            computeBorderPx(container, this.template, borderWidth)

        (watermarkView.layoutParams as MarginLayoutParams).apply {
            val margin = borderWidthPx + (container.layoutParams.width / template.width * 0.13).toInt()
            setMargins(margin, margin, margin, margin)
        }

    }

    private fun applyBackground(container: ViewGroup) {
        container.setBackgroundColor(borderColor)
    }

    private fun createWatermarkView(): ImageView {
        return ImageView(context)
    }

    /**
     * Applies a whole collage model in an order that matters: the tag first, because
     * createContainer copies it; border and template next, so the frame exists before images are
     * set and they reach the cells directly; then the watermark, the names and the event name.
     */
    fun applyCybeRex(cybeRex: CybeRex) {
        this.tag = cybeRex.name

        // Border changes made before a frame exists only store values; the new frame reads them
        // when it is built.
        cybeRex.border?. let {
            setBorderColor(it.colorState.color)
            setBorderWidth(it.width)
        }
        cybeRex.template?.let { t ->
            t.frame
                .let {
                    setTemplate(CybeRexRenderer.adaptToOrientation(it, t.orientation))
                }
        }

        // A model with no template still sets images; with no frame they go into the waiting map.
        setImages(cybeRex.images)
        setWatermark(cybeRex.watermark)

        // All name settings are stored first and pushed to the cells once.
        cybeRex.photoName?. let {
            setNamePlacement(it.placement, false)
            setNameBackground(it.background, false)
            setNameColor(it.colorState.color, false)
            setNameEnabled(it.enabled, false)
            setNameOpacity(it.opacity, false)
            setNameSize(it.size, false)

            refreshImageNames(imageNameMeta)
        }

        cybeRex.eventName?. let {
            setEventNameEnabled(it.enabled)
            setEventNameBackground(it.background)
            setEventNameColor(it.colorState.color)
            setEventNameFont(it.textStyle)
            setEventNameSize(it.size)
            setEventNamePlacement(it.placement)
            setEventNameText(it.text)
            refreshEventName(eventNameMeta)
        }
    }

    // When images are set with setImages, they are immediately applied
    // to the view if there is an available template.
    // If there isn't, images are put in a waitlist and applied when
    // setTemplate() is called.
    fun setImages(images: List<CybeRex.Image>) {

        // Keyed by cell id; when two images share an id the later one wins.
        val imageMap = SparseArray<CybeRex.Image>()
        images.forEach {
            imageMap.append(it.cellId, it)
        }
        // With a frame, each cell gets its image, and cells absent from the list are cleared.
        container?.also {
            forEachCell { cellView ->
                imageMap.get(cellView.cell.id)?.also {
                    cellView.setImage(it)
                } ?: run {
                    clearCellImage(cellView.cell.id)
                }
            }
        } ?: run {
            // Without a frame, the images join the waiting map; entries for other ids already
            // there stay.
            for (i in 0 until imageMap.size()) {
                val key = imageMap.keyAt(i)
                this.images.put(key, imageMap.get(key))
            }
        }
    }

    /**
     * Kept for cells created later and passed to the ones that already exist.
     */
    fun setLongTapContextMenu(menuResId: Int) {
        this.longTapMenuResId = menuResId
        container?.let {
            for (i in 0 until it.childCount) {
                (it.getChildAt(i) as? CybeRexCellView)?.setLongTapContextMenu(menuResId)
            }
        }
    }

    /**
     * Null hides the watermark view; a value is stored and applied at once.
     */
    fun setWatermark(watermark: CybeRexWatermark?) {
        this.watermark = watermark
        watermark?.let { applyWatermark(watermark) } ?: kotlin.run { watermarkView.visibility = View.GONE }
    }

    /**
     * The real metrics give the full display size, including system bar areas; createContainer and
     * onMeasure size against it.
     */
    private fun getRealMetrics2(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getRealMetrics(displayMetrics)
        return displayMetrics
    }

    companion object {
        /**
         * Prefix for the watermark's image-loader key.
         */
        private const val KEY_WATERMARK_PREFIX = "WATERMARK_"
        /**
         * Shared by all instances, so the wrapping in init happens at most once.
         */
        private var mainCrashHandlerWrapped = false
    }

    /**
     * Fits the whole frame into w x h with one uniform scale: a 1080 x 1440 frame in 540 x 900
     * gives min(0.5, 0.625) = 0.5.
     */
    private fun fitGroupScale(container: ViewGroup, w: Int, h: Int) {
        // The actual amount to scale the image.
        val scalingAmount = min(
            w / container.measuredWidth.toFloat(),
            h / container.measuredHeight.toFloat()
        )
        container.scaleX = scalingAmount
        container.scaleY = scalingAmount
    }

    /**
     * Like zoomToCell without animation or state changes, but the translation starts from zero, so
     * calling it again for a new size gives the same result for that size.
     */
    private fun positionGroupOnCell(groupFrame: ViewGroup, targetCell: View, w: Int, h: Int) {
        // The actual amount to scale the image.
        val scalingAmount = computeFitScale(targetCell, w, h)

        // Compute final translation values
        val targetTranslationX = computeOffsetX(groupFrame, targetCell, scalingAmount)
        val targetTranslationY = computeOffsetY(groupFrame, targetCell, scalingAmount)

        val finalTranslationX = 0f - targetTranslationX
        val finalTranslationY = 0f - targetTranslationY

        groupFrame.translationX = finalTranslationX
        groupFrame.translationY = finalTranslationY
        groupFrame.scaleX = scalingAmount
        groupFrame.scaleY = scalingAmount
    }

    /**
     * Builds a new frame for the template: any zoom is reset without notifying, all children and
     * queued runnables are dropped, then the cells, the label and the watermark are created on a
     * new frame.
     */
    private fun setTemplateInternal(template: CybeRex.Template.Frame) {
        container?.let {
            resetTransform(it, true, false)
        }
        resetContainer()

        this.template = template

        // Cells are added before the frame joins this layout, so layoutCell has already measured
        // them.
        container = createContainer(template).let { container ->
            template.grid.forEach { cell ->
                addCellView(container, cell)
            }
            addView(container)
            applyEventName(container, eventNameMeta)
            updateWatermarkView(watermark, container)
            container
        }
    }

    /**
     * Moves the watermark to the given frame with a new view when needed, then applies or hides
     * it.
     */
    private fun updateWatermarkView(watermark: CybeRexWatermark?, container: ViewGroup?) {
        if (watermarkView.parent != container) {
            watermarkView = createWatermarkView()
            container?.addView(watermarkView)
        }
        watermark?.let {
            applyWatermark(it)
        } ?: run {
            watermarkView.visibility = View.GONE
        }
    }

    /**
     * Clears runnables queued through the shared handler so that work posted for the old frame
     * does not run against the new one.
     */
    private fun resetContainer() {
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
        container = null
    }


    /**
     * Equal templates are skipped, so applying the same model again keeps the frame, its zoom and
     * its cell views.
     */
    fun setTemplate(template: CybeRex.Template.Frame) {
        if (this.template == template) {
            return
        }
        setTemplateInternal(template)
    }

    /**
     * Resets the cell with that id only when it holds image state; if any zoom is active it is
     * reset too, whichever cell it targets.
     */
    private fun clearCellImage(cellId: Int) {
        container?.let { container ->
            findCellView(container, cellId)?.takeIf {
                it.imageState != null
            }?.apply {
                resetCell()
                if (zoomState.isActive) {
                    resetTransform(container, true, true)
                }
            }
        }
    }

    private fun createContainer(
        template: CybeRex.Template.Frame
    ): ViewGroup {
        // Display width and height are used as they are only when both the display and the
        // template are taller than wide; otherwise they are swapped. A 1080 x 1920 display with a
        // wide template gives 1920 x 1080.
        val portraitModeProportional = dm.heightPixels > dm.widthPixels && template.height > template.width
        val myWidth = if (portraitModeProportional) dm.widthPixels else dm.heightPixels
        val myHeight = if (portraitModeProportional) dm.heightPixels else dm.widthPixels
        val container = object : FrameLayout(context) {
            // Intercepts multi-touch gestures that span several cells.
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                // Taking multi-touch streams away from the cells leaves two-finger gestures that
                // span cells to this frame.
                if (isMultiTouchGesture(this, ev)) return true
                return super.onInterceptTouchEvent(ev)
            }

            // Same routing as this layout's post, so the handler's queue also holds the frame's
            // off-thread posts.
            override fun post(action: Runnable): Boolean {
                return if (Looper.myLooper() == Looper.getMainLooper()) {
                    super.post(action)
                } else {
                    this@CybeRexLayout.handler.post(action)
                }
            }

        }
        // Copies this layout's tag, which applyCybeRex sets to the model name before the template.
        container.tag = tag
        container.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        // The foreground drawable lies over all the cells in the frame.
        container.foreground = ContextCompat.getDrawable(context, R.drawable.eagleeye_cell_clickable)

        fitContainer(container, template, myWidth, myHeight)
        applyBorderPadding(container)
        return container
    }

    /**
     * Gives the frame the largest template-shaped size within myWidth x myHeight, measures it
     * exactly, and scales it to this layout's current size.
     */
    private fun fitContainer(
        container: ViewGroup,
        template: CybeRex.Template.Frame,
        myWidth: Int,
        myHeight: Int
    ) {
        // Measure the scale ratio.
        if (container.layoutParams == null) {
            return
        }
        // For example, 1080 x 1920 with a 3 x 4 template gives min(360, 480) = 360, hence a 1080 x
        // 1440 frame.
        val ratio = min(myWidth / template.width, myHeight / template.height)
        container.layoutParams.width = round(template.width * ratio).toInt()
        container.layoutParams.height = round(template.height * ratio).toInt()
        container.measure(
            MeasureSpec.makeMeasureSpec(
                container.layoutParams.width,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                container.layoutParams.height,
                MeasureSpec.EXACTLY
            )
        )
        // Uses this layout's current measured size; onSizeChanged fits the frame again once this
        // layout gets its real size.
        fitGroupScale(container, measuredWidth, measuredHeight)
    }

    /**
     * Only existing cells are updated; cells created later read allowedGestures in addCellView.
     */
    private fun propagateGestures(set: List<CybeRexGesture>) {
        forEachCell { it.setAllowedGestures(set) }
    }


}
