// Stand-in for com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException (Google API client for Android): extends it.
package x9;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

public class d_2 extends UserRecoverableAuthIOException {
    public d_2(UserRecoverableAuthException wrapped) {
        super(wrapped);
    }
}
