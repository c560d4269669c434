// Stand-in for com.google.android.exoplayer2.Player: only its EventListener (a_2) is used.
package i7;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface q0_2 {

    /** Stand-in for Player.EventListener: extends it, its calls handed to the short names. */
    interface a_2 extends Player.EventListener {
        void A(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void I(ExoPlaybackException error);
        void b(PlaybackParameters playbackParameters);
        void e(int repeatMode);
        void f(boolean isLoading);
        void g(int reason);
        void l();
        void r(boolean shuffleModeEnabled);
        void t(Timeline timeline, Object manifest, int reason);
        void w(boolean playWhenReady, int playbackState);

        @Override default void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) { A(groups, selections); }
        @Override default void onPlayerError(ExoPlaybackException error) { I(error); }
        @Override default void onPlaybackParametersChanged(PlaybackParameters parameters) { b(parameters); }
        @Override default void onRepeatModeChanged(int repeatMode) { e(repeatMode); }
        @Override default void onLoadingChanged(boolean isLoading) { f(isLoading); }
        @Override default void onPositionDiscontinuity(int reason) { g(reason); }
        @Override default void onSeekProcessed() { l(); }
        @Override default void onShuffleModeEnabledChanged(boolean enabled) { r(enabled); }
        @Override default void onTimelineChanged(Timeline timeline, Object manifest, int reason) { t(timeline, manifest, reason); }
        @Override default void onPlayerStateChanged(boolean playWhenReady, int playbackState) { w(playWhenReady, playbackState); }
    }
}
