/*
 * Adapts the watermark list to RecyclerView rows, creating WatermarkViewHolder instances and
 * binding each one with a shared Glide request manager. Screen code registers three item callbacks
 * through the setters. Left and right swipes route to the click or menu callback by direction,
 * while the row's more button routes to the select callback. Rows cannot be moved.
 */
package app.presentation.watermarks

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.odonata.app.R
import ui.recycler2.SwipeActionAdapter

class WatermarksAdapter(
    private val context: Context,
    recyclerView: RecyclerView,
    swipeButtons: Int,
    directionRight: Int,
    directionLeft: Int,
    selectionButtons: Int
)
    : SwipeActionAdapter<WatermarkDto, WatermarkViewHolder>(recyclerView, swipeButtons, directionRight, directionLeft, selectionButtons) {
    /**
     * Each callback starts as a no-op, so swipes or taps before a setter is called do nothing.
     */
    private var onClickCallback: (item: WatermarkDto) -> Unit = { _ -> }
    private var onMenuCallback: (item: WatermarkDto) -> Unit = { _ -> }
    private var onSelectCallback: (item: WatermarkDto) -> Unit = { _ -> }
    private val glide: RequestManager = Glide.with(context)

    override fun onItemSwiped(position: Int, direction: Int) {
        when (direction) {
            // A swipe whose direction is neither LEFT nor RIGHT is ignored; the non-null assertion
            // throws if the position has no item.
            ItemTouchHelper.LEFT -> onClickCallback(getItem(position)!!)
            ItemTouchHelper.RIGHT -> onMenuCallback(getItem(position)!!)
        }
    }

    override fun getSwipeDirs(position: Int): Int {
        return 0
    }

    override fun getDragDirs(position: Int): Int {
        return ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    }

    override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int) {
        val item = getItem(position)!!
        // The radio button is always hidden in this list. The listener is reset on every bind so a
        // recycled holder reports its current item.
        holder.bind(item, context, glide, isMoreVisible = true, isRadioVisible = false)
        holder.moreButton.setOnClickListener {
            onSelectCallback(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkViewHolder {
        val root = inflateItemView(R.layout.item_watermark, parent)
        return WatermarkViewHolder(root)
    }

    fun setOnSelectCallback(callback: (item: WatermarkDto) -> Unit) {
        this.onSelectCallback = callback
    }

    fun setOnClickCallback(callback: (item: WatermarkDto) -> Unit) {
        this.onClickCallback = callback
    }

    fun setOnMenuCallback(callback: (item: WatermarkDto) -> Unit) {
        this.onMenuCallback = callback
    }

    override fun canMoveItem(fromPosition: Int, toPosition: Int): Boolean {
        // Returning false for every pair keeps the row order fixed.
        return false
    }
}
