package com.selnobex.eagle_eye.app.presentation.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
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
            s.returningUser();
            assertTrue(s.connect(30_000));
            assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 15_000));
            UploadParams params = new UploadParams(true, true, "", "*/*", 0, false,
                    UploadParams.DefaultDirectory.Companion.createDefault(), true);
            UploadActivity picker = (UploadActivity) s.startActivity(UploadActivity.newIntent(s.app, params));
            tapSource(s, picker, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(picker)).contains("b.txt"), 15_000));
            home(picker).onItemSelected(item(home(picker), "a.txt"));
            s.run(500);
            home(picker).onItemSelected(item(home(picker), "b.txt"));
            assertTrue("upload panel", s.runUntil(() -> {
                android.view.View b = picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm);
                return b != null && b.isEnabled();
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

    public static void tapSource(AppSession s, UploadActivity picker, OpenableSource.Type type) throws Exception {
        assertTrue("menu", s.runUntil(() -> picker.getSupportFragmentManager().findFragmentById(R.id.upload_navigation_drawer) != null, 10_000));
        LeftMenuFragment menu = (LeftMenuFragment) picker.getSupportFragmentManager().findFragmentById(R.id.upload_navigation_drawer);
        Field f = LeftMenuFragment.class.getDeclaredField("adapter");
        f.setAccessible(true);
        Object adapter = f.get(menu);
        Method find = adapter.getClass().getDeclaredMethod("findItemByType", OpenableSource.Type.class);
        find.setAccessible(true);
        assertTrue(type + " in the menu", s.runUntil(() -> invoke(find, adapter, type) != null, 10_000));
        menu.onItemTapped((LeftMenuItem) invoke(find, adapter, type));
    }

    private static Object invoke(Method m, Object target, Object arg) {
        try {
            return m.invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> names(HomeFragment home) {
        List<String> names = new ArrayList<>();
        if (home == null) return names;
        for (ExplorerItem item : adapter(home).getItems()) {
            if (item.getFileEntity() != null) names.add(item.getFileEntity().getName());
        }
        return names;
    }

    public static ExplorerItem item(HomeFragment home, String name) {
        for (ExplorerItem item : adapter(home).getItems()) {
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        }
        throw new AssertionError(name + " not in " + names(home));
    }

    static com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter adapter(HomeFragment home) {
        try {
            Field f = HomeFragment.class.getDeclaredField("explorerAdapter");
            f.setAccessible(true);
            return (com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter) f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
