// The name a Kotlin caller uses for com.google.android.exoplayer2.source.TrackGroupArray.
package d8

typealias f0_2 = com.google.android.exoplayer2.source.TrackGroupArray
