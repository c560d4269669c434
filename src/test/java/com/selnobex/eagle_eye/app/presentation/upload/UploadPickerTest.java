package com.selnobex.eagle_eye.app.presentation.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The upload picker (ACTION_GET_CONTENT) another app opens: the files picked on the device come back as its result. */
@RunWith(AppRunner.class)
public class UploadPickerTest {

    @Test
    public void thePickerReturnsTheTwoFilesPicked() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), "first\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/b.txt"), "second\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            HomeExplorerTest.openMain(s);
            UploadParams params = new UploadParams(true, true, "", "*/*", 0, false,
                    UploadParams.DefaultDirectory.Companion.createDefault(), true);
            UploadActivity picker = (UploadActivity) s.startActivity(UploadActivity.newIntent(s.app, params));
            // The picker opens on the device's drive; the tap lists it again, and what was picked in the first list is
            // dropped when the second comes: the files are picked in the tap's list (new items), not the first one.
            assertTrue(s.runUntil(() -> names(home(picker)).contains("b.txt"), 15_000));
            ExplorerItem before = item(home(picker), "b.txt");
            tapSource(s, picker, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(picker)).contains("b.txt") && item(home(picker), "b.txt") != before, 15_000));
            home(picker).onItemSelected(item(home(picker), "a.txt"));
            assertTrue("a picked", s.runUntil(() -> item(home(picker), "a.txt").isSelected(), 5_000));
            home(picker).onItemSelected(item(home(picker), "b.txt"));
            assertTrue("upload panel", s.runUntil(() -> {
                android.view.View b = picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm);
                return b != null && b.isEnabled() && item(home(picker), "b.txt").isSelected();
            }, 10_000));
            picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("picked", s.runUntil(picker::isFinishing, 20_000));
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            ClipData clip = shadowOf(picker).getResultIntent().getClipData();
            List<String> picked = new ArrayList<>();
            for (int i = 0; i < clip.getItemCount(); i++) {
                try (java.io.InputStream in = s.app.getContentResolver().openInputStream(clip.getItemAt(i).getUri())) {
                    picked.add(clip.getItemAt(i).getUri().getLastPathSegment() + ":" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            assertEquals(java.util.Arrays.asList("a.txt:first\n", "b.txt:second\n"), picked);
        }
    }

    public static HomeFragment home(UploadActivity picker) {
        return (HomeFragment) picker.getSupportFragmentManager().findFragmentById(R.id.upload_fragment_container);
    }

    /** The user taps the source's entry in the picker's left menu, once it is there. */
    public static void tapSource(AppSession s, UploadActivity picker, OpenableSource.Type type) throws Exception {
        assertTrue("menu", s.runUntil(() -> picker.getSupportFragmentManager().findFragmentById(R.id.upload_navigation_drawer) != null, 10_000));
        HomeExplorerTest.tapSource(s, picker, R.id.upload_navigation_drawer, type);
    }

    // names and item: HomeExplorerTest's, here for the callers that name them through this class
    public static List<String> names(HomeFragment home) {
        return HomeExplorerTest.names(home);
    }

    public static ExplorerItem item(HomeFragment home, String name) {
        return HomeExplorerTest.item(home, name);
    }
}
