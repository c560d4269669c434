/*
 * Horizontal linear layout manager that fades each laid-out child after every horizontal scroll
 * and after every layout pass. The fade depends on how far the child's centre lies from the
 * parent's centre. Scroll locking comes from the parent class.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class LockableCarouselLayoutManager : LockableLinearLayoutManager {

    companion object {
        /**
         * At 0 the computed scale is always 1, so only alpha changes.
         */
        private const val CAROUSEL_SHIFT = 0f
        private const val CAROUSEL_ALPHA = 0.5f
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    /**
     * shift_fact is 0 while the child's centre is within half its width of the parent's centre,
     * then grows to 1 over another half width. Example: parent width 1000 (mid 500), child width
     * 400 spanning 800..1200 (centre 1000): distance 500 > 200, delta 300, min(200, 300)/200 = 1,
     * so alpha is 0.5. A child centred at 700 has distance 200, which is not over 200, so alpha is
     * 1.
     */
    private fun applyCarouselEffect(view: View) {
        val mid: Float = width.toFloat() / 2.0f
        val childMid: Float = (view.left + view.right) / 2.0f
        val halfWidth: Float = view.measuredWidth * 0.5f
        val d: Float = view.measuredWidth * 0.5f
        val delta_d: Float = (abs(mid - childMid) - halfWidth)
        var shift_fact: Float = if(abs(mid - childMid) > halfWidth) min(d, delta_d) / d else 0f
        // A zero measured width makes d 0 and the division 0/0, which gives NaN.
        if (shift_fact.isNaN()) {
            shift_fact = 0f
        }
        val scale: Float = 1f - shift_fact * CAROUSEL_SHIFT
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = 1f - shift_fact * CAROUSEL_ALPHA
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // In vertical orientation this returns 0 and does not scroll or fade.
        if (orientation != RecyclerView.HORIZONTAL) return 0
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // Runs after super, so children attached by this scroll are faded too.
        for (i in 0 until childCount) {
            val child: View? = getChildAt(i)
            child?.let {
                applyCarouselEffect(it)
            }
        }
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Scaling & alpha items which are visible initially
        scrollHorizontallyBy(0, recycler, state);
    }
}
