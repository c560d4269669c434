package util;

/** HTTP status checks (OneDriveClient). */
public final class HttpStatusUtils {

    private HttpStatusUtils() {
    }

    /** A 2xx status. */
    public static boolean isSuccess(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }
}
