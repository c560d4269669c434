/*
 * Renders a list of external video apps as underlined names and reports a tap on a name to the
 * onClickListener given at construction. Each row's view holder is inflated from item_video_app,
 * its label is resolved from the item's labelId resource, and the click handler is attached when
 * the row is bound.
 */
package app.videoviewer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import com.selnobex.eagle_eye.app.domain.model.entities.ExternalVideoApp
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.ExternalVideoAppViewHolder
import com.selnobex.odonata.app.R
import ui.recycler2.BaseListAdapter

class ExternalVideoAppAdapter(
    val onClickListener: (ExternalVideoApp) -> Unit
) : BaseListAdapter<ExternalVideoApp, ExternalVideoAppViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalVideoAppViewHolder {
        return ExternalVideoAppViewHolder(inflate(R.layout.item_video_app, parent))
    }

    override fun onBindViewHolder(holder: ExternalVideoAppViewHolder, position: Int) {
        // The label is a string resource id on the item, resolved through the context of the
        // holder's own view.
        val itemName = holder.appName.context.getString(getItem(position)?.labelId ?: 0)
        holder.appName.text = underlineText(itemName)

        // The lambda keeps the position it was bound with, so the item passed to the listener is
        // the one at that index when the tap happens.
        holder.appName.setOnClickListener {
            onClickListener(getItem(position))
        }
    }

    private fun underlineText(text: String): SpannableStringBuilder {
        val underlineText = SpannableStringBuilder(text)
        // The span covers the whole string from index 0 to its length. EXCLUSIVE_EXCLUSIVE means
        // text inserted later at either edge is not underlined.
        underlineText.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return underlineText
    }
}
