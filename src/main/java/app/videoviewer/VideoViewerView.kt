/*
 * Declares what the video viewer screen does for its presenter: show or hide buffering and errors,
 * hand the player and bandwidth meter to the UI, offer external playback for a file path, tint the
 * toolbar and close itself.
 */
package app.videoviewer

import android.net.Uri
import app.permissions.PermissionRequestView
import app.registry.MvpView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
interface VideoViewerView : MvpView, PermissionRequestView {

    fun showBuffering()

    fun hideBuffering()

    /**
     * VideoViewerPresenter always passes a non-null error here, although the parameter allows
     * null.
     */
    fun showPlaybackError(error: ExoPlaybackException?)

    fun showPlaybackErrorRecovery(
        player: SimpleExoPlayer,
        mediaMeter: DefaultBandwidthMeter,
        error: ExoPlaybackException?,
        explorerItem: ExplorerItem,
        isPlayerReady: Boolean
    )

    /**
     * showLoader is true when the player's position is 0 or less.
     */
    fun showPlayerUi(
        player: SimpleExoPlayer,
        mediaMeter: DefaultBandwidthMeter,
        explorerItem: ExplorerItem,
        showLoader: Boolean
    )

    /**
     * Called on the first ready state, or when the viewer becomes visible while ready, with the
     * presenter's current playing flags.
     */
    fun setupPlayerView(
        player: SimpleExoPlayer,
        isPlaying: Boolean,
        wasPlaying: Boolean
    )

    fun hidePlayerControls()

    fun prepareExternalPlayback(path: Uri)

    fun setToolbarColor(colorId: Int)

    fun finishViewer()
}
