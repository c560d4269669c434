/*
 * Immutable pair of an item index and whether it is selected.
 */
package app.selection

class SelectionState ( val index: Int, val selected: Boolean )
