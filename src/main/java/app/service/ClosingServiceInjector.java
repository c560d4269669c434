/*
 * Injection happens only in the static injectMembers method, which writes
 * systemNotificationManager straight into the ClosingService field. That field must therefore be
 * reachable from this package, and the manager is stored exactly as given.
 */
package app.service;

import app.platform.NotificationCanceller;

import com.selnobex.eagle_eye.app.presentation.common.android.service.ClosingService;

/**
 * A simplest implementation of injection for the closing service.
 */
public final class ClosingServiceInjector implements pk.a_2<ClosingService>
{
    public static void injectMembers(ClosingService instance, NotificationCanceller systemNotificationManager)
    {
        instance.systemNotificationManager = systemNotificationManager;
    }
}
