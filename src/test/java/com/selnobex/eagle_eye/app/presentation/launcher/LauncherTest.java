package com.selnobex.eagle_eye.app.presentation.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.hardware.usb.UsbManager;
import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.odonata.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

/** LauncherActivity's intents, sent as Android sends them to the running app. */
@RunWith(AppRunner.class)
public class LauncherTest {

    @Test
    public void sharingTwoFilesOpensMainToSaveBoth() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            prefs.setFirstRun(false);
            prefs.setTutorialDone(true);
            prefs.markTutorialsWatched(true);
            ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
            assertTrue(s.connect(30_000));
            assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 15_000));

            File a = shared("a.txt"), b = shared("b.txt");
            ClipData clip = ClipData.newRawUri("files", Uri.fromFile(a));
            clip.addItem(new ClipData.Item(Uri.fromFile(b)));
            Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").setClassName(s.app, AppSession.LAUNCHER);
            send.setClipData(clip);
            Activity launcher = s.startActivity(send);
            FileOperationsModel operations = (FileOperationsModel) get(get(get(app.di2.Injector.INSTANCE.getMainComponent(), "main"), "fileOperationsModel"), null);
            assertTrue(s.runUntil(() -> operations.getSelectDestinationOperation() != null, 10_000));
            FileOperation save = operations.getSelectDestinationOperation();
            assertEquals(FileOperation.Type.SAVE, save.getOperationType());
            assertEquals(2, save.getSource().size());
            assertTrue(launcher.isFinishing());
            assertTrue(s.top() instanceof MainActivity);
        }
    }

    @Test
    public void keyboardGifIsRefusedWithAToast() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/gif").setClassName(s.app, AppSession.LAUNCHER);
            send.setClipData(ClipData.newRawUri("gif", Uri.parse("content://com.google.android.inputmethod.latin.fileprovider/a.gif")));
            Activity launcher = s.startActivity(send);
            assertTrue(launcher.isFinishing());
            assertEquals(s.app.getString(R.string.gif_not_supported), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refusedUsbPermissionIsPassedToTheDeviceState() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            Activity launcher = s.startActivity(new Intent("com.selnobex.odonata.app.data.usb.USBPERMISSION")
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false).setClassName(s.app, AppSession.LAUNCHER));
            assertTrue(launcher.isFinishing());
            assertEquals(HbConnectionStateDto.State.PERMISSION_REJECTED, s.connectionState());
        }
    }

    @Test
    public void appUpdateWaitingForTheUserStartsTheSystemConfirmation() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            s.run(500);
            Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
            s.startActivity(new Intent("com.selnobex.odonata.app.APPUPDATE")
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                    .putExtra(Intent.EXTRA_INTENT, confirm).setClassName(s.app, AppSession.LAUNCHER));
            assertTrue(s.runUntil(() -> !s.sent.isEmpty(), 3_000));
            assertEquals("android.content.pm.action.CONFIRM_INSTALL", s.sent.get(s.sent.size() - 1).getAction());
        }
    }

    /** A field of the object graph (name), or the object a binding holds (null). */
    private static Object get(Object from, String name) throws Exception {
        if (name == null) {
            java.lang.reflect.Method get = from.getClass().getMethod("get");
            get.setAccessible(true);
            return get.invoke(from);
        }
        java.lang.reflect.Field f = from.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(from);
    }

    private static File shared(String name) throws Exception {
        File f = new File(Files.createTempDirectory("shared").toFile(), name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
