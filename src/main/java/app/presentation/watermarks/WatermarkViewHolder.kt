/*
 * Fills one watermark row from a WatermarkDto: the name, a localized position label, the image
 * loaded through Glide from its stored path, and the image opacity. It also shows or hides the
 * row's two controls. The adapter supplies the context and the Glide request manager on each bind,
 * and attaches its own listeners to the public buttons.
 */
package app.presentation.watermarks

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto.Position
import com.selnobex.eagle_eye.app.presentation.common.android.widget.EllipsizeMultilineTextView
import com.selnobex.odonata.app.R
import ui.recycler2.BaseViewHolder

class WatermarkViewHolder(itemView: View) : BaseViewHolder<WatermarkDto>(itemView) {
    private val nameView: EllipsizeMultilineTextView = itemView.findViewById(R.id.watermark_name)
    private val positionView: TextView = itemView.findViewById(R.id.watermark_position)
    private val imageView: ImageView = itemView.findViewById(R.id.watermark_image)
    val moreButton: View = itemView.findViewById(R.id.watermark_more)
    val radioButton: View = itemView.findViewById(R.id.watermark_radio_button)

    fun bind(watermark: WatermarkDto, context: Context, glide: RequestManager, isMoreVisible: Boolean, isRadioVisible: Boolean) {
        this.nameView.text = watermark.name

        // The four corners map to their own labels; any other position value falls back to the
        // center label.
        positionView.text = context.getString(
            when (watermark.position) {
                Position.TOP_LEFT -> R.string.watermarks_position_top_left
                Position.TOP_RIGHT -> R.string.watermarks_position_top_right
                Position.BOTTOM_LEFT -> R.string.watermarks_position_bottom_left
                Position.BOTTOM_RIGHT -> R.string.watermarks_position_bottom_right
                else -> R.string.watermarks_position_center
            }
        )

        glide
            .asBitmap()
            .load(Uri.parse(watermark.fullPath))
            .into(imageView)

        // Opacity is read as a percentage, so 75 gives an alpha of 0.75.
        imageView.alpha = watermark.opacity.toFloat() / 100f
        // GONE rather than INVISIBLE, so a hidden control frees its space in the row.
        moreButton.visibility = if (isMoreVisible) View.VISIBLE else View.GONE
        radioButton.visibility = if (isRadioVisible) View.VISIBLE else View.GONE
    }
}
