package app.signin

import aa.k_2
import aa.o_2
import aa.r_2
import aa.w_2
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import x9.b_2
import x9.c_2
import x9.d_2

class BearerTokenAuthenticator(
    private val token: String
) : k_2, w_2 {

    @Throws(b_2::class)
    override fun a(request: o_2?) {
        // Catch order matters: the availability and user-recoverable exceptions are subclasses of
        // GoogleAuthException, so they must be caught first.
        try {
            request
                ?.e()
                ?.t("Bearer $token")
        } catch (ex: GooglePlayServicesAvailabilityException) {
            throw c_2(
                ex
            )
        } catch (ex: UserRecoverableAuthException) {
            throw d_2(
                ex
            )
        } catch (ex: GoogleAuthException) {
            throw b_2(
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
            // This flag is never reset, so an instance retries at most once in its whole lifetime.
            retried = true

            true
        } else {
            false
        }

    private var retried = false
}
