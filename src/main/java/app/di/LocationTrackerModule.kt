/*
 * Chooses the location tracker at provision time. The Play services implementation is used only
 * when availability for this context reports SUCCESS. Any other result code, including outdated or
 * disabled Play services, selects the NoMobileServices fallback.
 */
package app.di

import android.content.Context
import app.data.LocationTracker
import app.device.RequestManager
import app.lifecycle.ForegroundPublisher
import app.location.GoogleMobileServices
import app.location.NoMobileServices
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class LocationTrackerModule {

    fun provideLocationTracker(context: Context, foregroundPublisher: ForegroundPublisher, rxHelper: RequestManager): LocationTracker {
        return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            GoogleMobileServices(context, foregroundPublisher, rxHelper)
        } else {
            NoMobileServices()
        }
    }
}
