/*
 * Adds spacing along a RecyclerView's scroll axis. Every item gets a trailing gap and the first
 * item also gets a leading one, so three items produce four gaps of spacing each. horizontal
 * chooses left/right over top/bottom.
 */
package app.cyberex.editor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
        private val spacing: Int,
        private val horizontal: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            if (horizontal) {
                outRect.left = spacing
            }
            else {
                outRect.top = spacing
            }
        }
        if (horizontal) {
            outRect.right = spacing
        }
        else {
            outRect.bottom = spacing
        }
    }
}
