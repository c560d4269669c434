package app.videoviewer

import android.net.Uri
import app.permissions.PermissionRequestView
import app.registry.MvpView
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import i7.l_2
import i7.z0_2
import y8.j_2

/**
 * Screen contract that VideoViewerPresenter drives. It also takes permission requests.
 */
interface VideoViewerView : MvpView, PermissionRequestView {

    fun showBuffering()

    fun hideBuffering()

    fun showPlaybackError(error: l_2?)

    /**
     * isPlayerReady is false when the error came before the player first reached state 3.
     */
    fun showPlaybackErrorRecovery(
        player: z0_2,
        mediaMeter: j_2,
        error: l_2?,
        explorerItem: ExplorerItem,
        isPlayerReady: Boolean
    )

    /**
     * showLoader is true while the player's V() is zero or below.
     */
    fun showPlayerUi(
        player: z0_2,
        mediaMeter: j_2,
        explorerItem: ExplorerItem,
        showLoader: Boolean
    )

    /**
     * isPlaying and wasPlaying are the presenter's flags at the time of the call.
     */
    fun setupPlayerView(
        player: z0_2,
        isPlaying: Boolean,
        wasPlaying: Boolean
    )

    fun hidePlayerControls()

    fun prepareExternalPlayback(path: Uri)

    fun setToolbarColor(colorId: Int)

    fun finishViewer()
}
