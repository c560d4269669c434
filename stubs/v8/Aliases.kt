// The names Kotlin callers use for ExoPlayer track selection classes.
package v8

typealias e_2 = com.google.android.exoplayer2.trackselection.DefaultTrackSelector
typealias h_2 = com.google.android.exoplayer2.trackselection.TrackSelectionArray
