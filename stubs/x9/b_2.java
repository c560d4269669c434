// Stand-in for com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException (Google API client for Android): extends it.
package x9;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;

public class b_2 extends GoogleAuthIOException {
    public b_2(GoogleAuthException wrapped) {
        super(wrapped);
    }
}
