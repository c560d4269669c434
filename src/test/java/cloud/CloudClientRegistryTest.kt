/*
 * Registers the cloud clients with the test application and checks that the Dropbox and OneDrive
 * clients taken from the registry throw CloudCredentialsException when used while signed out. It
 * also checks that OneDriveStorage.wrapError turns a missing file and a 507 server message into
 * the app's own cloud exceptions.
 */
package cloud

import app.exceptions.CloudCredentialsException
import app.exceptions.CloudInsufficientSpaceException
import app.exceptions.CloudItemNotFoundException
import app.onedrive.OneDriveStorage
import app.storage.StorageProvider
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import org.robolectric.RuntimeEnvironment

/** The proof sheet backup reaches its cloud targets through the registry; signed out, they refuse. */
@RunWith(AppRunner::class)
class CloudClientRegistryTest {

    @Test
    fun signedOutTargetsAskForSignIn() {
        // register runs before any getClient call. The second test skips the registry and builds
        // OneDriveStorage directly.
        CloudClientRegistry.instance.register(RuntimeEnvironment.getApplication())
        val dropbox = CloudClientRegistry.getClient(StorageProvider.DROPBOX)!!
        // A second lookup gives back the same object, so the registry keeps one client per
        // provider rather than building a new one each time.
        assertSame(dropbox, CloudClientRegistry.getClient(StorageProvider.DROPBOX))
        // runCatching turns the call's outcome into a value, so the assertion checks the
        // exception's type instead of letting the exception fail the test.
        assertTrue(runCatching { dropbox.listFiles("/Proof sheets") }.exceptionOrNull() is CloudCredentialsException)
        val oneDrive = CloudClientRegistry.getClient(StorageProvider.ONEDRIVE)!!
        assertTrue(runCatching { oneDrive.uploadFile("/Proof sheets/a.json", ByteArrayInputStream(ByteArray(1))) }
            .exceptionOrNull() is CloudCredentialsException)
    }

    /** The backup tells a missing item and a full drive apart by these exceptions. */
    @Test
    fun serviceErrorsBecomeCloudExceptions() {
        val oneDrive = OneDriveStorage(RuntimeEnvironment.getApplication())
        assertTrue(oneDrive.wrapError(FileNotFoundException("a.json")) is CloudItemNotFoundException)
        // The input is a plain Exception, so only its message text, with [507] Insufficient
        // Storage, can lead to CloudInsufficientSpaceException.
        assertTrue(oneDrive.wrapError(Exception("Server error: [507] Insufficient Storage : {}"))
            is CloudInsufficientSpaceException)
    }
}
