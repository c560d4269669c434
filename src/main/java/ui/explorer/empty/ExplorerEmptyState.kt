package ui.explorer.empty

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selnobex.odonata.app.R

/**
 * @property titleRes res id for title
 * @property messageRes res id for message
 * @property imageRes res id for image
 */
enum class ExplorerEmptyState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @DrawableRes val imageRes: Int
) {
    /**
     * EXTERNAL and LOCAL carry identical resources, and all four share one title, so on screen
     * only the message and image tell the states apart.
     */
    EXTERNAL(R.string.explorer_empty_folder, R.string.explorer_empty_content_hint, R.drawable.pic_empty_folder_smartphone_portrait),
    LOCAL(R.string.explorer_empty_folder, R.string.explorer_empty_content_hint, R.drawable.pic_empty_folder_smartphone_portrait),
    SAVED_FILES(R.string.explorer_empty_folder, R.string.explorer_empty_for_offline, R.drawable.pic_empty_folder_smartphone_portrait),
    PROOF_SHEETS(R.string.explorer_empty_folder, R.string.explorer_empty_proof_sheets_message, R.drawable.pic_empty_collages_smartphone_portrait),
}
