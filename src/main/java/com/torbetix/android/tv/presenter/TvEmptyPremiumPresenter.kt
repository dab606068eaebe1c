package com.torbetix.android.tv.presenter

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

/**
 * Adds nothing to the base Presenter, and its View declares no extra methods.
 */
class TvEmptyPremiumPresenter(errorHandler: ErrorHandler,
                              persistence: Persistence,
                              olTracker: OLTracker,
                              view: View) :
        Presenter<TvEmptyPremiumPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View
}
