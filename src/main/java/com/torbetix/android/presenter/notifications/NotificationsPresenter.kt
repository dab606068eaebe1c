/*
 * Shows the stored notifications in the View when the presenter is initialized, and handles taps
 * on them. getNotifications reads the list from the NotificationManager in one direct call, maps
 * each item to a NotificationView, switches the empty-state UI on or off, and then pushes the
 * items to the View one at a time. Tapping a notification marks it as read and routes by its type,
 * and onFinish marks every notification as read.
 */
package com.torbetix.android.presenter.notifications

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.Notification
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.getQueryParamFromUrl
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.NotificationView
import com.torbetix.android.notifications.NotificationManager
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class NotificationsPresenter(
    private val notificationManager: NotificationManager,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<NotificationsPresenter.View>(errorHandler, persistence, olTracker, view) {

    private fun getNotifications() {
        view.showProgress()
        // The old rows are cleared first, so calling this again replaces the list rather than
        // adding to it.
        view.clearNotifications()

        val notificationsView = notificationManager.getAll().map { it.toView() }

        view.hideProgress()
        if (notificationsView.isEmpty()) {
            view.showNoNotificationsUI()
        } else {
            view.hideNoNotificationsUI()
        }

        notificationsView.forEach {
            showNotification(it)
        }
    }

    private fun showNotification(notificationView: NotificationView) {
        view.showNotification(notificationView)
    }

    fun getSelectedLanguage(): Language = persistence.language

    override fun initialize() {
        super.initialize()
        getNotifications()
    }

    fun onFinish() {
        notificationManager.markAllAsRead()
    }

    fun onNotificationClicked(notificationView: NotificationView) {
        // The notification is marked read before the type check, so a VIDEO tap, which navigates
        // nowhere, still counts as read.
        notificationManager.markAsRead(notificationView.id)

        when (notificationView.notificationType) {
            Notification.Type.VIDEO -> {
            }
            Notification.Type.NEWS -> {
                // Only the value of the "url" query parameter of the deep link is passed on, while
                // GENERAL notifications pass the whole deep link.
                val url = notificationView.deepLinkUrl.getQueryParamFromUrl("url")
                view.navigateToNewsDetail(url)
            }
            Notification.Type.GENERAL ->{
                view.navigateToHomeWithPush(notificationView.deepLinkUrl)
            }
        }
    }

    interface View : Presenter.View {
        fun showNotification(notificationView: NotificationView)

        fun navigateToNewsDetail(url: String)

        fun clearNotifications()

        fun showNoNotificationsUI()

        fun navigateToHomeWithPush(detail: String)

        fun hideNoNotificationsUI()
    }
}
