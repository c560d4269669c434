/*
 * Exercises the first-run onboarding pager against local servers that are started once for the
 * whole class. It covers the welcome card's link and Next, the policy switches that gate Next,
 * registration validation and what gets stored and sent, the tutorial and telemetry pages ending
 * in Main, closing the keyboard on return, and Back leaving the app. Every test begins with
 * welcome, which starts a session without a sample folder and waits for the first page. The static
 * helpers find the current pager page through the fragment tree and ViewPager layout params, act
 * only on that page, and run the looper after each action.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragment;
import com.selnobex.odonata.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.di.NetworkServiceModule;
import app.prefs.AppPreferences;

import standin.RegistrationStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

/** Onboarding from the app's start (first run) against the device stand-in. */
@RunWith(AppRunner.class)
public class WelcomeTest {

    /**
     * Shared by all tests; the registrations and offers it records accumulate for the whole class
     * and are read by the registration test.
     */
    private static final RegistrationStandIn servers = new RegistrationStandIn();
    /**
     * Set in the BeforeClass method and stopped once all tests have run.
     */
    private static SocialStandIn https;

    /** The registration and OOBE servers' stand-in, on the hosts the app's clients are built with. */
    @BeforeClass
    public static void servers() throws Exception {
        // The hosts come from the app's own client builders through host, so the server answers
        // exactly those names; registration paths are routed to servers.registration and OOBE
        // paths to servers.offer.
        https = SocialStandIn.start(0).takeHttps(host("provideRegistrationClient"), host("provideOobeClient"))
                .route("/consumer-identity/", servers::registration).route("/m/", servers::offer);
    }

    @AfterClass
    public static void stop() {
        https.stop();
    }

    @Test
    public void welcomeCardMoreOpensItsLinkAndNextShowsPolicies() throws Exception {
        try (AppSession s = welcome()) {
            click(s, WelcomeCardFragment.class, R.id.welcome_card_more);
            assertTrue(s.runUntil(() -> !s.outside.isEmpty(), 2_000));
            // The first intent sent outside must be a VIEW of the welcome_card_learn_url string.
            assertEquals(Intent.ACTION_VIEW, s.outside.get(0).getAction());
            assertEquals(s.app.getString(R.string.welcome_card_learn_url), s.outside.get(0).getDataString());
            click(s, WelcomeCardFragment.class, R.id.welcome_card_next);
            assertTrue(s.runUntil(() -> current(s) instanceof PoliciesFragment, 3_000));
        }
    }

    @Test
    public void policiesNextIsEnabledOnlyWhenAllThreeSwitchesAreOn() throws Exception {
        try (AppSession s = welcome()) {
            click(s, WelcomeCardFragment.class, R.id.welcome_card_next);
            assertTrue(s.runUntil(() -> current(s) instanceof PoliciesFragment, 3_000));
            View next = view(s, PoliciesFragment.class, R.id.terms_next);
            // Next starts disabled and stays so with two of the three switches on; turning on the
            // third enables it.
            assertFalse(next.isEnabled());
            click(s, PoliciesFragment.class, R.id.terms_conditions);
            click(s, PoliciesFragment.class, R.id.terms_license);
            assertFalse(next.isEnabled());
            click(s, PoliciesFragment.class, R.id.terms_statement);
            assertTrue(next.isEnabled());
            click(s, PoliciesFragment.class, R.id.terms_next);
            assertTrue(s.runUntil(() -> current(s) instanceof RegistrationFragment, 3_000));
        }
    }

    @Test
    public void registrationRefusesAnInvalidEmailAndHandsAValidOneToTheDevice() throws Exception {
        try (AppSession s = welcome()) {
            toRegistration(s);
            // An address without an at sign is submitted first; after a second nothing is stored
            // under userInfo and the registration page is still current.
            register(s, "ada-at-example");
            s.run(1_000);
            assertNull(s.device.stored("userInfo"));
            assertTrue(current(s) instanceof RegistrationFragment);

            // Only the e-mail is corrected; the name fields keep the values register typed.
            type(s, R.id.registration_email_field, "ada@example.org");
            click(s, RegistrationFragment.class, R.id.registration_button);
            assertTrue(s.runUntil(() -> s.device.stored("userInfo") != null, 5_000));
            String stored = s.device.stored("userInfo").toString();
            // The stored user info, taken as a string, must contain the e-mail and a serialNumber
            // key.
            assertTrue(stored, stored.contains("ada@example.org") && stored.contains("serialNumber"));
            assertTrue(s.runUntil(() -> current(s) instanceof TutorialFragment, 3_000));
        }
    }

