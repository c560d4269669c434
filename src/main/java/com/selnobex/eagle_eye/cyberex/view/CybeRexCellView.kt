/*
 * A FrameLayout that shows one cell of a CybeRex template: it loads a bitmap for a CybeRex.Image,
 * wraps it in an ImageDrawing, and paints it in onDraw with a scale, rotate and translate matrix.
 * Touches go to double-tap/scroll, scale, rotation and drag detectors, each enabled only when its
 * CybeRexGesture is in allowedGestures; each edit changes the ImageDrawing and then invalidates.
 * Placement results are reported through onCellImageParamsChangedListener, as ImageChangedEvent
 * for edits and refits, and as ImageAddedEvent when a center crop places an image that has no
 * usable saved position. imageState, imageDrawing, needsDraw and imageLoading are shared by the
 * loading, gesture and drawing paths. cell must be assigned before setImage loads a new URL,
 * because the load key is built from it.
 */
package com.selnobex.eagle_eye.cyberex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils as ColorTools
import com.selnobex.eagle_eye.cyberex.model.ImageDrawing
import com.selnobex.eagle_eye.cyberex.model.ImageNameMeta
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import app.animation.DoubleTouchDetector
import app.animation.DragGestureDetector
import app.animation.RotationGestureDetector
import app.animation.ScaleDetector
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import cyberex.events.CellAddClickListener
import cyberex.events.CellFocusedListener
import cyberex.events.ImageDrawingMatcher
import cyberex.events.CybeRexListener
import cyberex.events.CybeRexRegistry
import app.fenvovio.ImageListener
import app.fenvovio.CybeRexLoader
import cyberex.R
import app.valvano.AnimationHelper
import app.valvano.ContrastColor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Only the secondary constructor, which takes a Cell, is public, so each instance gets its cell
 * assigned right after init. The default style arguments of -1 are passed straight to
 * FrameLayout's four-argument constructor.
 */
