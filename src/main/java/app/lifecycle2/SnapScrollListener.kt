/*
 * Scroll listener that reports the snap position rounded to a multiple of snapInterval. It reports
 * only when the rounded value differs from the last one.
 */
package app.lifecycle2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.roundToInt

class SnapScrollListener(
        private val snapHelper: SnapHelper,
        private val snapInterval: Int = 1, // Provide 1 to trigger listener at each position, or 3 to trigger listener each 3rd position
        private var listener: OnSnapPositionListener? = null
) : OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateSnapPosition(recyclerView)
    }

    private fun updateSnapPosition(recyclerView: RecyclerView) {
        // Rounds to the nearest multiple. With an interval of 3, position 4 gives 1.33, which
        // rounds to 1 and yields 3. Position 5 gives 1.67, which rounds to 2 and yields 6.
        val position = (snapHelper.getSnapPosition(recyclerView) / snapInterval.toDouble()).roundToInt() * snapInterval
        if (snapPosition != position) {
            listener?.onSnapPositionChanged(position)
            snapPosition = position
        }
    }
}
