/*
 * Builds one tab per day, today and the next three days, from the device clock when initialized.
 */
package com.torbetix.android.presenter.epg

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.time.LocalDate

class EpgPresenter(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<EpgPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // Offsets 0 to 3 give today, tomorrow and the two days after, passed to the view in that
        // order.
        val days = listOf(0,1,2,3).map { LocalDate.now().plusDays(it.toLong()) }
        view.createTabs(days)
    }

    interface View : Presenter.View {
        fun createTabs(days: List<LocalDate>)
    }
}
