/*
 * Binds a view interface with no methods of its own to the shared Presenter base, passing the
 * error handler, persistence, tracker and view through unchanged, and every lifecycle override
 * here has an empty body.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class OlPlayUnsubscribePresenter(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<OlPlayUnsubscribePresenter.View>(
    errorHandler,
    persistence,
    olTracker,
    view
) {

    interface View : Presenter.View

    override fun initialize() {

    }

    override fun resume() {

    }

    override fun stop() {

    }

    override fun destroy() {

    }
}
