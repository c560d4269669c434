/*
 * Creates an 8×6 JPEG in external storage carrying an EXIF make tag, lists it in Main's local
 * source, and reaches its InfoActivity through the item sheet's info entry. It then checks the
 * preview image and that the first two info rows are stacked vertically. More must reveal an extra
 * section whose text contains the make, and Less must hide it and show More again. Helpers from
 * HomeExplorerTest drive Main, and texts flattens a view tree into text for the EXIF check.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.dialog;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.home;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.item;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.names;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** A photo's Info page, opened from its item sheet in Main: its preview and rows, its EXIF under More, folded again by Less. */
@RunWith(AppRunner.class)
public class FileInfoTest {

    @Test
    public void aPhotosInfoShowsItsExifUnderMore() throws Exception {
        // No sample storage is passed; the photo is written straight into external storage.
        try (AppSession s = AppSession.start(null)) {
            File photo = new File(android.os.Environment.getExternalStorageDirectory(), "photo.jpg");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // ImageIO writes a plain JPEG; ExifInterface then adds the make tag, and
            // saveAttributes rewrites the file before Main ever lists it.
            javax.imageio.ImageIO.write(image, "jpg", photo);
            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, "Stand-in Optics");
            exif.saveAttributes();

            openMain(s);
            s.run(2_000);
            // Switches Main to the LOCAL source, where the photo is expected to appear.
            tapSource(s, OpenableSource.Type.LOCAL);
            assertTrue(s.runUntil(() -> names(home(s)).contains("photo.jpg"), 15_000));
            // Calls the fragment's handler directly, as the item's more button would, to open the
            // item sheet.
            home(s).onItemMoreClicked(item(home(s), "photo.jpg"));
            assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
            dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(R.id.bottom_sheet_info).performClick();
            assertTrue("info", s.runUntil(() -> s.top() instanceof InfoActivity, 5_000));
            InfoActivity info = (InfoActivity) s.top();

            View more = info.findViewById(R.id.info_file_more);
            assertTrue("more", s.runUntil(() -> more.getVisibility() == View.VISIBLE, 10_000));
            android.widget.ImageView preview = info.findViewById(R.id.info_file_preview);
            assertTrue("preview", s.runUntil(() -> preview.getDrawable() != null, 5_000));
            ViewGroup rows = info.findViewById(R.id.info_file_main_container);
            // Row 0 must have height, and row 1 must start at or below row 0's bottom, so the rows
            // are stacked and do not overlap.
            assertTrue("rows one under another", s.runUntil(() -> rows.getChildAt(0).getHeight() > 0
                    && rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom(), 5_000));
            more.performClick();
            assertEquals(View.VISIBLE, info.findViewById(R.id.info_file_extra).getVisibility());
            // texts joins every TextView under the container, so the make is found whichever row
            // holds it.
            assertTrue("EXIF make", texts(info.findViewById(R.id.info_file_extra_container)).contains("Stand-in Optics"));
            s.run(300); // ButterKnife's click listeners take one click a frame
            info.findViewById(R.id.info_file_less).performClick();
            assertEquals(View.GONE, info.findViewById(R.id.info_file_extra).getVisibility());
            assertEquals(View.VISIBLE, more.getVisibility());
        }
    }

    static String texts(View v) {
        // A TextView yields its text plus "\n" and is not descended into; a ViewGroup concatenates
        // its children depth-first; any other view yields "".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
