/*
 * Declares control of location tracking, with start, stop and an enable switch, plus a nullable
 * location read.
 */
package app.data

import android.location.Location

interface LocationTracker {

    fun startTracking()

    fun stopTracking()

    fun setTrackingEnabled(isEnabled: Boolean)

    fun getLocation(): Location?
}
