// The names Kotlin callers use for ExoPlayer classes (the viewer fragment hands the real ones in).
package i7

typealias l_2 = com.google.android.exoplayer2.ExoPlaybackException
typealias z0_2 = com.google.android.exoplayer2.SimpleExoPlayer
typealias a1_2 = com.google.android.exoplayer2.Timeline
typealias n0_2 = com.google.android.exoplayer2.PlaybackParameters
