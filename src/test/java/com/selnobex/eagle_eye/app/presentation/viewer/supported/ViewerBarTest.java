package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer's bottom bar on a device image: its info button opens the file's info. */
@RunWith(AppRunner.class)
public class ViewerBarTest {

    @Test
    public void infoButtonOpensFileInfo() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/dot.png"), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity viewer = SupportedFileTest.open(s, SupportedFileTest.deviceItem(s, "DCIM", "dot.png"));

            viewer.findViewById(R.id.viewer_info).performClick();
            assertEquals(InfoActivity.class.getName(), shadowOf(s.app).peekNextStartedActivity().getComponent().getClassName());
        }
    }
}
