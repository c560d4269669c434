package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;

import app.navigation.AppNavigator;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, Watermarks: an image picked through the import picker becomes a watermark. */
@RunWith(AppRunner.class)
public class WatermarksJobTest {

    @Test
    public void importedImageBecomesAWatermark() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.WATERMARKS);
            s.runUntil(() -> page(s) != null, 10_000);
            WatermarksFragment page = page(s);
            page.onImportClicked();
            s.run(500);
            Intent picker = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
            File image = new File(s.app.getExternalFilesDir(null), "logo.png");
            Bitmap b = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFFFF0000);
            try (FileOutputStream out = new FileOutputStream(image)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            page.onActivityResult(873, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            File dir = new File(s.app.getFilesDir(), "watermarks");
            assertTrue(picker.getAction(), s.runUntil(() -> dir.list() != null && dir.list().length == 1, 10_000));
        }
    }

    private static WatermarksFragment page(AppSession s) {
        FragmentActivity settings = s.find(com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof WatermarksFragment && f.isResumed()) return (WatermarksFragment) f;
        return null;
    }
}
