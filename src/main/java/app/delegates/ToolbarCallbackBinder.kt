/*
 * Routes right toolbar item clicks from the interactor to the presenter, but only when the
 * presenter is a ToolbarCallbackListener.
 */
package app.delegates

import app.presenter.ToolbarCallbackListener
import app.fenbelor.ToolbarCallbackInteractor
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig.ToolbarMenuType
import app.registry.g_2
import xn.m_2

class ToolbarCallbackBinder(
  private val presenter: g_2<*>,
  private val toolbarInteractor: ToolbarCallbackInteractor
) {

  private fun notifyClick(menuType: ToolbarMenuType) {
    if (presenter !is ToolbarCallbackListener) return
    presenter.onRightItemClick(menuType)
  }

  fun subscribe(): m_2 {
    return toolbarInteractor.observeRightItems()
      .F { !presenter.j().isEmpty() }
      .J0 { event -> event.getContentIfNotHandled()?.let { notifyClick(it) } }!!
  }
}
