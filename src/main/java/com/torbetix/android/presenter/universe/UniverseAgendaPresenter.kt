/*
 * Opens the web agenda that matches the view's universe and the stored language, and lets page
 * load events drive the progress indicator. The URL is built once, in initialize; the other
 * lifecycle hooks do nothing.
 */
package com.torbetix.android.presenter.universe

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.exceptions.NoAgendaForThisUniverseException
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class UniverseAgendaPresenter constructor(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<UniverseAgendaPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        val universe: Universe
        fun loadAgenda(url: String)
    }

    override fun initialize() {
        // For E_SPORTS getAgendaUrl throws, and initialize does not catch the exception, so
        // loadAgenda is never called.
        val url = getAgendaUrl(view.universe, persistence.language)
        view.loadAgenda(url)
    }

    override fun resume() {
        //do nothing
    }

    override fun stop() {
        //do nothing
    }

    override fun destroy() {
        //do nothing
    }

    private fun getAgendaUrl(universe: Universe, language: Language): String {
        // The build type passed to every URL builder comes from the fixed "release" literal, not
        // from the running build.
        val buildType = buildType("release")
        return when (universe) {
            Universe.FIRST_TEAM -> Constants.firstTeamAgendaUrl(buildType, language)
            Universe.WOMEN -> Constants.womenAgendaUrl(buildType, language)
            Universe.ACADEMY -> Constants.academyAgendaUrl(buildType, language)
            Universe.E_SPORTS -> throw NoAgendaForThisUniverseException()
        }
    }

    /**
     * These two callbacks come from the web view, so progress follows page loading.
     */
    fun onPageStarted() {
        view.showProgress()
    }

    fun onPageFinished() {
        view.hideProgress()
    }
}
