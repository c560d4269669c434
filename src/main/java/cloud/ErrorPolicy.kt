package cloud

import app.exceptions.CloudAccessDeniedException
import app.exceptions.CloudCredentialsException
import app.exceptions.CloudInsufficientSpaceException
import app.exceptions.CloudItemNotFoundException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Sorts a service's errors into the cloud exceptions the backup tells apart
 * (CybeRexBackupInteractor maps them to backup statuses).
 */
interface ErrorPolicy {

    /** The service refused the credentials: sign-in is needed again. */
    fun isRetryable(throwable: Throwable): Boolean

    fun isNotFound(throwable: Throwable): Boolean

    fun isInsufficientStorage(throwable: Throwable): Boolean = false

    /** The service refused the request (HTTP 403). */
    fun isForbidden(throwable: Throwable): Boolean = false

    /** The service could not be reached. */
    fun isTransient(throwable: Throwable): Boolean =
        throwable is UnknownHostException || throwable is SocketException ||
            throwable is InterruptedIOException || throwable is SSLException

    fun wrapError(throwable: Throwable): Throwable = when {
        isNotFound(throwable) -> CloudItemNotFoundException(throwable)
        isRetryable(throwable) -> CloudCredentialsException(throwable)
        isInsufficientStorage(throwable) -> CloudInsufficientSpaceException(throwable)
        isForbidden(throwable) || isTransient(throwable) -> CloudAccessDeniedException(throwable)
        else -> throwable
    }

    /** Runs a service call on the calling thread; its errors leave through wrapError. */
    fun runAsync(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            throw wrapError(e)
        }
    }
}
