/*
 * Toolbar view contract the restore presenter drives: hint, breadcrumb names, empty positions,
 * refresh and dismissal.
 */
package app.toolbar

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView

interface CybeRexRestoreView: ToolbarView {
    fun showDeleteHint()

    fun showBreadcrumbNames(breadcrumbs: List<String>)

    fun showEmptyIndices(indices: List<Int>)

    fun refreshToolbar()

    fun dismiss()
}
