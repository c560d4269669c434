package com.selnobex.eagle_eye.app.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import start.AppRunner;
import start.AppSession;

/** The Application's media receiver: a card mounted in the phone is listed among the phone's volumes. */
@RunWith(AppRunner.class)
public class MediaMountedTest {

    @Test
    public void aCardMountedInThePhoneIsListedWithItsVolumes() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            assertTrue(s.connect(30_000));
            File card = Files.createTempDirectory("card").toFile();
            shadowOf(s.app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("card", card, card, "SD card",
                    false, true, false, false, false, 0, UserHandle.getUserHandleForUid(0), null, "ABCD-1234", "mounted"));
            s.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
            LocalDeviceStateModel phone = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            assertTrue(s.runUntil(() -> phone.getLocalFileStorage().getVolumes().stream()
                    .map(VolumeDto::getAbsolutePath).anyMatch(card.getAbsolutePath()::equals), 5_000));
        }
    }
}
