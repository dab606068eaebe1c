/*
 * Runs paged video search for TV, 20 videos per page: a new query resets paging and clears the
 * shown results, and each request gathers the streamed videos of one page into a list that is
 * handed to the view on completion. The loading flag allows only one request at a time. A failed
 * page leaves currentPage unchanged, so the next loadNextPageOfSearch asks for the same page.
 * newSearch must run first, because currentQuery is lateinit.
 */
package com.torbetix.android.tv.presenter.search

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class TvSearchPresenter(private val searchVideosUseCase: SearchVideosUseCase,
                        errorHandler: ErrorHandler,
                        persistence: Persistence,
                        olTracker: OLTracker,
                        view: View)
    : Presenter<TvSearchPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private var currentPage: Int = 1
    /**
     * Unset until newSearch; reading it earlier throws.
     */
    private lateinit var currentQuery: String
    private var loading: Boolean = false

    override fun destroy() {
        searchVideosUseCase.clear()
    }

    override fun initialize() {
    }

    override fun stop() {
    }

    override fun resume() {
    }

    fun newSearch(query: String) {
        currentQuery = query
        currentPage = 1
        // Clears the previous query's request and resets loading, so the new search is not blocked
        // by a request that is still running.
        searchVideosUseCase.clear()
        loading = false

        view.clearVideos()
        searchVideos()
    }

    fun loadNextPageOfSearch() {
        searchVideos()
    }

    fun onVideoClicked(video: MediaItemView.VideoView) {
        view.requestPlayVideo(video)
    }

    private fun searchVideos() {
        if (!loading) {
            view.showProgress()
            loading = true

            // Each request gets a fresh list, so it holds only the items emitted for this page.
            execute(ArrayList())
        }
    }

    private fun execute(videos: ArrayList<Video>) {
        searchVideosUseCase.execute(page = currentPage,
                items = PAGE_SIZE,
                searchQuery = currentQuery,
                onNext = {
                    videos.add(it)
                },
                onComplete = {
                    handleVideoSearchCompletion(videos)
                },
                onError = errorCallback {
                    handleVideoSearchError(it)
                })
    }

    private fun handleVideoSearchCompletion(videos: MutableList<Video>) {
        // Only an empty first page counts as no results; an empty later page still reaches
        // showVideos and advances currentPage.
        if (videos.isEmpty() && currentPage == 1) {
            view.showNoResultsUI(currentQuery)
        } else {
            if (currentPage == 1) {
                view.showResultsUI(currentQuery)
            }

            view.showVideos(videos.map { it.toView(language = persistence.language) })

            // Example: after page 1 returns 20 videos, currentPage becomes 2 for the next
            // loadNextPageOfSearch.
            currentPage++
        }

        loading = false

        view.hideProgress()
    }

    private fun handleVideoSearchError(error: String) {
        // A failure on the first page looks like an empty search to the user; on later pages the
        // message is shown instead.
        if (currentPage == 1) {
            view.showNoResultsUI(currentQuery)
        } else {
            view.showError(error)
        }

        // Resetting loading here lets the same page be requested again.
        loading = false
    }


    interface View : Presenter.View {
        fun showResultsUI(query: String)
        fun showNoResultsUI(query: String)

        fun showVideos(videos: List<MediaItemView.VideoView>)
        fun clearVideos()

        fun requestPlayVideo(video: MediaItemView.VideoView)
    }
}
