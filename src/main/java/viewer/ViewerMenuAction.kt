/*
 * Pairs each viewer menu action with the resource id of its menu entry.
 */
package viewer

import com.selnobex.odonata.app.R

enum class ViewerMenuAction(val menuId: Int) {

    OVERFLOW(R.id.menu_overflow),
    OPEN_IN(R.id.menu_open_in),
    SHARE(R.id.menu_share),
    SOCIAL_MEDIA(R.id.menu_social_media),
    COPY(R.id.menu_copy),
    MOVE(R.id.menu_move),
    SAVE(R.id.menu_save),
    PROOF_SHEET_EDIT(R.id.menu_proof_sheet_edit),
    RENAME(R.id.menu_rename),
    INFO(R.id.menu_info),
    DELETE(R.id.menu_delete)

}
