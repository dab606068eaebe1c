/*
 * Streams the actions of one match into a tab. Each emitted action is mapped and added to the
 * view, and completion decides whether the empty state is shown. Each load first clears the list,
 * and refresh is disabled until the load completes or fails. Loading runs from initialize and from
 * onRefresh.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.match.GetMatchActionsUseCase
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.ActionView
import com.torbetix.android.tracking.OLTracker

class MatchActionsPresenter(
    private val getMatchActionsUseCase: GetMatchActionsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : MatchCenterTabPresenter<MatchActionsPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : MatchCenterTabPresenter.View {
        fun showAction(action: ActionView)
        fun disableRefresh()
        fun enableRefresh()
        fun showNoActionsUI()
        fun clearActions()
    }

    private fun getActions() {
        val matchId = view.matchId
        // Set by the first emitted action and read on completion to tell an empty stream from a
        // filled one. For example, zero emissions followed by completion shows the no-actions UI.
        var hasActions = false
        view.disableRefresh()
        view.showProgress()
        // Rows are cleared before the request, so a refresh replaces the list instead of appending
        // a second copy.
        view.clearActions()
        getMatchActionsUseCase.execute(matchId, {
            hasActions = true
            view.showAction(it.toView())
        }, {
            if (!hasActions) view.showNoActionsUI()
            view.hideProgress()
            view.enableRefresh()
        }, errorCallback {
            view.showNoActionsUI()
            view.showError(it)
            view.enableRefresh()
        })
    }

    override fun destroy() {}

    override fun initialize() {
        view.hideProgress()
        getActions()
    }

    fun onRefresh() {
        getActions()
    }

    /**
     * The base resume only passes on the match type, so after stop this list reloads only through
     * initialize or onRefresh.
     */
    override fun stop() {
        getMatchActionsUseCase.clear()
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
