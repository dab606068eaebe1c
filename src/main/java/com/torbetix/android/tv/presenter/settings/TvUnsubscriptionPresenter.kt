/*
 * Presenter for the TV unsubscription screen with no behaviour of its own: every lifecycle hook is
 * empty and its View adds nothing to Presenter.View, so it only passes its dependencies to the
 * base Presenter.
 */
package com.torbetix.android.tv.presenter.settings

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class TvUnsubscriptionPresenter(errorHandler: ErrorHandler,
                                persistence: Persistence,
                                olTracker: OLTracker,
                                view: View)
    : Presenter<TvUnsubscriptionPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun destroy() {
    }

    override fun initialize() {
    }

    override fun stop() {
    }

    override fun resume() {
    }

    interface View : Presenter.View
}
