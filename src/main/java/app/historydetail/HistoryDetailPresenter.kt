/*
 * Shows one HistoryItem on a detail screen. setUpView injects the toolbar holder from the settings
 * activity component. attachView then posts a toolbar with a cross icon and the item's title.
 * onStart fills the view with icon, optional status color, subtitle and formatted date and time.
 * toolbarStateInteractor is lateinit, so injection must happen before attachView reads it.
 */
package app.historydetail

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.presenter.BasePresenter
import app.toolbar.state.ToolbarStateHolder
import app.util.DisplayFormats as FormatUtils
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.odonata.app.R
import javax.inject.Inject

class HistoryDetailPresenter(private val historyItem: HistoryItem) : BasePresenter<HistoryDetailView>() {

    @Inject
    lateinit var toolbarStateInteractor: ToolbarStateHolder

    /**
     * Successful clones get the fixed big clone drawable, other successes use their type's icon,
     * and any non-success status shows the status icon instead.
     */
    private fun getIconId(historyItem: HistoryItem): Int {
        return if (historyItem.status == HistoryItem.Status.SUCCESS) {
            if (historyItem.type == HistoryItem.Type.CLONE) {
                R.drawable.ic_status_clone_big
            } else {
                historyItem.type.iconId
            }
        } else {
            historyItem.status.iconId
        }
    }

    private fun buildToolbarAppearance(): ToolbarAppearance = ToolbarAppearance.builder()
        .toggleState(ToolbarIcon.CROSS)
        .title(historyItem.title)
        .build()

    override fun getAnalyticsScreen(): ScreenName {
        return ScreenName.NOTIFICATIONS_DETAILS
    }

    override fun setUpView() {
        Injector.getActivityComponent<SettingsComponent>(InjectorKey.SettingsKey).inject(this)
    }

    override fun attachView(view: HistoryDetailView) {
        super.attachView(view)
        toolbarStateInteractor.postAppearance(buildToolbarAppearance())
    }

    override fun onStart() {
        super.onStart()
        view.setIconRes(getIconId(historyItem))
        // Successful items get no color call, so the view keeps whatever color it already has.
        if (historyItem.status != HistoryItem.Status.SUCCESS) {
            view.setStatusColor(historyItem.status.colorId)
        }
        view.setSubtitle(historyItem.subTitle)
        // The same dateTime is formatted twice, once for the date part and once for the time.
        view.setDateAndTime(date = FormatUtils.formatDate(historyItem.dateTime), time = FormatUtils.formatTime(historyItem.dateTime))
    }
}
