/*
 * Drives the splash screen through whole app runs started by AppSession. With no device, it checks
 * the timed hints, the Need help dialog's support link and log mail, and the Browse files path
 * into Main for a returning user. It also covers the connection-failed dialog's OK and connecting
 * in IP mode. Each test opens a session in try-with-resources, launches the app and polls with
 * runUntil and a millisecond limit, so a wait that never ends fails its assertion. Two helpers
 * find a view by its text and read a declared field by reflection.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity;
import com.selnobex.odonata.app.R;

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
    public void withoutADeviceTheHintsComeInTimeThenNeedHelpOpensTheSupportLink() throws Exception {
        // start(null) gives no storage folder and nothing is attached here, so the splash keeps
        // waiting and its hints come on their timers; the try closes the session on every exit.
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            assertTrue(s.runUntil(() -> s.top() instanceof SplashActivity, 10_000));
            TextView hint = s.top().findViewById(R.id.splash_connection_hint);
            View needHelp = s.top().findViewById(R.id.splash_need_help);
            // The 20 s limit leaves room over the 15 s noted for the hint. The 25 s wait below
            // starts after this one, so the two together pass the 32 s mark.
            assertTrue(s.runUntil(() -> hint.getVisibility() == View.VISIBLE, 20_000)); // 15 s
            assertEquals(s.app.getString(R.string.splash_first_disconnect), hint.getText().toString());
            assertTrue(s.runUntil(() -> needHelp.getVisibility() == View.VISIBLE, 25_000)); // 32 s
            needHelp.performClick();
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() != null, 3_000));
            // Clicking the positive button must send exactly the ACTION_VIEW intent checked below,
            // which the session collects in s.outside.
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick(); // Customer support
            assertTrue(s.runUntil(() -> !s.outside.isEmpty(), 3_000));
            assertEquals(Intent.ACTION_VIEW, s.outside.get(0).getAction());
            assertEquals(s.app.getString(R.string.report_problem_support_link), s.outside.get(0).getDataString());
        }
    }

    @Test
    public void aReturningUserWithoutADeviceBrowsesThePhoneInMain() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // The preferences are set before launch, so the splash starts as it does for a
            // returning user with the tutorials done. That is the case in which Browse files
            // appears.
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            prefs.setFirstRun(false);
            prefs.setTutorialDone(true);
            prefs.markTutorialsWatched(true);
            s.launch();
            assertTrue(s.runUntil(() -> s.top() instanceof SplashActivity, 10_000));
            View browse = s.top().findViewById(R.id.splash_browse_files);
            assertTrue(s.runUntil(() -> browse.getVisibility() == View.VISIBLE, 20_000)); // 15 s
            browse.performClick();
            // MainActivity is only recorded as the next started activity, so the check reads its
            // intent's component and then the main-scope explorer model.
            shadowOf(Looper.getMainLooper()).idle(); // Main's own screen is not driven here
            assertEquals("com.selnobex.eagle_eye.app.presentation.main.MainActivity",
                    shadowOf(s.app).getNextStartedActivity().getComponent().getClassName());
            Object explorer = AppSession.mainScopeObject("fileExplorerModel");
            // The model is read by reflection, and the string form of its current category must
            // contain id=virtual_photos.
            String category = String.valueOf(explorer.getClass().getMethod("getCurrentCategory").invoke(explorer));
            assertTrue(category, category.contains("id=virtual_photos")); // the phone's photos
        }
    }

    @Test
    public void needHelpCreateLogMailsTheLogsZipped() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // A mail activity with a mailto SENDTO filter is added to the package manager so the
            // create-log choice has an app to resolve to. The sent intent must target exactly this
            // component.
            android.content.ComponentName mail = new android.content.ComponentName("org.example.mail", "org.example.mail.Compose");
            android.content.IntentFilter mailto = new android.content.IntentFilter(Intent.ACTION_SENDTO);
            mailto.addDataScheme("mailto");
            shadowOf(s.app.getPackageManager()).addActivityIfNotPresent(mail);
            shadowOf(s.app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
            s.launch();
            assertTrue(s.runUntil(() -> s.top() instanceof SplashActivity, 10_000));
            View needHelp = s.top().findViewById(R.id.splash_need_help);
            // Here one wait has to cover the whole 32 s, so its limit is 40 s.
            assertTrue(s.runUntil(() -> needHelp.getVisibility() == View.VISIBLE, 40_000)); // 32 s
            needHelp.performClick();
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() != null, 3_000));
            button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s.app.getString(R.string.dialog_splash_help_create_log)).performClick();
            assertTrue(s.runUntil(() -> !s.outside.isEmpty(), 10_000));
            Intent email = s.outside.get(0);
            assertEquals(mail, email.getComponent());
            android.net.Uri zip = (android.net.Uri) email.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
            String logs = "";
            // Each zip entry's name and content are appended in order. The first entry's name must
            // start with phone_, and the text must contain System info somewhere.
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(s.app.getContentResolver().openInputStream(zip))) {
                for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) logs += e.getName() + "\n" + new String(in.readAllBytes());
            }
            assertTrue(logs, logs.startsWith("phone_") && logs.contains("System info"));
        }
    }

    /** The presenter shows it when its connection-state stream fails (no state of the device does): OK gives the attached device up. */
    @Test
    public void connectionFailedOkStopsTheConnectionAndClosesTheDialog() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // The device is stopped before launch, so it can be attached while its API stays
            // silent; the app then treats the attached device as disconnected.
            s.device.stop(); // attached, but its API never answers
            s.launch();
            s.run(500);
            s.attachUsb();
            // The accessory service running shows that the USB attach reached the app.
            assertTrue(s.runUntil(() -> s.runningService(com.selnobex.eagle_eye.app.data.usb.UsbAccessoryService.class) != null, 5_000));
            // the app takes the silent device for a disconnection and opens its Splash (AppSession may start it before
            // the USB's Splash, which then stays on top: the Splash on top shows the dialog)
            assertTrue(s.runUntil(() -> s.top() instanceof SplashActivity && s.findAll(SplashActivity.class).stream()
                    .anyMatch(splash -> splash.getIntent().getBooleanExtra("is_disconnection", false)), 15_000));
            // The presenter is a field of the splash fragment, and its view state is reached
            // through getViewState. setAccessible lets showConnectionFailedDialog be invoked even
            // if the view-state class is not public to the test.
            Object presenter = get(((SplashActivity) s.top()).getSupportFragmentManager().findFragmentById(R.id.splash_fragment_container), "presenter");
            Object viewState = presenter.getClass().getMethod("getViewState").invoke(presenter);
            java.lang.reflect.Method show = viewState.getClass().getMethod("showConnectionFailedDialog");
            show.setAccessible(true);
            show.invoke(viewState);
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3_000));
            android.app.Dialog failed = ShadowDialog.getLatestDialog();
            // The title text is searched over the dialog's whole view tree to confirm that this
            // dialog is open before OK is clicked.
            assertTrue(button(failed.getWindow().getDecorView(), s.app.getString(R.string.dialog_connection_failed_title)) != null);
            failed.findViewById(R.id.alert_positive).performClick(); // OK
            s.run(500);
            assertTrue(!failed.isShowing());
            // After OK the dialog is gone, the accessory service must stop within 3 s, and the
            // session's connection state must read DISCONNECTED.
            assertTrue(s.runUntil(() -> s.runningService(com.selnobex.eagle_eye.app.data.usb.UsbAccessoryService.class) == null, 3_000));
            assertEquals(HbConnectionStateDto.State.DISCONNECTED, s.connectionState());
        }
    }

    /**
     * Searches depth-first from root for the first TextView whose text equals text exactly, and
     * returns null if there is none. A matching root is returned before its children, and children
     * are tried in index order. Any TextView counts, so a dialog title is found as well as a
     * button.
     */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A field of a screen. */
    private static Object get(Object from, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there. setAccessible allows a private field to be read.
        java.lang.reflect.Field f = from.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(from);
    }

    @Test
    public void vmIpDialogConnectsInIpModeAndSplashMovesOn() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setIpMode(true);
            s.launch();
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() instanceof f_2, 10_000));
            f_2 dialog = (f_2) ShadowDialog.getLatestDialog();
            dialog.i().setText("127.0.0.1:" + s.device.port());
            dialog.e(b_2.POSITIVE).performClick();
            // INITIATED shows that the connection was made. On a first run the splash then goes on
            // to Welcome.
            assertTrue(s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.INITIATED, 30_000));
            assertTrue("Splash moves on (a first run: Welcome)", s.runUntil(() -> s.top() instanceof WelcomeActivity, 15_000));
        }
    }
}
