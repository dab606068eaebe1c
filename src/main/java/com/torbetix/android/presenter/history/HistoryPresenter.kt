/*
 * Shows the list of history categories and turns a click on a category into navigation keyed by
 * its id. On initialize it shows progress, sends each of seven fixed categories to the view in
 * order, then hides progress, all in one synchronous call. The click handler passes only the id to
 * the view. resume, stop and destroy do nothing.
 */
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
        view.showProgress()
        // Progress is shown before loading and hidden at the end of getHistoryCategories, so the
        // two calls always pair up within initialize.
        getHistoryCategories()
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    private fun getHistoryCategories() {
        // Each category gets its own view call, in list order, so the view builds the list item by
        // item rather than receiving it whole.
        fakeHistoryCategories().forEach { historyCategory -> view.showHistoryCategory(historyCategory) }

        view.hideProgress()
    }

    /**
     * Returns seven categories with string ids "0" to "6" in display order. The id is the only
     * field used for navigation, so ids must stay unique for each entry to lead somewhere
     * different. The title, subtitle and image URL are for display.
     */
    fun fakeHistoryCategories(): List<HistoryCategoryView> {
        return listOf(
                HistoryCategoryView(
                        id = "0",
                        title = "HISTORY",
                        subtitle = "OL history by decade",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "1",
                        title = "DATES",
                        subtitle = "Historical dates of OL",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "2",
                        title = "RETRO",
                        subtitle = "Club history by competition",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "3",
                        title = "RECORDS",
                        subtitle = "Club's records",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "4",
                        title = "PLAYERS",
                        subtitle = "Historical players of Olympique Lyonnais",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "5",
                        title = "PRESIDENTS",
                        subtitle = "The 8 presidents in the club history",
                        imageUrl = "https://picsum.photos/700/480"
                ),
                HistoryCategoryView(
                        id = "6",
                        title = "COACHES",
                        subtitle = "The 25 coaches in club history",
                        imageUrl = "https://picsum.photos/700/480"
                )
        )
    }

    /**
     * Only the id is sent. For example, clicking the entry with title RECORDS sends "3" to the
     * view.
     */
    fun onHistoryCategoryClicked(historyCategoryView: HistoryCategoryView) {
        view.navigateToHistoryCategory(historyCategoryView.id)
    }

    /**
     * Contract the hosting screen implements to receive categories one at a time and to handle
     * navigation by category id.
     */
    interface View : Presenter.View {
        fun showHistoryCategory(historyCategoryView: HistoryCategoryView)
        fun navigateToHistoryCategory(categoryId: String)
    }
}
