// Stand-in for com.google.api.client.json.gson.GsonFactory (Google HTTP client).
package fa;

import com.google.api.client.json.gson.GsonFactory;

public final class a_2 {
    /** getDefaultInstance */
    public static GsonFactory m() {
        return GsonFactory.getDefaultInstance();
    }
}
