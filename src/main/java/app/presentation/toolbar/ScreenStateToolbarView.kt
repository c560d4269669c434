/*
 * Toolbar operations the presenter invokes when screen state changes: hiding or setting the left
 * toggle icon, replacing the right-hand items, switching page mode and closing the screen.
 */
package app.presentation.toolbar

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView

interface ScreenStateToolbarView : ToolbarView {
    fun hideToggleIcon()
    fun closeToolbar()
    fun setRightItems(rightItems: List<ToolbarConfig>)
    fun setToggleState(toggleState: ToolbarIcon)
    fun setPageMode(pageMode: PageMode)
}
