// The name a Kotlin caller uses for com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.
package y8

typealias j_2 = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
