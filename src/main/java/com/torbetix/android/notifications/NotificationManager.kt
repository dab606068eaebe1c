/*
 * Contract for listing notifications, checking for unread ones and marking one or all as read.
 */
package com.torbetix.android.notifications

import com.torbetix.android.domain.model.Notification

interface NotificationManager {
    fun getAll(): List<Notification>
    fun hasUnread(): Boolean
    fun markAsRead(id: String)
    fun markAllAsRead()
}
