package com.torbetix.android.presenter.epg

import com.torbetix.android.common.extension.atEndOfDay
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.epg.GetEpgProgramsUseCase
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.time.LocalDate
import java.time.ZoneId.systemDefault

class EpgListPresenter(private val getEpgProgramsUseCase: GetEpgProgramsUseCase,
                       errorHandler: ErrorHandler,
                       persistence: Persistence,
                       olTracker: OLTracker,
                       view: View) : Presenter<EpgListPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Set only in the success callback, so an error or a request cleared in stop() leaves it false
     * and the next resume() fetches again.
     */
    private var isAlreadyLoaded = false

    override fun initialize() {

    }

    override fun resume() {
        // The fetch runs here, not in initialize(), so returning to the screen retries until one
        // load succeeds; after that the list is kept.
        if (isAlreadyLoaded.not()) fetchEpgPrograms()
    }

    override fun stop() {
        getEpgProgramsUseCase.clear()
    }

    override fun destroy() {
    }

    private fun fetchEpgPrograms() {
        view.showProgress()
        val day = view.provideDay()
        // Both bounds use the device's default zone, so a program's day depends on the phone's
        // time zone setting.
        val selectedDateStartOfDay = day.atStartOfDay(systemDefault())
        val selectedDateEndOfDay = day.atEndOfDay(systemDefault())
        getEpgProgramsUseCase.execute(params = GetEpgProgramsUseCase.Params(selectedDateStartOfDay, selectedDateEndOfDay),
                onSuccess = { epgPrograms ->
                    view.hideProgress()
                    val programsForDisplay = epgPrograms
                        .filter { it.startDateTime >= selectedDateStartOfDay }
                    view.displayEpgPrograms(programsForDisplay)
                    programsForDisplay
                        .indexOfFirst { it.isLive }
                        .takeIf { it >= 0 }
                        ?.let { view.scrollToPosition(it) }
                    isAlreadyLoaded = true
                },
                onError = (errorCallback {
                    view.hideProgress()
                    view.showError(it)
                }))
    }

    interface View : Presenter.View {
        fun displayEpgPrograms(epgPrograms: List<Tile.Program>)
        fun provideDay() : LocalDate
        fun scrollToPosition(position: Int)
    }


}
