package com.selnobex.eagle_eye.app.presentation.main;

import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.deviceWith;
import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.read;
import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.sent;
import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.sheetAction;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.dialog;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.home;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.item;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.names;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import android.content.Intent;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/**
 * Main's actions that copy the device's files into the phone's cache first: open in, share, rotate.
 * One app start for the three: a second app started in the same JVM never gets the cached files
 * (the cache operation finishes, its result doesn't reach the home presenter; not found yet).
 */
@RunWith(AppRunner.class)
public class MainCachedFilesTest {

    @Test
    public void openInShareAndRotateTheDevicesFiles() throws Exception {
        Path device = deviceWith("a.txt", "first\n");
        Files.write(device.resolve("internal/b.txt"), "second\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/r.cr2"), "raw\n".getBytes(StandardCharsets.UTF_8));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", device.resolve("internal/p.jpg").toFile());
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            s.otherApp();
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("p.jpg"), 15_000));

            // open in: the file goes to another app
            sheetAction(s, "a.txt", R.id.bottom_sheet_open_in);
            assertTrue("opened in: " + s.outside, s.runUntil(() -> sent(s, Intent.ACTION_VIEW) != null, 20_000));
            assertEquals("first\n", read(s, sent(s, Intent.ACTION_VIEW).getData()));

            // share: two selected files go out in one SEND_MULTIPLE
            home(s).onItemLongPressed(item(home(s), "a.txt"));
            s.run(500);
            home(s).onItemSelected(item(home(s), "b.txt"));
            assertTrue("file actions", s.runUntil(() -> s.top().findViewById(R.id.file_actions_panel_share) != null, 5_000));
            s.top().findViewById(R.id.file_actions_panel_share).performClick();
            assertTrue("shared: " + s.outside, s.runUntil(() -> sent(s, Intent.ACTION_SEND_MULTIPLE) != null, 20_000));
            ArrayList<Uri> uris = sent(s, Intent.ACTION_SEND_MULTIPLE).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(2, uris.size());
            assertEquals("second\n", read(s, uris.get(uris.get(0).getPath().endsWith("b.txt") ? 0 : 1)));

            // rotate: a JPEG turns a quarter on the device; a RAW warns, once
            s.run(1000);
            sheetAction(s, "p.jpg", R.id.bottom_sheet_rotate);
            assertTrue("turned on the device", s.runUntil(
                    () -> orientation(device.resolve("internal/p.jpg")) == ExifInterface.ORIENTATION_ROTATE_90, 20_000));
            assertTrue("no warning for a JPEG", dialog(s, AlertFragmentDialog.class) == null);
            sheetAction(s, "r.cr2", R.id.bottom_sheet_rotate);
            assertTrue("RAW warning", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            s.run(1000);
            sheetAction(s, "r.cr2", R.id.bottom_sheet_rotate);
            s.run(1000);
            assertTrue("warned only once", dialog(s, AlertFragmentDialog.class) == null);
        }
    }

    static int orientation(Path jpeg) {
        try {
            return new ExifInterface(jpeg.toString()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
