/*
 * Shows each template Frame in a row's cybeRexLayout with editing turned off, and draws the one
 * shared watermark on top once it has been assigned. A full bind sets the template, turns off edit
 * mode and adds the watermark only if the lateinit field is initialized. A bind with a
 * ChangePayload only re-applies the watermark and leaves the template as it is. That branch reads
 * the watermark without checking it, so the field must be set before such a payload is posted.
 */
package app.watermark2

import android.content.Context
import android.view.ViewGroup
import app.brasalor.ChangePayload
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementViewHolder
import com.selnobex.eagle_eye.cyberex.model.CybeRex.Template.Frame
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import com.selnobex.odonata.app.R
import ui.recycler2.BaseListAdapter

class WatermarkPlacementAdapter(context: Context) : BaseListAdapter<Frame, WatermarkPlacementViewHolder>() {

    /**
     * Every row uses this one instance. It is assigned from outside before change notifications
     * are posted.
     */
    lateinit var watermark: CybeRexWatermark

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkPlacementViewHolder {
        val view = inflateItemView(R.layout.item_watermark_placement, parent)
        return WatermarkPlacementViewHolder(view)
    }

    override fun onBindViewHolder(holder: WatermarkPlacementViewHolder, position: Int) {
        // The !! turns a missing item at this position into an exception.
        val frame = getItem(position)!!
        with(holder.cybeRexLayout) {
            setTemplate(frame)
            setEditModeEnabled(false)
        }
        // Templates can be bound before any watermark arrives. In that case the row shows the bare
        // template, and reading the field does not throw.
        if (this::watermark.isInitialized) {
            holder.cybeRexLayout.setWatermark(watermark)
        }
    }

    override fun onBindViewHolder(
        holder: WatermarkPlacementViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Handle each kind of payload only once
        payloads
            .distinctBy {
                // Payloads are grouped by class, so three queued ChangePayload objects lead to a
                // single setWatermark call.
                it::class
            }.forEach {
                when (it) {
                    is ChangePayload -> {
                        holder.cybeRexLayout.setWatermark(watermark)
                    }
                    else -> {
                        // Any payload that is not a ChangePayload causes a full rebind, once for
                        // each distinct payload class.
                        onBindViewHolder(holder, position)
                    }
                }
            }
    }
}
