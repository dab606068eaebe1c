/*
 * Shows notifications in a vertical list and acts as the view for NotificationsPresenter. Through
 * the View methods here, the presenter can toggle the progress and empty-state panels, clear the
 * adapter and add items one at a time. Item taps and pull-to-refresh go back to the presenter,
 * which can then ask the activity to open a news page or return home.
 */
package com.torbetix.android.view.activity.notifications

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.NotificationView
import com.torbetix.android.navigator.navigateToHomeActivity
import com.torbetix.android.navigator.navigateToNewsDetailWebViewActivity
import com.torbetix.android.presenter.notifications.NotificationsPresenter
import com.torbetix.android.view.activity.PremiumActivity
import com.torbetix.android.view.adapter.notifications.NotificationAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import android.widget.ImageView
import kotlinx.android.synthetic.main.activity_notifications.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class NotificationsActivity : PremiumActivity<NotificationsPresenter.View>(), NotificationsPresenter.View {

    override val presenter: NotificationsPresenter by instance()

    override val layoutResourceId = R.layout.activity_notifications

    override val activityModule: DI.Module = DI.Module("NotificationsActivityModule") {
        // A provider builds a new presenter on each lookup and hands it this activity as its view.
        bind<NotificationsPresenter>() with provider {
            NotificationsPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@NotificationsActivity
            )
        }
    }

    /**
     * The lambdas read presenter only when a row is clicked or the language is needed, not while
     * the adapter is built.
     */
    private val notificationAdapter = NotificationAdapter(
        { presenter.onNotificationClicked(it) },
        { presenter.getSelectedLanguage() }
    )

    override val screen: Screen
        get() = Screen.NOTIFICATIONS

    override fun clearNotifications() {
        notificationAdapter.clear()
    }

    override fun initializeUI() {
        notificationList.adapter = notificationAdapter
        notificationList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        toolbarView.showToolbar(OLToolbarView.Type.BACK, getString(R.string.notification_item_title))

        noDataImage.setImageResource(R.drawable.ic_no_not_bell)
        noDataText.setText(R.string.notification_no_result_error)
    }

    override fun registerListeners() {
        // The !! throws if the toolbar layout has no view with the back id.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
        // A refresh reruns presenter.initialize; hideProgress later stops the refresh spinner.
        swipeRefresh.setOnRefreshListener { presenter.initialize() }
    }

    override fun showProgress() {
        progress.show()
    }

    override fun hideProgress() {
        progress.hide()
        swipeRefresh.isRefreshing = false
    }

    override fun showNoNotificationsUI() {
        noDataUI.showMe()
    }

    override fun hideNoNotificationsUI() {
        noDataUI.hideMe()
    }

    override fun showNotification(notificationView: NotificationView) {
        notificationAdapter.add(notificationView)
    }

    override fun navigateToNewsDetail(url: String) =
        navigateToNewsDetailWebViewActivity(this, url, true)

    /**
     * The activity closes after starting home, so the override below still notifies the presenter.
     */
    override fun navigateToHomeWithPush(detail: String) {
        navigateToHomeActivity(this, detail)
        finish()
    }

    override fun finish() {
        // This runs before super.finish, so the presenter hears of every close, including the one
        // after a push.
        presenter.onFinish()
        super.finish()
    }
}
