/*
 * Implements LocationTracker on Android's LocationManager and Crashlytics. startTracking tags
 * Crashlytics reports with a fresh random UUID. stopTracking, once both location permissions are
 * granted, subscribes to app visibility: FOREGROUND starts location updates and BACKGROUND removes
 * them. startWatching also requires isForegroundServiceStarted, which only setTrackingEnabled
 * changes; setting it false removes updates at once, but setting it true starts nothing until the
 * next FOREGROUND emission. Received locations are passed to locationSubject, which getLocation
 * reads.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.data.LocationTracker
import app.device.RequestManager
import app.lifecycle.ForegroundPublisher
import app.lifecycle.ForegroundPublisher.Visibility
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.properties.Delegates
import no.a_2
import org.slf4j.LoggerFactory
import java.util.UUID
import java.util.concurrent.TimeUnit
import rx.functions.Action1

class GoogleMobileServices(
        private val context: Context,
        private val foregroundPublisher: ForegroundPublisher,
        private val rxHelper: RequestManager
) : LocationTracker {

    private val logger = LoggerFactory.getLogger("GoogleMobileService")
    private val locationSubject: a_2<Location> = a_2.m1()

    var isForegroundServiceStarted by Delegates.observable(false) { _, _, new ->
        if (!new) {
            stopWatching()
        }
    }
        /**
         * Because the setter is private, setTrackingEnabled is the only way to change the flag
         * from outside.
         */
        private set

    override fun startTracking() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A new UUID is generated on each call and written as the custom key, the user ID and a
        // log line, so each call replaces the identifier on later reports.
        val uuid = UUID.randomUUID()
        crashlytics.setCustomKey("uuid", uuid.toString())
        crashlytics.setUserId(uuid.toString())
        crashlytics.log(uuid.toString())
        logger.info("Crashlytics initialized '{}'", uuid)
    }

    override fun stopTracking() {
        // Both coarse and fine permissions must be granted. With either missing, nothing is
        // subscribed and only a warning is logged.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

            if (manager == null) {
                logger.warn("Location manager is not found")
                return
            }

            // Errors from the visibility stream are only logged, and null or other visibility
            // values are ignored.
            rxHelper.subscribeWithError(foregroundPublisher.observeVisibility(), object : Action1<Visibility?> {
                override fun call(visibility: Visibility?) {
                    if (visibility != null) {
                        when (visibility) {
                            Visibility.FOREGROUND -> startWatching(manager)
                            Visibility.BACKGROUND -> stopWatching()
                            else -> {}
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable?) {
                    logger.warn("Error while watching app visibility", e)
                }
            })
        } else {
            logger.warn("The user denied location permission")
        }
    }

    override fun getLocation(): Location? {
        return locationSubject.p1()
    }

    override fun setTrackingEnabled(isEnabled: Boolean) {
        isForegroundServiceStarted = isEnabled
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            logger.debug("Location has changed: {}", location)
            locationSubject.c(location)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}

    }

    private fun stopWatching() {
        logger.debug("Stop watching location updates")
        val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        locationManager?.removeUpdates(locationListener)
    }

    /**
     * The missing-permission lint check is suppressed because the only caller runs inside the
     * permission check in stopTracking.
     */
    @SuppressLint("MissingPermission")
    private fun startWatching(manager: LocationManager) {
        // Visibility and the flag are re-checked because a FOREGROUND emission can arrive while
        // tracking is disabled. Returning early then leaves no listener registered.
        if (foregroundPublisher.getVisibility() != Visibility.FOREGROUND) {
            logger.debug("App is not in foreground. Skip watching location updates")
            return
        }

        if (!isForegroundServiceStarted) {
            logger.debug("Foreground service is not launched. Skip watching location updates")
            return
        }

        // Picks the best provider among those currently enabled, using empty Criteria. If none is
        // enabled, the method logs, reports an exception to Crashlytics and registers nothing.
        val provider = manager.getBestProvider(Criteria(), true)
        if (provider == null) {
            logger.warn("Location provider is null.")
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Location provider is null"))
            return
        }

        logger.debug("Start watching location updates")

        // The last known fix, if any, is passed to locationSubject before registering, in the same
        // way as listener updates.
        val lastLocation = manager.getLastKnownLocation(provider)
        if (lastLocation != null) {
            logger.debug("Last known location. Provider: '{}'; Location: {}", provider, lastLocation)
            locationSubject.c(lastLocation)
        } else {
            logger.warn("Last location is null")
        }

        // Updates come no more often than every five minutes and after moving at least 100 metres.
        // They go to the same listener instance that stopWatching removes.
        manager.requestLocationUpdates(provider, TimeUnit.MINUTES.toMillis(5), 100f, locationListener)
    }

}
