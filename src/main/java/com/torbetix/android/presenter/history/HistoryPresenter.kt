package com.torbetix.android.presenter.history

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.model.HistoryCategoryView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class HistoryPresenter(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<HistoryPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // Progress is shown first so that hideProgress() in getHistoryCategories() always follows
        // it in the same call.
        view.showProgress()
        getHistoryCategories()
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    private fun getHistoryCategories() {
        // Categories go to the view one at a time, in list order, and progress is hidden only
        // after the last one.
        fakeHistoryCategories().forEach { historyCategory -> view.showHistoryCategory(historyCategory) }

        view.hideProgress()
    }

    /**
     * Returns seven fixed categories with string ids "0" to "6". The list order is the display
     * order, and ids must stay unique for navigation to tell categories apart.
     */
    fun fakeHistoryCategories(): List<HistoryCategoryView> {
        return listOf(
                HistoryCategoryView(
                        id = "0",
                        name = "HISTORY",
                        description = "OL history by decade",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "1",
                        name = "DATES",
                        description = "Historical dates of OL",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "2",
                        name = "RETRO",
                        description = "Club history by competition",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "3",
                        name = "RECORDS",
                        description = "Club's records",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "4",
                        name = "PLAYERS",
                        description = "Historical players of Olympique Lyonnais",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "5",
                        name = "PRESIDENTS",
                        description = "The 8 presidents in the club history",
                        picto = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "6",
                        name = "COACHES",
                        description = "The 25 coaches in club history",
                        picto = "https://picsum.photos/700/480"
                )
        )
    }

    fun onHistoryCategoryClicked(historyCategoryView: HistoryCategoryView) {
        // Only the id, a String, is passed on, so the target screen receives the id rather than
        // the whole category.
        view.navigateToHistoryCategory(historyCategoryView.id)
    }

    interface View : Presenter.View {
        fun showHistoryCategory(historyCategoryView: HistoryCategoryView)
        fun navigateToHistoryCategory(categoryId: String)
    }
}
