/*
 * Started, unbound service that cleans up when the app's task is removed: it cancels all
 * notifications and clears activity components. Injection happens in onCreate, which runs before
 * onTaskRemoved. This order means the lateinit canceller is set before it is used.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.di2.Injector
import javax.inject.Inject
import app.platform.NotificationCanceller
import org.slf4j.LoggerFactory

class ClosingService : Service() {
    companion object {
        private val logger = LoggerFactory.getLogger("ClosingService")
    }

    @Inject
    lateinit var systemNotificationManager: NotificationCanceller

    override fun onCreate() {
        super.onCreate()
        Injector.getApplicationComponent().inject(this)
        logger.debug("[{}] - onCreate", System.identityHashCode(this))
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logger.debug("[{}] - onTaskRemoved", System.identityHashCode(this))
        systemNotificationManager.cancelAllNotifications()
        Injector.clearActivityComponents()
    }

}
