/*
 * Loads the home and away lineups of one match when initialize runs. It shows both teams, or an
 * empty-state view when the result is empty or the call fails. Progress is shown in initialize and
 * hidden on success.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.match.GetMatchCompositionsUseCase
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.CompositionView
import com.torbetix.android.tracking.OLTracker

class MatchCompositionsPresenter(
    private val getMatchCompositionsUseCase: GetMatchCompositionsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : MatchCenterTabPresenter<MatchCompositionsPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : MatchCenterTabPresenter.View {
        fun showCompositions(homeComposition: CompositionView, awayComposition: CompositionView)
        fun showNoCompositionsUI()
        fun clearCompositions()
    }

    private fun getCompositions(matchId: String) {
        // Old lineups are cleared before the request, so data from an earlier load does not stay
        // on screen.
        view.clearCompositions()

        getMatchCompositionsUseCase.execute(GetMatchCompositionsUseCase.Params(matchId),
            onSuccess = {
                view.hideProgress()
                if (it.isEmpty()) view.showNoCompositionsUI()
                else view.showCompositions(it.homeComposition.toView(), it.awayComposition.toView())
            },
            onError = errorCallback {
                // The empty-state view is shown along with the error, so the tab does not stay
                // blank behind the message.
                view.showNoCompositionsUI()
                view.showError(it)
            })
    }

    override fun destroy() {}

    override fun initialize() {
        view.showProgress()
        getCompositions(view.matchId)
    }

    /**
     * The base resume only passes on the match type, so after stop the lineups are fetched again
     * only when initialize runs.
     */
    override fun stop() {
        getMatchCompositionsUseCase.clear()
    }

    override fun handleMatchType(matchType: Match.Type) {
        when (matchType) {
            Match.Type.BEFORE -> {
            }
            Match.Type.DURING -> {
            }
            Match.Type.AFTER -> {
            }
        }
    }
}
