// The names VideoViewerPresenter uses for ExoPlayer 2.14 members: AnalyticsListener is
// com.google.android.exoplayer2.util.EventLogger (the logging AnalyticsListener built from the track
// selector); on the player (i7.z0_2, SimpleExoPlayer) V() is getCurrentPosition(), and x0/F0 are the
// older player's second registration of the logger, which EventLogger no longer needs: it gets every
// event through addAnalyticsListener.
package app.videoviewer

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.EventLogger

typealias AnalyticsListener = EventLogger

internal fun SimpleExoPlayer.V(): Long = currentPosition

@Suppress("UNUSED_PARAMETER")
internal fun SimpleExoPlayer.x0(listener: EventLogger) {
}

@Suppress("UNUSED_PARAMETER")
internal fun SimpleExoPlayer.F0(listener: EventLogger) {
}
