package com.selnobex.eagle_eye.app.presentation.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.odonata.app.R;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

/** The upload picker (ACTION_GET_CONTENT) another app opens: the files picked on the device come back as its result. */
@RunWith(AppRunner.class)
public class UploadPickerTest {

    @Test
    public void eachRequestReturnsTheFilesPicked() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), "first\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/b.txt"), "second\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            HomeExplorerTest.openMain(s);
            assertEquals(java.util.Arrays.asList("a.txt:first\n", "b.txt:second\n"), pick(s, "a.txt", "b.txt"));
            // Another request in the same run: its picker gets a new file operation service (the first one's was
            // stopped when the first picker was destroyed).
            assertEquals(java.util.Collections.singletonList("b.txt:second\n"), pick(s, "b.txt"));
        }
    }

    /** The picker's Sort by, size, orders its list as Main's does: largest first. */
    @Test
    public void thePickersSortBySizeOrdersItsList() throws Exception {
        try (AppSession s = AppSession.start(HomeExplorerTest.sizedFiles())) {
            HomeExplorerTest.openMain(s);
            UploadActivity picker = open(s);
            assertTrue(s.runUntil(() -> names(home(picker)).contains("c.txt"), 15_000));
            HomeExplorerTest.sortBySize(s, picker);
            assertTrue(names(home(picker)).toString(), s.runUntil(
                    () -> names(home(picker)).equals(java.util.Arrays.asList("a.txt", "c.txt", "b.txt")), 10_000));
        }
    }

    /** Back at the top of the picker's list closes it with no files, Main closed or open below (its list left as it was). */
    @Test
    public void backAtTheTopOfItsListClosesThePicker() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal/Field"));
        Files.write(device.resolve("internal/Field/f.txt"), new byte[1]);
        try (AppSession s = AppSession.start(device)) {
            // the left menu's hint seen on an earlier start (MainHintsTest): no menu opens over the lists, Back reaches them
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setLongTapHintShown(true);
            HomeExplorerTest.openMain(s);
            s.closeScreens();
            backOutOfField(s);
            s.launch();
            assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity && !s.top().isFinishing(), 20_000));
            HomeExplorerTest.tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(HomeExplorerTest.home(s)).contains("Field"), 15_000));
            HomeExplorerTest.home(s).onItemSelected(item(HomeExplorerTest.home(s), "Field"));
            assertTrue("Main in Field", s.runUntil(() -> names(HomeExplorerTest.home(s)).contains("f.txt"), 15_000));
            MainActivity main = (MainActivity) s.top();
            List<String> mainList = names(HomeExplorerTest.home(s));
            backOutOfField(s);
            assertTrue(s.top() == main && !main.isFinishing());
            assertEquals(mainList, names(HomeExplorerTest.home(s)));
        }
    }

    /** The picker opened, the folder Field opened, Back (up to the top), Back: the picker finishes, RESULT_CANCELED. */
    private static void backOutOfField(AppSession s) throws Exception {
        UploadActivity picker = open(s);
        assertTrue(s.runUntil(() -> home(picker) != null && names(home(picker)).contains("Field"), 15_000));
        home(picker).onItemSelected(item(home(picker), "Field"));
        assertTrue("in Field", s.runUntil(() -> names(home(picker)).contains("f.txt"), 15_000));
        picker.onBackPressed();
        assertTrue("up", s.runUntil(() -> names(home(picker)).contains("Field"), 15_000));
        picker.onBackPressed();
        closedWithNoFiles(s, picker);
    }

    /** The picker finishes, RESULT_CANCELED, no files. */
    private static void closedWithNoFiles(AppSession s, UploadActivity picker) throws Exception {
        assertTrue("closed", s.runUntil(picker::isFinishing, 5_000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(null, shadowOf(picker).getResultIntent());
    }

    /** Pickers opened and closed again (Back at the top) leave no threads of their lists behind. */
    @Test
    public void closedPickersLeaveNoThreadsBehind() throws Exception {
        try (AppSession s = AppSession.start(HomeExplorerTest.sizedFiles())) {
            HomeExplorerTest.openMain(s);
            long before = 0;
            for (int i = 0; i < 4; i++) {
                if (i == 1) before = poolThreads();
                UploadActivity picker = open(s);
                assertTrue(s.runUntil(() -> home(picker) != null && names(home(picker)).contains("c.txt"), 15_000));
                picker.onBackPressed();
                closedWithNoFiles(s, picker);
            }
            assertEquals(before, poolThreads());
        }
    }

    /** The live threads of the app's thread pools (pool-N-thread-M). */
    private static long poolThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
    }

    /** The decline of the picker's accept/decline panel, with a file picked, closes it with no files. */
    @Test
    public void itsDeclineClosesThePickerWithNoFiles() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), new byte[1]);
        try (AppSession s = AppSession.start(device)) {
            HomeExplorerTest.openMain(s);
            UploadActivity picker = open(s);
            choose(s, picker, OpenableSource.Type.HUMMINGBIRD, "a.txt");
            picker.findViewById(R.id.bottom_panel_accept_decline_button_cancel).performClick();
            closedWithNoFiles(s, picker);
        }
    }

    /** Another app asks for one image (image/*, one file): the list offers the photo, not the text file; the photo comes back as the result's data. */
    @Test
    public void aRequestForOneImageReturnsThePhotoAsTheResultsData() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), "text\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/p.jpg"), "photo\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            HomeExplorerTest.openMain(s);
            UploadActivity picker = open(s, new UploadParams(true, true, "", "image/*", 1, false,
                    UploadParams.DefaultDirectory.Companion.createDefault(), true));
            choose(s, picker, OpenableSource.Type.HUMMINGBIRD, "p.jpg");
            assertTrue("the text file not offered", item(home(picker), "a.txt").isLocked());
            assertEquals(java.util.Collections.singletonList("p.jpg:photo\n"), confirm(s, picker));
            assertEquals(null, shadowOf(picker).getResultIntent().getClipData());
            assertEquals("image/jpeg", shadowOf(picker).getResultIntent().getType());
        }
    }

    /** Another request (one image) reaching the open picker as a new intent: the list follows its params, not the first's. */
    @Test
    public void aNewRequestToTheOpenPickerIsTheOneItFollows() throws Exception {
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), "text\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/p.jpg"), "photo\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            HomeExplorerTest.openMain(s);
            UploadActivity picker = open(s);
            s.newIntent(picker, UploadActivity.newIntent(s.app, new UploadParams(true, true, "", "image/*", 1, false,
                    UploadParams.DefaultDirectory.Companion.createDefault(), true)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            choose(s, picker, OpenableSource.Type.HUMMINGBIRD, "p.jpg");
            assertTrue("the text file not offered", item(home(picker), "a.txt").isLocked());
        }
    }

    /** A file of the phone's own storage, listed from the picker's left menu, comes back with its bytes. */
    @Test
    public void aFileOfThePhonesStorageIsReturned() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "phone.txt").toPath(),
                    "phone\n".getBytes(StandardCharsets.UTF_8));
            UploadActivity picker = open(s);
            choose(s, picker, OpenableSource.Type.LOCAL, "phone.txt");
            assertEquals(java.util.Collections.singletonList("phone.txt:phone\n"), confirm(s, picker));
        }
    }

    /** A returning user opens the picker without the device: its splash page's Browse files opens the picker's list. */
    @Test
    public void withoutTheDeviceBrowseFilesOpensThePickersList() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            UploadActivity picker = openWithoutTheDevice(s);
            picker.findViewById(R.id.splash_browse_files).performClick();
            assertTrue("list", s.runUntil(() -> picker.getSupportFragmentManager()
                    .findFragmentById(R.id.upload_fragment_container) instanceof HomeFragment, 5_000));
        }
    }

    /** Without the device, Back on the picker's splash page closes it with no files. */
    @Test
    public void withoutTheDeviceBackOnItsSplashPageClosesThePicker() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            UploadActivity picker = openWithoutTheDevice(s);
            picker.onBackPressed();
            closedWithNoFiles(s, picker);
        }
    }

    /** A returning user, the device not attached, opens the picker: its splash page offers Browse files. */
    private static UploadActivity openWithoutTheDevice(AppSession s) throws Exception {
        AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
        prefs.setFirstRun(false);
        prefs.setTutorialDone(true);
        prefs.markTutorialsWatched(true);
        UploadActivity picker = open(s);
        assertTrue("Browse files", s.runUntil(() -> picker.findViewById(R.id.splash_browse_files) != null
                && picker.findViewById(R.id.splash_browse_files).getVisibility() == View.VISIBLE, 20_000)); // 15 s
        return picker;
    }

    /** Another app asks for files (GET_CONTENT, several allowed): the picker opens. */
    private static UploadActivity open(AppSession s) {
        return open(s, new UploadParams(true, true, "", "*/*", 0, false,
                UploadParams.DefaultDirectory.Companion.createDefault(), true));
    }

    /** Another app asks for files as these params say (GET_CONTENT): the picker opens. */
    private static UploadActivity open(AppSession s, UploadParams params) {
        return (UploadActivity) s.startActivity(UploadActivity.newIntent(s.app, params));
    }

    /** Another app asks for files (GET_CONTENT, several allowed): the user picks these on the device and confirms. */
    private static List<String> pick(AppSession s, String... names) throws Exception {
        UploadActivity picker = open(s);
        choose(s, picker, OpenableSource.Type.HUMMINGBIRD, names);
        return confirm(s, picker);
    }

    /** In the open picker the user lists the source (its tap in the left menu) and picks these files there. */
    private static void choose(AppSession s, UploadActivity picker, OpenableSource.Type source, String... names) throws Exception {
        // The picker opens on the device's drive; the tap lists it (or the source) again, and what was picked in the first
        // list is dropped when the second comes: the files are picked in the tap's list (new items), not the first one.
        String last = names[names.length - 1];
        assertTrue(s.runUntil(() -> !names(home(picker)).isEmpty(), 15_000));
        ExplorerItem before = names(home(picker)).contains(last) ? item(home(picker), last) : null;
        tapSource(s, picker, source);
        assertTrue(s.runUntil(() -> names(home(picker)).contains(last) && item(home(picker), last) != before, 15_000));
        for (String name : names) {
            home(picker).onItemSelected(item(home(picker), name));
            assertTrue(name + " picked", s.runUntil(() -> item(home(picker), name).isSelected(), 5_000));
        }
        assertTrue("upload panel", s.runUntil(() -> {
            android.view.View b = picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm);
            return b != null && b.isEnabled() && item(home(picker), last).isSelected();
        }, 10_000));
    }

    /** The user confirms the picked files: the picker finishes, RESULT_OK; each file returned as name:content. */
    private static List<String> confirm(AppSession s, UploadActivity picker) throws Exception {
        picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
        assertTrue("picked", s.runUntil(picker::isFinishing, 20_000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ClipData clip = result.getClipData(); // several files; one comes as the result's data
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < (clip != null ? clip.getItemCount() : 1); i++) {
            android.net.Uri uri = clip != null ? clip.getItemAt(i).getUri() : result.getData();
            try (java.io.InputStream in = s.app.getContentResolver().openInputStream(uri)) {
                picked.add(uri.getLastPathSegment() + ":" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return picked;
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
