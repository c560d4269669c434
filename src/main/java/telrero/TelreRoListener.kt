/*
 * Callbacks that receive each kind of bottom panel, the views holder and the bottom-views
 * presenter. Implementers take one callback for each panel type.
 */
package telrero

import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenter
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanel
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanel
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel

interface TelreRoListener {

    fun onFileActionsPanel(panel: FileActionsPanel)

    fun onProgressPanel(panel: ProgressPanel)

    fun onAcceptDeclinePanel(panel: AcceptDeclinePanel)

    fun onMessagePanel(panel: MessagePanel)

    fun onBottomViewsHolder(holder: TelreRoViewsHolder)

    fun onBottomViewsChanged(presenter: BottomViewsPresenter)

    /**
     * Its default just calls onAcceptDeclinePanel, so an implementer that overrides only
     * onAcceptDeclinePanel also handles inject.
     */
    fun inject(panel: AcceptDeclinePanel) = onAcceptDeclinePanel(panel)
}
