/*
 * Drives Main's left menu through an AppSession. Each test opens Main and waits until the menu's
 * adapter yields the wanted source entry. It hands that entry to the fragment's onItemDismissed as
 * a swipe would, then confirms the dialog that opens. Finally it polls the shown alerts and the
 * session's device until the eject or disconnect shows there. The helpers shows, menu and entry
 * read the live fragments of the running activities; entry reaches into the menu's adapter by
 * reflection, so tests poll it until it stops returning null.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialog;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The left menu's swipe jobs in Main (a returning user): ejecting a card, disconnecting the device. */
@RunWith(AppRunner.class)
public class LeftMenuJobsTest {

    @Test
    public void swipingTheCardEjectsItFromTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            // Opening a source before the swipe is what sets this test apart from
            // swipingTheCardBeforeAnySourceIsOpenedEjectsIt.
            HomeExplorerTest.tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue("card in the menu", s.runUntil(() -> entry(s, OpenableSource.Type.SD) != null, 10_000));
            // Calling onItemDismissed directly takes the place of the swipe gesture, with the same
            // LeftMenuItem the adapter holds.
            menu(s).onItemDismissed(entry(s, OpenableSource.Type.SD));
            assertTrue("eject dialog", s.runUntil(() -> HomeExplorerTest.dialog(s, AlertFragmentDialog.class) != null, 5_000));
            // The dialog is looked up afresh rather than kept from the wait, and its positive
            // button confirms the eject.
            HomeExplorerTest.dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            String safe = s.app.getString(R.string.eject_safe_sd);
            assertTrue("safe to remove", s.runUntil(() -> { // the app asks again for the drives half a second after the eject
                // Each poll advances the main looper by 100 ms of Robolectric clock time, so
                // delayed main-thread posts come due while runUntil waits up to 15 000 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shows(s, safe);
            }, 15_000));
            // The eject is also checked on the device's side, by the card's id sd1, not only in
            // the UI.
            assertTrue("ejected on the device", s.device.ejected("sd1"));
            // After the refresh the SD entry is still listed, but it is no longer ejectable.
            assertFalse("no longer ejectable", entry(s, OpenableSource.Type.SD).isEjectable());
        }
    }

    @Test
    public void swipingTheCardBeforeAnySourceIsOpenedEjectsIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s); // no source opened: the menu's presenter has no current category
            assertTrue("card in the menu", s.runUntil(() -> entry(s, OpenableSource.Type.SD) != null, 10_000));
            menu(s).onItemDismissed(entry(s, OpenableSource.Type.SD));
            assertTrue("eject dialog", s.runUntil(() -> HomeExplorerTest.dialog(s, AlertFragmentDialog.class) != null, 5_000));
            HomeExplorerTest.dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            String safe = s.app.getString(R.string.eject_safe_sd);
            assertTrue("safe to remove", s.runUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shows(s, safe);
            }, 15_000));
            // This variant stops at the device's state and does not check the entry's ejectable
            // flag.
            assertTrue("ejected on the device", s.device.ejected("sd1"));
        }
    }

    @Test
    public void swipingTheDeviceDisconnectsItSafely() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            assertTrue("device in the menu", s.runUntil(() -> entry(s, OpenableSource.Type.HUMMINGBIRD) != null, 10_000));
            // The device entry is dismissed the same way; for it a DisconnectDialog opens instead
            // of the alert used for the card.
            menu(s).onItemDismissed(entry(s, OpenableSource.Type.HUMMINGBIRD));
            assertTrue("disconnect dialog", s.runUntil(() -> HomeExplorerTest.dialog(s, DisconnectDialog.class) != null, 5_000));
            ((t1.f_2) HomeExplorerTest.dialog(s, DisconnectDialog.class).getDialog()).e(t1.b_2.POSITIVE).performClick();
            // The done text is built from the same resource with the device name filled in, and
            // shows compares the whole text, so the name must match exactly.
            String done = s.app.getString(R.string.dialog_disconnect_done_message, "Stand-in device");
            assertTrue("disconnect done", s.runUntil(() -> shows(s, done), 10_000));
            // Once the done message shows, the connection state is polled until it reaches
            // DISCONNECTED.
            assertTrue("disconnected: " + s.connectionState(),
                    s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.DISCONNECTED, 10_000));
        }
    }

    /** Whether a Main shows an alert with this message (the eject states go to the first Main's menu the app opened). */
    static boolean shows(AppSession s, String message) {
        // Every MainActivity the session finds is scanned, with all its fragments; only an
        // AlertFragmentDialog whose dialog is showing can match.
        for (MainActivity main : s.findAll(MainActivity.class)) {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                android.app.Dialog d = f instanceof AlertFragmentDialog ? ((AlertFragmentDialog) f).getDialog() : null;
                // contentEquals compares the wanted string with the TextView's CharSequence
                // character by character, so styled text still matches.
                if (d != null && d.isShowing() && message.contentEquals(((android.widget.TextView) d.findViewById(R.id.alert_message)).getText())) return true;
            }
        }
        // False when there is no Main or no alert matches, so callers simply poll again.
        return false;
    }

    static LeftMenuFragment menu(AppSession s) {
        // The top activity must be a MainActivity or the cast throws; findFragmentById yields null
        // when no drawer fragment is attached.
        return (LeftMenuFragment) ((MainActivity) s.top()).getSupportFragmentManager().findFragmentById(R.id.main_navigation_drawer);
    }

    /** The menu's entry of this source type, or null. */
    static LeftMenuItem entry(AppSession s, OpenableSource.Type type) {
        try {
            // The fragment's adapter field and the adapter's findItemByType method are reached by
            // reflection, and setAccessible allows non-public members.
            Field f = LeftMenuFragment.class.getDeclaredField("adapter");
            f.setAccessible(true);
            Object adapter = f.get(menu(s));
            // getDeclaredMethod searches only the adapter's runtime class, so the method must be
            // declared there and not inherited.
            Method find = adapter.getClass().getDeclaredMethod("findItemByType", OpenableSource.Type.class);
            find.setAccessible(true);
            return (LeftMenuItem) find.invoke(adapter, type);
        } catch (ReflectiveOperationException e) {
            // A renamed field or method surfaces as an IllegalStateException wrapping the
            // reflective cause.
            throw new IllegalStateException(e);
        }
    }
}
