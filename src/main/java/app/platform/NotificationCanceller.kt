/*
 * Cancels all notifications this app posted, doing nothing when the NotificationManager service is
 * unavailable.
 */
package app.platform

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat

class NotificationCanceller(
  private val context: Context
) {
  fun cancelAllNotifications() {
    val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
    notificationManager?.cancelAll()
  }
}
