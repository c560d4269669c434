/*
 * Calls the detail presenter makes on its screen during onStart.
 */
package app.historydetail

import app.registry.MvpView

interface HistoryDetailView : MvpView {

    fun setDateAndTime(date: String, time: String)

    fun setSubtitle(subtitle: String)

    fun setIconRes(iconRes: Int)

    fun setStatusColor(color: Int)

}
