/*
 * Checks the left menu's long-tap hint across two starts of the app. On the first start the drawer
 * opens by itself, the hint's cut-out has to sit exactly over the first menu row, and pressing OK
 * hides the hint and unlocks the drawer. The session's screens are then closed and the app is
 * relaunched with the USB device attached. The hint and the open drawer must both stay away, so
 * the dismissal has to outlast the restart.
 */
package com.selnobex.eagle_eye.app.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** Main's onboarding hint over the left menu, from the app's start (a returning user) against the device stand-in. */
@RunWith(AppRunner.class)
public class MainHintsTest {

    @Test
    public void theLongTapHintShowsOverTheFirstSourceOnceAndTheNextStartLeavesTheMenuClosed() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            // Both waits poll for up to 10 000 ms, and the drawer opening on its own comes before
            // the hint can be checked.
            assertTrue("the menu opened by itself", s.runUntil(() -> drawer(s).isDrawerOpen(GravityCompat.START), 10_000));
            assertTrue("long-tap hint", s.runUntil(() -> hint(s).getVisibility() == View.VISIBLE, 10_000));
            View cutOut = s.top().findViewById(R.id.long_tap_hint_dummy);
            View first = ((RecyclerView) s.top().findViewById(R.id.side_menu_recycler)).getChildAt(0);
            // Positions are compared on screen, so the check holds wherever each view sits in the
            // hierarchy; equal x, y and height put the cut-out over the row.
            assertArrayEquals("over the first source", onScreen(first), onScreen(cutOut));
            assertEquals(first.getHeight(), cutOut.getHeight());
            s.top().findViewById(R.id.long_tap_hint_ok).performClick();
            // Both conditions must hold at once: the hint is hidden and the start edge is back to
            // LOCK_MODE_UNLOCKED.
            assertTrue("hint gone, the menu no longer held", s.runUntil(() -> hint(s).getVisibility() != View.VISIBLE
                    && drawer(s).getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED, 5_000));
            s.closeScreens(); // the next start: the launcher tapped, the device attached
            s.launch();
            s.attachUsb();
            assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity, 20_000));
            // assertFalse passes only if runUntil gives up after 3 000 ms, so neither the hint nor
            // an open drawer may appear at any point in that window.
            assertFalse("no hint, the menu closed", s.runUntil(() -> hint(s).getVisibility() == View.VISIBLE
                    || drawer(s).isDrawerOpen(GravityCompat.START), 3_000));
        }
    }

    /**
     * Looks up from s.top() on each call, so after the relaunch it reads the new MainActivity and
     * not the closed one.
     */
    private static DrawerLayout drawer(AppSession s) {
        return s.top().findViewById(R.id.main_drawer_layout);
    }

    private static View hint(AppSession s) {
        return s.top().findViewById(R.id.hint_overlay);
    }

    /**
     * getLocationOnScreen fills the array as {x, y}.
     */
    private static int[] onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }
}
