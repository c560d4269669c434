package app.permissions

import android.net.Uri

/**
 * A view that lets the user pick an outside app for a file; the choice comes back under
 * requestCode.
 */
interface PermissionRequestView {

    fun showVideoPlayersDialog(uri: Uri, requestCode: Int)
}
