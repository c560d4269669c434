/*
 * Wraps an optional menu item with visible and enabled flags, both true by default.
 */
package viewer

import android.view.MenuItem

data class ViewerMenuItem(var menuItem: MenuItem?, var visible: Boolean = true, var enabled: Boolean = true) {
    companion object {
        fun createDefault() = ViewerMenuItem(null)
    }
}
