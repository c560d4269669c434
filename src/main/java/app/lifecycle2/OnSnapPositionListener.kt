/*
 * Callback that receives the new position whenever the snapped item changes.
 */
package app.lifecycle2

interface OnSnapPositionListener {
    fun onSnapPositionChanged(position: Int)
}
