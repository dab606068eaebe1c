/*
 * A presenter whose lifecycle hooks all do nothing. Its only behaviour is to pass the
 * billing-ready signal to the view, which then checks whether the premium subscription was bought.
 */
package com.torbetix.android.tv.presenter

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class SubscriptionCheckPresenter(errorHandler: ErrorHandler, persistence: Persistence, olTracker: OLTracker, view: View) :
        Presenter<SubscriptionCheckPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // no-op
    }

    override fun resume() {
        // no-op
    }

    override fun stop() {
        // no-op
    }

    override fun destroy() {
        // no-op
    }

    /**
     * Call this once billing is ready; the view does the actual purchase check.
     */
    fun onBillingReady() {
        view.checkIfPremiumSubscriptionHasBeenBought()
    }

    interface View : Presenter.View {
        fun checkIfPremiumSubscriptionHasBeenBought()
    }
}
