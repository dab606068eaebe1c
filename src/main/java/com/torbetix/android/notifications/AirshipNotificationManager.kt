/*
 * Implements NotificationManager without a stored notification list: getAll is always empty and
 * hasUnread always false, while marking read only removes notifications from the system tray.
 */
package com.torbetix.android.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.torbetix.android.domain.model.Notification

class AirshipNotificationManager(private val context: Context) : NotificationManager {
    override fun getAll(): List<Notification> = emptyList()

    override fun hasUnread(): Boolean = false

    override fun markAsRead(id: String) {
        // An id that is not a number falls back to 0, so "abc" cancels the notification with id 0.
        NotificationManagerCompat.from(context).cancel(id.toIntOrNull() ?: 0)
    }

    override fun markAllAsRead() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
