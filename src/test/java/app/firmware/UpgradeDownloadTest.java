/*
 * Starts a local HTTP server that serves "not the image\n" at /firmware/image.bin and downloads it
 * through UpgradeDownloadDelegate.downloadWithChecksum with an md5 the bytes do not have. The
 * download must end in an error reading "MD5 does not match" and call the invalid-hash callback.
 * It must also leave the download directory empty and send exactly one GET, and the server is
 * stopped in finally even when an assertion fails.
 */
package app.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.device.LocalFilesHelper;
import start.AppRunner;
import start.AppSession;
import standin.UpdateStandIn;

/** The firmware download as the app's upgrade manager makes it: an image whose md5 differs is refused. */
@RunWith(AppRunner.class)
public class UpgradeDownloadTest {

    @Test
    public void aFirmwareImageWhoseMd5DiffersIsRefused() throws Exception {
        UpdateStandIn server = UpdateStandIn.start();
        try {
            server.files.put("/firmware/image.bin", "not the image\n".getBytes(StandardCharsets.UTF_8));
            // The delegate gets the Robolectric application, the directory name "firmware" and the
            // app-scope LocalFilesHelper.
            UpgradeDownloadDelegate download = new UpgradeDownloadDelegate(org.robolectric.RuntimeEnvironment.getApplication(), "firmware",
                    (LocalFilesHelper) AppSession.appScopeObject("localFilesHelper"));
            AtomicBoolean invalidHash = new AtomicBoolean();
            Throwable error = null;
            try {
                // toBlocking().single() waits for the download to finish and rethrows its failure
                // as a RuntimeException, which is caught so its message can be checked; the first
                // callback records the invalid hash.
                download.downloadWithChecksum(Uri.parse(server.baseUrl() + "/firmware/image.bin"), null,
                        "0123456789abcdef0123456789abcdef", () -> invalidHash.set(true), () -> { }).toBlocking().single();
            } catch (RuntimeException e) {
                error = e;
            }
            // If the download had succeeded, error would still be null and this line would throw a
            // NullPointerException, which also fails the test.
            assertEquals("MD5 does not match", error.getMessage());
            assertTrue("the manager hears of the invalid hash", invalidHash.get());
            File[] left = download.getDirectory().listFiles();
            // listFiles returns null when the directory does not exist, so a missing directory
            // also counts as nothing kept.
            assertTrue("no image kept", left == null || left.length == 0);
            // The request log must hold exactly one GET, so the refused image is not fetched a
            // second time.
            assertEquals("[GET /firmware/image.bin]", server.requests.toString());
        } finally {
            server.stop();
        }
    }

}
