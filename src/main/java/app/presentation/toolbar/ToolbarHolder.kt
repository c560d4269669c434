/*
 * Turns presenter calls into Menu and Toolbar changes on top of BaseToolbarHolder and sends
 * navigation and menu clicks back to the presenter. The right items may arrive before the options
 * menu exists, so setRightItems stores them and onMenuCreated applies the stored list once the
 * menu is available; whichever call comes second performs the update. The presenter must be
 * assigned before any click arrives, because it is a lateinit field.
 */
package app.presentation.toolbar

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.base.ui.BaseActivity
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon

class ToolbarHolder(activity: BaseActivity) : BaseToolbarHolder(activity), CybeRexToolbarView {

    lateinit var presenter: ToolbarPresenter

    private var menu: Menu? = null

    /**
     * Last list passed to setRightItems; null means none has arrived yet, in which case
     * onMenuCreated hides every item.
     */
    private var rightItems: List<ToolbarConfig>? = null

    private fun hideMenuItems(menu: Menu) {
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = false
        }
    }

    private fun applyMenuItemState(config: ToolbarConfig, item: MenuItem) {
        // Only SELECT is made visible; every other type stays hidden because applyRightItems hid
        // all items first. isEnabled follows config.visible, so a SELECT item can show yet be
        // disabled.
        when (config.type) {
            ToolbarConfig.ToolbarMenuType.SELECT -> {
                item.isVisible = true
                item.isEnabled = config.visible
                refreshMenuItem(item)
            }
            else -> {}
        }
    }

    private fun applyRightItems(menu: Menu, list: List<ToolbarConfig>) {
        hideMenuItems(menu)
        for (config in list) {
            // Types whose menu resource is not in the current menu are skipped.
            menu.findItem(config.type.menuResId)?.run {
                applyMenuItemState(config, this)
            }
        }
    }

    override fun hideToggleIcon() {
        setLeftToggleState(null)
    }

    override fun closeToolbar() {
        finishActivity()
    }

    override fun setRightItems(rightItems: List<ToolbarConfig>) {
        this.rightItems = rightItems
        // Without a menu yet, the list is only stored.
        this.menu?.run { applyRightItems(this, rightItems) }
    }

    override fun onNavigationClick(icon: ToolbarIcon?) {
        // A null icon is ignored.
        icon?.run { presenter.onToggleStateChanged(this) }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.run { presenter.onToolbarItemSelected(this.itemId) }
        // Always reports the click as handled, even for ids the presenter does not recognise.
        return true
    }

    override fun onMenuCreated(menu: Menu?) {
        super.onMenuCreated(menu)
        this.menu = menu
        menu?.run {
            this@ToolbarHolder.rightItems?.let { applyRightItems(this, it) } ?: hideMenuItems(this)
        }
    }

    override fun setToggleState(toggleState: ToolbarIcon) {
        setLeftToggleState(toggleState)
    }

    override fun setPageMode(pageMode: PageMode) {
        when (pageMode) {
            PageMode.TOOLBAR -> toolbar.visibility = View.VISIBLE
            PageMode.FULLSCREEN_MODAL -> toolbar.visibility = View.GONE
        }
    }
}
