/*
 * Plays the single video held in the fragment arguments with ExoPlayer, and falls back to an error
 * panel that offers external players. createPresenter builds one bandwidth meter, track selector
 * and player and hands them to the presenter. The presenter then drives this view: showPlayerUi
 * prepares a media source, setupPlayerView attaches the player and requests audio focus, and the
 * error methods replace the player with the error panel. onViewCreated registers the noisy-audio
 * receiver, system UI listener, insets padding and external app list, and onDestroyView undoes
 * those registrations. Visibility is reported to the presenter from onResume, onPause and
 * setUserVisibleHint. The playback position survives recreation through onSaveInstanceState and
 * restoreState.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseFullscreenActivity
import app.feature.LayoutId
import app.di2.Injector
import app.delegates.VideoPlayerDelegate
import app.injection.InjectorKey
import app.injection.SupportedFileComponent
import app.media.MediaExtractorsFactory
import app.ui.base.BaseFragment
import app.util.AndroidUtils
import app.videoviewer.ErrorCodeException
import app.videoviewer.ExternalVideoAppAdapter
import app.videoviewer.VideoViewerPresenter
import app.videoviewer.VideoViewerView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExternalVideoApp
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity
import com.selnobex.odonata.app.R
import java.io.IOException
import java.lang.ref.WeakReference
import org.parceler.Parcels

/**
 * The fragment is its own audio focus, system UI visibility and key listener. Key and system UI
 * registration happen in setupPlayerView and onViewCreated, and are removed in hidePlayerControls
 * and onDestroyView.
 */
