/*
 * Binds CybeRex sheets into RecyclerView holders that wrap a CybeRexLayout. getItemViewType picks
 * vertical or horizontal item layouts from the sheet's template orientation. A full bind applies
 * the sheet and sizes the container. It then replays any pending zoom, wires layout events to the
 * adapter's lambda properties with the bound sheet, and sets the allowed gestures. setScaleMode,
 * setAllowedGestures and setRotation store state or build a Bundle, then request payload rebinds.
 * The payload overload of onBindViewHolder handles those without redoing the full bind.
 */
package valvano

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.fenvovio.CybeRexLoader
import app.welneto.CellSwappedEvent
import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent
import app.cyberex.callbacks.ImageDrawingFilter
import app.cyberex.callbacks.OnAddClickListener
import app.cyberex.callbacks.CybeRexItemListener
import app.cyberex.callbacks.CybeRexLoadingListener
import app.cyberex.callbacks.CybeRexResultListener
import app.cyberex.callbacks.CybeRexStateListener
import app.cyberex.callbacks.CybeRexUpdateListener
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexViewHolder
import com.selnobex.eagle_eye.cyberex.model.ImageDrawing
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout
import com.selnobex.odonata.app.R
import ui.recycler2.BaseListAdapter
import ids.ViewIds

class CybeRexAdapter(private val imageLoader: CybeRexLoader,) : BaseListAdapter<CybeRex, CybeRexViewHolder>() {

    /**
     * Filled on first use and never refreshed, so it keeps the size measured at the first bind.
     */
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Together with pendingScaleMode, holds at most one zoom request. pendingScaleMode goes back
     * to NO_CELL_EXPANDED once applied, so each request zooms once.
     */
    private var scaleModePosition = RecyclerView.NO_POSITION
    private var pendingScaleMode = NO_CELL_EXPANDED
    /**
     * Only the holder at this position gets selectedGestures; every other position gets the empty
     * defaultGestures.
     */
    private var allowedGesturesPosition = RecyclerView.NO_POSITION
    private val selectedGestures = ArrayList<CybeRexGesture>()
    private val defaultGestures = emptyList<CybeRexGesture>()

    /**
     * These lateinit callbacks must be assigned before the events that use them.
     * onContextItemEnabledCallback, onScaleModeEnabled and onDragAndDropModeEnabled are invoked
     * without an isInitialized check, so using them unset throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onCellSwappedListener: (CybeRex, CellSwappedEvent) -> Unit
    internal lateinit var onUploadImageClickedListener: (CybeRex, Int) -> Unit
    internal lateinit var onImageParamsListener: (CybeRex, Int, ImageChangedEvent) -> Unit
    internal lateinit var onScaleModeEnabled: (Boolean, Int) -> Unit
    internal lateinit var onContextMenuClickedListener : (CybeRex, Int, Int) -> Unit
    internal lateinit var onContextItemEnabledCallback:  (Int, ImageDrawing?) -> Boolean
    internal lateinit var onImageAddedListener: (CybeRex, Int, ImageAddedEvent) -> Unit
    internal lateinit var onDragAndDropModeEnabled: (Boolean) -> Unit

    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        return displayMetrics ?: run {
            // The new object is cached before it is filled; both happen in this one call, so later
            // calls get the filled metrics.
            val newMetrics = DisplayMetrics()
            displayMetrics = newMetrics
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealMetrics reports the full display size.
            wm.defaultDisplay.getRealMetrics(newMetrics)
            newMetrics
        }
    }

    override fun onBindViewHolder(holder: CybeRexViewHolder, position: Int) {
        // getItem2 returns a nullable item; a null here throws a NullPointerException.
        val cybeRex: CybeRex = getItem2(position)!!

        val context = holder.rootView.context
        val displayMetrics = getDisplayMetrics(context)
        val sheetRoot = holder.rootView.findViewById<FrameLayout>(ViewIds.sheetContainer)
        sheetRoot?.let {
            // Example: on a 1080-pixel-wide display in portrait, the container becomes 972 pixels
            // wide. In landscape the inflated width is left as it is.
            if(it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.layoutParams.width = (displayMetrics.widthPixels * 0.9).toInt()
            }
        }

        holder.cybeRexLayout.imageLoader = imageLoader
         holder.cybeRexLayout.applyCybeRex(cybeRex)

        // Apply a zoom requested through setScaleMode for this position.
        if (scaleModePosition == position && pendingScaleMode != NO_CELL_EXPANDED) {
            // Consumed on the first bind that sees it, so a later full rebind of the same position
            // does not zoom again.
            holder.cybeRexLayout.zoomToCellId(pendingScaleMode)
            pendingScaleMode = NO_CELL_EXPANDED
        }

        bindListeners(holder.cybeRexLayout, cybeRex)

        if(allowedGesturesPosition == position) {
            holder.cybeRexLayout.setAllowedGestures(selectedGestures)
        } else {
            holder.cybeRexLayout.setAllowedGestures(defaultGestures)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CybeRexViewHolder {
        val view: View
        // Type 2 comes from getItemViewType for non-portrait or missing orientations.
        if(viewType == 2) {
            view = inflateItemView(R.layout.item_proof_sheet_horizontal, parent)
        } else {
            view = inflateItemView(R.layout.item_proof_sheet_vertical, parent)
        }

        return CybeRexViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // 1 for portrait sheets and missing items, 2 for any other orientation
        val cybeRex = getItem2(position) ?: return 1
        // A null template gives a null orientation, which is not PORTRAIT, so the result is 2.
        val orientation = cybeRex.template?.orientation
        if(orientation == CybeRex.Template.Orientation.PORTRAIT) {
            return 1
        } else {
            return 2
        }
    }

    override fun onBindViewHolder(holder: CybeRexViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // If there are no payloads, perform a full bind.
            onBindViewHolder(holder, position)
            return
        }

        // Check for each specific payload type and handle it as needed.
        payloads.forEach {
            when (it) {
                SCALE_MODE_KEY -> {
                    // Same check and reset as in the full bind, so a zoom applies only to the
                    // stored position and only once.
                    if (scaleModePosition == position && pendingScaleMode != NO_CELL_EXPANDED) {
                        holder.cybeRexLayout.zoomToCellId(pendingScaleMode)
                        pendingScaleMode = NO_CELL_EXPANDED
                    }
                }
                ALLOWED_GESTURES_KEY -> {
                    // Positions other than allowedGesturesPosition fall back to the empty list.
                    // That is how the neighbouring item rebound by setAllowedGestures loses its
                    // gestures when it is not the selected position.
                    if(allowedGesturesPosition == position) {
                        holder.cybeRexLayout.setAllowedGestures(selectedGestures)
                    } else {
                        holder.cybeRexLayout.setAllowedGestures(defaultGestures)
                    }
                }
               is Bundle -> {
                   restoreRotation(holder, it)
               }
            }
        }
    }

    /**
     * Reloads the cell whose id is stored under ROTATE_KEY. Any other key in the bundle is
     * ignored.
     */
    private fun restoreRotation(holder: CybeRexViewHolder, bundle: Bundle) {
        val keys = bundle.keySet()
        keys.forEach {
            when (it) {
                ROTATE_KEY -> {
                    holder.cybeRexLayout.reloadCellImage(bundle.getInt(
                        ROTATE_KEY
                    ))
                }
            }
        }
    }