@SuppressLint("RtlHardcoded")
class CybeRexCellView private constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1, defStyleRes: Int = -1) :
        FrameLayout(context, attrs, defStyleAttr, defStyleRes),
        ScaleDetector.ScaleListener,
        RotationGestureDetector.RotationListener,
        DragGestureDetector.DragListener {
    /**
     * buildImageKey reads this, so any load or cancel that happens while imageState is set would
     * throw if cell were still unassigned.
     */
    lateinit var cell: CybeRex.Template.Frame.Cell
    /**
     * Reads through to imageNameMeta; it is empty after resetCell.
     */
    val imageNameText: String get() = imageNameMeta.text

    /**
     * Set true when loadImage starts and false in onImageLoaded, onImageLoadFailed and
     * cancelImageLoad; it is public, so outside code can also write it.
     */
    var imageLoading: Boolean = false
    /**
     * Passed as useCache to both the asynchronous and the blocking loader calls.
     */
    var useImageCache = true
    /**
     * Bitmap plus its current transform; null while loading, after a failed load and after
     * resetCell, and every gesture and draw path does nothing while it is null.
     */
    var imageDrawing: ImageDrawing? = null
        private set
    /**
     * The model last given by setImage or setImageDrawing; setImage compares against it to skip
     * repeats, and it gates the add button, the load key and the context popup.
     */
    var imageState: CybeRex.Image? = null
        private set

    var onCellFocusedListener: CellFocusedListener? = null
    var onCellContextPopupListener: CybeRexListener? = null
    /**
     * Asked per popup item on each show; when this is null every item stays enabled, because null
     * != false is true.
     */
    var onCellContextItemEnabledCallback: ImageDrawingMatcher? = null
    var onCellAddClickListener: CellAddClickListener? = null
    /**
     * Gets ImageChangedEvent through addListener for edits and refits, and ImageAddedEvent through
     * addMatcher for initial center crops.
     */
    var onCellImageParamsChangedListener: CybeRexRegistry? = null

    private var popupWindow: PopupWindow? = null
    /**
     * True from onDragStart to onDragEnd; while set, onTouchEvent feeds events only to the drag
     * detector.
     */
    private var touchBlocked = false
    var imageLoader: CybeRexLoader = CybeRexLoader(context)
    private var doubleTapPending = false
    /**
     * onDraw paints the bitmap only while this is true; it is cleared when a load starts and set
     * again once a drawing is installed.
     */
    private var needsDraw = true
    /**
     * Exclusive pinch-zoom bounds used by scaleImageBy; updateScaleLimits sets minScale to the
     * cover scale and maxScale to ten times it.
     */
    private var minScale = 1f
    private var maxScale = 10f
    private val allowedGestures = mutableListOf<CybeRexGesture>()
    private val imageNameMeta: ImageNameMeta = ImageNameMeta()
    /**
     * Used as the foreground dim layer: alpha 0 when enabled, 128 when disabled (0.5 × 255 =
     * 127.5, rounded).
     */
    private val dimDrawable: Drawable = ColorDrawable(Color.WHITE)
    /**
     * Loaded from a color resource and swapped in as the foreground while the cell is selected;
     * the call can return null.
     */
    private val selectionDrawable: Drawable? = ContextCompat.getDrawable(context, R.color.azure_two)

    /**
     * Created on first touch; each callback checks its own gesture in allowedGestures, so with an
     * empty list none of them acts.
     */
    private val gestureDetector: DoubleTouchDetector by lazy {
        DoubleTouchDetector(context, object : DoubleTouchDetector.ForwardingGestureListener() {
            // Runs when the double-tap sequence ends and refits the image into the cell.
            override fun onDoubleTapEnd() {
                if (allowedGestures.contains(CybeRexGesture.IMAGE_MOVE))
                    fitImageToCell()
            }

            // The event counts as consumed only when notifyCellFocused finds a drawing to focus.
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                return if (allowedGestures.contains(CybeRexGesture.DOUBLE_TAP)) {
                    doubleTapPending = true
                    notifyCellFocused()
                } else false
            }

            // Scroll distances are the previous position minus the current one, so
            // translateImageBy negates them to make the image follow the finger.
            override fun onScroll(firstEvent: MotionEvent?, secondEvent: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return if (allowedGestures.contains(CybeRexGesture.IMAGE_MOVE))
                    translateImageBy(distanceX, distanceY) else false
            }

            // The popup also needs the view to be enabled, and the result is always the superclass
            // value, whether or not a popup opened.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                if (e != null && allowedGestures.contains(CybeRexGesture.SINGLE_TAP) && isEnabled)
                    showContextPopup(e.x, e.y)
                return super.onSingleTapConfirmed(e)
            }
        })
    }

    /**
     * The initializer reads handler, so the first access must come after handler is assigned in
     * init.
     */
    private val scaleGestureDetector: ScaleDetector by lazy { ScaleDetector(context, this, handler) }
    private val rotationGestureDetector: RotationGestureDetector by lazy { RotationGestureDetector(this) }
    private val dragAndDropGestureDetector: DragGestureDetector by lazy { DragGestureDetector(this) }

    /**
     * Main-looper handler used by post() from other threads and passed to the scale detector.
     */
    private val handler: Handler

    init {
        // Wraps the main thread's uncaught exception handler once per process
        val defaultHandler = Handler(Looper.getMainLooper()).also { newHandler ->
            if (!mainCrashHandlerWrapped) {
                mainCrashHandlerWrapped = true
                val defaultUncaughtExceptionHandler = newHandler.looper.thread.uncaughtExceptionHandler
                // The replacement handler forwards each uncaught exception to the previous handler
                // when there was one.
                newHandler.looper.thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t: Thread, e: Throwable -> defaultUncaughtExceptionHandler?.uncaughtException(t, e) }
            }
        }

        handler = defaultHandler

        // Inflates the cell layout into this view; every findViewById call below depends on it.
        inflate(context, R.layout.proof_sheet_cell, this)
        findViewById<FrameLayout>(R.id.cybeRexCellAddContainer).setOnClickListener {
            onCellAddClickListener?.onAddClick()
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // This is the first access of the lazy scale detector, and it comes after handler is
        // assigned on the line above, which the initializer needs.
        scaleGestureDetector.setDoubleTapEnabled(false)
        // The foreground starts as the dim layer at alpha 0, so it has no visible effect until the
        // cell is disabled.
        foreground = dimDrawable
        foreground.alpha = 0f.roundToInt()
    }

    constructor(context: Context, cell: CybeRex.Template.Frame.Cell) : this(context) {
        this.cell = cell
    }

    /**
     * When needsDraw is false the bitmap is skipped even if a drawing exists, which keeps a cell
     * blank while a load is in progress.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (needsDraw)
            drawImage(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled)
            return false
        val isTouchBlocked = touchBlocked
        if (allowedGestures.contains(CybeRexGesture.DRAG_AND_DROP))
            dragAndDropGestureDetector.onTouchEvent(event)
        if (isTouchBlocked)
            return false
        var processed = gestureDetector.onTouchEvent(event)
        if (allowedGestures.contains(CybeRexGesture.IMAGE_SCALE))
            // Boolean `or` does not short-circuit, so the scale and rotation detectors see every
            // event even after an earlier detector has consumed it.
            processed = processed or scaleGestureDetector.onTouchEvent(event)
        if (allowedGestures.contains(CybeRexGesture.IMAGE_ROTATE))
            processed = processed or rotationGestureDetector.onTouchEvent(event)

        return processed
    }

    /**
     * Either way the action runs on the main thread: View.post when the caller is already on it,
     * otherwise the main-looper handler.
     */
    override fun post(action: Runnable): Boolean {
        return if (Looper.myLooper() == Looper.getMainLooper())
            super.post(action)
        else
            handler.post(action)
    }

    override fun onScale(detector: ScaleDetector): Boolean {
        // Pinch steps go to scaleImageBy, which can reject them; the detector's boolean result
        // reflects that.
        return scaleImageBy(detector.getScaleFactor(), detector.focusX, detector.focusY)
    }

    override fun onScaleBegin(detector: ScaleDetector): Boolean {
        // Returning true lets the detector keep sending onScale for the whole pinch.
        return true
    }

    override fun onScaleEnd(detector: ScaleDetector) {
    }

    override fun onDrag(e: MotionEvent, distanceX: Float, distanceY: Float) {
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onDragStart(e: MotionEvent) {
        // Closes any open context popup and withholds non-drag gestures until onDragEnd.
        popupWindow?.dismiss()
        touchBlocked = true
    }

    override fun onDragEnd(e: MotionEvent) {
        touchBlocked = false
    }

    override fun onRotate(detector: RotationGestureDetector) {
        // Deltas below 0.1 in magnitude are ignored, the angle is negated for ImageDrawing, and
        // the rotation is marked as USER.
        imageDrawing?.let {
            if (abs(detector.deltaAngle) >= 0.1f) {
                it.rotateImage(-detector.deltaAngle, detector.focusX, detector.focusY, ImageDrawing.RotateSource.USER)
                invalidate()
            }
        }
    }

    override fun onRotateEnd(detector: RotationGestureDetector) {
    }

    override fun setEnabled(enabled: Boolean) {
        // Plain setEnabled applies the dim level at once, without animating it.
        setEnabledWithAlpha(enabled, false)
    }

    /**
     * Also enables or disables the add-image container so it matches the cell.
     */
    fun setEnabledWithAlpha(enabled: Boolean, animated: Boolean) {
        super.setEnabled(enabled)
        applyEnabledAlpha(enabled, animated)
        findViewById<FrameLayout>(R.id.cybeRexCellAddContainer).isEnabled = enabled
    }

    /**
     * An equal image is ignored. If the URL is unchanged and a drawing exists, the bitmap is
     * reused and only the saved transform is reapplied. Otherwise the drawing is dropped and a new
     * load starts.
     */
    fun setImage(image: CybeRex.Image) {
        if (imageState != image) {
            // This runs before imageState is replaced, so the cancel uses the key of the previous
            // image.
            cancelImageLoad()
            val previousUrl = imageState?.url
            imageState = image
            setImageNameText(image.name)
            if (previousUrl == image.url && imageDrawing != null) {
                val drawing = imageDrawing!!
                needsDraw = true
                applyImageState(drawing, image)
                // NaN coordinates mean no saved position. An aspect mismatch means the saved
                // values belong to a differently shaped cell. In both cases the image is
                // center-cropped and reported as an ImageAddedEvent.
                if (image.x.isNaN() || image.y.isNaN() || isViewAspectMismatched(image)) {
                    drawing.calculateCenterCrop(false, measuredWidth, measuredHeight) { x, y, scale -> notifyImageParamsChanged(drawing, x, y, scale, drawing.angle) }
                }
                // After the center crop, this refits once more when the view or bitmap aspect
                // differs from the saved state.
                updateImageAdjustment()
                invalidate()
            } else {
                // Clearing the drawing makes onDraw paint nothing until onImageLoaded installs the
                // new one.
                imageDrawing = null
                loadImage(image.url)
            }
        }
    }

    fun setSelection(selected: Boolean) {
        // Selection replaces the dim foreground; deselecting puts the dim layer back and animates
        // it to the level that matches isEnabled.
        if (selected) {
            foreground = selectionDrawable
        } else {
            applyEnabledAlpha(isEnabled, true)
        }
    }

    /**
     * With recycle true the old bitmap's memory is freed; pass false when that bitmap must stay
     * usable. imageState becomes null, so the add button shows again whenever any gesture is
     * allowed.
     */
    fun resetCell(recycle: Boolean = true) {
        cancelImageLoad()
        imageNameMeta.text = ""
        if (recycle)
            imageDrawing?.imageBitmap?.recycle()
        imageDrawing = null
        imageState = null
        setAddImageButtonVisible(allowedGestures.isNotEmpty())
        findViewById<CircularProgressBar>(R.id.cybeRexCellProgressBar).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).visibility = View.GONE
        updateNameLabel()
        invalidate()
    }

    fun cancelImageLoad() {
        imageLoading = false
        imageState?.let {
            // The loader is cancelled by the same key that loadImage used as its tag.
            imageLoader.cancel(buildImageKey(it))
        }
    }

    /**
     * Rotates by 90° around the cell center and keeps the drawing's current rotate source. A USER
     * rotation that leaves gaps needing a center crop switches to SYSTEM. SYSTEM rotations are
     * then center-cropped and reported, and the rest report the current params.
     */
    fun rotateImage90() {
        imageDrawing?.let {
            val rotateSource = it.rotateSource
            it.rotateImage(90.0f, measuredWidth / 2f, measuredHeight / 2f, rotateSource)
            if (rotateSource == ImageDrawing.RotateSource.USER && it.needToCenterCrop(measuredWidth, measuredHeight))
                it.rotateSource = ImageDrawing.RotateSource.SYSTEM
            if (it.rotateSource == ImageDrawing.RotateSource.SYSTEM)
                it.calculateCenterCrop(false, measuredWidth, measuredHeight, { invalidate() }) { x, y, scale -> dispatchImageParams(it, x, y, scale) }
            else dispatchImageParams(it)
            invalidate()
        }
    }

    // MenuBuilder is internal, so it is created by reflection
    @SuppressLint("PrivateApi")
    fun createMenuInstance(context: Context): Menu =
            Class.forName("com.android.internal.view.menu.MenuBuilder")
                    .getDeclaredConstructor(Context::class.java)
                    .newInstance(context) as Menu

    /**
     * An empty list turns off every gesture, and it also hides the add button.
     */
    fun setAllowedGestures(allowedGestures: List<CybeRexGesture>) {
        this.allowedGestures.clear()
        this.allowedGestures.addAll(allowedGestures)
        setAddImageButtonVisible(allowedGestures.isNotEmpty())
    }

    fun setAddImageButtonVisible(visible: Boolean) {
        // The button shows only when asked for and no imageState is set, so a cell that has an
        // image never shows it.
        findViewById<FrameLayout>(R.id.cybeRexCellAddContainer).visibility = if (visible && imageState == null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setImageNameText(text: String) {
        imageNameMeta.text = text
        updateNameLabel()
    }

    /**
     * Copies only the style fields, so the current name text stays as it is.
     */
    fun setImageNameMeta(imageNameMeta: ImageNameMeta) {
        this.imageNameMeta.color = imageNameMeta.color
        this.imageNameMeta.background = imageNameMeta.background
        this.imageNameMeta.placement = imageNameMeta.placement
        this.imageNameMeta.enabled = imageNameMeta.enabled
        this.imageNameMeta.opacity = imageNameMeta.opacity
        this.imageNameMeta.size = imageNameMeta.size
        updateNameLabel()
    }

    /**
     * Re-enables bitmap painting after clearNeedsDraw.
     */
    fun requestRedraw() {
        needsDraw = true
        invalidate()
    }

    fun clearNeedsDraw() {
        needsDraw = false
        invalidate()
    }

    /**
     * Installs a drawing that was built elsewhere, with no loading step, and hides the progress
     * and warning views. The callback gets x, y, scaled bitmap width and height, and cell width
     * and height. When adjustImageInCell reports no adjustment, it is called directly with the
     * current values.
     */
    fun setImageDrawing(imageDrawing: ImageDrawing, imageState: CybeRex.Image?, imageAdjustedCallback: (Float, Float, Float, Float, Float, Float) -> Unit = { _, _, _, _, _, _ -> }) {
        cancelImageLoad()
        this.imageDrawing = imageDrawing
        this.imageState = imageState
        needsDraw = true
        findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).visibility = View.GONE
        findViewById<CircularProgressBar>(R.id.cybeRexCellProgressBar).visibility = View.GONE
        // The limits come from the drawing's current scale, so they have to be set before any fit
        // changes that scale.
        updateScaleLimits(imageDrawing, imageDrawing.imageBitmap.width, imageDrawing.imageBitmap.height)

        if (!adjustImageInCell(imageDrawing, true, { x, y, scale ->
                    val newImageWidth = imageDrawing.imageBitmap.width * scale
                    val newImageHeight = imageDrawing.imageBitmap.height * scale
                    imageAdjustedCallback(x, y, newImageWidth, newImageHeight, measuredWidth.toFloat(), measuredHeight.toFloat())
                }))
            imageAdjustedCallback(imageDrawing.x, imageDrawing.y,
                    (imageDrawing.imageBitmap.width * imageDrawing.scale), (imageDrawing.imageBitmap.height * imageDrawing.scale),
                    measuredWidth.toFloat(), measuredHeight.toFloat())
        invalidate()
    }

    /**
     * The popup is built once from the menu resource, and every later showContextPopup reuses it.
     */
    fun setLongTapContextMenu(@MenuRes contextMenu: Int) {
        val menu = createMenuInstance(context)
        MenuInflater(context).inflate(contextMenu, menu)
        popupWindow = createContextPopup(menu)
    }

    fun refreshImageLayout() {
        imageDrawing?.let {
            // Refits the current drawing and reports it with changedByUser false, because the
            // layout caused the change and not the user.
            adjustImageInCell(it, false, { x, y, scale -> dispatchImageParams(it, x, y, scale, changedByUser = false) })
        }

        // The add and warning icon sizes follow the parent's measured size; this part is skipped
        // while the view has no parent, and it casts the parent to ViewGroup.
        if (parent != null) {
            val parentView = parent as ViewGroup
            updateAddButtonSize(parentView.measuredWidth, parentView.measuredHeight)
            updateWarningSize(parentView.measuredWidth, parentView.measuredHeight)
        }
    }

    /**
     * Also reassigns the dim layer as foreground, which removes the selection drawable, so
     * enabling or disabling clears any selection look.
     */
    private fun applyEnabledAlpha(enabled: Boolean, animated: Boolean) {
        val dimLevel = (if (enabled) 0f else 0.5f) * 255
        val alpha = dimLevel.roundToInt()
        if (animated)
            // Animates the drawable's alpha property from its current value to the target.
            AnimationHelper.animate(dimDrawable, "alpha", dimDrawable.alpha, alpha)
        else
            dimDrawable.alpha = alpha
        foreground = dimDrawable
    }

    private fun updateNameLabel() {
        findViewById<TextView>(R.id.cybeRexCellName).visibility = if (imageNameMeta.enabled) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.cybeRexCellName).text = imageNameMeta.text
        if (parent != null) {
            val parentView = parent as ViewGroup
            val minSize = min(parentView.measuredWidth, parentView.measuredHeight)
            // Text size in pixels is size × smaller parent side × 0.001; for example size 40 in a
            // 1000×1500 parent gives 40 px. With no parent the previous size stays.
            findViewById<TextView>(R.id.cybeRexCellName).setTextSize(TypedValue.COMPLEX_UNIT_PX, imageNameMeta.size * minSize * 0.001f)
        }
        // NONE draws the color as text on a clear background. OPAQUE uses it as the background
        // with a contrasting text color. TRANSPARENT does the same with background alpha 153,
        // which is 60% of 255.
        when (imageNameMeta.background) {
            ImageNameMeta.BackgroundType.NONE -> {
                findViewById<TextView>(R.id.cybeRexCellName).setTextColor(imageNameMeta.color)
                findViewById<TextView>(R.id.cybeRexCellName).setBackgroundColor(Color.TRANSPARENT)
            }

            ImageNameMeta.BackgroundType.OPAQUE -> {
                findViewById<TextView>(R.id.cybeRexCellName).setTextColor(ContrastColor.contrastingTextColor(imageNameMeta.color))
                findViewById<TextView>(R.id.cybeRexCellName).setBackgroundColor(imageNameMeta.color)
            }

            ImageNameMeta.BackgroundType.TRANSPARENT -> {
                findViewById<TextView>(R.id.cybeRexCellName).setTextColor(ContrastColor.contrastingTextColor(imageNameMeta.color))
                findViewById<TextView>(R.id.cybeRexCellName).setBackgroundColor(ColorTools.setAlphaComponent(imageNameMeta.color, 153))
            }
        }
        findViewById<TextView>(R.id.cybeRexCellName).alpha = imageNameMeta.opacity
        val params = findViewById<TextView>(R.id.cybeRexCellName).layoutParams as LayoutParams
        // Placement maps onto layout gravity inside this FrameLayout; these four branches cover
        // all placements.
        params.gravity = when (imageNameMeta.placement) {
            ImageNameMeta.Placement.TOP_LEFT -> Gravity.TOP or Gravity.LEFT
            ImageNameMeta.Placement.TOP_RIGHT -> Gravity.TOP or Gravity.RIGHT
            ImageNameMeta.Placement.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.RIGHT
            ImageNameMeta.Placement.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.LEFT
        }
    }

    /**
     * Refits only when the view's aspect or the bitmap's aspect differs from the saved state, each
     * compared after rounding to one decimal.
     */
    private fun updateImageAdjustment() {
        val bitmap = imageDrawing?.imageBitmap
        val isViewAspectMismatched = imageState?.let { isViewAspectMismatched(it) } ?: false
        val isBitmapAspectMismatched = if (bitmap != null) imageState?.let { isBitmapAspectMismatched(bitmap, it) } ?: false else false
        if (isViewAspectMismatched || isBitmapAspectMismatched)
            refreshImageLayout()
    }

    /**
     * Returns true when the center-crop path is taken. Otherwise it returns whatever
     * ImageDrawing.adjustImageInCell returns and reports with the drawing's current scale.
     * onlyIfNeeded is passed through to both paths.
     */
    private fun adjustImageInCell(imageDrawing: ImageDrawing, onlyIfNeeded: Boolean, imageAdjustedCallback: (Float, Float, Float) -> Unit): Boolean {
        return if (imageDrawing.needToCenterCrop(measuredWidth, measuredHeight)) {
            imageDrawing.calculateCenterCrop(onlyIfNeeded, measuredWidth, measuredHeight, { invalidate() }, imageAdjustedCallback)
            true
        } else imageDrawing.adjustImageInCell(onlyIfNeeded, measuredWidth, measuredHeight, { invalidate() }) { x, y -> imageAdjustedCallback(x, y, imageDrawing.scale) }
    }

    /**
     * Divides inputScale by the smaller of the two image-to-cell ratios, which gives the scale at
     * which the image just covers the cell. Example: a 100×100 cell and a 200×400 image at scale 1
     * give ratios 2 and 4; the condition is false, so the result is 1 / 2 = 0.5, and at that scale
     * the image is 100×200.
     */
    private fun computeFitScale(inputScale: Float, width: Float, height: Float): Float {
        return inputScale / if (measuredHeight * width > measuredWidth * height) height / measuredHeight else width / measuredWidth
    }

    /**
     * Continuing that example, minScale becomes 0.5 and maxScale 5.
     */
    private fun updateScaleLimits(imageDrawing: ImageDrawing, bitmapWidth: Int, bitmapHeight: Int) {
        val scaledWidth = (bitmapWidth * imageDrawing.scale)
        val scaledHeight = (bitmapHeight * imageDrawing.scale)
        minScale = computeFitScale(imageDrawing.scale, scaledWidth, scaledHeight)
        maxScale = minScale * 10
    }

    /**
     * Side is 9% of the parent's smaller dimension; for example a 1080×1920 parent gives 97.2,
     * rounded to 97 px.
     */
    private fun updateAddButtonSize(width: Int, height: Int) {
        val addButtonSize = (0.09f * min(width, height) * 1f).roundToInt()
        findViewById<ImageView>(R.id.cybeRexCellAddView).layoutParams.let {
            it.width = addButtonSize
            it.height = addButtonSize
            findViewById<ImageView>(R.id.cybeRexCellAddView).layoutParams = it
        }
    }

    /**
     * Uses the same 9% sizing as the add button, so the warning icon and the add icon match.
     */
    private fun updateWarningSize(width: Int, height: Int) {
        val addButtonSize = (0.09f * min(width, height) * 1f).roundToInt()
        findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).layoutParams.let {
            it.width = addButtonSize
            it.height = addButtonSize
            findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).layoutParams = it
        }
    }

    /**
     * Walks the LinearLayout that createContextPopup put inside the CardView; the item views carry
     * their menu item ids, so the callback can match them against the current drawing.
     */
    private fun updateMenuItemStates(window: PopupWindow) {
        val contentView = window.contentView
        if (contentView is ViewGroup) {
            val contentFrame = contentView
            if (contentFrame.getChildAt(0) is ViewGroup) {
                val layout = contentFrame.getChildAt(0) as ViewGroup
                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)
                    child.isEnabled = onCellContextItemEnabledCallback?.matches(child.id, imageDrawing) != false
                }
            }
        }
    }

    /**
     * Skips steps within 1% of no change, and steps whose result would reach minScale or maxScale,
     * since both bounds are exclusive. Example: scale 0.5, minScale 0.5, factor 0.98 gives 0.49,
     * which is rejected; factor 1.005 is ignored as too small. The return inside run exits the
     * function.
     */
    private fun scaleImageBy(scaleFactor: Float, focusX: Float, focusY: Float): Boolean {
        imageDrawing?.run {
            val newScale = scale * scaleFactor
            if (abs(1.0 - scaleFactor) > 0.01f && abs(newScale) < maxScale && abs(newScale) > minScale) {
                scaleImage(scaleFactor, focusX, focusY)
                invalidate()
                return true
            }
        }
        return false
    }

    /**
     * Returns false when no drawing exists, so scroll events are then not consumed.
     */
    private fun translateImageBy(distanceX: Float, distanceY: Float): Boolean {
        return imageDrawing?.run {
            translateImage(-distanceX, -distanceY)
            invalidate()
            true
        } ?: false
    }

    /**
     * The popup is a CardView holding a horizontal row with one icon view per menu item. Each
     * view's id is set to its item id. It closes on an outside touch or an item click, and both
     * routes call onClose through the dismiss listener.
     */
    private fun createContextPopup(menu: Menu): PopupWindow {
        val contentFrame = CardView(context)
        val layout = LinearLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.orientation = LinearLayout.HORIZONTAL
        val window = PopupWindow(contentFrame, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        window.setOutsideTouchable(true)
        window.isFocusable = true
        window.setOnDismissListener { onCellContextPopupListener?.onClose() }
        contentFrame.addView(layout)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val menuItem = FrameLayout.inflate(context, R.layout.proof_sheet_popup_item, null) as ImageView
            menuItem.id = item.itemId
            menuItem.setImageDrawable(item.icon)
            menuItem.setOnClickListener {
                // The chosen item id goes out through onPageChanged before the dismiss, so the
                // listener sees the selection before onClose.
                onCellContextPopupListener?.onPageChanged(item.itemId)
                window.dismiss()
            }
            layout.addView(menuItem)
        }
        return window
    }

    /**
     * The matrix scales, then rotates about the origin, then moves by x and y rounded to whole
     * pixels, so x and y mark where the bitmap's origin lands in the view. Recycled bitmaps, such
     * as after resetCell, are skipped.
     */
    private fun drawImage(canvas: Canvas) {
        imageDrawing?.run {
            if (!imageBitmap.isRecycled)
                canvas.drawBitmap(imageBitmap, Matrix().apply {
                    postScale(scale, scale)
                    postRotate(angle)
                    postTranslate(x.roundToInt().toFloat(), y.roundToInt().toFloat())
                }, null)
        }
    }

    /**
     * The key is the parent's tag, or an empty string when there is no parent or tag, followed by
     * the cell id and the URL. The same image in different parents or cells therefore gets
     * separate load and cancel keys.
     */
    private fun buildImageKey(image: CybeRex.Image): String {
        val parentView = parent as? View
        return "${parentView?.tag?.toString() ?: ""}${cell.id}${image.url}"
    }

    /**
     * Compares height/width rounded HALF_UP to one decimal, and any zero dimension counts as 1.
     * Example: a 1000×1500 view gives 1.5 and a visible area of 400×600 gives 1.5, so there is no
     * mismatch.
     */
    private fun isViewAspectMismatched(image: CybeRex.Image): Boolean {
        val viewAspect = if (measuredWidth != 0 && measuredHeight != 0) {
            (measuredHeight.toFloat() / measuredWidth).toBigDecimal().setScale(1, RoundingMode.HALF_UP).toFloat()
        } else 1f
        val imageAspect = if (image.visibleImageWidth != 0f && image.visibleImageHeight != 0f) {
            (image.visibleImageHeight / image.visibleImageWidth).toBigDecimal().setScale(1, RoundingMode.HALF_UP).toFloat()
        } else 1f
        return viewAspect != imageAspect
    }

    /**
     * Same rounding as isViewAspectMismatched, but it compares the loaded bitmap with the saved
     * full image size.
     */
    private fun isBitmapAspectMismatched(bitmap: Bitmap, image: CybeRex.Image): Boolean {
        val bitmapAspect = if (bitmap.width != 0 && bitmap.height != 0) {
            (bitmap.height.toFloat() / bitmap.width).toBigDecimal().setScale(1, RoundingMode.HALF_UP).toFloat()
        } else 1f
        val imageAspect = if (image.imageWidth != 0f && image.imageHeight != 0f) {
            (image.imageHeight / image.imageWidth).toBigDecimal().setScale(1, RoundingMode.HALF_UP).toFloat()
        } else 1f
        return bitmapAspect != imageAspect
    }

    /**
     * If no adjustment is reported, the current params are dispatched anyway, so listeners get one
     * event after each double tap.
     */
    private fun fitImageToCell() {
        imageDrawing?.let {
            if (!adjustImageInCell(it, true, { x, y, scale -> dispatchImageParams(it, x, y, scale) }))
                dispatchImageParams(it)
        }
    }

    /**
     * Maps a saved transform into this cell's size. Image scale is the smaller saved image/visible
     * ratio, bitmap scale is the cover scale of the bitmap in the view, and the position is
     * multiplied by the smaller view/visible ratio. Example: view 1000×1000, bitmap 2000×1000,
     * visible 500×500, image 1000×500, x −100: scales 1 and 1, position factor 2, so x becomes
     * −200 and scale 1. Any zero size falls back to 1.
     */
    private fun applyImageState(imageDrawing: ImageDrawing, imageState: CybeRex.Image) {
        val initialImageScale = if (imageState.imageWidth != 0f && imageState.visibleImageWidth != 0f && imageState.imageHeight != 0f && imageState.visibleImageHeight != 0f)
            min((imageState.imageWidth / imageState.visibleImageWidth), (imageState.imageHeight / imageState.visibleImageHeight)) else 1f
        val initialBitmapScale = if (measuredWidth != 0 && imageDrawing.imageBitmap.width != 0 && measuredHeight != 0 && imageDrawing.imageBitmap.height != 0)
            max(measuredWidth.toFloat() / imageDrawing.imageBitmap.width, measuredHeight.toFloat() / imageDrawing.imageBitmap.height) else 1f
        val imageInCellScale = if (measuredWidth != 0 && imageState.visibleImageWidth != 0f && measuredHeight != 0 && imageState.visibleImageHeight != 0f)
            min(measuredWidth / imageState.visibleImageWidth, measuredHeight / imageState.visibleImageHeight)
        else 1f

        imageDrawing.applyParams(
            imageState.x * imageInCellScale,
            imageState.y * imageInCellScale,
            initialImageScale * initialBitmapScale,
            imageState.angle
        )
    }

    /**
     * Parameters default to the drawing's current values. The event carries the scaled bitmap size
     * and the cell size, and changedByUser defaults to true.
     */
    private fun dispatchImageParams(imageDrawing: ImageDrawing, x: Float = imageDrawing.x, y: Float = imageDrawing.y, scale: Float = imageDrawing.scale, angle: Float = imageDrawing.angle, changedByUser: Boolean = true) {
        val newImageWidth: Float = imageDrawing.imageBitmap.width * scale
        val newImageHeight: Float = imageDrawing.imageBitmap.height * scale
        val cellWidth: Float = measuredWidth.toFloat()
        val cellHeight: Float = measuredHeight.toFloat()

        onCellImageParamsChangedListener?.addListener(ImageChangedEvent(x, y, angle, newImageWidth, newImageHeight, cellWidth, cellHeight, changedByUser))
    }

    /**
     * Its return value tells onDoubleTap whether the tap was consumed; with no drawing the
     * listener is not called.
     */
    private fun notifyCellFocused(): Boolean {
        if (imageDrawing != null) {
            onCellFocusedListener?.onCellFocused()
            return true
        }
        return false
    }

    /**
     * Carries the same payload as dispatchImageParams but with no user flag, and goes out as an
     * ImageAddedEvent through addMatcher.
     */
    private fun notifyImageParamsChanged(imageDrawing: ImageDrawing, x: Float, y: Float, scale: Float, angle: Float) {
        val newImageWidth: Float = imageDrawing.imageBitmap.width * scale
        val newImageHeight: Float = imageDrawing.imageBitmap.height * scale
        val cellWidth: Float = measuredWidth.toFloat()
        val cellHeight: Float = measuredHeight.toFloat()

        onCellImageParamsChangedListener?.addMatcher(ImageAddedEvent(x, y, angle, newImageWidth, newImageHeight, cellWidth, cellHeight))
    }

    /**
     * Both tap offsets are multiplied by the parent's scaleX. Because showAsDropDown anchors below
     * the view, measuredHeight is subtracted from y. Example: tap (50.7, 80), scaleX 0.5, height
     * 300 gives x 25 and y 40 − 300 = −260. Nothing shows until a popup exists and imageState is
     * set.
     */
    private fun showContextPopup(x: Float, y: Float) {
        val parentView = parent as ViewGroup
        val scaleFactor = parentView.scaleX
        val popupX: Int = (x.toInt() * scaleFactor).toInt()
        val popupY: Int = (y.toInt() * scaleFactor - measuredHeight).toInt()
        // This casts the parent to ViewGroup, so the view must be attached to a ViewGroup before a
        // single tap arrives.
        popupWindow
                ?.run { if (imageState != null) this else null }
                ?.let {
                    updateMenuItemStates(it)
                    it.showAsDropDown(this, popupX, popupY)
                    onCellContextPopupListener?.onOpen()
                }
    }

    private fun loadImage(imageUrl: String) {
        // The loader tag is the composite key when a state exists, otherwise just the URL;
        // cancelImageLoad uses the same key.
        val url = imageState?.let { buildImageKey(it) } ?: imageUrl
        imageLoading = true
        findViewById<CircularProgressBar>(R.id.cybeRexCellProgressBar).visibility = View.VISIBLE
        // Stops painting the old bitmap while the load runs.
        clearNeedsDraw()
        // On the main thread the load is asynchronous and its result comes through the listener.
        // On any other thread fetchImage blocks, and the result or error is handled right away on
        // the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            imageLoader.loadImage(tag = url,
                    url = imageUrl, listener = object : ImageListener {
                override fun onError(throwable: Throwable) {
                    // Wrapping keeps the throwable as the cause, which onImageLoadFailed checks
                    // for cancellation.
                    onImageLoadFailed(Exception(throwable))
                }

                override fun onSuccess(bitmap: Bitmap) {
                    onImageLoaded(bitmap)
                }
            }, useCache = useImageCache)
        } else {
            try {
                onImageLoaded(imageLoader.fetchImage(tag = url,
                        url = imageUrl,
                        useCache = useImageCache))
            } catch (e: Exception) {
                onImageLoadFailed(e)
            }
        }
    }

    /**
     * The add button comes back when gestures are allowed. The warning icon is skipped for a
     * CancellationException, whether thrown directly or as the cause.
     */
    private fun onImageLoadFailed(e: Exception?) {
        imageLoading = false
        imageDrawing = null
        findViewById<CircularProgressBar>(R.id.cybeRexCellProgressBar).visibility = View.GONE
        if (allowedGestures.isNotEmpty())
            setAddImageButtonVisible(true)
        if (e is CancellationException || e?.cause is CancellationException)
            return
        findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).visibility = View.VISIBLE
    }

    /**
     * A saved position is used only when x and y are not NaN and the saved image size is positive;
     * otherwise the image is center-cropped and reported as new. The drawing is assigned to the
     * view only after its placement and scale limits are set.
     */
    private fun onImageLoaded(result: Bitmap) {
        findViewById<CircularProgressBar>(R.id.cybeRexCellProgressBar).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.cybeRexCellWarning).visibility = View.GONE
        setAddImageButtonVisible(false)
        val imageDrawing = ImageDrawing(result)
        // Local copy so the nullable property can be smart-cast in the check below.
        val imageState = imageState

        if (imageState != null && !imageState.x.isNaN() && !imageState.y.isNaN() && imageState.imageHeight > 0 && imageState.imageWidth > 0)
            applyImageState(imageDrawing, imageState)
        else
            imageDrawing.calculateCenterCrop(false, measuredWidth, measuredHeight) { x, y, scale -> notifyImageParamsChanged(imageDrawing, x, y, scale, imageDrawing.angle) }

        updateScaleLimits(imageDrawing, result.width, result.height)
        this@CybeRexCellView.imageDrawing = imageDrawing
        updateNameLabel()
        // Runs after the drawing is assigned, because the aspect check and any refit read
        // imageDrawing.
        updateImageAdjustment()
        needsDraw = true
        invalidate()
        imageLoading = false
    }

    /**
     * Holds process-wide state that all instances share.
     */
    companion object Builder {
        /**
         * Stored in the companion, so the uncaught-handler wrapping in init happens only for the
         * first instance created.
         */
        private var mainCrashHandlerWrapped = false
    }
}
