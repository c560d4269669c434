/*
 * View contract for the sort picker: the full list of sort types, and the subset still available.
 */
package app.explorer.sort

import app.registry.MvpView
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode

interface SortModeView : MvpView {
    fun showAllSortTypes(sortTypes: List<SortMode.Type>)
    fun showAvailableSortTypes(sortTypes: List<SortMode.Type>)
}
