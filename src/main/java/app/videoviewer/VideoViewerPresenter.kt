/*
 * Drives a video viewer screen around an ExoPlayer, a track selector and a bandwidth meter that it
 * holds only through weak references. On construction it registers its listeners and starts
 * playback, then reacts to player callbacks, visibility changes, audio focus and dialog visibility
 * by telling VideoViewerView what to show. The inner listener sets isPlayerReady on the first
 * ready state, applies any seek that seekTo stored, and configures the view. If tracks are
 * unsupported or an error cannot be recovered, it records playbackError, offers external players
 * and releases the player, and from then on becoming visible only shows the error again. onDestroy
 * removes the listeners, releases the player and clears all three references.
 */
package app.videoviewer

import android.media.AudioManager
import android.media.MediaCodec
import app.delegates.LetterBoxModeResolver
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SupportedFileComponent
import app.presenter.BasePresenter
import app.prefs.PreferencesManager
import app.fenbelor.DialogVisibilityController
import app.toolbar.state.ToolbarStateHolder
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.state.ApplicationChooserModel
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.google.android.exoplayer2.util.EventLogger
import com.selnobex.odonata.app.R
import i7.q0_2
import java.lang.ref.WeakReference
import javax.inject.Inject
class VideoViewerPresenter constructor(
    private val explorerItem: ExplorerItem,
    private val playerRef: WeakReference<SimpleExoPlayer>,
    private val trackSelectorRef: WeakReference<DefaultTrackSelector>,
    private val bandwidthMeterRef: WeakReference<DefaultBandwidthMeter>
) : BasePresenter<VideoViewerView>() {

    /**
     * Last visibility passed to onVisibilityChanged, so that repeated calls with the same value do
     * nothing.
     */
    private var isVisible = false

    /**
     * True only when the last player callback had playWhenReady set and the ready state (3).
     */
    private var isPlaying = false
    /**
     * Shared by dialog handling, the hide path of onVisibilityChanged and the ready callback,
     * which clears it once playback is actually running.
     */
    private var wasPlaying = false
    /**
     * Set only when an audio focus loss paused playback that was running, so a later focus gain
     * resumes only what the loss paused.
     */
    private var pausedByFocusLoss = false

    /**
     * Once set, onVisibilityChanged no longer rebuilds the player UI and attachView marks an
     * external player as opened.
     */
    private var playbackError: ExoPlaybackException? = null
    private var isPlayerReady = false
    /**
     * Holds only the latest seek requested before the player is ready; a newer request overwrites
     * it.
     */
    private var pendingPosition: VideoPosition? = null

    private var chosenApplicationName: String? = null

    /**
     * Lazy because it reads the injected resourceManager and preferencesManager; it is first built
     * when configurePlayer resolves the toolbar color.
     */
    private val colorConfig by lazy {
        LetterBoxModeResolver(resourceManager, preferencesManager)
    }

    /**
     * Built with whatever track selector the weak reference holds at construction, which may be
     * null.
     */
    private val analyticsListener = EventLogger(trackSelectorRef.get())

    private val playerEventListener = PlayerEventListener()
    private val externalPlayerState = ExternalPlayerState()

    private val toolbarAppearance = ToolbarAppearance.builder()
        .backgroundId(0)
        .appBarBackgroundId(R.drawable.bg_viewer_toolbar)
        .build()

    /**
     * Each call is null-guarded, so a player that has already been collected is skipped and only
     * the subscriptions take effect.
     */
    init {
        with(playerRef.get()) {
            this?.addAnalyticsListener(analyticsListener)
            this?.addListener(playerEventListener)
            this?.setPlayWhenReady(true)
        }

        subscribeOnApplicationChooser()
        subscribeOnDialogVisibility()
    }

    override fun getAnalyticsScreen() = ScreenName.VIEWER_VIDEO

    override fun attachView(view: VideoViewerView) {
        super.attachView(view)
        // A presenter that already holds an error treats a newly attached view as returning from
        // an external player, so onResumeFromExternalPlayer can close the viewer.
        if (playbackError != null) {
            externalPlayerState.externalPlayerOpened = true
        }
    }

    private fun handleTracksChanged() {
        logger.debug("handleTracksChanged")
        // Without mapped track info, for example before any tracks are selected, nothing is
        // checked.
        val mappedTrackInfo = trackSelectorRef.get()?.currentMappedTrackInfo ?: return
        // Track type 1 takes precedence over track type 2 when both report support value 1
        var unsupportedRenderer = if (mappedTrackInfo.getTypeSupport(2) == 1) 2 else -1
        if (mappedTrackInfo.getTypeSupport(1) == 1) {
            unsupportedRenderer = 1
        }

        // Example: type 2 reports 1 and type 1 does not, so the code is 2. Playback stops,
        // external players are offered, an error wrapping ErrorCodeException(2) is stored and
        // shown, and the player is released.
        if (unsupportedRenderer != -1) {
            stopPlayback()

            if (explorerItem.fileEntity != null) {
                view.prepareExternalPlayback(explorerItem.fileEntity!!.fullPath)
            } else {
                logger.warn("Cannot show external players, explorer item or File Entity is null")
            }

            ExoPlaybackException.createForRenderer(ErrorCodeException(unsupportedRenderer)).also {
                playbackError = it
                view.showPlaybackError(it)
            }
            playerRef.get()?.release()
        }
    }

    // region Alert Dialogs
    private fun updatePlaybackState(show: Boolean) {
        // When a dialog shows, the current play intent is saved before pausing. When it hides,
        // playback resumes only if it was playing, so a video the user had paused stays paused.
        if (show) {
            wasPlaying = isPlayerPlaying()
            pausePlayback()
        } else {
            if (wasPlaying) {
                resumePlayback()
            }
        }
    }

    // endregion

    private fun isPlayerPlaying(): Boolean {
        // Reads playWhenReady, the play intent, rather than whether frames are actually rendering,
        // so a buffering player counts as playing.
        return playerRef.get()?.playWhenReady == true
    }

    private fun applyToolbarAppearance() {
        toolbarStateInteractor.postAppearance(toolbarAppearance)
    }

    private fun configurePlayer(player: SimpleExoPlayer) {
        // The color comes from the letterbox mode, which colorConfig resolves again on every call.
        view.setToolbarColor(colorConfig.resolveMode().colorId)
        view.setupPlayerView(player, isPlaying, wasPlaying)
    }

    fun onAudioFocusChange(focusChange: Int) {
        // Both permanent and transient loss pause playback; a loss while already paused leaves
        // pausedByFocusLoss false, so the next gain does nothing.
        if (isPlayerPlaying() && (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        ) {
            pausePlayback()
            pausedByFocusLoss = true
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocusLoss) {
            resumePlayback()
            pausedByFocusLoss = false
        }
    }

    fun showPlayersDialog() {
        if (explorerItem.fileEntity != null) {
            val path = explorerItem.fileEntity!!.fullPath
            // The hash of the path is the same key subscribeOnApplicationChooser observes, which
            // ties the dialog's choice to this file.
            view.showVideoPlayersDialog(path, path.hashCode())
        } else {
            logger.warn("Cannot show players dialog, explorer item or File Entity is null")
        }
    }

    fun onResumeFromExternalPlayer() {
        // The viewer closes only when an external player was marked opened and an app was chosen
        // for this file. The flag is then reset, so only the first resume after that does this.
        if (externalPlayerState.externalPlayerOpened && chosenApplicationName != null) {
            logger.warn("The user came back from external video player, finish current video viewer")
            view.finishViewer()
        }
        externalPlayerState.reset()
    }

    fun onPlayerError(error: ExoPlaybackException?) {
        // A codec failure with error type 2 is handled by stopping and clearing readiness. The
        // next ready state then runs the first-ready steps again, including any pending seek and
        // the view setup.
        if (error != null && error.type == 2 &&
            error.unexpectedException is MediaCodec.CodecException
        ) {
            logger.warn("Unexpected error, try to restore playing")
            stopPlayback()
            isPlayerReady = false
        } else {
            if (error != null) {
                // Any other non-null error becomes permanent for this presenter; a null error is
                // ignored.
                playbackError = error

                // The recovery UI is shown only while both the player and the bandwidth meter are
                // still referenced.
                playerRef.get()?.let { player ->
                    bandwidthMeterRef.get()?.let { mediaMeter ->
                        view.showPlaybackErrorRecovery(player, mediaMeter, error, explorerItem, isPlayerReady)
                    }
                }

                if (explorerItem.fileEntity != null) {
                    view.prepareExternalPlayback(explorerItem.fileEntity!!.fullPath)
                } else {
                    logger.warn("Cannot show external players, explorer item or File Entity is null")
                }

                view.showPlaybackError(error)
                playerRef.get()?.release()
            }
        }
    }

    fun onVisibilityChanged(isViewerVisible: Boolean) {
        // Only a real change is handled, so a repeated hide cannot overwrite wasPlaying or release
        // the player twice.
        if (isVisible != isViewerVisible) {
            isVisible = isViewerVisible

            if (playbackError == null) {
                if (isViewerVisible) {
                    applyToolbarAppearance()

                    playerRef.get()?.let { player ->
                        bandwidthMeterRef.get()?.let { mediaMeter ->
                            if (isPlayerReady) {
                                configurePlayer(player)
                            } else {
                                // Before the first ready state the full player UI is shown; the
                                // loader flag is true while the position is still 0 or below.
                                view.showPlayerUi(
                                    player,
                                    mediaMeter,
                                    explorerItem,
                                    player.currentPosition <= 0L
                                )
                            }
                        }
                    }
                } else {
                    // The play intent is saved before any pause so that a later dialog or the view
                    // setup can see whether the video was running.
                    wasPlaying = isPlayerPlaying()
                    // Not ready: the player is released and the controls are hidden. Ready and
                    // playing: playback is paused. Ready but paused: nothing changes.
                    if (!isPlayerReady || !isPlayerPlaying()) {
                        if (!isPlayerReady) {
                            playerRef.get()?.release()
                            view.hidePlayerControls()
                        }
                    } else {
                        pausePlayback()
                    }
                }
            } else if (isViewerVisible) {
                view.showPlaybackError(playbackError!!)
            }
        }
    }

    fun pausePlayback() {
        playerRef.get()?.setPlayWhenReady(false)
    }

    fun resumePlayback() {
        playerRef.get()?.setPlayWhenReady(true)
    }

    fun stopPlayback() {
        playerRef.get()?.stop()
    }

    /**
     * Decides on the play intent, so tapping during buffering pauses rather than resumes.
     */
    fun togglePlayback() {
        if (isPlayerPlaying()) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    fun seekTo(videoPosition: VideoPosition) {
        // Before the first ready state the position is stored and applied by the listener;
        // otherwise it seeks at once in the given window.
        if (isPlayerReady) {
            playerRef.get()?.seekTo(videoPosition.windowIndex, videoPosition.positionMs)
        } else {
            pendingPosition = videoPosition
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After these steps every playerRef.get() returns null, so later calls such as
        // pausePlayback or seekTo have no effect.
        with(playerRef.get()) {
            this?.removeAnalyticsListener(analyticsListener)
            this?.removeListener(playerEventListener)
            this?.release()
        }
        playerRef.clear()
        trackSelectorRef.clear()
        bandwidthMeterRef.clear()
    }

    override fun setUpView() {
        // Fills the @Inject fields below from the activity component for the supported viewer.
        Injector.getActivityComponent(InjectorKey.SupportedViewerKey).inject(this)
    }

    /**
     * Turns player callbacks into view updates and presenter state; most methods only log.
     */
    private inner class PlayerEventListener : q0_2.a_2 {
        override fun w(playWhenReady: Boolean, playbackState: Int) {
            // Playback state 2 is buffering, 3 is ready
            when (playbackState) {
                2 -> {
                    view.showBuffering()
                }
                else -> {
                    view.hideBuffering()
                }
            }

            // The first time state 3 arrives, readiness is set, any pending seek is applied and
            // cleared, and the player view is configured, in that order, so the view is set up at
            // the sought position.
            when (playbackState) {
                3 -> {
                    if (playWhenReady) {
                        // Once the player is ready and set to play, an earlier paused state no
                        // longer matters.
                        wasPlaying = false
                    }

                    if (!isPlayerReady) {
                        isPlayerReady = true
                        pendingPosition?.let { pendingPosition ->
                            playerRef.get()?.seekTo(pendingPosition.windowIndex, pendingPosition.positionMs)
                            this@VideoViewerPresenter.pendingPosition = null
                        }
                        playerRef.get()?.let(::configurePlayer)
                    }
                }
            }

            // Computed after the setup above, so the configurePlayer call during the first ready
            // state still passes the previous value.
            isPlaying = playWhenReady && playbackState == 3
        }

        override fun I(error: ExoPlaybackException) {
            // Forwards every player error to onPlayerError.
            this@VideoViewerPresenter.onPlayerError(error)
        }

        override fun b(playbackParameters: PlaybackParameters) {
            logger.debug("onPlaybackParametersChanged: {}", playbackParameters)
        }

        override fun A(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            logger.debug("onTracksChanged")

            // Runs the unsupported-track check each time the tracks change.
            handleTracksChanged()
        }

        override fun t(timeline: Timeline, manifest: Any?, reason: Int) {
            logger.debug("onTimelineChanged")
        }

        override fun r(shuffleModeEnabled: Boolean) {
            logger.debug("onShuffleModeEnabledChanged: {}", shuffleModeEnabled)
        }

        override fun e(repeatMode: Int) {
            logger.debug("onRepeatModeChanged: {}", repeatMode)
        }

        override fun f(isLoading: Boolean) {
            // do nothing
        }

        override fun l() {
            logger.debug("onSeekProcessed")
        }

        override fun g(reason: Int) {
            logger.debug("onPositionDiscontinuity, reason: {}", reason)
        }
    }

    private fun subscribeOnApplicationChooser() {
        // Without a file entity there is no path whose hash could key the subscription, so no
        // chosen app is ever recorded.
        val fileEntity = explorerItem.fileEntity
        if (fileEntity == null) {
            logger.warn("Cannot observe chosen application, explorer item or File Entity is null")
            return
        }
        lifecycleHelper.subscribeWithErrorOnMain(
            applicationChooserModel.observeChosenApplication(fileEntity.fullPath.hashCode()),
            { (_, value) ->
                logger.debug("Application is chosen: {}", value)
                // Only the value of the emitted pair is kept; a non-null value lets
                // onResumeFromExternalPlayer close the viewer.
                chosenApplicationName = value
            },
            { throwable -> logger.warn("Error while observe chosen application: ", throwable) }
        )
    }

    private fun subscribeOnDialogVisibility() {
        // Each change in dialog visibility pauses or restores playback through
        // updatePlaybackState.
        lifecycleHelper.subscribeWithErrorOnMain(
            dialogVisibilityInteractor.observeVisibility(),
            { dialogVisibility -> updatePlaybackState(dialogVisibility.visible) },
            { throwable -> logger.warn("Error while observing dialog visibility changed: ", throwable) }
        )
    }

    /**
     * Window index and millisecond offset passed unchanged to the player's seekTo.
     */
    class VideoPosition(val windowIndex: Int, val positionMs: Long)

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var applicationChooserModel: ApplicationChooserModel

    @Inject
    lateinit var resourceManager: SystemResources

    @Inject
    lateinit var toolbarStateInteractor: ToolbarStateHolder

    @Inject
    lateinit var dialogVisibilityInteractor: DialogVisibilityController

    /**
     * Holds whether the viewer should treat the next resume as a return from an external player;
     * it is set in attachView and cleared on every resume.
     */
    private class ExternalPlayerState {
        var externalPlayerOpened = false

        fun reset() {
            externalPlayerOpened = false
        }
    }
}
