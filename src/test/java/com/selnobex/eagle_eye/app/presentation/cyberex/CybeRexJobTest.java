package com.selnobex.eagle_eye.app.presentation.cyberex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.navigation.AppNavigator;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertTrue;

/** The proof-sheet editor as the app opens it. */
@RunWith(AppRunner.class)
public class CybeRexJobTest {

    @Test
    public void fourPhotosMakeASheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            List<Uri> photos = new ArrayList<>();
            for (int i = 0; i < 4; i++) photos.add(Uri.fromFile(photo(s, "p" + i + ".png", 0xFF000000 | (i * 0x3F3F3F))));
            AppNavigator.openCybeRexFromUris(s.top(), photos);
            s.runUntil(() -> s.top() instanceof CybeRexActivity, 10_000);
            Activity top = s.top();
            s.run(3000);
            System.out.println("[job] top " + top + " frags " + ((FragmentActivity) top).getSupportFragmentManager().getFragments());
            assertTrue(top instanceof CybeRexActivity);
        }
    }

    private static File photo(AppSession s, String name, int color) throws Exception {
        File dir = new File(s.app.getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }
}
