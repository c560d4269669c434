/*
 * Runs a foreground service while a USB accessory is attached and turns location tracking on and
 * off with it. The companion start() sends a connect intent and records the connection, while
 * stop() sends a disconnect intent only if start() was called since the last stop. Each
 * onStartCommand puts the service in the foreground with a notification that opens the launcher
 * and enables tracking. On the disconnect action it then stops the service and disables tracking.
 * onCreate injects dependencies and creates the notification channel before any notification is
 * posted.
 */
package com.selnobex.eagle_eye.app.data.usb

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.data.LocationTracker
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity
import app.di2.Injector
import com.selnobex.odonata.app.R
import javax.inject.Inject
import org.slf4j.LoggerFactory

class UsbAccessoryService : Service() {

    private val NOTIFICATION_ID = 58497
    private val CHANNEL_ID = "channel_usb_accessory_attached"

    @Inject lateinit var usbConnectionManager: USBConnectionManager
    @Inject lateinit var mobileService: LocationTracker

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_device_connected_title))
            .setSmallIcon(R.drawable.ic_notification_device)
            .setContentIntent(createContentIntent())
            .setAutoCancel(true)
            .setOngoing(true)
    }

    private fun createContentIntent(): PendingIntent {
        val notificationIntent = Intent(this, LauncherActivity::class.java)
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        return PendingIntent.getActivity(this, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createNotificationChannel(manager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel not available on devices before Android 8.0 (API lvl 26)
            if (manager.getNotificationChannel(CHANNEL_ID) == null)
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Device connected alerts",
                    NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    override fun onCreate() {
        logger.debug("create service")
        super.onCreate()
        // Fills mobileService, which onStartCommand uses.
        Injector.getApplicationComponent().inject(this)
        createNotificationChannel(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        logger.debug("service created")
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        logger.debug("service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.debug("Service onStartCommand: {}", intent?.action)
        // This runs before the action check, even for a disconnect, because a service started
        // through startForegroundService must call startForeground promptly, and skipping it on
        // the disconnect path could crash the app.
        startForeground(NOTIFICATION_ID, createNotificationBuilder().build())
        mobileService.setTrackingEnabled(true)

        // Tracking was just enabled above, so the disconnect action turns it back off and stops
        // the service.
        if (intent?.action == "USB_ACCESSORY_DISCONNECTED") {
            stopSelf()
            mobileService.setTrackingEnabled(false)
        }

        // The system will not recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {

        private val logger = LoggerFactory.getLogger("UsbAccessoryService")
        /**
         * This flag is process-wide and shared by start and stop, so it resets to false when the
         * process dies.
         */
        private var accessoryConnected = false

        @JvmStatic
        fun start(context: Context) {
            logger.debug("Start UsbAccessoryService")
            val intent = Intent(context, UsbAccessoryService::class.java)
            intent.action = "USB_ACCESSORY_CONNECTED"

            ContextCompat.startForegroundService(context, intent)

            accessoryConnected = true
        }

        @JvmStatic
        fun stop(context: Context) {
            if (accessoryConnected) {
                logger.debug("Stop UsbAccessoryService")
                val intent = Intent(context, UsbAccessoryService::class.java)
                intent.action = "USB_ACCESSORY_DISCONNECTED"

                ContextCompat.startForegroundService(context, intent)
            }

            // The flag is cleared even when no intent was sent, so repeated stop calls send
            // nothing.
            accessoryConnected = false
        }
    }
}