    @Test
    public void tutorialAndTelemetryConsentFinishOnboardingIntoMainAndTheNextStartOpensMain() throws Exception {
        try (AppSession s = welcome()) {
            toRegistration(s);
            register(s, "ada@example.org");
            assertTrue(s.runUntil(() -> current(s) instanceof TutorialFragment, 3_000));
            // Next is clicked at most ten times and stops as soon as the pager leaves the
            // tutorial, so an unexpected page count fails on the assertion below instead of
            // looping.
            for (int i = 0; i < 10 && current(s) instanceof TutorialFragment; i++) {
                click(s, TutorialFragment.class, R.id.tutorial_next);
            }
            assertTrue(current(s) instanceof TelemetryFragment);
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            CompoundButton consent = (CompoundButton) view(s, TelemetryFragment.class, R.id.telemetry_switch);
            // Clicked only when off, so consent ends up checked whatever its default.
            if (!consent.isChecked()) consent.performClick();
            click(s, TelemetryFragment.class, R.id.telemetry_next);
            // Telemetry's Next brings up a dialog; its positive button is pressed once the dialog
            // is showing.
            assertTrue(s.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3_000));
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick(); // use the location
            s.run(500);
            assertTrue(prefs.isSendTelemetry());
            Intent ask = s.outside.get(s.outside.size() - 1); // the system's permission request, answered "deny"
            String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
            // The result is fed back for the asked names with each entry at -1, the value of
            // PackageManager.PERMISSION_DENIED.
            shadowOf(s.top()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1, -1}));
            shadowOf(Looper.getMainLooper()).idle(); // Main's own screen is not driven here
            // Even with location denied, the next started activity must be MainActivity.
            assertEquals("com.selnobex.eagle_eye.app.presentation.main.MainActivity",
                    shadowOf(s.app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(prefs.isTutorialWatched());
            s.closeScreens(); // the next start: the launcher tapped, the device attached
            // launch then attachUsb replays a returning start; with the tutorial watched,
            // MainActivity must be on top within 20 seconds.
            s.launch();
            s.attachUsb();
            assertTrue("a returning user's Main", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.main.MainActivity, 20_000));
        }
    }

    /** Back to Policies with a registration field focused and the keyboard open, then Next: the registration page closes it. */
    @Test
    public void returningToRegistrationClosesTheKeyboardLeftOpen() throws Exception {
        try (AppSession s = welcome()) {
            toRegistration(s);
            View field = view(s, RegistrationFragment.class, R.id.registration_first_name_field);
            shadowOf(s.top()).setCurrentFocus(field); // Robolectric's activity answers getCurrentFocus from this
            android.view.inputmethod.InputMethodManager imm = s.app.getSystemService(android.view.inputmethod.InputMethodManager.class);
            // The soft input is opened on the registration field, so the page has a keyboard to
            // close later.
            imm.showSoftInput(field, 0);
            // Back from registration returns the pager to Policies.
            s.top().onBackPressed();
            s.run(500);
            click(s, PoliciesFragment.class, R.id.terms_next);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the page's 100 ms delay
            assertTrue(current(s) instanceof RegistrationFragment);
            // The input method shadow must now report the keyboard as hidden.
            assertFalse(shadowOf(imm).isSoftInputVisible());
        }
    }

    @Test
    public void registeringReachesTheRegistrationServerThenTheOobeOffer() throws Exception {
        try (AppSession s = welcome()) {
            toRegistration(s);
            register(s, "ada@example.org");
            // Polls until the server has recorded an offer request, up to 10 seconds, then checks
            // the first recorded registration field by field and that the first offer contains the
            // e-mail.
            assertTrue(s.runUntil(() -> !servers.offers.isEmpty(), 10_000));
            java.util.Map<String, String> sent = servers.registrations.get(0);
            assertEquals("Ada", sent.get("firstName"));
            assertEquals("Lovelace", sent.get("lastName"));
            assertEquals("ada@example.org", sent.get("email"));
            assertTrue(servers.offers.get(0), servers.offers.get(0).contains("ada@example.org"));
        }
    }

    /** From the launcher and the USB intent to Welcome: Back on its first page leaves the app (no Launcher, no Splash left). */
    @Test
    public void backOnTheFirstPageLeavesTheApp() throws Exception {
        try (AppSession s = welcome()) {
            s.top().onBackPressed();
            s.run(500);
            // After Back and half a second of running, no activity may be left on top.
            assertNull("shown: " + s.top(), s.top());
        }
    }

    /** The app started and connected on a first run, showing Welcome's first page. */
    static AppSession welcome() throws Exception {
        AppSession s = AppSession.start(null);
        // start(null) uses no sample folder; connect must succeed within 30 seconds and the first
        // page must be current within 15.
        assertTrue(s.connect(30_000));
        assertTrue(s.runUntil(() -> current(s) instanceof WelcomeCardFragment, 15_000));
        s.run(3_000); // the launcher and the accessory intents each opened a Splash, and each opens Welcome
        return s;
    }

    /** The host a NetworkServiceModule method builds its client for (the builder keeps the base URL it was given). */
    static String host(String method) throws Exception {
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        java.lang.reflect.Method create = NetworkServiceModule.class.getDeclaredMethod(method, retrofit2.Retrofit.Builder.class);
        // getDeclaredMethod also finds non-public methods, and setAccessible allows the call when
        // the method is not public.
        create.setAccessible(true);
        create.invoke(new NetworkServiceModule(), builder);
        // Retrofit's build throws when no base URL was set, so this works only when the invoked
        // method sets one on the builder.
        return builder.build().baseUrl().host();
    }

    /**
     * Walks from the welcome card to Registration: Next, all three policy switches, then Next,
     * asserting each page change within 3 seconds.
     */
    static void toRegistration(AppSession s) throws Exception {
        click(s, WelcomeCardFragment.class, R.id.welcome_card_next);
        assertTrue(s.runUntil(() -> current(s) instanceof PoliciesFragment, 3_000));
        click(s, PoliciesFragment.class, R.id.terms_conditions);
        click(s, PoliciesFragment.class, R.id.terms_license);
        click(s, PoliciesFragment.class, R.id.terms_statement);
        click(s, PoliciesFragment.class, R.id.terms_next);
        assertTrue(s.runUntil(() -> current(s) instanceof RegistrationFragment, 3_000));
    }

    /** Fills the registration page as Ada Lovelace with the given e-mail and taps Register. */
    static void register(AppSession s, String email) throws Exception {
        type(s, R.id.registration_first_name_field, "Ada");
        type(s, R.id.registration_last_name_field, "Lovelace");
        type(s, R.id.registration_email_field, email);
        click(s, RegistrationFragment.class, R.id.registration_button);
    }

    /**
     * Looks the field up on the registration page only, then runs 200 ms so the page can react to
     * the text.
     */
    static void type(AppSession s, int id, String text) throws Exception {
        ((TextView) view(s, RegistrationFragment.class, id)).setText(text);
        s.run(200);
    }

    /**
     * Clicks a view on the given page, which must be the current one, then runs the looper for 500
     * ms.
     */
    static void click(AppSession s, Class<? extends Fragment> page, int id) throws Exception {
        view(s, page, id).performClick();
        s.run(500);
    }

    static View view(AppSession s, Class<? extends Fragment> page, int id) {
        Fragment f = find(s, page);
        // Fails with the page's simple name followed by "shown" when that page is not current;
        // requireView throws if the fragment has no view.
        assertNotNull(page.getSimpleName() + " shown", f);
        return f.requireView().findViewById(id);
    }

    static ViewPager pager(AppSession s) {
        Activity a = s.top();
        // Null when no activity is on top, and also when the top activity has no welcome pager.
        return a == null ? null : (ViewPager) a.findViewById(R.id.welcome_view_pager);
    }

    static Fragment find(AppSession s, Class<? extends Fragment> type) {
        Fragment c = current(s);
        // The current page is returned only when it is of the requested type; otherwise null.
        return type.isInstance(c) ? c : null;
    }

    /** The pager position of a page's view (ViewPager keeps it in the view's layout params). */
    static int position(View page) {
        try {
            java.lang.reflect.Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
            f.setAccessible(true);
            return f.getInt(page.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable position field surfaces as an IllegalStateException wrapping
            // the reflective error.
            throw new IllegalStateException(e);
        }
    }

    /** The page the pager shows now. */
    static Fragment current(AppSession s) {
        ViewPager pager = pager(s);
        // Null when there is no pager or it has no adapter yet.
        if (pager == null || pager.getAdapter() == null) return null;
        // Pages are child fragments of the activity's top-level fragments. A page counts as
        // current when its view is a direct child of the pager and its stored position equals
        // getCurrentItem, which singles it out from the neighbouring pages the pager keeps
        // attached.
        for (Fragment root : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                View v = f.getView();
                if (v != null && v.getParent() == pager && position(v) == pager.getCurrentItem()) return f;
            }
        }
        // Null when no attached page sits at the current position.
        return null;
    }
}
