package com.selnobex.eagle_eye.app.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.odonata.app.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;
import t1.b_2;
import t1.f_2;

/** Splash from the app's start against the device stand-in. */
@RunWith(AppRunner.class)
public class SplashTest {

    @Test
    public void needHelpCreateLogAttachesAZipToAnEmail() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            assertTrue(s.runUntil(() -> s.top() instanceof SplashActivity, 10_000));
            assertTrue(s.top().findViewById(R.id.splash_need_help).performClick());
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() != null, 3_000));
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_neutral).performClick(); // Create log
            assertTrue(s.runUntil(() -> !s.sent.isEmpty(), 10_000));
            Intent mail = s.sent.get(0);
            if (Intent.ACTION_CHOOSER.equals(mail.getAction())) mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
            ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(1, files.size());
            try (InputStream in = s.app.getContentResolver().openInputStream(files.get(0))) {
                assertEquals('P', in.read()); // a zip
                assertEquals('K', in.read());
            }
        }
    }

    @Test
    public void vmIpDialogConnectsInIpMode() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setIpMode(true);
            s.launch();
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() instanceof f_2, 10_000));
            f_2 dialog = (f_2) ShadowDialog.getLatestDialog();
            dialog.i().setText("127.0.0.1:" + s.device.port());
            dialog.e(b_2.POSITIVE).performClick();
            assertTrue(s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.INITIATED, 30_000));
        }
    }
}
