/*
 * Serves a fixed in-memory list of sample notifications and tracks which have been opened.
 * markAsRead swaps an entry for an opened copy at the same index, so the list order never changes.
 * markAllAsRead calls markAsRead for every unopened id.
 */
package com.torbetix.android.notifications

import com.torbetix.android.domain.model.Notification

class MockNotificationManager: NotificationManager {

    /**
     * Entries are already in descending date order, matching the sort the NorleNor manager
     * applies.
     */
    private val notifications = mutableListOf(
            Notification("1", "New video", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1525878152168, "ol://video?dailymotion_id=x6c2vgb", false),
            Notification("2", "Important news", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1525383724000, "ol://news?url=https://goo.gl/GAta7r", true),
            Notification("3", "Info", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1525297324000, "ol://match_center", true),
            Notification("4", "Important news", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1525180515000, "ol://news?url=https://goo.gl/GAta7r", false),
            Notification("5", "Important news", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1524893433000, "ol://news?url=https://goo.gl/GAta7r", true),
            Notification("6", "New video", "Secondary line text lorem ipsum dapibus, neque id cursus faucibus adisciping elit. Maecenas porta nulla vitae risus cursus viverra.", 1524846461000, "ol://video?dailymotion_id=x4u7xm6", true)
    )

    /**
     * Returns the backing mutable list itself, not a copy, so read-state changes made later show
     * through the returned reference.
     */
    override fun getAll(): List<Notification> {
        return notifications
    }

    override fun hasUnread(): Boolean {
        return notifications.any { !it.opened }
    }

    override fun markAllAsRead() {
        // filter and map build a separate id list first; walking notifications directly while
        // markAsRead removes and inserts would throw ConcurrentModificationException.
        notifications.filter { !it.opened }.map{ it.id }.forEach { markAsRead(it) }
    }

    override fun markAsRead(id: String) {
        val idx = notifications.indexOfFirst { it.id == id }
        // An unknown id gives -1 and is ignored, and with duplicate ids only the first match is
        // marked. For example, marking "3" finds index 2, removes it and inserts the opened copy
        // back at index 2.
        if (idx != -1) {
            val oldNotif = notifications[idx].copy(opened = true)
            notifications.removeAt(idx)
            notifications.add(idx, oldNotif)
        }
    }
}