@LayoutId(R.layout.fragment_video_viewer)
class VideoViewerFragment : BaseFragment(), VideoViewerView,
        AudioManager.OnAudioFocusChangeListener, View.OnSystemUiVisibilityChangeListener,
        View.OnKeyListener {

    /**
     * Bound to the looper of the thread that constructs the fragment. showPlayerUi delivers media
     * source events through it.
     */
    private val handler = Handler()
    /**
     * Resolved lazily because requireContext throws before attachment. onDestroyView uses it, so
     * it is created by then at the latest.
     */
    private val audioManager by lazy {
        requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @BindView lateinit var errorText: TextView
    @BindView lateinit var errorSubtext: TextView
    @BindView lateinit var externalPlayersList: RecyclerView
    @BindView lateinit var progressBar: View
    @BindView lateinit var errorContainer: ViewGroup

    @BindView lateinit var simpleExoPlayerView: PlayerView
    @BindView lateinit var exoPositionLayout: View
    @BindView lateinit var openInButton: Button

    /**
     * Null until onViewCreated. Calls through it before then do nothing, and onActivityResult
     * passes straight to super.
     */
    private var playerDelegate: VideoPlayerDelegate? = null
    /**
     * Set in onViewCreated. onDestroyView unregisters it only when it is non-null.
     */
    private var noisyReceiver: BroadcastReceiver? = null

    /**
     * Set through the injection done in initialize. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: VideoViewerPresenter

    /**
     * Fetches the activity-scoped component stored under SupportedViewerKey and lets it inject
     * this fragment's fields.
     */
    override fun initialize() {
        val component = Injector.getActivityComponent<SupportedFileComponent>(
                InjectorKey.SupportedViewerKey)
        component.injectVideoViewerFragment(this)
    }

    /**
     * The same meter and track selector are used to build the player and are also passed to the
     * presenter. Each reaches the presenter only through a WeakReference, so the presenter alone
     * does not keep them alive.
     */
    fun createPresenter(): VideoViewerPresenter  {
        val video = Parcels.unwrap<ExplorerItem>(
                requireArguments().getParcelable<Parcelable>(KEY_VIDEO_FILE))
        val context = requireContext()
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context.getApplicationContext()).build()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector =
                DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)
        val exoPlayer = createPlayer(bandwidthMeter, trackSelector)
        val weakPlayer = WeakReference(exoPlayer)
        val weakTrackSelector = WeakReference(trackSelector)
        val weakBandwidthMeter = WeakReference(bandwidthMeter)

        return VideoViewerPresenter(video, weakPlayer, weakTrackSelector, weakBandwidthMeter)
    }

    /**
     * A position exists only if onSaveInstanceState found an attached player. The window index and
     * position are always written and read as a pair.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        if (savedInstanceState.containsKey(KEY_VIDEO_WINDOW_INDEX)) {
            val position = VideoViewerPresenter.VideoPosition(
                    savedInstanceState.getInt(KEY_VIDEO_WINDOW_INDEX),
                    savedInstanceState.getLong(KEY_VIDEO_POSITION))
            presenter.seekTo(position)
        }
    }

    /**
     * Hides the player and spinner first and fills the error panel. Only then does it detach the
     * player from the view.
     */
    override fun showPlaybackError(error: ExoPlaybackException?) {
        simpleExoPlayerView.visibility = View.GONE
        simpleExoPlayerView.hideController()
        progressBar.visibility = View.GONE
        showErrorMessage(error)
        enterFullScreenMode()
        releasePlayer()
    }

    override fun showPlaybackErrorRecovery(
            player: SimpleExoPlayer,
            bandwidthMeter: DefaultBandwidthMeter,
            e: ExoPlaybackException?,
            explorerItem: ExplorerItem,
            applyNewPlayer: Boolean) {

        // Only a BehindLiveWindowException somewhere in the source cause chain is recovered.
        // Either a fresh player is attached, or the same player is re-prepared with reset true,
        // which drops the resume position.
        if (isBehindLiveWindow(e)) {
            logger.debug("clearResumePosition onError")
            if (applyNewPlayer) {
                setupPlayerView(player, true, false)
            } else {
                showPlayerUi(player, bandwidthMeter, explorerItem, true)
            }
        } else {
            // For any other error only the panel is revealed. The message text is not filled in
            // here, unlike showPlaybackError.
            errorContainer.visibility = View.VISIBLE
        }
    }

    /**
     * activity?.finish() yields null only when detached, and in that case the warning is logged
     * instead.
     */
    override fun finishViewer() {
        (activity?.finish()) ?: logger.warn("Cannot close screen, activity is null")
    }

    override fun showBuffering() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideBuffering() {
        progressBar.visibility = View.GONE
    }

    /**
     * The player is detached before key routing stops. The cast with !! throws if the fragment is
     * no longer attached.
     */
    override fun hidePlayerControls() {
        releasePlayer()
        (activity as SupportedFileActivity?)!!.removeKeyListener(this)
    }

    /**
     * Does nothing until onViewCreated has created the delegate.
     */
    override fun showVideoPlayersDialog(videoPath: Uri, requestCode: Int) {
        playerDelegate?.openVideo(videoPath, requestCode)
    }

    override fun prepareExternalPlayback(uri: Uri) {
        val apps = AndroidUtils.queryVideoIntents(context, uri)
        logger.debug("show external players info: {}", apps)
        // The layout depends on the number of matching apps. With none, the built-in list and a
        // no-player message appear. With exactly one, the button is labelled with that app's name,
        // for example "open in <label>". With two or more, only the button is shown.
        when (apps.size) {
            0 -> {
                errorSubtext.text = getString(R.string.error_no_video_player_installed)
                AndroidUtils.showViews(true, externalPlayersList, errorSubtext)
                AndroidUtils.showViews(false, openInButton)
            }
            1 -> {
                errorSubtext.text = getString(
                        R.string.error_try_to_open_in,
                        AndroidUtils.getAppLabel(context, apps[0].`package`))
                AndroidUtils.showViews(true, openInButton, errorSubtext)
                AndroidUtils.showViews(false, externalPlayersList)
            }
            else -> {
                AndroidUtils.showViews(true, openInButton)
                AndroidUtils.showViews(false, errorSubtext, externalPlayersList)
            }
        }
    }

    @OnClick
    fun onOpenInClicked() {
        presenter.showPlayersDialog()
        logger.debug("onOpenInClicked()")
    }


    /**
     * A new media source is built on every call. Its event listener is attached before prepare so
     * that load errors from the first load are seen.
     */
    override fun showPlayerUi(
            player: SimpleExoPlayer,
            bandwidthMeter: DefaultBandwidthMeter,
            explorerItem: ExplorerItem,
            reset: Boolean) {
        logger.debug("preparePlayer")
        val mediaSource = createMediaSource(bandwidthMeter, explorerItem)
        mediaSource.addEventListener(handler, mediaSourceEventListener)
        // reset is passed as resetPosition, while resetState is always false.
        player.prepare(mediaSource, reset, false)
    }

    /**
     * The argument is applied with setBackgroundResource, so it is read as a resource id.
     */
    override fun setToolbarColor(color: Int) {
        getView()?.setBackgroundResource(color)
    }

    /**
     * Kept in a field so the same listener instance is added to every source built by
     * showPlayerUi.
     */
    private val mediaSourceEventListener = object : MediaSourceEventListener {
        override fun onLoadError(
                windowIndex: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean) {

            // Only load errors caused by OutOfMemoryError reach the presenter, wrapped as a source
            // playback error. All other load errors are left to the player.
            if (error.cause is OutOfMemoryError) {
                presenter.onPlayerError(
                        ExoPlaybackException.createForSource(error))
            }
        }
    }

    /**
     * Unwraps the argument again on each call. Throws if the item has no fileEntity.
     */
    fun getVideoPath(): String {
        return (Parcels.unwrap<Any?>(requireArguments().getParcelable<Parcelable>(KEY_VIDEO_FILE))
                as ExplorerItem).fileEntity!!.absolutePath
    }

    /**
     * A non-null result means the delegate recognised the request code as its own launch.
     * Unrecognised codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = playerDelegate?.handleRequestResult(requestCode)
        if (result != null) {
            logger.debug("From external player, result: {}, data: {}", resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Every focus change is logged and then forwarded unchanged to the presenter.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        logger.debug("AudioFocusChange: {}", focusChange)
        presenter.onAudioFocusChange(focusChange)
    }

    /**
     * Safe casts let this run even when the activity is already gone. The player is detached
     * before audio focus is abandoned and the receivers and listeners are removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        audioManager.abandonAudioFocus(this)
        noisyReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
        (activity as SupportedFileActivity?)?.removeKeyListener(this)
        (activity as BaseFullscreenActivity<*>?)?.removeSystemUiListener(this)
    }

    /**
     * Any key first reveals the controller. The return value tells the activity whether the key
     * was consumed.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        simpleExoPlayerView.showController()
        // A headset hook press is handled here as play/pause and never reaches the player view.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            presenter.togglePlayback()
            return true
        }
        return simpleExoPlayerView.dispatchMediaKeyEvent(event)
    }

    /**
     * Reports hidden only for a page that was visible, so an off-screen page does not send a
     * redundant false.
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            presenter.onVisibilityChanged(false)
        }
    }

    /**
     * Sends the current hint, so a page that is resumed but off-screen reports false.
     */
    override fun onResume() {
        super.onResume()
        presenter.onVisibilityChanged(userVisibleHint)
    }

    /**
     * Before the fragment is resumed the hint is only stored, because onResume will report it.
     * Once resumed, becoming visible reruns onResume and becoming hidden reports false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isResumed) {
            return
        }
        if (isVisibleToUser) {
            onResume()
        } else {
            presenter.onVisibilityChanged(false)
        }
    }

    /**
     * Written before super so the bundle already holds the position when it is saved. Nothing is
     * written if no player is attached.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val player = simpleExoPlayerView.player
        if (player != null) {
            outState.putInt(KEY_VIDEO_WINDOW_INDEX, player.currentWindowIndex)
            outState.putLong(KEY_VIDEO_POSITION, player.currentPosition)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Zero means no system UI visibility flags are set, so the bars are showing. The controller is
     * shown at the same time.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility == 0) {
            simpleExoPlayerView.showController()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        simpleExoPlayerView.setOnClickListener {
            if (isActivityFullscreen()) {
                enterFullScreenMode()
            } else {
                exitFullScreenMode()
            }
        }

        // Ignored while no player is attached, so the error panel's fullscreen state is not
        // changed by controller visibility.
        simpleExoPlayerView.setControllerVisibilityListener {
            if (simpleExoPlayerView.player != null) {
                if (it == View.VISIBLE) {
                    enterFullScreenMode()
                } else {
                    exitFullScreenMode()
                }
            }
        }

        // Focus lets key events reach the player view. The screen stays on while this view is
        // displayed.
        simpleExoPlayerView.requestFocus()
        simpleExoPlayerView.keepScreenOn = true

        // Pauses playback when audio output becomes noisy, for example when headphones are
        // unplugged. The registration is matched by the unregister in onDestroyView.
        noisyReceiver = createNoisyReceiver()
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        requireActivity().registerReceiver(noisyReceiver, filter)
        (activity as BaseFullscreenActivity<*>?)!!.addSystemUiListener(this)


        // The root view receives the insets, and the position bar and error panel get the extra
        // padding.
        applyInsetsPadding(getView(), exoPositionLayout, errorContainer)

        // The runnable runs when the user returns from an external player.
        playerDelegate = VideoPlayerDelegate(this, Runnable {
            presenter.onResumeFromExternalPlayer()
        })

        // Every ExternalVideoApp value is listed, and a tap launches that app through the
        // delegate.
        val adapter = ExternalVideoAppAdapter { playerDelegate?.launchApp(it) }
        adapter.replaceItems(listOf(*ExternalVideoApp.values()))
        externalPlayersList.adapter = adapter
        externalPlayersList.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Audio focus is requested on every call. A player is attached only when the view has none.
     */
    override fun setupPlayerView(
            player: SimpleExoPlayer,
            playWhenReady: Boolean,
            isAudioFocus: Boolean) {
        if (simpleExoPlayerView.isControllerVisible && isActivityFullscreen()){
            enterFullScreenMode()
        }

        hostActivity.setStatusBarColor(ContextCompat.getColor(context!!, R.color.half_transparent))

        // AUDIOFOCUS_GAIN on STREAM_MUSIC asks for long-term focus. The grant result controls
        // resuming below.
        val focusRequest = audioManager.requestAudioFocus(
                this@VideoViewerFragment, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)

        (activity as SupportedFileActivity?)!!.addKeyListener(this)
        simpleExoPlayerView.visibility = View.VISIBLE
        // A newly attached player resumes only when the focus request was granted.
        if (simpleExoPlayerView.player == null) {
            logger.debug("needNewPlayer")
            simpleExoPlayerView.player = player
            simpleExoPlayerView.visibility = View.VISIBLE
            hideBuffering()
            // Equivalent to (playWhenReady || isAudioFocus) with focus granted. For example,
            // false/true with a grant resumes, while true/true with a failed request does not.
            if (playWhenReady && focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                    || isAudioFocus && focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                presenter.resumePlayback()
            }
            errorContainer.visibility = View.GONE
        } else if (isAudioFocus) {
            presenter.resumePlayback()
        }
    }

    /**
     * The message always starts with the generic text. Renderer errors add a newline and a
     * specific reason. Passing null throws at the type check.
     */
    private fun showErrorMessage(error: ExoPlaybackException?) {
        val errorString =
                StringBuilder(getString(R.string.error_unexpected))
        if (error!!.type == ExoPlaybackException.TYPE_RENDERER) {
            errorString.append('\n')
            val cause = error.rendererException

            // Other renderer causes leave just the generic text followed by a newline.
            when (cause) {
                is MediaCodecRenderer.DecoderInitializationException -> {
                    when {
                        // Without diagnostic info, the reason chosen is a decoder query failure, a
                        // missing secure decoder, or a missing decoder for the mime type. With
                        // diagnostic info, the decoder failed to instantiate.
                        cause.diagnosticInfo == null -> when {
                            cause.cause is MediaCodecUtil.DecoderQueryException ->
                                errorString.append(getString(R.string.error_querying_decoders))
                            cause.secureDecoderRequired ->
                                errorString.append(
                                        getString(R.string.error_no_secure_decoder, cause.mimeType))
                            else ->
                                errorString.append(getString(R.string.error_no_decoder, cause.mimeType))
                        }
                        else ->
                            errorString.append(getString(R.string.error_instantiating_decoder))
                    }
                }
                is ErrorCodeException -> {
                    // Code 2 selects the unsupported-video text and code 1 the unsupported-audio
                    // text. Any other code appends nothing.
                    when (cause.code) {
                        2 -> {
                            errorString.append(getString(R.string.error_unsupported_video))
                        }
                        1 -> {
                            errorString.append(getString(R.string.error_unsupported_audio))
                        }
                    }
                }
            }
        }

        errorContainer.visibility = View.VISIBLE
        errorText.text = errorString.toString()
    }

    /**
     * Only clears the view's player reference. No release() call on the SimpleExoPlayer happens
     * here.
     */
    private fun releasePlayer() {
        logger.debug("releasePlayer")
        // The view may not be bound yet
        if (::simpleExoPlayerView.isInitialized) {
            simpleExoPlayerView.player = null
        }
    }

    /**
     * Logs a warning instead when the host is not a BaseFullscreenActivity, including when the
     * fragment is detached.
     */
    private fun exitFullScreenMode() {
        val activity = activity
        if (activity is BaseFullscreenActivity<*>) {
            activity.exitFullscreen()
        } else {
            logger.warn("Cannot enable full screen mode, activity: {}", activity)
        }
    }

    private fun enterFullScreenMode() {
        val activity = activity
        if (activity is BaseFullscreenActivity<*>) {
            activity.enterFullscreen()
        } else {
            logger.warn("Cannot disable full screen mode, activity: {}", activity)
        }
    }

    /**
     * False when detached or when the host is not a BaseFullscreenActivity.
     */
    private fun isActivityFullscreen() =
            activity is BaseFullscreenActivity<*> && (activity as BaseFullscreenActivity<*>).isFullscreen

    /**
     * Builds a player that uses the caller's track selector and bandwidth meter, so they match the
     * objects handed to the presenter.
     */
    private fun createPlayer(
            bandwidthMeter: DefaultBandwidthMeter,
            trackSelector: DefaultTrackSelector): SimpleExoPlayer {

        val factory = DefaultRenderersFactory(requireContext())
        // Extension decoders, when present, are chosen before platform MediaCodec decoders.
        factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        // Allocator segments are 64 KiB and trimmed on reset. Buffering targets 5000 to 10000 ms,
        // starts playback after 2500 ms, and resumes after a rebuffer at 5000 ms.
        val loadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, 64 * 1024))
                .setBufferDurationsMs(5000, 10000, 2500, 5000)
                .createDefaultLoadControl()

        val applicationContext = requireContext().getApplicationContext()
        // Uses the application context so the player does not hold the activity. Its looper is the
        // current thread's, or the main one when the thread has none.
        return SimpleExoPlayer.Builder(
                applicationContext,
                factory,
                trackSelector,
                DefaultMediaSourceFactory(applicationContext),
                loadControl,
                bandwidthMeter,
                AnalyticsCollector(Clock.DEFAULT))
                .setLooper(Util.getCurrentOrMainLooper())
                .setUseLazyPreparation(/*useLazyPreparation=*/true)
                .setClock(Clock.DEFAULT).build()
    }


    /**
     * The content view must be non-null or this throws.
     */
    private fun applyInsetsPadding(contentView: View?, vararg viewsToInset: View) {
        AndroidUtils.setWindowInsetsListener(contentView!!,
                InsetsPaddingListener(viewsToInset, contentView))
        // Forces a new insets dispatch, so the listener runs even if insets were already delivered
        // before it was set.
        ViewCompat.requestApplyInsets(contentView!!)
    }

    /**
     * The meter given here reaches only the chunk, HLS and progressive data sources. DASH and
     * SmoothStreaming manifests load through a factory built without it.
     */
    private fun createMediaSource(
            trackSelector: DefaultBandwidthMeter, explorerItem: ExplorerItem): MediaSource {
        val uri = explorerItem.fileEntity!!.fullPath
        val bandwidthMeter = createDataSourceFactory(trackSelector)
        // The type is inferred from the uri, for example ".m3u8" gives HLS, ".mpd" gives DASH and
        // a plain ".mp4" gives TYPE_OTHER.
        return when (val type = Util.inferContentType(uri, null)) {
            C.TYPE_DASH -> DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(bandwidthMeter),
                    createDataSourceFactory())
                    .createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(
                    DefaultSsChunkSource.Factory(bandwidthMeter),
                    createDataSourceFactory())
                    .createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(bandwidthMeter).createMediaSource(uri)
            // Progressive files use MediaExtractorsFactory with the same flag value set for both
            // MP4 and fragmented MP4.
            C.TYPE_OTHER -> {
                val extractorsFactory = MediaExtractorsFactory()
                extractorsFactory.setMp4Flags(1)
                extractorsFactory.setFragmentedMp4Flags(1)
                ProgressiveMediaSource.Factory(bandwidthMeter, extractorsFactory)
                        .createMediaSource(uri)
            }
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * With a null meter no transfer events are reported. The HTTP factory serves network uris, and
     * the default factory handles local and content uris.
     */
    private fun createDataSourceFactory(trackSelector: DefaultBandwidthMeter? = null): DataSource.Factory {
        return DefaultDataSourceFactory(requireContext(),
                trackSelector,
                createHttpFactory(trackSelector)
        )
    }

    /**
     * The user agent combines the app name with device and library details from Util.getUserAgent.
     */
    private fun createHttpFactory(trackSelector: DefaultBandwidthMeter?): DataSource.Factory {
        return DefaultHttpDataSourceFactory(
                Util.getUserAgent(requireContext(),
                        getString(R.string.app_name)),
                trackSelector)
    }

    /**
     * The fragment's presenter is captured, so it must be initialised before a broadcast arrives.
     */
    private fun createNoisyReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // The action is checked again even though the filter matches only this action.
                if (!TextUtils.isEmpty(action)
                        && action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    logger.debug("Player is paused by unplug headset")
                    presenter.pausePlayback()
                }
            }
        }
    }

    /**
     * Passing null throws. Non-source errors are never treated as behind-live-window.
     */
    private fun isBehindLiveWindow(e: ExoPlaybackException?): Boolean {
        if (e!!.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        // Walks the whole cause chain, so a BehindLiveWindowException wrapped two levels deep
        // still returns true. The loop ends when cause becomes null.
        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    companion object {

        /**
         * Argument and state keys. The window index and position keys are always written together.
         */
        private val KEY_VIDEO_FILE = "video_file"
        private val KEY_VIDEO_WINDOW_INDEX = "video_window_index"
        private val KEY_VIDEO_POSITION = "video_position"

        /**
         * Wraps the item with Parceler under KEY_VIDEO_FILE, which createPresenter and
         * getVideoPath later unwrap.
         */
        @JvmStatic
        fun newInstance(video: ExplorerItem) = VideoViewerFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_VIDEO_FILE, Parcels.wrap(video)) }
        }
    }
}
