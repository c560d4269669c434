package com.selnobex.eagle_eye.app.presentation.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import start.AppRunner;
import start.AppSession;

/**
 * Sharing to Facebook, from SharingActivity opened as the app opens it: the SDK's share dialog hands the photos over
 * to the Facebook app (FacebookAppStandIn), whose answer comes back to the sharing dialog.
 */
@RunWith(AppRunner.class)
public class FacebookJobsTest {

    @Test
    public void twoPhotosAreHandedToTheFacebookAppAndPosted() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            // Installed before the sharing screen starts, so the package, its platform activity
            // and its PlatformProvider are already in the package manager when the share dialog
            // looks for the Facebook app.
            FacebookAppStandIn facebook = FacebookAppStandIn.install(s.app);
            List<ExplorerItem> items = SharingJobsTest.photos(2);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            Intent request = post(s, sharing);
            facebook.post(sharing, request);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 15_000));
            assertEquals(2, facebook.received.size());
            // received keeps the media in the order the request lists them, so item i must match
            // medium i; with two photos, index 0 and 1 are each compared byte for byte.
            for (int i = 0; i < 2; i++) {
                assertArrayEquals(Files.readAllBytes(new File(items.get(i).getFileEntity().getAbsolutePath()).toPath()), facebook.received.get(i));
            }
        }
    }

    @Test
    public void leavingTheFacebookAppWithoutPostingOffersAnotherTry() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            FacebookAppStandIn facebook = FacebookAppStandIn.install(s.app);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, SharingJobsTest.photos(1)));
            // cancel still answers RESULT_OK, but with the completion gesture "cancel", and the
            // sharing dialog must report one failed item with a try-again offer.
            facebook.cancel(sharing, post(s, sharing));
            assertTrue("failed, try again", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_failed, 1))
                    && dialogText(s.app.getString(R.string.social_media_sharing_try_again)), 15_000));
        }
    }

    /** Facebook switched on in the list and posted: the request the app hands to the Facebook app. */
    private static Intent post(AppSession s, Activity sharing) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found card out, since a lambda
        // cannot assign a local variable.
        View[] card = new View[1];
        assertTrue("Facebook listed", s.runUntil(() -> (card[0] = sharing.getWindow().getDecorView().findViewWithTag("FACEBOOK")) != null, 15_000));
        // A second of run time lets the list settle; the card is then looked up again, so the
        // switch clicked belongs to the view in the list at that moment.
        s.run(1000);
        ((CompoundButton) sharing.getWindow().getDecorView().findViewWithTag("FACEBOOK").findViewById(R.id.item_social_media_sharing_switch)).performClick();
        s.run(300);
        shadowOf(sharing).clickMenuItem(R.id.menu_select);
        // s.outside collects the intents that leave the app; the first one must be the share
        // request, addressed to the Facebook package.
        assertTrue("handed over", s.runUntil(() -> !s.outside.isEmpty(), 15_000));
        Intent request = s.outside.get(0);
        assertEquals(FacebookAppStandIn.PACKAGE, request.getPackage());
        return request;
    }

    private static boolean dialogText(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it is showing.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // A TextView matches only when its text equals the string exactly and it is shown, meaning
        // it and all its ancestors are visible; otherwise the search goes depth-first through the
        // children and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
