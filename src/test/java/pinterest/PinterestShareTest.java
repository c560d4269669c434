package pinterest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestShareResult;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestSharingRequest;
import com.selnobex.eagle_eye.app.social.service.UploadService;

import app.social.SocialLoginManager;

import flickr.FlickrSharingServiceTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.login.LoginResult;
import standin.SocialStandIn;

/** Two photos shared to a Pinterest board reach the stand-in with their bytes, and the share succeeds. */
@RunWith(AppRunner.class)
public class PinterestShareTest {

    private SocialStandIn server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        FlickrSharingServiceTest.forgetUploadManager();
    }

    @Test(timeout = 30_000)
    public void twoPhotosArePinnedToTheBoard() throws Exception {
        FlickrSharingServiceTest.forgetUploadManager();
        server = SocialStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UploadService.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UploadService.PREF_BASE_URL, server.baseUrl()).commit();
        app.getSharedPreferences("com.pinterest.android.pdk.PREF_FILE_KEY", Context.MODE_PRIVATE).edit()
                .putString("PDK_SHARED_PREF_TOKEN_KEY", "token").commit();
        SocialLoginManager.getInstance().init(app);

        PinterestSharingRequest.Board board = new PinterestSharingRequest.Board();
        board.setBoardId("11");
        List<PinterestSharingRequest> requests = new ArrayList<>();
        List<byte[]> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo" + i, ".jpg");
            byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9};
            Files.write(photo.toPath(), bytes);
            photos.add(bytes);
            PinterestSharingRequest request = new PinterestSharingRequest(Uri.fromFile(photo), SharingRequest.MediaType.IMAGE);
            request.setBoard(board);
            requests.add(request);
        }

        List<Object> results = new CopyOnWriteArrayList<>();
        SocialLoginManager.getInstance().getPinterest().shareRequests(requests)
                .K0(results::add, results::add);
        while (results.isEmpty()) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof PinterestShareResult);
        assertEquals(2, server.files.size());
        List<byte[]> kept = new ArrayList<>();
        for (SocialStandIn.Upload upload : server.files.values()) {
            kept.add(upload.content);
        }
        kept.sort((a, b) -> a[2] - b[2]);
        assertArrayEquals(photos.get(0), kept.get(0));
        assertArrayEquals(photos.get(1), kept.get(1));
    }
}
