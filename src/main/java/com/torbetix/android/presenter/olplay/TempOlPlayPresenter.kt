/*
 * Declares a presenter whose view adds nothing to Presenter.View and which passes its error
 * handler, persistence, tracker and view unchanged to the Presenter base.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class TempOlPlayPresenter(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<TempOlPlayPresenter.View>(
    errorHandler,
    persistence,
    olTracker,
    view
) {

    interface View : Presenter.View
}
