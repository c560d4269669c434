/*
 * Checks the viewer's image page on an image written into a sample folder before the session
 * starts: the subsampling view must load it and be visible, then a tap on the click area must flip
 * full-screen mode. The second test repeats this after s.rotate, on the activity instance that
 * rotate returns.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer's image page on an image of the device stand-in. */
@RunWith(AppRunner.class)
public class ImageViewerTest {

    @Test
    public void imageShowsAndTapGoesFullScreen() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/dot.png"), Base64.getDecoder().decode(PNG));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity viewer = SupportedFileTest.open(s, s.deviceItem("DCIM", "dot.png"));
            SubsamplingScaleImageView image = viewer.findViewById(R.id.image_viewer_image);
            assertTrue(s.runUntil(() -> image.hasImage() && image.getVisibility() == View.VISIBLE, 10_000));
            // The expected state is read first, so the check holds whether the viewer started in
            // full screen or not.
            boolean before = viewer.isFullscreen();
            viewer.findViewById(R.id.image_viewer_click_area).performClick();
            // A 300 ms run lets the tap take effect before isFullscreen is read again.
            s.run(300);
            assertEquals(!before, viewer.isFullscreen());
        }
    }

    /** The phone turned on a photo: the viewer comes back (its toolbar's appearance replayed) on that photo, and a tap works. */
    @Test
    public void turningThePhoneKeepsThePhotoShown() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/dot.png"), Base64.getDecoder().decode(PNG));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity shown = SupportedFileTest.open(s, s.deviceItem("DCIM", "dot.png"));
            assertTrue(s.runUntil(() -> ((SubsamplingScaleImageView) shown.findViewById(R.id.image_viewer_image)).hasImage(), 10_000));
            // Views are looked up on the activity returned by rotate, not on the one opened
            // before.
            SupportedFileActivity viewer = (SupportedFileActivity) s.rotate(shown);
            SubsamplingScaleImageView image = viewer.findViewById(R.id.image_viewer_image);
            assertTrue(s.runUntil(() -> image.hasImage() && image.getVisibility() == View.VISIBLE, 10_000));
            boolean before = viewer.isFullscreen();
            viewer.findViewById(R.id.image_viewer_click_area).performClick();
            s.run(300);
            assertEquals(!before, viewer.isFullscreen());
        }
    }

    /**
     * Base64 image bytes shared by both tests and written as dot.png.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

}
