package util

/**
 * HTTP status classes, for the cloud clients that talk HTTP themselves (OneDriveClient).
 */
object HttpStatusUtils {
    /** True for 2xx. */
    @JvmStatic
    fun isSuccess(code: Int) = code in 200..299
}
