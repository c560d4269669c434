// Stand-in for com.dropbox.core.android.Auth (Dropbox SDK).
package z4;

import com.dropbox.core.android.Auth;

public final class a_2 {
    /** getOAuth2Token */
    public static String b() {
        return Auth.getOAuth2Token();
    }
}
