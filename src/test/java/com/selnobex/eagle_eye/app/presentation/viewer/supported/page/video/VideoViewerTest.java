/*
 * Writes bytes that are not a video as clip.mp4, registers a video-viewing app in Robolectric's
 * package manager, and opens the file in the viewer. The test waits for the player error subtext
 * to contain that app's label, checks that the error container and the open-in button are shown,
 * then taps the button. It passes once a VIEW or CHOOSER intent has left the app. installVideoApp
 * runs before the viewer opens.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer's video page: a device video the player cannot play offers the phone's video app. */
@RunWith(AppRunner.class)
public class VideoViewerTest {

    @Test
    public void failingVideoOffersExternalApp() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/clip.mp4"), "not a video".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(folder)) {
            installVideoApp(s);
            SupportedFileActivity viewer = SupportedFileTest.open(s, s.deviceItem("DCIM", "clip.mp4"));
            TextView subtext = viewer.findViewById(R.id.video_viewer_player_error_subtext);
            // the player's own thread schedules its work on the clock: let it go on as the test waits
            assertTrue(s.runUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The subtext must contain Player, the label given to the installed app in
                // installVideoApp.
                return subtext.getText().toString().contains("Player");
            }, 15_000));
            // Both views are checked through shown, which gives false for a missing view instead
            // of throwing.
            assertTrue(shown(viewer, R.id.video_viewer_error_container) && shown(viewer, R.id.video_viewer_open_in));

            viewer.findViewById(R.id.video_viewer_open_in).performClick();
            // Either a direct VIEW intent or a chooser counts as handing the file to another app,
            // within 10 seconds.
            assertTrue("handed to a video app", s.runUntil(() -> s.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                    || Intent.ACTION_CHOOSER.equals(i.getAction())), 10_000));
        }
    }

    /** A video player on the phone: an activity that views video/*, local or streamed over HTTP. */
    private static void installVideoApp(AppSession s) throws Exception {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        PackageInfo info = new PackageInfo();
        info.packageName = player.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = player.getPackageName();
        // nonLocalizedLabel is the label that the error subtext is polled for.
        info.applicationInfo.nonLocalizedLabel = "Player";
        shadowOf(s.app.getPackageManager()).installPackage(info);
        // installPackage registers the package, then addActivityIfNotPresent adds the activity
        // that the intent filters below attach to.
        shadowOf(s.app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Matches VIEW intents with the DEFAULT category for any video MIME type; implicit
        // activity starts only resolve to filters that carry DEFAULT.
        filter.addDataType("video/*");
        shadowOf(s.app.getPackageManager()).addIntentFilterForActivity(player, filter);
        // The copy keeps action, category and type and adds the http scheme, so a VIEW of a video
        // over http also resolves to this activity.
        IntentFilter streams = new IntentFilter(filter);
        streams.addDataScheme("http");
        shadowOf(s.app.getPackageManager()).addIntentFilterForActivity(player, streams);
    }

    private static boolean shown(SupportedFileActivity viewer, int id) {
        // isShown is true only when the view and all its ancestors are visible.
        View v = viewer.findViewById(id);
        return v != null && v.isShown();
    }
}
