package com.torbetix.android.presenter.webview

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class SubscriptionConfirmationWebViewPresenter(errorHandler: ErrorHandler,
                          persistence: Persistence,
                          olTracker: OLTracker,
                          view: SubscriptionConfirmationWebViewPresenter.View): Presenter<SubscriptionConfirmationWebViewPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * The language is read from persistence when this runs, so a later language change affects
     * only the next initialize.
     */
    private fun loadSubscriptionConfirmationWeb() {
        val appUrl = Constants.subscriptionConfirmationUrl(
                buildType = buildType("release"),
                language = persistence.language
        )
        view.loadUrl(appUrl)
    }

    override fun initialize() {
        loadSubscriptionConfirmationWeb()
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished(title: String) {
        view.hideProgress()
        view.showToolbarTitle(title)
    }

    fun shouldOverrideUrlLoading(url: String): Boolean {
        var shouldOverrideUrlLoading = false

        when {
            url.startsWith("ol://login") -> {
                shouldOverrideUrlLoading = true
                view.navigateToAuthentication()
            }
            url.startsWith("ol://close_webview") -> {
                shouldOverrideUrlLoading = true
                view.close()
            }
        }

        return shouldOverrideUrlLoading
    }

    /**
     * Takes no result from the login screen and closes whatever the outcome.
     */
    fun onLoginClosed() {
        view.close()
    }

    interface View : Presenter.View {
        fun loadUrl(url: String)
        fun showToolbarTitle(title: String)
        fun navigateToAuthentication()
        fun close()
    }

}
