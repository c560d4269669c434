package com.selnobex.eagle_eye.app.presentation.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** A photo's Info page, opened from its item sheet in Main: its preview, its EXIF under More, folded again by Less. */
@RunWith(AppRunner.class)
public class FileInfoTest {

    @Test
    public void aPhotosInfoShowsItsExifUnderMore() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            File photo = new File(android.os.Environment.getExternalStorageDirectory(), "photo.jpg");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(image, "jpg", photo);
            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, "Stand-in Optics");
            exif.saveAttributes();

            s.returningUser();
            assertTrue(s.connect(30_000));
            assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 15_000));
            s.run(2_000);
            tapSource(s, OpenableSource.Type.LOCAL);
            assertTrue(s.runUntil(() -> item(s, "photo.jpg") != null, 15_000));
            home(s).onItemMoreClicked(item(s, "photo.jpg"));
            assertTrue("item sheet", s.runUntil(() -> sheet(s) != null, 5_000));
            sheet(s).getDialog().findViewById(R.id.bottom_sheet_info).performClick();
            assertTrue("info", s.runUntil(() -> s.top() instanceof InfoActivity, 5_000));
            InfoActivity info = (InfoActivity) s.top();

            View more = info.findViewById(R.id.info_file_more);
            assertTrue("more", s.runUntil(() -> more.getVisibility() == View.VISIBLE, 10_000));
            android.widget.ImageView preview = info.findViewById(R.id.info_file_preview);
            assertTrue("preview", s.runUntil(() -> preview.getDrawable() != null, 5_000));
            more.performClick();
            assertEquals(View.VISIBLE, info.findViewById(R.id.info_file_extra).getVisibility());
            assertTrue("EXIF make", texts(info.findViewById(R.id.info_file_extra_container)).contains("Stand-in Optics"));
            s.run(300); // ButterKnife's click listeners take one click a frame
            info.findViewById(R.id.info_file_less).performClick();
            assertEquals(View.GONE, info.findViewById(R.id.info_file_extra).getVisibility());
            assertEquals(View.VISIBLE, more.getVisibility());
        }
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static HomeFragment home(AppSession s) {
        return (HomeFragment) ((MainActivity) s.top()).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static ExplorerSheetDialogFragment sheet(AppSession s) {
        for (Fragment f : ((MainActivity) s.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExplorerSheetDialogFragment && ((ExplorerSheetDialogFragment) f).getDialog() != null) return (ExplorerSheetDialogFragment) f;
        }
        return null;
    }

    /** The item of Main's list with that name, or null. */
    static ExplorerItem item(AppSession s, String name) {
        try {
            Field f = HomeFragment.class.getDeclaredField("explorerAdapter");
            f.setAccessible(true);
            Object adapter = f.get(home(s));
            for (Object o : (java.util.List<?>) adapter.getClass().getMethod("getItems").invoke(adapter)) {
                ExplorerItem item = (ExplorerItem) o;
                if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user taps the source's entry in Main's left menu. */
    static void tapSource(AppSession s, OpenableSource.Type type) throws Exception {
        LeftMenuFragment menu = (LeftMenuFragment) ((MainActivity) s.top()).getSupportFragmentManager()
                .findFragmentById(R.id.main_navigation_drawer);
        Field f = LeftMenuFragment.class.getDeclaredField("adapter");
        f.setAccessible(true);
        Object adapter = f.get(menu);
        Method find = adapter.getClass().getDeclaredMethod("findItemByType", OpenableSource.Type.class);
        find.setAccessible(true);
        assertTrue(type + " in the menu", s.runUntil(() -> {
            try {
                return find.invoke(adapter, type) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 10_000));
        menu.onItemTapped((LeftMenuItem) find.invoke(adapter, type));
    }
}
