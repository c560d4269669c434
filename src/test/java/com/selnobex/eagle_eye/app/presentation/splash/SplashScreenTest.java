/*
 * Checks that a call on the splash presenter's view state made while the activity is stopped is
 * held back and reaches the screen once it starts and resumes. Robolectric builds and sets up the
 * activity, then pauses and stops it before a toast is pushed through the presenter. The main
 * looper is idled before each assertion so that any posted work has run.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.AppRunner;

@RunWith(AppRunner.class)
public class SplashScreenTest {

    @Test
    public void aViewCallMadeWhileTheScreenIsStoppedReachesItOnceItIsBack() {
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class,
                SplashActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        SplashActivity activity = screen.get();
        // The stop must come before the call. If the view were still attached, the toast would
        // show at once and the first assertion would fail.
        screen.pause().stop();

        activity.presenter.getViewState().showToast("while stopped");
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast must still differ after idling, which shows that nothing reached the
        // stopped screen.
        assertNotEquals("while stopped", ShadowToast.getTextOfLatestToast());

        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("while stopped", ShadowToast.getTextOfLatestToast());
    }
}
