// Stand-in for com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException (Google API client for Android):
// extends it.
package x9;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;

public class c_2 extends GooglePlayServicesAvailabilityIOException {
    public c_2(GooglePlayServicesAvailabilityException wrapped) {
        super(wrapped);
    }
}
