// Stand-in for com.google.api.client.extensions.android.http.AndroidHttp (Google HTTP client for
// Android): newCompatibleTransport() gives NetHttpTransport on every API level the app runs on.
package s9;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public final class a_2 {
    /** newCompatibleTransport */
    public static HttpTransport a() {
        return new NetHttpTransport();
    }
}
