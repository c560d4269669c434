/*
 * Connects a session and confirms that ClosingService and WakeUpService are running and a wake
 * lock is held. It then posts one notification, calls ClosingService.onTaskRemoved directly, and
 * expects the notification manager to hold no notifications afterwards.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppRunner;
import start.AppSession;

/** ClosingService and WakeUpService, which every screen starts: when the user removes the app's task, its notifications go. */
@RunWith(AppRunner.class)
public class ClosingServiceJobTest {

    @Test
    public void removingTheTaskClearsTheAppsNotifications() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // connect's result is not asserted here. The test only relies on the screens it brings
            // up to start both services.
            s.connect(30_000);
            ClosingService service = (ClosingService) s.runningService(ClosingService.class);
            assertNotNull("started by the screens", service);
            assertNotNull("its sibling too", s.runningService(WakeUpService.class));
            // ShadowPowerManager reports the most recently created wake lock, so this checks that
            // lock, whichever code created it.
            assertTrue("keeps the screen on", org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
            NotificationManager notifications = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting one notification first means an empty manager afterwards shows onTaskRemoved
            // cleared existing notifications, not just that there were none to begin with.
            notifications.notify(7, new Notification.Builder(s.app, "channel_progress").setContentTitle("copy").build());

            // Called directly with an empty intent rather than through a real task removal.
            service.onTaskRemoved(new Intent());
            assertEquals(0, shadowOf(notifications).size());
        }
    }
}
