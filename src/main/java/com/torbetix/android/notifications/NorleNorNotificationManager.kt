package com.torbetix.android.notifications

import com.norlenor.NorleNor
import com.torbetix.android.domain.model.Notification

class NorleNorNotificationManager: NotificationManager {

    /**
     * A null result from the SDK becomes an empty list; entries are sorted newest first by date.
     */
    override fun getAll(): List<Notification> {
        return NorleNor.Push.getAll()?.map { it.toNotification() }?.sortedByDescending { it.date }
                ?: listOf()
    }

    override fun hasUnread(): Boolean = getAll().any { !it.opened }


    override fun markAllAsRead() {
        // Only unread message ids are passed, spread into the vararg markAsRead call.
        NorleNor.Push.markAsRead(*NorleNor.Push.getAll()
                .filter { !it.isRead }
                .map { it.id }
                .toTypedArray())
    }

    override fun markAsRead(id: String) {
        NorleNor.Push.markAsRead(id)
    }
}

/**
 * A missing title or body becomes an empty string, since Notification takes non-null text.
 */
private fun NorleNor.Message.toNotification() = Notification(id, title ?: "", body
        ?: "", receivedDate.time, deepLinkUrl, isRead)
