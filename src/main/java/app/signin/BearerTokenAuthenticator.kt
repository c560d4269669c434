/*
 * Attaches a fixed token to each request as "Bearer <token>" and allows one retry after an
 * unauthorized response. a() writes that value through the request's e() and t() calls and rewraps
 * Google auth exceptions as IOException types, so callers that only handle I/O failures still
 * receive them. b() shares the retried flag across calls on the same instance.
 */
package app.signin

import aa.k_2
import aa.o_2
import aa.r_2
import aa.w_2
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
class BearerTokenAuthenticator(
    private val token: String
) : k_2, w_2 {

    @Throws(GoogleAuthIOException::class)
    override fun a(request: o_2?) {
        // Catches run from subclass to superclass: GooglePlayServicesAvailabilityException extends
        // UserRecoverableAuthException, which extends GoogleAuthException, so a reversed order
        // would send every case to the generic wrapper.
        try {
            request
                ?.e()
                ?.t("Bearer $token")
        } catch (ex: GooglePlayServicesAvailabilityException) {
            throw GooglePlayServicesAvailabilityIOException(
                ex
            )
        } catch (ex: UserRecoverableAuthException) {
            throw UserRecoverableAuthIOException(
                ex
            )
        } catch (ex: GoogleAuthException) {
            throw GoogleAuthIOException(
                ex
            )
        }
    }

    // Allows a single retry after an unauthorized response
    override fun b(
        request: o_2?,
        response: r_2?,
        supportsRetry: Boolean
    ): Boolean =
        if (response!!.h() == 401 && !retried) {
            // Only a 401 seen while retried is still false returns true; a second 401, or any
            // other status such as 403, returns false.
            retried = true

            true
        } else {
            false
        }

    /**
     * Never reset, so each instance grants at most one retry in its lifetime.
     */
    private var retried = false
}
