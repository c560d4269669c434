package cyberex.events

/**
 * Told when the add control of an empty proof-sheet cell is clicked.
 */
interface CellAddClickListener {
  fun onAddClick()
}
