/*
 * Displays one notification history item as an icon tinted by status colour, the message text, and
 * separate date and time fields. newInstance stores the item as a Serializable under
 * "key_notification", and createPresenter reads it back and hands it to a HistoryDetailPresenter,
 * which fills the view through the setters. initialize injects dependencies from the settings
 * component.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import butterknife.BindView
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget
import com.selnobex.odonata.app.R
import app.di2.Injector
import app.ui.base.BaseFragment
import app.historydetail.HistoryDetailPresenter
import app.historydetail.HistoryDetailView
import app.feature.LayoutId

/**
 * Fragment showing the details of a notification history item.
 */
@LayoutId(R.layout.fragment_notification_details)
class NotificationDetailsFragment : BaseFragment(), HistoryDetailView {
    /**
     * Declared lateinit, so any read before assignment throws.
     */
    lateinit var presenter: HistoryDetailPresenter
    @BindView(R.id.notification_image)
    lateinit var iconImageView: ImageView
    @BindView(R.id.notification_message)
    lateinit var messageTextView: TextView
    @BindView(R.id.notification_date)
    lateinit var dateField: InfoFieldWidget
    @BindView(R.id.notification_time)
    lateinit var timeField: InfoFieldWidget

    override fun setSubtitle(message: String) {
        messageTextView.text = message
    }

    override fun setDateAndTime(date: String, time: String) {
        dateField.setValue(date)
        timeField.setValue(time)
    }

    override fun setIconRes(iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }

    /**
     * color is a colour resource id resolved through the context, and context!! throws if the
     * fragment is not attached.
     */
    override fun setStatusColor(color: Int) {
        val context = context!!
        val tintColor = ContextCompat.getColor(context, color)
        ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(tintColor))
    }

    override fun initialize() {
        Injector.getSettingsComponent().inject(this)
    }

    fun createPresenter(): HistoryDetailPresenter {
        // Throws if the fragment has no arguments, and the cast fails if the key holds no
        // HistoryItem, so build it through newInstance.
        val arguments = arguments!!
        val item = arguments.getSerializable("key_notification") as HistoryItem
        return HistoryDetailPresenter(item)
    }

    companion object {
        /**
         * Putting the item in the arguments bundle lets it survive fragment recreation, which a
         * constructor parameter would not.
         */
        fun newInstance(historyItem: HistoryItem): NotificationDetailsFragment {
            val fragment = NotificationDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_notification", historyItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