    fun setRotation(pos: Int, cellId: Int) {
        val bundle = Bundle()
        bundle.putInt(ROTATE_KEY, cellId)
        // The Bundle is the payload; the payload bind recognises it by type and passes it to
        // restoreRotation.
        notifyItemChanged(pos, bundle)
    }

    /**
     * Each closure captures the cybeRex of this bind, so a recycled holder reports events with the
     * sheet it shows now. Guarded callbacks are silently skipped when unassigned.
     */
    private fun bindListeners(cybeRexLayout: CybeRexLayout, cybeRex: CybeRex) {
        cybeRexLayout.onContextItemClickListener = (CybeRexItemListener
        { view, clickedMenuItem ->
            if (::onContextMenuClickedListener.isInitialized) {
                onContextMenuClickedListener.invoke(cybeRex, view.cell.id, clickedMenuItem)
            }
        })

        cybeRexLayout.onCellContextItemEnabledCallback = (ImageDrawingFilter
        { cellId, drawing ->

         onContextItemEnabledCallback.invoke(cellId, drawing)
        })

        cybeRexLayout.onAddClickListener = (OnAddClickListener { cellId ->
            if (::onUploadImageClickedListener.isInitialized) {
                onUploadImageClickedListener.invoke(cybeRex, cellId)
            }
        })

        cybeRexLayout.onSwapListener = (CybeRexResultListener { result ->
            if (::onCellSwappedListener.isInitialized) {
                onCellSwappedListener.invoke(cybeRex, result)
            }
        })
        cybeRexLayout.onImageParamsChangedListener = (
            object : CybeRexUpdateListener {
                // onPageAdded forwards to onImageParamsListener, and onPageRemoved forwards to
                // onImageAddedListener.
                override fun onPageAdded(position: Int, cellImage: ImageChangedEvent) {
                    if (::onImageParamsListener.isInitialized) {
                        onImageParamsListener.invoke(cybeRex, position, cellImage)
                    }
                }

                override fun onPageRemoved(position: Int, image: ImageAddedEvent) {
                    if (::onImageAddedListener.isInitialized) {
                        onImageAddedListener.invoke(cybeRex, position, image)
                    }
                }
            }
        )
        cybeRexLayout.onScaleModeChangedListener = (
            object : CybeRexStateListener{
                override fun onStateChanged(inScaleMode: Boolean, cellId: Int) {
                    onScaleModeEnabled.invoke(inScaleMode, cellId)
                }

            }
        )
        cybeRexLayout.onDragAndDropModeChangedListener = (CybeRexLoadingListener {
            onDragAndDropModeEnabled.invoke(it)
        })
        cybeRexLayout.setLongTapContextMenu(R.menu.menu_proof_sheet_long_tap)
    }

    /**
     * Example: setScaleMode(3, 7) stores position 3 and cell 7. The payload rebind of item 3 then
     * zooms to cell 7 and resets the pending value to -1.
     */
    fun setScaleMode(pos: Int, cellId: Int) {
        scaleModePosition = pos
        pendingScaleMode = cellId
        notifyItemChanged(pos, SCALE_MODE_KEY)
    }

    fun setAllowedGestures(pos: Int, allowedGestures: List<CybeRexGesture>) {
        allowedGesturesPosition = pos
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not change what later binds apply.
        selectedGestures.clear()
        selectedGestures.addAll(allowedGestures)
        // Rebinds the item before pos and the item at pos.
        notifyItemRangeChanged(pos -1 , 2, ALLOWED_GESTURES_KEY)
    }

    /**
     * The string keys are payload markers compared by equality in the payload bind.
     * NO_CELL_EXPANDED, -1, means no zoom is pending.
     */
    companion object {
        const val SCALE_MODE_KEY = "SCALE_MODE_KEY"
        const val ROTATE_KEY = "ROTATE_KEY"
        const val ALLOWED_GESTURES_KEY = "ALLOWED_GESTURES_KEY"
        private const val NO_CELL_EXPANDED = -1
    }
}
