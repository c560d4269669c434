/*
 * Drives the toolbar view from screen state and forwards toolbar actions. After setUpView injects
 * the interactors, onStart subscribes a ScreenStateDispatcher and registers the subscription with
 * lifecycleHelper. Each diff delivered to onScreenStateChanged updates title, toggle icon, right
 * items and page mode independently. Clicks come back through onToolbarItemSelected and
 * onToggleStateChanged, which post to the callback interactor or close the screen.
 */
package app.presentation.toolbar

import app.delegates.ScreenStateDispatcher
import app.di2.Injector
import app.presenter.BasePresenter
import app.presenter.ScreenStateListener
import app.presenter.ToolbarCallbackListener
import app.fenbelor.ScreenStateInteractor
import app.fenbelor.ToolbarCallbackInteractor
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.RightItemsMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ToggleIcon
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon

class ToolbarPresenter : BasePresenter<ScreenStateToolbarView>(), ScreenStateListener, ToolbarCallbackListener {

    lateinit var screenStateInteractor: ScreenStateInteractor

    lateinit var toolbarCallbackInteractor: ToolbarCallbackInteractor

    /**
     * Lazy so that screenStateInteractor is read on first use rather than at construction, when
     * the lateinit field has not been injected yet.
     */
    private val diffHelper by lazy { ScreenStateDispatcher(this, screenStateInteractor ) }

    private fun handleRightItemsChanged(mode: RightItemsMode) {
        when (mode) {
            // Both modes show a single SELECT item; every other mode sends an empty list.
            RightItemsMode.PROOF_SHEET_CHOOSE_TEMPLATE,
            RightItemsMode.SAVE -> view.setRightItems(listOf(ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT)))
            else -> view.setRightItems(listOf())
        }
    }

    private fun handleToggleChanged(icon: ToggleIcon) {
        when (icon) {
            // NONE removes the toggle entirely, and BURGER is shown as ToolbarIcon.MENU.
            ToggleIcon.NONE -> view.hideToggleIcon()
            ToggleIcon.BURGER -> view.setToggleState(ToolbarIcon.MENU)
            ToggleIcon.BACK -> view.setToggleState(ToolbarIcon.BACK)
            ToggleIcon.CROSS -> view.setToggleState(ToolbarIcon.CROSS)
        }
    }

    fun onToolbarItemSelected(menuResId: Int) {
        // Ids with no matching ToolbarMenuType are dropped without posting anything.
        ToolbarConfig.ToolbarMenuType.findByMenuResId(menuResId)?.run {
            toolbarCallbackInteractor.postRightItemClick(this)
        }
    }

    fun onToggleStateChanged(state: ToolbarIcon) {
        when (state) {
            // BACK and CROSS both close the screen; other icons, such as MENU, are ignored here.
            ToolbarIcon.BACK,
            ToolbarIcon.CROSS -> view.closeToolbar()
            else -> {}
        }
    }

    override fun setUpView() {
        // Fills the lateinit interactors that diffHelper and onToolbarItemSelected read later.
        Injector.getCybeRexComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHelper.add(diffHelper.subscribe())
    }

    override fun onScreenStateChanged(screenStateDiffHelper: ScreenStateDiffHelper) {
        // Each block runs only when its part of the state changed, so unchanged parts cause no
        // view calls.
        screenStateDiffHelper.ifTitleChanged {
            view.setTitle(it)
        }
        screenStateDiffHelper.ifToggleIconChanged {
            handleToggleChanged(it)
        }
        screenStateDiffHelper.ifRightItemsChanged {
            handleRightItemsChanged(it)
        }
        screenStateDiffHelper.ifPageModeChanged {
            view.setPageMode(it)
        }
    }

}
