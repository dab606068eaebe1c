/*
 * Drives the match center screen from a realtime match stream that starts on resume and is cleared
 * on stop. Each emitted match updates the cached ticket URL, renders the section for its phase,
 * rebuilds the tabs only when the phase changes, and then toggles the push-notification prompt.
 * The prompt appears only for a BEFORE match while push notifications are off in persistence.
 * Accepting the prompt stores the flag, which hides it for later emissions.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.match.realtime.ObserveMatchUseCase
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class MatchCenterPresenter(
    private val observeMatchUseCase: ObserveMatchUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<MatchCenterPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        fun showBefore(match: Match)
        fun showDuring(match: Match)
        fun showAfter(match: Match)
        fun showTabs(match: Match)
        fun showPushNotificationsView()
        fun hidePushNotificationsView()
        fun navigateToGroupamaStadiumApp()
    }

    /**
     * Phase of the last rendered match. It is null until the first emission, so the first match
     * always triggers showTabs.
     */
    private var currentMatchType: Match.Type? = null
    /**
     * Buy URL from the latest emitted match. It stays empty until the first emission, and
     * onBuyTicketsClicked opens whatever it holds.
     */
    private var buyTicketsUrl = ""
    private var reviewMatchId = ""

    private fun checkPushNotifications(match: Match) {
        if (match.type == Match.Type.BEFORE) {
            if (!persistence.isPushNotificationsEnabled) {
                view.showPushNotificationsView()
            } else {
                view.hidePushNotificationsView()
            }
        } else {
            view.hidePushNotificationsView()
        }
    }

    private fun observeMatch() {
        view.showProgress()
        observeMatchUseCase.execute({
            buyTicketsUrl = it.buyUrl
            reviewMatchId = it.reviewMatchVideoId
            showMatch(it)
            checkPushNotifications(it)
        }, {}, errorCallback({
            view.showError(it)
        }))
    }

    private fun showMatch(match: Match) {
        view.hideProgress()
        when (match.type) {
            Match.Type.BEFORE -> view.showBefore(match)
            Match.Type.DURING -> view.showDuring(match)
            Match.Type.AFTER -> view.showAfter(match)
        }
        // Tabs are rebuilt only on a phase change. BEFORE followed by BEFORE keeps the tabs, while
        // BEFORE followed by DURING calls showTabs again.
        if (currentMatchType == null || currentMatchType != match.type) {
            view.showTabs(match)
            currentMatchType = match.type
        }
    }

    fun onBuyTicketsClicked() {
        openExternalUrl(buyTicketsUrl)
    }

    fun onReviewTheMatchClicked() {
    }

    fun onGroupamaStadiumClicked() {
        view.navigateToGroupamaStadiumApp()
    }

    fun onPushNotificationsButtonClicked() {
        // Persisting the flag makes checkPushNotifications hide the prompt on every later BEFORE
        // emission too.
        persistence.isPushNotificationsEnabled = true
        view.hidePushNotificationsView()
    }

    val selectedLanguage: Language get() = persistence.language

    override fun resume() {
        super.resume()
        observeMatch()
    }

    override fun stop() {
        super.stop()
        observeMatchUseCase.clear()
    }
}
