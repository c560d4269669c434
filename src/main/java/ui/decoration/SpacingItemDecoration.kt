/*
 * Sets horizontal item offsets for a RecyclerView with a LinearLayoutManager so the first and last
 * items can sit centred in the parent, with half the spacing on each side of every item. The
 * widths of the first and last items are cached; when a newly measured width differs, a one-shot
 * pre-draw listener invalidates the decorations once the view has a real size, so offsets computed
 * from a zero width get recomputed.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {

    /**
     * -1 never equals a measured width, so the first pass over an edge item always registers a
     * listener.
     */
    private var firstItemWidth = -1
    private var lastItemWidth = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val viewLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val viewPosition = viewLayoutParams.viewLayoutPosition

        val layoutManager = parent.layoutManager as LinearLayoutManager

        val isFirst = viewPosition == 0
        // With one item, it counts as both first and last; the first branch handles it.
        val isLast = viewPosition == layoutManager.itemCount - 1

        val parentMeasuredWidth = parent.measuredWidth

        val viewWidth: Int

        when {
            isFirst -> {
                if (view.measuredWidth != firstItemWidth) {
                    val vto = view.viewTreeObserver
                    // Offsets depend on the measured width, so refresh them once the view has a size
                    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Before layout the width or height can be 0; the listener stays
                            // registered until both are positive.
                            if (view.width > 0 && view.height > 0) {
                                parent.invalidateItemDecorations()
                                // The saved observer may be dead after a reattach, so removal then
                                // goes through the view's current observer.
                                if (vto.isAlive) {
                                    vto.removeOnPreDrawListener(this)
                                } else {
                                    view.viewTreeObserver.removeOnPreDrawListener(this)
                                }
                            }
                            // Returning true lets the current draw go ahead.
                            return true
                        }
                    })
                }

                firstItemWidth = view.measuredWidth
                viewWidth = firstItemWidth

                if (viewWidth > 0) {
                    // Centres the item, e.g. parent 1080 and view 600 give 540 - 300 = 240.
                    val padding = parentMeasuredWidth / 2 - viewWidth / 2
                    outRect.left = padding

                    if (layoutManager.itemCount > 1) {
                        outRect.right = spacing / 2
                        // The left offset never drops below half the spacing, even for an item
                        // wider than the parent.
                        if (outRect.left < outRect.right) {
                            outRect.left = outRect.right
                        }

                    } else {
                        // A single item gets the same centring padding on both sides.
                        outRect.right = outRect.left
                    }
                }
            }
            isLast -> {
                if (view.measuredWidth != lastItemWidth) {
                    val vto = view.viewTreeObserver
                    // Offsets depend on the measured width, so refresh them once the view has a size
                    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            if (view.width > 0 && view.height > 0) {
                                parent.invalidateItemDecorations()
                                if (vto.isAlive) {
                                    vto.removeOnPreDrawListener(this)
                                } else {
                                    view.viewTreeObserver.removeOnPreDrawListener(this)
                                }
                            }

                            return true
                        }
                    })
                }

                viewWidth = view.measuredWidth
                lastItemWidth = viewWidth

                if (viewWidth > 0) {
                    val padding = parentMeasuredWidth / 2 - viewWidth / 2
                    outRect.right = padding
                    outRect.left = spacing / 2
                    // Same floor as for the first item, applied to the right side.
                    if (outRect.right < outRect.left) {
                        outRect.right = outRect.left
                    }
                }
            }
            else -> {
                // Middle items get half the spacing on each side, so neighbours end up a full
                // spacing apart.
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
