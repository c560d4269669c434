/*
 * Names four external video players, each tied to two string resources: one for the label shown to
 * the user and one for the link used to reach that player.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import androidx.annotation.StringRes
import com.selnobex.odonata.app.R

enum class ExternalVideoApp(@param:StringRes val labelId: Int, @param:StringRes val linkId: Int) {
    VLC(
        R.string.dialog_vlc_label,
        R.string.dialog_vlc_link
    ),
    MX_PLAYER(
        R.string.dialog_mx_label,
        R.string.dialog_mx_link
    ),
    XPLAYER_PLAYER(
        R.string.dialog_xplayer_label,
        R.string.dialog_xplayer_link
    ),
    BS_PLAYER_FREE(
        R.string.dialog_bs_label,
        R.string.dialog_bs_link
    )
}
