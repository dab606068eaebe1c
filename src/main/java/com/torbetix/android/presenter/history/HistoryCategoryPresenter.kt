/*
 * Shows the entries of one history category and turns a click on an entry into navigation to its
 * detail URL. On initialize it shows progress, reads the category id from the view, sends each
 * entry of a fixed list to the view one call at a time, then hides progress. The work runs
 * synchronously, so progress is shown and hidden within the same call. resume, stop and destroy do
 * nothing.
 */
package com.torbetix.android.presenter.history

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.model.HistoryDetailView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class HistoryCategoryPresenter(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<HistoryCategoryPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        view.showProgress()
        // The view must already expose its categoryId when initialize runs, because it is read
        // here once and not read again.
        getHistoryCategoryDetails(view.categoryId)
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    private fun getHistoryCategoryDetails(categoryId: String) {
        // Entries reach the view one at a time in list order, and progress is hidden only after
        // the last one. With an empty list the view would just show and hide progress.
        fakeHistoryCategoryDetails(categoryId).forEach { historyDetail -> view.showHistoryDetail(historyDetail) }

        view.hideProgress()
    }

    /**
     * Returns six entries in a fixed order, each holding a title, subtitle, image URL and detail
     * URL. The same list comes back for every categoryId passed in. Only detailUrl is used later,
     * when an entry is clicked.
     */
    fun fakeHistoryCategoryDetails(categoryId: String): List<HistoryDetailView> {
        return listOf(
                HistoryDetailView(
                        title = "FOOTBALL IN LYON BEFORE OL",
                        subtitle = "In the autumn of 1917 the 100 or so initiated ones from the city were divide between four clubs: the LOU, the CS Terreaux, the AS Lyonnaise and the FC. Lyon",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/football-in-lyon-before-ol-61048.html"
                ),
                HistoryDetailView(
                        title = "FROM 1950 TO 1960",
                        subtitle = "On August 3, 1950, Dr Trillat, and Messieurs Groslevin, Vitalis, Marceau, Carrel, Daurensan and Maillet created Olympique de Lyon et du Rhône.",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/from-1950-to-1960-61047.html"
                ),
                HistoryDetailView(
                        title = "FROM 1960 TO 1970",
                        subtitle = "On August 21, 1960, coach Gaby Robert decided to take a gamble on an unknown youngster for the opening game of the season: Fleury Di Nallo - who soon became a fantastic player",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/from-1960-to-1970-61049.html"
                ),
                HistoryDetailView(
                        title = "FROM 1970 TO 1980",
                        subtitle = "Lubjomir Mihajlovic joined from Partizan Belgrade. The experienced defender who played in the 1966 European Cup final would quickly become an integral international star played",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/1970-to-1980-61050.html"
                ),
                HistoryDetailView(
                        title = "FROM 1980 TO 1990",
                        subtitle = "Thanks to the help of the Lyon Mayor’s Office, OL was able to construct a squad worthy of its name. Destrumelle, assisted by Di Nallo, bought Furlan, who costed around 11.000.000 euros",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/from-1980-to-1990-61051.html"
                ),
                HistoryDetailView(
                        title = "SINCE 2000 …",
                        subtitle = "For the second season in a row, OL would finish third in the league. The summer was marked by an ambitious recruitment which saw the arrivlas of Sonny, a fantastic defender",
                        imageUrl = "https://picsum.photos/700/480",
                        detailUrl = "https://m.club.example/en/article/since-2000-61053.html"
                )
        )
    }

    /**
     * Only the entry's detailUrl is passed on, and the view decides how to open it.
     */
    fun onHistoryDetailClicked(historyDetailView: HistoryDetailView) {
        view.navigateToHistoryDetail(historyDetailView.detailUrl)
    }

    /**
     * Contract the hosting screen implements: it supplies the category id and receives entries and
     * navigation requests.
     */
    interface View : Presenter.View {
        /**
         * Read once during initialize to choose which category's entries to load.
         */
        val categoryId: String
        fun showHistoryDetail(historyDetailView: HistoryDetailView)
        fun navigateToHistoryDetail(historyItemUrl: String)
    }
}
