/*
 * SnapHelper extensions. getSnapPosition returns the adapter position of the current snap view.
 * forceSnap scrolls a RecyclerView so that a chosen or found view reaches its snap point. It lifts
 * a LockableLinearLayoutManager lock for the scroll and restores it afterwards.
 */
package app.lifecycle2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.SnapHelper
import com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager.LockableLinearLayoutManager

private fun applyScrollLock(layoutManager: LayoutManager, locked: Boolean) {
    if (layoutManager is LockableLinearLayoutManager) {
        layoutManager.scrollLocked = locked
    }
}

fun SnapHelper.forceSnap(
        recyclerView: RecyclerView,
        snapPosition: Int = RecyclerView.NO_POSITION,
        smoothScroll: Boolean = true
) {
    val layoutManager = recyclerView.layoutManager ?: return
    // Only LockableLinearLayoutManager carries a lock, so any other manager counts as unlocked.
    val wasLocked = layoutManager is LockableLinearLayoutManager && layoutManager.scrollLocked

    // lift lock to allow snap listener to calculate target view
    if (wasLocked) {
        applyScrollLock(layoutManager, false)
    }

    // A non-negative snapPosition resolves only if that view is currently laid out. Otherwise the
    // helper finds the snap view itself.
    val snapView = if (snapPosition >= 0) {
        layoutManager.findViewByPosition(snapPosition)
    } else {
        findSnapView(layoutManager)
    }

    if (snapView == null) {
        applyScrollLock(layoutManager, wasLocked)
        return
    }

    snapView?.post {
        val distance = calculateDistanceToFinalSnap(layoutManager, snapView)!!

        // A zero distance means the view is already snapped, so only the lock is restored.
        if (distance[0] == 0 && distance[1] == 0) {
            applyScrollLock(layoutManager, wasLocked)
        } else if (smoothScroll) {
            recyclerView.addOnScrollListener(object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // restore scroll state
                        if (wasLocked) {
                            applyScrollLock(layoutManager, true)
                        }
                        // Removes itself at the first idle state so that later scrolls do not lock
                        // again.
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
            recyclerView.smoothScrollBy(distance[0], distance[1])
        } else {
            recyclerView.scrollBy(distance[0], distance[1])
            // restore scroll state
            if (wasLocked) {
                applyScrollLock(layoutManager, true)
            }
        }
    }
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // Returns NO_POSITION when there is no layout manager or no snap view.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
