package cyberex.events

/**
 * Told when a proof-sheet cell that holds an image takes the focus (double tap).
 */
interface CellFocusedListener {
  fun onCellFocused()
}
