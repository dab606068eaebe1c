/*
 * Base for match center tab presenters. The view supplies the match id and phase, and every resume
 * passes the phase to handleMatchType. A subclass that overrides resume must call super to keep
 * that dispatch.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

abstract class MatchCenterTabPresenter<T : MatchCenterTabPresenter.View>(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: T
) : Presenter<T>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        val matchType: Match.Type
        val matchId: String
    }

    protected abstract fun handleMatchType(matchType: Match.Type)

    override fun resume() {
        handleMatchType(view.matchType)
    }
}
