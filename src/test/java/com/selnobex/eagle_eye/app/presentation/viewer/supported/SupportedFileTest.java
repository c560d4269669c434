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

import app.explorer.FileBrowsingInteractor;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The supported-file viewer, opened as the app opens it, on files the app listed from the device stand-in. */
@RunWith(AppRunner.class)
public class SupportedFileTest {

    @Test
    public void textFileShowsItsLines() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/notes.txt"), "first\nsecond\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(folder)) {
            SupportedFileActivity viewer = open(s, deviceItem(s, "DCIM", "notes.txt"));
            assertTrue(s.runUntil(() -> lines(viewer) == 2, 10_000));
            RecyclerView list = viewer.findViewById(R.id.text_viewer_recycler);
            assertEquals("second", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        }
    }

    @Test
    public void openInCachesAnImageAndHandsItToAnotherApp() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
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

    /** The item of the device's file folder/name, as the explorer lists it (connects first). */
    public static ExplorerItem deviceItem(AppSession s, String folder, String name) throws InterruptedException {
        assertTrue(s.connect(30_000));
        assertTrue(s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000));
        s.skipRegistration();
        FileBrowsingInteractor browsing = (FileBrowsingInteractor) AppSession.mainScopeObject("fileBrowsingInteractor");
        FileExplorerModel model = (FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
        browsing.openDefaultSource();
        assertTrue(s.runUntil(() -> find(model, folder) != null, 10_000));
        browsing.openFolder(find(model, folder));
        assertTrue(s.runUntil(() -> find(model, name) != null, 10_000));
        return find(model, name);
    }

    private static ExplorerItem find(FileExplorerModel model, String name) {
        for (ExplorerItem item : model.getCurrentFileList()) {
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        }
        return null;
    }

    private static int lines(SupportedFileActivity viewer) {
        RecyclerView list = viewer.findViewById(R.id.text_viewer_recycler);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
