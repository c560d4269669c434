/*
 * Callback reporting which cell was selected, and at what position.
 */
package app.cyberex.callbacks

import com.selnobex.eagle_eye.cyberex.view.CybeRexCellView

fun interface CybeRexItemListener {
    fun onItemSelected(cell: CybeRexCellView, position: Int)
}
