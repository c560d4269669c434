/*
 * Tests the sharing jobs and the social sign-ins by driving SharingActivity and SettingsActivity
 * as a user would, tapping views found by tag, id or visible text, and pumping the app with
 * AppSession.run and runUntil. Each network reply comes from one SocialStandIn shared by the whole
 * class, and the tests check what it kept: uploaded files, posts, boards and album photos. The
 * order in each test matters: connect, wait for Welcome, seed any stored tokens, call
 * networksReady so the clients are made with those settings, and only then open a screen. Flows
 * build on shared helpers: flickrSharing, post and subreddit call choose, which switches a network
 * on and hands each details page to a Page callback.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.explorer.FileBrowsingInteractor;
import app.social.SocialLoginManager;
import app.util.DisplayFormats;
import social.login.SocialLoginController;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import org.robolectric.shadows.ShadowActivity;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.social.service.UploadService;
import com.selnobex.odonata.app.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

/**
 * The sharing jobs, from SharingActivity opened as the app opens it (the item sheet, the viewer: its createIntent).
 * The networks are the stand-in's (SocialStandIn.takeHttps), reached over the JDK's own TLS (robolectric.properties
 * turns Conscrypt off), which takes the stand-in's trust-store setting.
 */
@RunWith(AppRunner.class)
public class SharingJobsTest {

    private static SocialStandIn social;

    @BeforeClass
    public static void networks() throws Exception {
        // Started once, before any test, and stopped once after the last, so every AppSession in
        // the class reaches the same server.
        social = SocialStandIn.start(0).takeHttps();
    }

    @AfterClass
    public static void stop() {
        social.stop();
    }

