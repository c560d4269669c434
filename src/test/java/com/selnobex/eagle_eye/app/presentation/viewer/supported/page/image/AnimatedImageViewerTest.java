/*
 * Writes a GIF into a fresh sample folder's internal/DCIM before the session starts, opens it in
 * the viewer, and waits up to 10 seconds for the animated image view to hold a Glide GifDrawable
 * while visible.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The image page's animated loader: a GIF of the device stand-in is shown as a GIF. */
@RunWith(AppRunner.class)
public class AnimatedImageViewerTest {

    @Test
    public void gifShowsAnimated() throws Exception {
        Path folder = AppSession.sample();
        // The file is written before AppSession.start, so it is already in the folder when the
        // session begins.
        Files.write(folder.resolve("internal/DCIM/dot.gif"), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity viewer = SupportedFileTest.open(s, s.deviceItem("DCIM", "dot.gif"));
            ImageView image = viewer.findViewById(R.id.image_viewer_animated_image);
            // Both conditions must hold in the same poll: the drawable type shows the GIF loader
            // filled the view, and the visibility shows that view is the one on screen.
            assertTrue(s.runUntil(() -> image.getDrawable() instanceof GifDrawable && image.getVisibility() == View.VISIBLE, 10_000));
        }
    }
}
