package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class OlPlaySubscriptionPresenter(
    private val sendOrderIdUseCase: SendOrderIdUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<OlPlaySubscriptionPresenter.View>(errorHandler, persistence, olTracker, view) {

    private fun loadSubscriptionWeb() {
        val subscriptionUrl = Constants.subscriptionUrl(
            buildType("release"),
            persistence.language,
            persistence.hasOLAccessToken()
        )
        view.loadUrl(subscriptionUrl)
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished() {
        view.hideProgress()
    }

    override fun initialize() {
        loadSubscriptionWeb()
    }

    fun onUserLoggedIn() {
        view.reloadTabs()
    }

    fun onBackFromSubscriptionConfirmation() {
        view.reloadTabs()
    }

    /**
     * The order id is kept until it has been sent for the stored user; without one, the
     * confirmation screen is shown.
     */
    fun onSubscriptionBought(orderId: String) {
        // The id is stored before the user check, so it remains in the session when no user exists
        // yet.
        session.subscriptionOrderId = orderId
        if (session.hasUser()) {
            view.showProgress()
            // Both outcomes hide progress and reload tabs; only completion removes the stored
            // order id.
            sendOrderIdUseCase.execute(session.user.id, orderId, onComplete = {
                view.hideProgress()
                session.removeSubscriptionOrderId()
                view.reloadTabs()
            }, onError = {
                view.hideProgress()
                view.reloadTabs()
            })
        } else {
            view.navigateToSubscriptionConfirmation()
        }
    }

    fun shouldOverrideUrlLoading(url: String): Boolean {
        return when {
            // The subscription prefix is checked before the login prefix; any URL matching neither
            // falls through to false.
            url.startsWith("ol://subscription") -> {
                view.launchSubscriptionFlow()
                true
            }
            url.startsWith("ol://login") -> {
                view.navigateToAuthentication()
                true
            }
            else -> false

        }
    }

    override fun resume() {
    }

    override fun destroy() {
        // Clears any pending order id request when the view goes away.
        sendOrderIdUseCase.clear()
    }

    override fun stop() {
    }

    interface View : Presenter.View {
        fun loadUrl(url: String)
        fun reloadTabs()
        fun navigateToAuthentication()
        fun navigateToSubscriptionConfirmation()
        fun launchSubscriptionFlow()
    }
}
