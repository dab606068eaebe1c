/*
 * Loads the statistics of the match whose id the view holds and adds them to the tab one at a
 * time. Each load, at initialize or on refresh, locks the refresh control, shows progress and
 * empties the list before it calls the use case; the callbacks then fill the list and unlock
 * refresh again. stop clears the use case, and match type changes leave the tab unchanged.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.match.GetMatchStatisticsUseCase
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.StatisticView
import com.torbetix.android.tracking.OLTracker

class MatchStatisticsPresenter(
    private val getMatchStatisticsUseCase: GetMatchStatisticsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : MatchCenterTabPresenter<MatchStatisticsPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        getStatistics()
    }

    override fun stop() {
        getMatchStatisticsUseCase.clear()
    }

    override fun destroy() {
        // No-op
    }

    fun onRefresh() {
        getStatistics()
    }

    override fun handleMatchType(matchType: Match.Type) {
        when (matchType) {
            Match.Type.BEFORE -> {
                // No-op
            }
            Match.Type.DURING -> {
                // No-op
            }
            Match.Type.AFTER -> {
                // No-op
            }
        }
    }

    private fun getStatistics() {
        // Set by the item callback so that the second callback can tell whether any statistic
        // arrived; if none did, the empty-state UI is shown instead of a blank list.
        var hasStatistic = false

        view.disableRefresh()
        view.showProgress()
        view.clearStatistics()

        getMatchStatisticsUseCase.execute(view.matchId, {
            hasStatistic = true
            view.showStatistic(it.toView())
        }, {
            if (!hasStatistic)
                view.showNoStatisticsUI()

            view.hideProgress()
            view.enableRefresh()
        }, errorCallback {
            view.showNoStatisticsUI()
            view.showError(it)
            view.enableRefresh()
        })
    }

    interface View : MatchCenterTabPresenter.View {

        fun disableRefresh()

        fun enableRefresh()

        fun showNoStatisticsUI()

        fun clearStatistics()

        fun showStatistic(statistic: StatisticView)

    }

}
