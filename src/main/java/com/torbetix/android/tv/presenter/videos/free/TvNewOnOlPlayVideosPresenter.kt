/*
 * Loads highlighted videos from the network for a TV grid, twenty per page. initialize fetches the
 * first page, and each loadNextPageOfVideos call fetches the next one. A loading flag drops calls
 * made while a request is in flight. Videos arrive one by one into a list; on completion that list
 * is mapped to view models using the persisted language and shown, and then the page counter
 * advances. destroy clears the use case.
 */
package com.torbetix.android.tv.presenter.videos.free

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.videos.TvVideoGridPresenter

class TvNewOnOlPlayVideosPresenter(
        private val getHighlightedVideosUseCase: GetHighlightedVideosUseCase,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: TvNewOnOlPlayVideosPresenter.View
)
    : TvVideoGridPresenter<TvNewOnOlPlayVideosPresenter.View>(
        errorHandler,
        persistence,
        olTracker,
        view
) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private var loading = false
    /**
     * This is the page to request next. It starts at 1 and advances only after a page has been
     * shown, so after an error the same page is requested again.
     */
    private var currentPage = 1

    private fun getHighlightedVideos() {
        if(!loading) {
            view.showProgress()
            loading = true

            // Each call gets a new list, so one page's items never mix with another's.
            val videos = mutableListOf<Video>()
            getHighlightedVideosUseCase.execute(
                    currentPage,
                    RefreshStrategy.NETWORK,
                    PAGE_SIZE,
                    { videos.add(it) },
                    {
                        val videosView = videos.map { it.toView(persistence.language) }
                        // For example, page 1 is flagged as the first page, while pages 2 and
                        // later are flagged as continuations.
                        view.showVideos(videosView, currentPage == 1)

                        currentPage++
                        loading = false
                        view.hideProgress() },
                    errorCallback {
                        view.showError(it)
                        loading = false
                    }
            )
        }
    }

    override fun loadNextPageOfVideos() {
        getHighlightedVideos()
    }

    override fun destroy() {
        getHighlightedVideosUseCase.clear()
    }

    override fun initialize() {
        getHighlightedVideos()
    }

    override fun resume() {
        // No Op
    }

    override fun stop() {
        // No Op
    }

    interface View : TvVideoGridPresenter.View
}
