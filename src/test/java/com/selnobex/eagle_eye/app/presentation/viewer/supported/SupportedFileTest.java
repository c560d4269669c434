/*
 * Opens the supported-file viewer through its createIntent on items from the sample storage. A
 * text file must show one list row per line, and open-in on an image must send an intent out to
 * another app. open starts the viewer, runs the session for 500 ms and asserts that the viewer is
 * still on top and not finishing. lines gives the list's row count, or -1 while the list or its
 * adapter is missing.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The supported-file viewer, opened as the app opens it, on files the app listed from the device stand-in. */
@RunWith(AppRunner.class)
public class SupportedFileTest {

    @Test
    public void textFileShowsItsLines() throws Exception {
        Path folder = AppSession.sample();
        // The two lines end in a newline, and the test expects exactly 2 rows, so the trailing
        // newline must not add an empty third row.
        Files.write(folder.resolve("internal/DCIM/notes.txt"), "first\nsecond\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity viewer = open(s, s.deviceItem("DCIM", "notes.txt"));
            assertTrue(s.runUntil(() -> lines(viewer) == 2, 10_000));
            RecyclerView list = viewer.findViewById(R.id.text_viewer_recycler);
            // Position 1 is the second row, whose text must be the second line.
            assertEquals("second", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        }
    }

    @Test
    public void openInCachesAnImageAndHandsItToAnotherApp() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            // ViewerBarTest.openDot opens the image used for the open-in check.
            SupportedFileActivity viewer = ViewerBarTest.openDot(s);
            s.otherApp();
            viewer.findViewById(R.id.viewer_open_in).performClick();
            assertTrue("handed on", s.runUntil(() -> s.outside.stream().anyMatch(i -> android.content.Intent.ACTION_VIEW.equals(i.getAction())
                    || android.content.Intent.ACTION_CHOOSER.equals(i.getAction())), 15_000));
        }
    }

    public static SupportedFileActivity open(AppSession s, ExplorerItem item) throws InterruptedException {
        SupportedFileActivity viewer = (SupportedFileActivity) s.startActivity(SupportedFileActivity.Companion.createIntent(s.app, item));
        s.run(500);
        assertTrue("viewer open", !viewer.isFinishing() && s.top() == viewer);
        return viewer;
    }

    private static int lines(SupportedFileActivity viewer) {
        RecyclerView list = viewer.findViewById(R.id.text_viewer_recycler);
        // Returning -1 while the list is not inflated or has no adapter keeps runUntil polling. An
        // empty file would give 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
