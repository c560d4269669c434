/*
 * Tests FlickrSharingService against stored OAuth preferences. One test uploads a photo through
 * UploadService to a local SocialStandIn server. The other checks that reset leaves the account
 * unlinked, even for a new instance. Before each test the UploadManager singleton is cleared and
 * the signed-in preferences are written, and after each test the singleton is cleared again.
 */
package flickr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrShareResult;
import com.selnobex.eagle_eye.app.social.service.UploadService;

import app.progress2.UploadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.SocialStandIn;

/** A signed-in Flickr account uploads a photo to the stand-in; signing out forgets the account. */
@RunWith(AppRunner.class)
public class FlickrSharingServiceTest {

    private SocialStandIn server;
    private Application app;

    @Before
    public void signedIn() throws Exception {
        forgetUploadManager();
        app = RuntimeEnvironment.getApplication();
        // The preference file name and keys must match what FlickrSharingService reads, since
        // signingOutForgetsTheAccount expects isAccountLinked to be true from these two values
        // alone.
        app.getSharedPreferences("OAuth_FlickrSharingService_flickr-customer-key", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token").putString("access_token_secret", "secret").commit();
    }

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Cleared again afterwards, so no later test inherits a manager holding this test's
        // application.
        forgetUploadManager();
    }

    /** UploadManager keeps the first context it is given; each test has an application of its own. */
    public static void forgetUploadManager() throws Exception {
        // Also called from UploadServiceTest. It works by reflection on the static field named
        // instance, so renaming that field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field instance = UploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test(timeout = 30_000)
    public void uploadsAPhoto() throws Exception {
        server = SocialStandIn.start(0);
        app.getSharedPreferences(UploadService.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UploadService.PREF_BASE_URL, server.baseUrl()).commit();
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);

        // Built with the same manager instance that UploadService later gets through getInstance.
        FlickrSharingService flickr = new FlickrSharingService(app, UploadManager.Companion.getInstance(app));
        List<Object> results = new CopyOnWriteArrayList<>();
        // Both handlers append to results, so either a result or an error ends the wait loop.
        // String.valueOf in the first assertion shows what arrived if it is not a
        // FlickrShareResult.
        flickr.linkAccounts(null, Collections.singletonList(new SharingRequest(Uri.fromFile(photo), SharingRequest.MediaType.IMAGE)))
                .K0(results::add, results::add);
        while (results.isEmpty()) {
            // Unlike UploadServiceTest, every recorded start request is treated as an
            // UploadService start; null means no request is pending on this pass.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof FlickrShareResult);
        SocialStandIn.Upload kept = server.files.values().iterator().next();
        // The path the server recorded for the stored file.
        assertEquals("/services/upload/", kept.path);
        assertArrayEquals(bytes, kept.content);
    }

    @Test
    public void signingOutForgetsTheAccount() {
        FlickrSharingService flickr = new FlickrSharingService(app, UploadManager.Companion.getInstance(app));
        assertTrue(flickr.isAccountLinked());

        flickr.reset();

        assertFalse(flickr.isAccountLinked());
        // A new instance also reports unlinked, so reset clears the stored preferences and not
        // just the object's own state.
        assertFalse(new FlickrSharingService(app, UploadManager.Companion.getInstance(app)).isAccountLinked());
    }
}
