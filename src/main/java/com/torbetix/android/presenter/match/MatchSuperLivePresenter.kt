/*
 * Shows a match's super-live page in a web view: initialize builds the page URL from the build
 * type, the persisted language and the view's match id, and hands it to the view to load. The view
 * reports when the page starts and finishes, so progress shows only while it loads; stop, destroy
 * and match type changes do nothing.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.BuildConfig
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.tracking.OLTracker

class MatchSuperLivePresenter(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : MatchCenterTabPresenter<MatchSuperLivePresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // The language is read on each initialize, so the URL follows the stored language at that
        // moment.
        val url = Constants.superLiveUrl(buildType(BuildConfig.BUILD_TYPE), persistence.language, view.matchId)

        view.loadSuperLive(url)
    }

    override fun stop() {
        // No-op
    }

    override fun destroy() {
        // No-op
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished() {
        view.hideProgress()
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

    interface View : MatchCenterTabPresenter.View {

        fun loadSuperLive(url: String)

    }

}
