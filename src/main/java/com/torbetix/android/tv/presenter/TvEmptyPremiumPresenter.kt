/*
 * Ties the shared PremiumPresenter logic to a TV screen by fixing its generic view type to the
 * nested View. That logic is built from the user lookup, the order-id sending, error handling,
 * persistence and tracking.
 */
package com.torbetix.android.tv.presenter

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.PremiumPresenter
import com.torbetix.android.tracking.OLTracker

/**
 * Adds nothing to the base PremiumPresenter, and its View declares no extra methods.
 */
class TvEmptyPremiumPresenter(getUserUseCase: GetUserUseCase,
                              sendOrderIdUseCase: SendOrderIdUseCase,
                              errorHandler: ErrorHandler,
                              persistence: Persistence,
                              olTracker: OLTracker,
                              view: View) :
        PremiumPresenter<TvEmptyPremiumPresenter.View>(getUserUseCase, sendOrderIdUseCase, errorHandler, persistence, olTracker, view) {

    /**
     * The TV screen implements this interface to receive the PremiumPresenter callbacks.
     */
    interface View : PremiumPresenter.View
}
