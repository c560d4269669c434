/*
 * Implements LocationTracker for devices without mobile services: starting and stopping only log
 * warnings, setTrackingEnabled ignores its argument, and getLocation always returns null.
 */
package app.location

import android.location.Location
import app.data.LocationTracker
import org.slf4j.LoggerFactory

class NoMobileServices : LocationTracker {

    private val logger = LoggerFactory.getLogger("NoMobileService")

    override fun startTracking() {
        logger.warn("Cannot init crashlytics, the device doesn't have any mobile service")
    }

    override fun stopTracking() {
        logger.warn("Cannot init location service, the device doesn't have any mobile service")
    }

    override fun setTrackingEnabled(isEnabled: Boolean) {
    }

    override fun getLocation(): Location? {
        return null
    }

}
