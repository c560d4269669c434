package com.selnobex.eagle_eye.app.social.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.progress2.UploadManager;
import app.upload.UploadInfo;
import app.upload.UploadRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.SocialStandIn;

/** A chosen photo is uploaded by the app's upload service and its answer reaches the upload's stream. */
@RunWith(AppRunner.class)
public class UploadServiceTest {

    private SocialStandIn server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test(timeout = 20_000)
    public void uploadsAPhotoAndReportsTheServerAnswer() throws Exception {
        flickr.FlickrSharingServiceTest.forgetUploadManager();
        server = SocialStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UploadService.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UploadService.PREF_BASE_URL, server.baseUrl()).commit();
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);

        UploadRequest request = new UploadRequest("https://api.imgur.com/3/image",
                Collections.singletonMap("Authorization", "Client-ID test"),
                Collections.singletonMap("title", "photo.jpg"),
                new UploadRequest.UploadFileInfo("image", Uri.fromFile(photo), "photo.jpg", "image/jpeg"));
        UploadManager manager = UploadManager.Companion.getInstance(app);
        String id = manager.startUpload(request);
        List<UploadInfo> infos = new ArrayList<>();
        manager.getUploadSubject(id).J0(infos::add);

        Intent started; // the app's own start has started its services first
        do started = shadowOf(app).getNextStartedService();
        while (!UploadService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        while (manager.getUploadSubject(id) != null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        UploadInfo done = infos.get(infos.size() - 1);
        assertTrue(new String(done.getServerResponse().getBody()).contains("\"link\":\"" + server.baseUrl() + "i/"));
        assertEquals(1, server.files.size());
        SocialStandIn.Upload kept = server.files.values().iterator().next();
        assertEquals("photo.jpg", kept.fileName);
        assertArrayEquals(bytes, kept.content);
    }
}
