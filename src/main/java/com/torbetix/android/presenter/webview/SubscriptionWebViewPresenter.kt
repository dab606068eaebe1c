package com.torbetix.android.presenter.webview

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class SubscriptionWebViewPresenter(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<SubscriptionWebViewPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        loadSubscriptionWeb()
    }

    override fun stop() {

    }

    override fun resume() {

    }

    override fun destroy() {

    }

    private fun loadSubscriptionWeb() {
        // The URL depends on build type, language and whether an access token is held, so it is
        // rebuilt on every initialize.
        val url = Constants.subscriptionUrl(buildType("release"), persistence.language, persistence.hasOLAccessToken())
        view.loadUrl(url)
        olTracker.openWebView(url)
    }

    fun shouldOverrideUrlLoading(url: String): Boolean {
        when {
            url.startsWith("ol://subscription") -> {
                olTracker.openBecomePremiumDialog()
                view.launchSubscriptionFlow()
                return true
            }
            url.startsWith("ol://login") -> {
                view.navigateToAuthentication()
                return true
            }
            else -> return false
        }
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished(title: String) {
        view.hideProgress()
        view.showToolbarTitle(title)
    }

    /**
     * Once login completes, this screen closes.
     */
    fun onUserLoggedIn() {
        view.close()
    }

    interface View : Presenter.View {
        fun close()
        fun showToolbarTitle(title: String)
        fun navigateToAuthentication()
        fun launchSubscriptionFlow()
        fun loadUrl(url: String)
    }
}
