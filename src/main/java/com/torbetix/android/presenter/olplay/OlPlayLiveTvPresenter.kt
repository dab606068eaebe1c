/*
 * Shows a web-based TV schedule. On initialize it builds the schedule URL from
 * buildType("release") and the stored language, then hands it to the view to load. It mirrors the
 * page's start and finish as showing and hiding progress. Resume, destroy and stop do nothing.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class OlPlayLiveTvPresenter(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<OlPlayLiveTvPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // The language is read only here, so a later language change takes effect only if
        // initialize runs again.
        val tvUrl = Constants.olTvScheduleUrl(buildType("release"), persistence.language)
        view.loadSchedule(tvUrl)
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished() {
        view.hideProgress()
    }

    override fun resume() {
    }

    override fun destroy() {
    }

    override fun stop() {
    }

    interface View : Presenter.View {
        fun loadSchedule(url: String)
    }
}
