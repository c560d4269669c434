package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer of a file type the app does not show, opened as the app opens it, on a device file. */
@RunWith(AppRunner.class)
public class NotSupportedFileTest {

    @Test
    public void copyChoosesDestinationAndInfoOpensInfo() throws Exception {
        Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/data.zip"), "zip bytes".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(folder)) {
            NotSupportedFileActivity viewer = (NotSupportedFileActivity) s.startActivity(
                    NotSupportedFileActivity.Companion.createIntent(s.app, SupportedFileTest.deviceItem(s, "DCIM", "data.zip")));
            s.run(500);
            shadowOf(viewer).clickMenuItem(R.id.menu_copy);
            FileOperation copy = ((FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel")).getSelectDestinationOperation();
            assertEquals(FileOperation.Type.COPY, copy.getOperationType());
            assertEquals("data.zip", copy.getSource().get(0).getFileEntity().getName());

            shadowOf(viewer).clickMenuItem(R.id.menu_info);
            assertEquals(InfoActivity.class.getName(), shadowOf(s.app).peekNextStartedActivity().getComponent().getClassName());
        }
    }
}