    @Test
    public void twoPhotosArePinnedToABoardAndANewOne() throws Exception {
        social.files.clear();
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            // The runUntil result is not asserted, so the test continues after at most 10 s
            // whether or not WelcomeActivity came up.
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            signedIn(s);
            List<ExplorerItem> items = photos(2);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            // Pinterest is switched on, photo 0 goes to the existing "Photos" board and photo 1 to
            // a new "Trips" board, then the share is started.
            post(s, sharing, 2);
            String success = s.app.getString(R.string.social_media_sharing_success);
            assertTrue("success dialog", s.runUntil(() -> dialogText(success), 30_000));
            // Each side is built as upload path plus byte listing: sent becomes "/v1/pins/[...]"
            // so containsAll checks path and content together while ignoring order, and the size
            // check rules out any extra upload.
            List<String> sent = new ArrayList<>(), kept = new ArrayList<>();
            for (ExplorerItem item : items) sent.add(Arrays.toString(Files.readAllBytes(new File(item.getFileEntity().getAbsolutePath()).toPath())));
            for (SocialStandIn.Upload upload : social.files.values()) kept.add(upload.path + Arrays.toString(upload.content));
            sent.replaceAll(bytes -> "/v1/pins/" + bytes);
            assertTrue(kept.containsAll(sent));
            assertEquals(2, kept.size());
            List<String> boards = new ArrayList<>();
            for (SocialStandIn.Upload upload : social.files.values()) boards.add(upload.fields.get("board"));
            // one pin on the board there, the other on the new one (the stand-in keeps uploads by id, in no order)
            assertTrue(boards.remove("11"));
            assertEquals(Arrays.asList("11|Photos", boards.get(0) + "|Trips"), social.boards);
        }
    }

    @Test
    public void pinterestSignInShowsTheAccountAndSignOutClearsIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Returns the settings screen with the Pinterest sign-in already started, so the next
            // activity it started for a result is the Pinterest app's login.
            Activity settings = startPinterestSignIn(s);
            ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals("com.pinterest", login.intent.getComponent().getPackageName());
            // The Pinterest app answers through receiveResult on the settings screen, the same way
            // Android would deliver an activity result.
            answerWithToken(settings, login);
            // the account screen shows the signed-in user
            assertTrue("account", s.runUntil(() -> find(settings.getWindow().getDecorView(), "standin") != null, 15_000));
            SocialLoginController pinterest = SocialLoginManager.getInstance().getPinterest();
            // Linked is checked only after the account text shows, so the check follows the token
            // being handled.
            assertTrue(pinterest.isAccountLinked());

            // Back from the account screen to the list; on a linked network the row's add control
            // opens the remove dialog, and its positive button unlinks.
            settings.onBackPressed();
            s.run(500);
            View row = waitForText(s, settings, "Pinterest");
            row.findViewById(R.id.settings_social_media_add).performClick();
            s.run(500);
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
            s.run(500);
            assertFalse(pinterest.isAccountLinked());
            // Unlinking must also delete the stored token from the Pinterest SDK's preferences,
            // not just change the linked state.
            assertNull(s.app.getSharedPreferences("com.pinterest.android.pdk.PREF_FILE_KEY", Context.MODE_PRIVATE)
                    .getString("PDK_SHARED_PREF_TOKEN_KEY", null));
        }
    }

    @Test
    public void pinterestsAnswerAfterTheAppWasStartedAgainLeavesSettingsOpen() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity settings = startPinterestSignIn(s);
            ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
            // the app's process ended while the Pinterest app was open: the networks' clients are made again
            SocialLoginManager.getInstance().init(s.app);
            // The answer reaches the settings screen after the clients were made again; it must
            // stay open and show the list with Pinterest, not finish.
            answerWithToken(settings, login);
            s.run(500);
            assertFalse(settings.isFinishing());
            waitForText(s, settings, "Pinterest");
        }
    }


    @Test
    @Config(qualifiers = "+w360dp-h640dp") // a phone's display: the details page shows the subreddits and the title at once
    public void redditSignInFromSettingsThenAPhotoGoesToASubreddit() throws Exception {
        // Clears Reddit posts kept from earlier tests so the single-post check below counts only
        // this test.
        social.posts.clear();
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            networksReady(s);
            // With a Chrome package installed the sign-in goes through the browser;
            // flickrSignInWithoutChromeOffersToInstallIt covers the case without it.
            PackageInfo chrome = new PackageInfo();
            chrome.packageName = "com.android.chrome";
            shadowOf(s.app.getPackageManager()).installPackage(chrome);
            Activity settings = s.startActivity(SettingsActivity.createIntentWithType(s.app, SettingsPageItem.SOCIAL_MEDIA));
            waitForText(s, settings, "Reddit").performClick();
            // the app's sign-in screen on Reddit's authorize page, which sends the browser back with a token
            signInInBrowser(s, settings, "redditreddit-client-id://#access_token=");
            assertTrue("account", s.runUntil(() -> find(settings.getWindow().getDecorView(), "standin") != null, 15_000));
            assertTrue(SocialLoginManager.getInstance().getReddit().isAccountLinked());
            // then a photo to one of the user's subreddits
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, photos(1)));
            // Reddit switched on, the photo titled "Harbour" and sent to the subreddit shown as
            // "Pictures".
            subreddit(s, sharing, "Harbour");
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 30_000));
            assertEquals(1, social.posts.size());
            // Each kept post starts with the subreddit name and then the title, separated by "|",
            // so "pics|Harbour|" checks both.
            assertTrue(social.posts.get(0), social.posts.get(0).startsWith("pics|Harbour|"));
        }
    }

    @Test
    public void flickrSignInFromTheSharingScreenShowsTheAccountAndSignOutForgetsIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            networksReady(s);
            PackageInfo chrome = new PackageInfo();
            chrome.packageName = "com.android.chrome";
            shadowOf(s.app.getPackageManager()).installPackage(chrome);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, photos(1)));
            // the sharing screen's link to the social media settings
            String goSettings = s.app.getString(R.string.social_media_sharing_go_settings, s.app.getString(R.string.settings_toolbar_title));
            // The link text is built from the same two strings the app formats, so an exact match
            // finds it.
            assertTrue(goSettings, s.runUntil(() -> find(sharing.getWindow().getDecorView(), goSettings) != null, 15_000));
            TextView link = (TextView) find(sharing.getWindow().getDecorView(), goSettings);
            ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
            assertTrue("settings", s.runUntil(() -> s.top() instanceof SettingsActivity, 10_000));
            Activity settings = s.top();
            // The settings screen opened from the link is the one the sign-in result must come
            // back to.
            waitForText(s, settings, "Flickr").performClick();
            // the app's request token, then its sign-in screen on Flickr's authorize page
            signInInBrowser(s, settings, s.app.getString(R.string.flickr_callback_url));
            // the access token, then the account screen shows the signed-in user
            assertTrue("account", s.runUntil(() -> find(settings.getWindow().getDecorView(), "standin") != null, 15_000));
            assertTrue(SocialLoginManager.getInstance().getFlickr().isAccountLinked());
            // back on the sharing screen, Flickr can be chosen
            s.home();
            s.comeBack(sharing);
            waitForView(s, sharing, "FLICKR");

            // Back to the settings screen, then back from the account screen to the list where the
            // Flickr row's add control opens the remove dialog.
            s.comeBack(settings);
            settings.onBackPressed();
            s.run(500);
            waitForText(s, settings, "Flickr").findViewById(R.id.settings_social_media_add).performClick();
            String remove = s.app.getString(R.string.social_media_account_remove_title, "Flickr");
            // Another dialog may have opened after the remove dialog, so shownDialog searches
            // every shown dialog instead of only the latest.
            assertTrue("remove dialog", s.runUntil(() -> shownDialog(remove) != null, 5_000));
            shownDialog(remove).findViewById(R.id.alert_positive).performClick();
            s.run(500);
            assertFalse(SocialLoginManager.getInstance().getFlickr().isAccountLinked());
            // The OAuth preferences for Flickr must no longer hold an access token once the
            // account is removed.
            assertNull(s.app.getSharedPreferences("OAuth_FlickrSharingService_flickr-customer-key", Context.MODE_PRIVATE)
                    .getString("access_token", null));
        }
    }

    @Test
    public void flickrSignInWithoutChromeOffersToInstallIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            networksReady(s);
            Activity settings = s.startActivity(SettingsActivity.createIntentWithType(s.app, SettingsPageItem.SOCIAL_MEDIA));
            waitForText(s, settings, "Flickr").performClick();
            // No Chrome package is installed here, so tapping Flickr must show the dialog asking
            // for Chrome, with Flickr's name in its title.
            String chrome = s.app.getString(R.string.social_media_chrome_missing_title, "Flickr");
            assertTrue("chrome dialog", s.runUntil(() -> shownDialog(chrome) != null, 15_000));
            shownDialog(chrome).findViewById(R.id.alert_positive).performClick();
            assertTrue("play store", s.runUntil(() -> !s.outside.isEmpty(), 5_000));
            // The last intent to leave the app must point at the store page for the Chrome
            // package, formatted from the app's own play_store_format string.
            assertEquals(s.app.getString(R.string.play_store_format, "com.android.chrome"), String.valueOf(s.outside.get(s.outside.size() - 1).getData()));
            assertFalse(SocialLoginManager.getInstance().getFlickr().isAccountLinked());
        }
    }

    @Test
    public void twoPhotosGoToAFlickrAlbumAndANewOne() throws Exception {
        social.files.clear();
        try (AppSession s = AppSession.start(null)) {
            List<ExplorerItem> items = photos(2);
            // On page 0 the existing "Trips" album is picked; every later page creates "Holidays",
            // so with two photos photo 0 goes to Trips and photo 1 to Holidays.
            Activity sharing = flickrSharing(s, () -> items, page -> {
                if (page == 0) {
                    waitForText(s, s.top(), "Trips").performClick();
                    return;
                }
                newGallery(s, s.top(), R.string.social_media_details_new_album, "Holidays");
            });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 30_000));
            List<String> expected = new ArrayList<>();
            // Uploads are kept by key in no order; each one is matched back to its item by
            // content, since every photo has its white pixel in a different place, and labelled
            // with the album that item was given.
            for (String key : social.files.keySet()) {
                String bytes = Arrays.toString(social.files.get(key).content);
                for (int i = 0; i < items.size(); i++) {
                    if (bytes.equals(Arrays.toString(Files.readAllBytes(new File(items.get(i).getFileEntity().getAbsolutePath()).toPath())))) {
                        expected.add((i == 0 ? "Trips|" : "Holidays|") + key);
                    }
                }
            }
            // Exactly two matches means each upload matched one item and no item went unmatched.
            assertEquals(2, expected.size());
            // flickrGalleryPhotos lists entries of the form album|upload key, so containsAll
            // checks that each photo landed in its own album.
            assertTrue(social.flickrGalleryPhotos.toString(), social.flickrGalleryPhotos.containsAll(expected));
        }
    }

    @Test
    public void aNewAlbumRenamedTakesBothPhotosUnderItsNewName() throws Exception {
        social.files.clear();
        // Album entries from earlier tests are cleared as well, so only "Winter" entries made here
        // can match.
        social.flickrGalleryPhotos.clear();
        try (AppSession s = AppSession.start(null)) {
            // the album made for the first photo (the second one gets it too), then renamed from its edit icon
            Activity sharing = flickrSharing(s, () -> photos(2), page -> {
                if (page > 0) return;
                newGallery(s, s.top(), R.string.social_media_details_new_album, "Summer");
                // The new album's row is found by its name, and its edit icon opens the same name
                // field used to create it.
                waitForText(s, s.top(), "Summer").findViewById(R.id.item_social_media_gallery_edit).performClick();
                ((EditText) waitForView(s, s.top(), R.id.social_create_gallery_edit_text)).setText("Winter");
                shadowOf(s.top()).clickMenuItem(R.id.menu_select);
                // Back on the details page before the Page callback returns, as choose expects.
                waitForView(s, s.top(), R.id.social_media_details_image_pager);
            });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 30_000));
            // Both photos uploaded, and every upload key must sit under "Winter", the album's new
            // name, not "Summer".
            assertEquals(2, social.files.size());
            List<String> expected = new ArrayList<>();
            for (String key : social.files.keySet()) expected.add("Winter|" + key);
            assertTrue(social.flickrGalleryPhotos.toString(), social.flickrGalleryPhotos.containsAll(expected));
        }
    }

    @Test
    public void aPhotoOverPinterestsSizeLimitIsReducedWhenTheUserAccepts() throws Exception {
        social.files.clear();
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            signedIn(s);
            List<ExplorerItem> items = photos(1);
            // the size the listing gives: over what Pinterest takes
            items.get(0).getFileEntity().setSize(SocialMediaType.PINTEREST.getImageLimits().getImageMaxFileSize() + 1);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            post(s, sharing, 1);
            // The reduce dialog is recognised by its positive button, which only it is checked to
            // have.
            assertTrue("reduce dialog", s.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.file_reduce_positive) != null, 15_000));
            ShadowDialog.getLatestDialog().findViewById(R.id.file_reduce_positive).performClick();
            String success = s.app.getString(R.string.social_media_sharing_success);
            assertTrue("success dialog", s.runUntil(() -> dialogText(success), 30_000));
            // One upload only: the reduced copy stands in for the photo, it is not added to it.
            assertEquals(1, social.files.size());
            SocialStandIn.Upload pin = social.files.values().iterator().next();
            // the reduced copy was pinned, not the file itself
            assertFalse(Arrays.equals(Files.readAllBytes(new File(items.get(0).getFileEntity().getAbsolutePath()).toPath()), pin.content));
            // The pinned copy keeps the photo's file name and must still decode as an image, while
            // its bytes differ from the original.
            assertTrue(pin.fileName.endsWith("photo0.jpg") && ImageIO.read(new java.io.ByteArrayInputStream(pin.content)) != null);
        }
    }


    @Test
    @Config(qualifiers = "+w360dp-h640dp") // as above: the title stays in view once the subreddits load
    public void aPhotoGoesToFlickrAndToASubredditUnderItsTitle() throws Exception {
        social.files.clear();
        social.posts.clear();
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            // Flickr and Reddit tokens are written straight into their preferences before
            // networksReady, so both accounts are linked without any sign-in screens.
            s.app.getSharedPreferences("OAuth_FlickrSharingService_flickr-customer-key", Context.MODE_PRIVATE).edit()
                    .putString("access_token", "token").putString("access_token_secret", "secret").commit();
            s.app.getSharedPreferences("OAuth_RedditSharingService", Context.MODE_PRIVATE).edit()
                    .putString("token", "token").putString("username", "standin").commit();
            networksReady(s);
            List<ExplorerItem> items = photos(1);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            // Flickr switched on with nothing filled on its single details page, then Reddit
            // chosen with the title "Sunset".
            choose(s, sharing, "FLICKR", 1, page -> { });
            subreddit(s, sharing, "Sunset");
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            String success = s.app.getString(R.string.social_media_sharing_success);
            assertTrue("success dialog", s.runUntil(() -> dialogText(success), 30_000));
            String sent = Arrays.toString(Files.readAllBytes(new File(items.get(0).getFileEntity().getAbsolutePath()).toPath()));
            List<String> kept = new ArrayList<>();
            for (SocialStandIn.Upload upload : social.files.values()) kept.add(upload.path + Arrays.toString(upload.content));
            // The same photo bytes must reach both upload paths, the Flickr one and "/3/image",
            // which appear in the list as path followed by the byte listing.
            assertTrue(kept.toString(), kept.containsAll(Arrays.asList("/services/upload/" + sent, "/3/image" + sent)));
            assertEquals(1, social.posts.size());
            // The Reddit post goes to "pics" under the title "Sunset".
            assertTrue(social.posts.get(0), social.posts.get(0).startsWith("pics|Sunset|"));
        }
    }

    @Test
    public void aVideoGoesToFlickr() throws Exception {
        social.files.clear();
        try (AppSession s = AppSession.start(null)) {
            // A 2 s clip, which the rest of the test treats as within Flickr's length.
            Activity sharing = flickrSharing(s, () -> video(s, 2_000), page -> { });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 30_000));
            assertEquals(1, social.files.size());
            SocialStandIn.Upload upload = social.files.values().iterator().next();
            assertEquals("/services/upload/", upload.path);
            // The clip file video wrote; the upload must carry exactly its bytes.
            File clip = new File(((LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel")).getForOfflineDirectory(), "clip.mp4");
            assertArrayEquals(Files.readAllBytes(clip.toPath()), upload.content);
        }
    }

    @Test
    public void aVideoOnTheDeviceGoesToFlickr() throws Exception {
        social.files.clear();
        // The sample folder gets the clip before the session starts, so the device's listing
        // already holds it.
        java.nio.file.Path folder = AppSession.sample();
        Files.write(folder.resolve("internal/DCIM/clip.mp4"), clip(2_000));
        try (AppSession s = AppSession.start(folder)) {
            // its length comes from the device's metadata (the stand-in reads the clip's mvhd)
            Activity sharing = flickrSharing(s, () -> new ArrayList<>(List.of(s.deviceItem("DCIM", "clip.mp4"))), page -> { });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("success dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 30_000));
            assertEquals(1, social.files.size());
            // clip with the same length builds the same bytes, so the upload is compared against a
            // fresh build.
            assertArrayEquals(clip(2_000), social.files.values().iterator().next().content);
        }
    }

    @Test
    public void aVideoOverFlickrsLengthIsRefused() throws Exception {
        long longest = SocialMediaType.FLICKR.getVideoLimits().getVideoMaxDurationMs();
        try (AppSession s = AppSession.start(null)) {
            String tooLong = s.app.getString(R.string.social_media_details_video_duration_more_single_error,
                    DisplayFormats.formatVideoDuration(s.app.getResources(), longest));
            // the details page tells why; Flickr, with no file it takes, is switched off again
            Activity sharing = flickrSharing(s, () -> video(s, longest + 1_000), page -> waitForText(s, s.top(), tooLong));
            // After the details page, the Flickr card's switch must be off, since Flickr takes
            // none of the items.
            assertFalse(((CompoundButton) waitForView(s, sharing, "FLICKR").findViewById(R.id.item_social_media_sharing_switch)).isChecked());
        }
    }

    @Test
    public void aPhotoIsHandedToTheInstagramAppAndComingBackCountsAsShared() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            networksReady(s);
            // Installs a package named for the Instagram app, as instagramApp does, so the app can
            // hand the photo over to it.
            PackageInfo instagram = new PackageInfo();
            instagram.packageName = "com.instagram.android";
            instagram.applicationInfo = new android.content.pm.ApplicationInfo();
            instagram.applicationInfo.packageName = instagram.packageName;
            instagram.applicationInfo.enabled = true;
            shadowOf(s.app.getPackageManager()).installPackage(instagram);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, photos(1)));
            choose(s, sharing, "INSTAGRAM", 1, page -> { });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            assertTrue("sent", s.runUntil(() -> !s.outside.isEmpty(), 15_000));
            // The first outgoing intent must be addressed to the Instagram package, with the photo
            // file as its stream extra.
            Intent sent = s.outside.get(0);
            assertEquals("com.instagram.android", sent.getPackage());
            assertTrue(String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("photo0.jpg"));
            // the user comes back from the Instagram app: that counts as shared
            s.home();
            s.comeBack(sharing);
            assertTrue("result dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_instagram_result_title)), 10_000));
        }
    }

    @Test
    @Config(qualifiers = "+w360dp-h1000dp") // the Instagram page's grid below its other views keeps some height
    public void twoPhotosForInstagramTellWhyOneOverItsSizeIsLocked() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            networksReady(s);
            instagramApp(s);
            List<ExplorerItem> items = photos(2);
            // One byte over Instagram's image size limit, set on the listed size only; the file
            // itself is unchanged.
            long size = SocialMediaType.INSTAGRAM.getImageLimits().getImageMaxFileSize() + 1;
            items.get(0).getFileEntity().setSize(size);
            Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, items));
            // Waits for the card, pauses a second, then looks the card up again so the switch
            // clicked is in the current list.
            waitForView(s, sharing, "INSTAGRAM");
            s.run(1000);
            ((CompoundButton) waitForView(s, sharing, "INSTAGRAM").findViewById(R.id.item_social_media_sharing_switch)).performClick();
            // the Instagram page: the user picks the other photo; the errors panel, shown with it, tells why the first is locked
            androidx.recyclerview.widget.RecyclerView grid = (androidx.recyclerview.widget.RecyclerView) waitForView(s, sharing, R.id.instagram_sharing_recycler);
            // The holder at position 1 exists only once the grid has laid out the second photo,
            // the one under the limit.
            assertTrue(s.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 10_000));
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            // After home and back, the errors panel must give the size error with the first
            // photo's formatted size.
            s.home();
            s.comeBack(sharing);
            waitForText(s, sharing, s.app.getString(R.string.social_media_details_file_size_error, DisplayFormats.formatSize(s.app.getResources(), size)));
        }
    }

    @Test
    public void stoppingAnUploadCancelsItAndClearsItsNotification() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity sharing = flickrSharing(s, () -> photos(1), page -> { });
            social.hold = new java.util.concurrent.CountDownLatch(1);
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            // the upload service's notification, titled by SettingsHolder, while the network holds the upload
            NotificationManager notifications = s.app.getSystemService(NotificationManager.class);
            String posting = s.app.getString(R.string.social_media_sharing_posting);
            // The notification is matched by its title while the upload is held.
            assertTrue("notification", s.runUntil(() -> notified(notifications, posting), 15_000));
            String stop = s.app.getString(R.string.social_media_sharing_stop);
            // The sharing dialog's stop text is found first, then tapped; a confirmation dialog
            // must follow.
            assertTrue("sharing dialog", s.runUntil(() -> dialogText(stop), 10_000));
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), stop).performClick();
            assertTrue("stop confirmation", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_stop_message)), 10_000));
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
            // the upload is cancelled (UploadStatusReceiver hears it) and its notification goes
            assertTrue("notification cleared", s.runUntil(() -> !notified(notifications, posting), 15_000));
            // Within 2 s the success dialog must not appear, which shows the stopped upload did
            // not complete.
            assertFalse(s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_success)), 2_000));
        } finally {
            // Releases any held request even if an assertion failed, and clears hold so the next
            // test's uploads are answered at once.
            if (social.hold != null) social.hold.countDown();
            social.hold = null;
        }
    }

    @Test
    public void aFailedUploadOffersAnotherTryThenShowsTheError() throws Exception {
        social.failing.add("/services/upload/");
        try (AppSession s = AppSession.start(null)) {
            Activity sharing = flickrSharing(s, () -> photos(1), page -> { });
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
            // the first failure offers another try; the second tells of the error
            String tryAgain = s.app.getString(R.string.social_media_sharing_try_again);
            // The first failure reports one failed item together with a try-again offer.
            assertTrue("try again", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_failed, 1)) && dialogText(tryAgain), 30_000));
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tryAgain).performClick();
            // Trying again fails too, and this time the error dialog for a single item is shown.
            assertTrue("error dialog", s.runUntil(() -> dialogText(s.app.getString(R.string.social_media_sharing_error_single)), 30_000));
        } finally {
            // Cleared in finally so later tests in the class can upload to Flickr.
            social.failing.clear();
        }
    }

    /**
     * The sign-in screen the app opened from screen, in the browser (the custom tab it opens): the authorize page (the
     * stand-in's) sends the browser to the app's redirect, which Android hands to the activity whose intent filter takes
     * it (RouteLoginActivity); that passes it to the sign-in screen, whose result Android gives back to screen.
     */
    /** The Pinterest app installed and Pinterest tapped in Social media settings: the settings screen, its sign-in started. */
    private Activity startPinterestSignIn(AppSession s) throws Exception {
        s.connect(30_000);
        s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
        networksReady(s);
        // the Pinterest app, whose sign-in page answers with a token (the sign-in service's stand-in)
        PackageInfo pinterestApp = new PackageInfo();
        pinterestApp.packageName = "com.pinterest";
        // The app sees an installed Pinterest package with this version code.
        pinterestApp.versionCode = 16;
        shadowOf(s.app.getPackageManager()).installPackage(pinterestApp);
        // Social media settings, as the sharing screen's settings link opens them
        Activity settings = s.startActivity(SettingsActivity.createIntentWithType(s.app, SettingsPageItem.SOCIAL_MEDIA));
        // Tapping the Pinterest row is what starts the sign-in; the caller reads the started
        // intent from the settings screen.
        waitForText(s, settings, "Pinterest").performClick();
        return settings;
    }

    /** The Pinterest app's answer to the sign-in: a token. */
    private static void answerWithToken(Activity settings, ShadowActivity.IntentForResult login) {
        // The result carries the redirect-style answer, with the token in the query, under the
        // extra key the Pinterest SDK reads.
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("PDKCLIENT_EXTRA_RESULT", "pdkpinterest-app-id://?access_token=standin-token"));
    }

    private static void signInInBrowser(AppSession s, Activity screen, String redirect) throws Exception {
        // The browser step is the latest outgoing intent addressed to Chrome; its data is the
        // authorize page's URL.
        assertTrue("browser", s.runUntil(() -> !s.outside.isEmpty() && "com.android.chrome".equals(s.outside.get(s.outside.size() - 1).getPackage()), 15_000));
        // The sign-in screen already started by the app; its result is what the screen must
        // receive at the end.
        com.selnobex.eagle_eye.app.social.module.common.LoginActivity login = s.find(com.selnobex.eagle_eye.app.social.module.common.LoginActivity.class);
        // the screen's request for the sign-in screen (Robolectric files the route's start of that screen under the same intent)
        ShadowActivity.IntentForResult asked;
        // Requests are taken in order until the one for the sign-in screen, so any other
        // started-for-result intent before it is skipped.
        do asked = shadowOf(screen).getNextStartedActivityForResult();
        while (!login.getComponentName().equals(asked.intent.getComponent()));
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(s.outside.get(s.outside.size() - 1).getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        // The callback must begin with the redirect the caller expects, such as the Reddit scheme
        // with the token fragment.
        assertTrue(callback, callback.startsWith(redirect));
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(callback)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager picks the activity whose intent filter takes the browsable callback;
        // none found fails the test with the callback as message.
        android.content.pm.ResolveInfo route = s.app.getPackageManager().resolveActivity(view, 0);
        assertTrue(callback, route != null);
        Activity router = s.startActivity(view.setClassName(route.activityInfo.packageName, route.activityInfo.name));
        // the route's intent (single top, clear top: the screens over the sign-in screen go) reaches the sign-in screen,
        // which finishes with the redirect
        router.finish();
        // The router's next started intent is given to the sign-in screen as a new intent, which
        // must make it finish.
        s.newIntent(login, shadowOf(s.app).getNextStartedActivity());
        assertTrue(login.isFinishing());
        // The sign-in screen's result code and data are passed to the screen under the request
        // code it first asked with.
        shadowOf(screen).callOnActivityResult(asked.requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** A Flickr user's sharing screen with those items and Flickr switched on, each item's details page as details finds it. */
    private Activity flickrSharing(AppSession s, java.util.concurrent.Callable<List<ExplorerItem>> items, Page details) throws Exception {
        s.connect(30_000);
        s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
        // Tokens go in before networksReady so they are already stored when the clients are made
        // again.
        s.app.getSharedPreferences("OAuth_FlickrSharingService_flickr-customer-key", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token").putString("access_token_secret", "secret").commit();
        networksReady(s);
        List<ExplorerItem> list = items.call();
        Activity sharing = s.startActivity(SharingActivity.createIntent(s.app, list));
        // choose gets the list's size, so a details page is filled for every item.
        choose(s, sharing, "FLICKR", list.size(), details);
        return sharing;
    }

    private static boolean notified(NotificationManager notifications, String title) {
        for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
            // String.valueOf turns a missing title into "null", which never equals a real title.
            if (title.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) return true;
        }
        return false;
    }

    /**
     * Fills one details page; page is the index of the item being shown, from 0.
     */
    interface Page {
        void fill(int page) throws InterruptedException;
    }

    /** A network switched on in the list and its details page filled for each photo, then accepted. */
    private static void choose(AppSession s, Activity sharing, String network, int photos, Page fill) throws InterruptedException {
        waitForView(s, sharing, network);
        // A second of run time, then the card is found again so the switch clicked is the one
        // currently listed.
        s.run(1000);
        View card = waitForView(s, sharing, network);
        ((CompoundButton) card.findViewById(R.id.item_social_media_sharing_switch)).performClick();
        for (int page = 0; page < photos; page++) {
            // The pager is only moved when there are several photos; with one, fill runs on the
            // page as it opened.
            if (photos > 1) {
                ((ViewPager) waitForView(s, sharing, R.id.social_media_details_image_pager)).setCurrentItem(page);
                s.run(300);
            }
            fill.fill(page);
        }
        s.run(300);
        // If the details page is still up after filling, its accept item is clicked; waiting for
        // the card again then means the list is back on screen.
        if (sharing.findViewById(R.id.social_media_details_image_pager) != null) {
            shadowOf(sharing).clickMenuItem(R.id.menu_select);
        }
        waitForView(s, sharing, network);
    }

    /** Reddit switched on, the photo given that title and the user's subreddit (r/pics, "Pictures") on the details page. */
    private static void subreddit(AppSession s, Activity sharing, String title) throws InterruptedException {
        // A single details page: the title set first, then the subreddit row tapped.
        choose(s, sharing, "REDDIT", 1, page -> {
            EditText field = (EditText) waitForView(s, sharing, R.id.social_media_details_title_text);
            field.requestFocus();
            field.setText(title);
            waitForText(s, sharing, "Pictures").performClick();
        });
    }

    /** Pinterest switched on, each photo given a description and a board on the details page (the second a new one), posted. */
    private static void post(AppSession s, Activity sharing, int photos) throws InterruptedException {
        // Page 0 gets description "Photo 0" and the existing "Photos" board; every later page gets
        // a new "Trips" board.
        choose(s, sharing, "PINTEREST", photos, page -> {
            EditText description = (EditText) waitForView(s, sharing, R.id.social_media_details_description_text);
            description.requestFocus();
            description.setText("Photo " + page);
            if (page == 0) {
                waitForText(s, sharing, "Photos").performClick();
                return;
            }
            // a new board for the second photo
            newGallery(s, sharing, R.string.social_media_details_new_gallery, "Trips");
        });
        // Unlike choose, this also starts the share from the sharing screen.
        shadowOf(sharing).clickMenuItem(R.id.menu_select);
    }

    /** A new gallery (a board, an album) named name, from the details page's entry labelled label, back on the details page. */
    private static void newGallery(AppSession s, Activity sharing, int label, String name) throws InterruptedException {
        // The entry is found by its label text and tapped to open the name field.
        waitForText(s, sharing, s.app.getString(label)).performClick();
        EditText field = (EditText) waitForView(s, sharing, R.id.social_create_gallery_edit_text);
        field.requestFocus();
        field.setText(name);
        // Accepting the name returns to the details page, which is waited for so the next step
        // runs there.
        shadowOf(sharing).clickMenuItem(R.id.menu_select);
        waitForView(s, sharing, R.id.social_media_details_image_pager);
    }

    /** The showing dialog with that text (another, such as the device's offer, may have opened after it). */
    private static android.app.Dialog shownDialog(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The first dialog that is showing and contains the text, in ShadowDialog's shown
            // order; null if none.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    private static boolean dialogText(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, so a dialog opened on top of the one with the text hides
        // it from this check.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text matches a plain string; the view
        // must also be shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first shown match wins, and null means none.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The clickable item (or the view itself) showing text. */
    private static View waitForText(AppSession s, Activity a, String text) throws InterruptedException {
        View[] found = new View[1];
        // The found view goes out through the array, since the lambda cannot assign a local.
        assertTrue(text, s.runUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, 15_000));
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private static View waitForView(AppSession s, Activity a, int id) throws InterruptedException {
        View[] found = new View[1];
        // By id, and only once the view is shown; a view present but hidden keeps the wait going
        // up to 15 s.
        assertTrue("view " + id, s.runUntil(() -> (found[0] = a.findViewById(id)) != null && found[0].isShown(), 15_000));
        return found[0];
    }

    /** The Instagram app installed on the phone. */
    private static void instagramApp(AppSession s) {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new android.content.pm.ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        instagram.applicationInfo.enabled = true;
        // Installed with an enabled ApplicationInfo, so the package manager reports the app as
        // usable.
        shadowOf(s.app.getPackageManager()).installPackage(instagram);
    }

    /** A user who signed in to Pinterest earlier. */
    private void signedIn(AppSession s) throws Exception {
        // Written with commit so the token is stored before networksReady makes the clients again.
        s.app.getSharedPreferences("com.pinterest.android.pdk.PREF_FILE_KEY", Context.MODE_PRIVATE).edit()
                .putString("PDK_SHARED_PREF_TOKEN_KEY", "token").commit();
        networksReady(s);
    }

    /**
     * The user skipped registration on Welcome; the upload service's base-URL setting points at the stand-in; the
     * networks' clients are made again (SocialLoginManager.init, as at the app's start, with an upload manager of
     * this test's application) now that the HTTPS settings
     * are in place (the application is made before @BeforeClass runs).
     */
    private void networksReady(AppSession s) throws Exception {
        // The upload manager is forgotten first, so init below makes a new one for this test's
        // application.
        flickr.FlickrSharingServiceTest.forgetUploadManager();
        ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
        s.app.getSharedPreferences(UploadService.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UploadService.PREF_BASE_URL, social.baseUrl()).commit();
        SocialLoginManager.getInstance().init(s.app);
    }

    /** Photos in the phone's saved-files folder, as items of that local source. */
    static List<ExplorerItem> photos(int count) throws Exception {
        LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
        OpenableSource source = local.getForOfflineSource();
        List<ExplorerItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files go to the offline directory, named photo0.jpg, photo1.jpg and so on, so
            // assertions can match on the name.
            File photo = new File(local.getForOfflineDirectory(), "photo" + i + ".jpg");
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            // The white pixel at (i, i) makes each photo's bytes different, so uploads can be
            // matched to items; only counts up to 8 keep it inside the 8x8 image.
            image.setRGB(i, i, 0xFFFFFF);
            ImageIO.write(image, "jpg", photo);
            // Each item is the file's path under the offline source; no parent item is given.
            items.add(new ExplorerItem(null, photo.getAbsolutePath(), false, source));
        }
        return items;
    }

    /**
     * A clip of that length in the phone's saved-files folder (an MP4 header: no frames), as the app's explorer lists it; the
     * phone's media retriever (Robolectric's) is told its duration, which Android's reads from that header.
     */
    private static List<ExplorerItem> video(AppSession s, long millis) throws Exception {
        LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
        File clip = new File(local.getForOfflineDirectory(), "clip.mp4");
        Files.write(clip.toPath(), clip(millis));
        // Robolectric's retriever only knows durations it is told, so the length is registered for
        // this file's URI.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(s.app, android.net.Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        FileBrowsingInteractor browsing = (FileBrowsingInteractor) AppSession.mainScopeObject("fileBrowsingInteractor");
        FileExplorerModel model = (FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
        // Opening the offline folder makes the explorer list it; the item returned is the one
        // listed for the clip, as the app's explorer holds it.
        browsing.openFolder(local.getOfflineDirectoryExplorerItem());
        assertTrue("listed", s.runUntil(() -> AppSession.listed(model, clip.getName()) != null, 10_000));
        return new ArrayList<>(List.of(AppSession.listed(model, clip.getName())));
    }

    /** An MP4 header (no frames) whose movie header (mvhd: timescale 1000) gives that length, with one 16x16 track (tkhd). */
    private static byte[] clip(long millis) {
        // 236 bytes: a 20-byte ftyp then a 216-byte moov, which holds its 8-byte header, a
        // 108-byte mvhd and a 100-byte trak; in mvhd the timescale 1000 is followed by the
        // duration, so 2000 ms gives 2 s.
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(236).putInt(20).put("ftypisom".getBytes()).putInt(0x200)
                .put("isom".getBytes()).putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putLong(0)
                .putInt(0).putInt(1000).putInt((int) millis).putInt(0x10000).putShort((short) 0x100);
        // The remaining mvhd fields are written at offsets from the current position; bytes not
        // written stay zero, as allocate zero-fills.
        mp4.putInt(mp4.position() + 10, 0x10000).putInt(mp4.position() + 26, 0x10000).putInt(mp4.position() + 42, 0x40000000).putInt(132, 1);
        // mvhd starts at 28 and is 108 bytes long, so it ends at 136, where the trak box starts.
        mp4.position(136);
        // trak at 136 plus 100 reaches 236, the buffer's end; its tkhd, 92 bytes from 144, holds
        // the same duration.
        mp4.putInt(100).put("trak".getBytes()).putInt(92).put("tkhd".getBytes()).putInt(3).putLong(0).putInt(1).putInt(0).putInt((int) millis);
        // The last tkhd fields go in at fixed offsets, the final one at 232 filling the buffer to
        // its end; width and height are 16 as 16.16 fixed point.
        mp4.putInt(192, 0x10000).putInt(208, 0x10000).putInt(224, 0x40000000).putInt(228, 16 << 16).putInt(232, 16 << 16);
        return mp4.array();
    }

    private static View waitForView(AppSession s, Activity a, String tag) throws InterruptedException {
        View[] found = new View[1];
        // By tag the wait allows up to 30 s and only needs the view to exist, not to be shown.
        assertTrue(tag, s.runUntil(() -> (found[0] = a.getWindow().getDecorView().findViewWithTag(tag)) != null, 30_000));
        return found[0];
    }

}
