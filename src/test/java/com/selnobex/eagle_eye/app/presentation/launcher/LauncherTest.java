/*
 * Drives LauncherActivity with the intents that other apps and the system send it, and checks
 * where each one ends up. Shared content should land in the save-files model and start Main. A
 * keyboard GIF should be refused with a toast. A refused USB permission should reach the
 * connection state, and an install awaiting the user should go out as the system confirmation
 * intent. Each test opens its own AppSession in try-with-resources, so the session is closed even
 * when an assertion fails. The private helpers read app objects by reflection and write small
 * temporary files to share.
 */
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
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.odonata.app.R;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import start.AppRunner;
import start.AppSession;

/** LauncherActivity's intents, sent as Android sends them to the running app. */
@RunWith(AppRunner.class)
public class LauncherTest {

    @Test
    public void sharingAFileAndATextHandsBothToTheSavedFilesAndOpensMain() throws Exception {
        // Sharing starts only once connect succeeds within 30 s and, within 15 s, the top activity
        // exists and is no longer the splash screen.
        try (AppSession s = AppSession.start(null)) {
            assertTrue(s.connect(30_000));
            assertTrue(s.runUntil(() -> s.top() != null && !(s.top() instanceof SplashActivity), 15_000));
            // One clip holds two items, a file URI and a plain text. The text is expected to
            // become a second entry named after EXTRA_SUBJECT, note.txt, which the assertion on
            // the second entry checks.
            ClipData clip = ClipData.newRawUri("file", Uri.fromFile(shared("a.txt")));
            clip.addItem(new ClipData.Item("shared words"));
            Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").setClassName(s.app, AppSession.LAUNCHER)
                    .putExtra(Intent.EXTRA_SUBJECT, "note.txt");
            send.setClipData(clip);
            // Clears the activities started so far. Without this, getNextStartedActivity below
            // could return one started during the session's own launch instead of the Main the
            // launcher starts.
            shadowOf(s.app).clearNextStartedActivities();
            Activity launcher = s.startActivity(send);

            // Reads the app-scope saveFilesModel's declared field filesForSaveSubject by
            // reflection, then calls its public no-argument p1 on it. Entries are expected in clip
            // order: the file first (a.txt), then the text (note.txt).
            List<?> files = (List<?>) call(get(AppSession.appScopeObject("saveFilesModel"), "filesForSaveSubject"), "p1");
            assertEquals(2, files.size());
            assertTrue(files.get(0).toString(), files.get(0).toString().contains("a.txt"));
            assertTrue(files.get(1).toString(), files.get(1).toString().contains("note.txt"));
            assertTrue(launcher.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(s.app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void keyboardGifIsRefusedWithAToast() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/gif").setClassName(s.app, AppSession.LAUNCHER);
            // The GIF comes as a content URI under the keyboard's file provider authority. The
            // launcher must finish at once and show gif_not_supported as the latest toast.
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
            // Same action string the app's USB permission request uses. EXTRA_PERMISSION_GRANTED
            // false is the user's refusal, which must surface as PERMISSION_REJECTED in the
            // session's connection state.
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
            // The confirmation intent travels inside EXTRA_INTENT of the update status. The
            // launcher is expected to start it, so it appears in s.outside, the intents the app
            // sent out.
            Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
            s.startActivity(new Intent("com.selnobex.odonata.app.APPUPDATE")
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                    .putExtra(Intent.EXTRA_INTENT, confirm).setClassName(s.app, AppSession.LAUNCHER));
            // Takes the last outgoing intent, because other intents may have gone out earlier in
            // the session.
            assertTrue(s.runUntil(() -> !s.outside.isEmpty(), 3_000));
            assertEquals("android.content.pm.action.CONFIRM_INSTALL", s.outside.get(s.outside.size() - 1).getAction());
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, and here only those taking no
     * arguments. setAccessible still lets a public method of a non-public class be invoked. A
     * missing name throws NoSuchMethodException.
     */
    private static Object call(Object on, String method) throws Exception {
        java.lang.reflect.Method m = on.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(on);
    }

    /**
     * getDeclaredField sees only fields declared on the object's own runtime class, not inherited
     * ones. setAccessible opens private fields.
     */
    private static Object get(Object from, String name) throws Exception {
        java.lang.reflect.Field f = from.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(from);
    }

    /**
     * Each call makes a fresh temp directory, so two shares of the same name never collide. The
     * file holds its own name in UTF-8; for example, a.txt holds the 5 bytes "a.txt".
     */
    private static File shared(String name) throws Exception {
        File f = new File(Files.createTempDirectory("shared").toFile(), name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
