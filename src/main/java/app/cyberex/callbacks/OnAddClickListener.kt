package app.cyberex.callbacks

/**
 * Told which cell of a proof sheet had its add control clicked.
 */
fun interface OnAddClickListener {
    fun onAddClick(cellId: Int)
}
