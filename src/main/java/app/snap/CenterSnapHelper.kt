/*
 * Finds the child view whose center lies nearest the center of an area measured by a q_2 helper.
 * The helper is horizontal or vertical, chosen from the layout manager's w() and v() checks. Both
 * helpers are cached and rebuilt when the layout manager passed in differs by identity from the
 * one recorded at the end of the previous h() call. Because h() records the manager only after
 * picking a child, each getter compares against the earlier call's manager. With no children, or
 * when neither check holds, the result is null.
 */
package app.snap

import android.view.View
import recyclerview.RecyclerView
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.q_2

class CenterSnapHelper : n_2() {
    /**
     * Compared with !== in both getters, so only a different instance, not an equal one, forces a
     * rebuild.
     */
    private var lastLayoutManager: RecyclerView.o_2? = null
    private var horizontalHelper: q_2? = null
    private var verticalHelper: q_2? = null

    private fun getHorizontalHelper(layoutManager: RecyclerView.o_2): q_2 {
        // Only this getter's own helper is rebuilt; the other stays cached until it is next
        // requested with a new manager.
        if (horizontalHelper == null || lastLayoutManager !== layoutManager) {
            horizontalHelper = q_2.c(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.o_2): q_2 {
        if (verticalHelper == null || lastLayoutManager !== layoutManager) {
            verticalHelper = q_2.a(layoutManager)
        }
        return verticalHelper!!
    }

    /**
     * The layout manager is recorded after a helper is picked. w() is tested before v(), so when
     * both hold, the first branch wins.
     */
    override fun h(layoutManager: RecyclerView.o_2): View? {
        val view = when {
            layoutManager.w() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            layoutManager.v() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            else -> null
        }
        lastLayoutManager = layoutManager
        return view
    }

    /**
     * Returns the child whose center lies closest to the center of the helper's area.
     */
    private fun findCenterView(layoutManager: RecyclerView.o_2, helper: q_2): View? {
        val childCount = layoutManager.U()
        if (childCount == 0) return null
        var closestChild: View? = null
        var absClosest = Int.MAX_VALUE
        // Target center is m() plus half of n(); for example, m() = 0 and n() = 1000 give 500.
        val center = helper.m() + helper.n() / 2
        // The axis measured in the loop comes from v() here, independently of which helper h()
        // picked.
        val isLayoutVertical = layoutManager.v()

        for (i in 0 until childCount) {
            // Null children are skipped, so if every slot is null the result stays null.
            val child: View = layoutManager.T(i) ?: continue

            if (!isLayoutVertical) {
                // Example: left 300 and right 500 give a center of 400, which is 100 from a target
                // of 500.
                val childCenter = (child.left + child.right) / 2
                val absDistanceToCenter = Math.abs(childCenter - center)
                // Strict less-than keeps the earlier index when two children are equally close.
                if (absDistanceToCenter < absClosest) {
                    closestChild = child
                    absClosest = absDistanceToCenter
                }
            } else {
                val childCenter = (child.top + child.bottom) / 2
                val absDistanceToCenter = Math.abs(childCenter - center)
                if (absDistanceToCenter < absClosest) {
                    absClosest = absDistanceToCenter
                    closestChild = child
                }
            }
        }

        return closestChild
    }
}
