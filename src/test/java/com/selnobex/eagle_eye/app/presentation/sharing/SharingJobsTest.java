package com.selnobex.eagle_eye.app.presentation.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.social.SocialLoginManager;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.social.service.UploadService;
import com.selnobex.odonata.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

/** The sharing jobs, from SharingActivity opened as the app opens it (the item sheet, the viewer). */
@RunWith(AppRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class SharingJobsTest {

    private static SocialStandIn social;

    @BeforeClass
    public static void networks() throws Exception {
        social = SocialStandIn.start(0).takeHttps();
    }

    @AfterClass
    public static void stop() {
        social.stop();
    }

    @Test
    public void twoPhotosArePinnedToABoard() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            signedIn(s);
            List<ExplorerItem> items = photos(2);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            View card = waitForView(s, sharing, "PINTEREST");
            ((CompoundButton) card.findViewById(R.id.item_social_media_sharing_switch)).performClick();
            s.run(3000);
            dump(sharing);
        }
    }

    private void signedIn(AppSession s) {
        // the user skipped registration on Welcome
        ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
        s.app.getSharedPreferences(UploadService.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UploadService.PREF_BASE_URL, social.baseUrl()).commit();
        s.app.getSharedPreferences("com.pinterest.android.pdk.PREF_FILE_KEY", Context.MODE_PRIVATE).edit()
                .putString("PDK_SHARED_PREF_TOKEN_KEY", "token").commit();
        SocialLoginManager.getInstance().init(s.app);
    }

    /** Photos in the phone's saved-files folder, as items of that local source. */
    private static List<ExplorerItem> photos(int count) throws Exception {
        LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
        OpenableSource source = local.getForOfflineSource();
        List<ExplorerItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = new File(local.getForOfflineDirectory(), "photo" + i + ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9});
            items.add(new ExplorerItem(null, photo.getAbsolutePath(), false, source));
        }
        return items;
    }

    private static View waitForView(AppSession s, Activity a, String tag) throws InterruptedException {
        View[] found = new View[1];
        assertTrue(tag, s.runUntil(() -> (found[0] = a.getWindow().getDecorView().findViewWithTag(tag)) != null, 15_000));
        return found[0];
    }

    private static void dump(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            System.out.println("[fragment] " + f.getClass().getName() + " visible=" + f.isVisible());
        }
    }
}
