/*
 * Binds WatermarkDto rows into WatermarkViewHolder views and marks one row through
 * selectedPosition. A click only reports its position through itemClickListener. The owner decides
 * the selection, then calls setSelectedPosition and refreshes the list so the mark moves.
 */
package app.watermark.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.presentation.watermarks.WatermarkViewHolder
import com.bumptech.glide.Glide
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.odonata.app.R
import ui.recycler2.BaseListAdapter

class WatermarkAdapter(private val context: Context) :
    BaseListAdapter<WatermarkDto, WatermarkViewHolder>() {

  var itemClickListener: (Int) -> Unit = {}

  /**
   * -1 marks no row, which is also what indexOf gives for a watermark not in the list.
   */
  private var selectedPosition = -1

  private var items2 = listOf<WatermarkDto>()

  override fun replaceItems(items: List<WatermarkDto>) {
    super.replaceItems(items)
    // A single watermark is preselected
    if (items.size == 1) {
      selectedPosition = 0
    }
  }

  override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int) {
    // Throws if the adapter holds no item at this position.
    val dto = getItem(position)!!

    val glideRequest = Glide.with(context)
    // The last argument is true only when the list has two or more watermarks.
    holder.bind(dto, context, glideRequest, false, items.size > 1)

    // The position is captured at bind time; the owner turns it back into a watermark when the
    // click happens.
    holder.itemView.setOnClickListener { itemClickListener(position) }

    // Only the row whose position equals selectedPosition is activated.
    holder.radioButton.isActivated = position == selectedPosition

    holder.radioButton.isSelected = items2.contains(dto)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkViewHolder {
    val view = inflate(R.layout.item_watermark, parent)

    return WatermarkViewHolder(view)
  }

  fun setSelectedPosition(position: Int) {
    this.selectedPosition = position
  }

}
