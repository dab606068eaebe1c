/*
 * Loads on-demand videos of one category for a TV grid, twenty per page. The category id is read
 * from the view on every request, so the view must be able to supply it by the time initialize
 * runs. initialize fetches page 1, each loadNextPageOfVideos call fetches the next page, and a
 * loading flag ignores calls made during a request. Items are collected as they arrive, then on
 * completion they are mapped with the persisted language and shown, and the page advances. destroy
 * clears the use case.
 */
package com.torbetix.android.tv.presenter.videos.ondemand

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.videos.TvVideoGridPresenter

class TvOnDemandVideosPresenter(
        private val getOnDemandVideosUseCase: GetOnDemandVideosUseCase,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: TvOnDemandVideosPresenter.View
)
    : TvVideoGridPresenter<TvOnDemandVideosPresenter.View>(
        errorHandler,
        persistence,
        olTracker,
        view
) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Set before the request starts and cleared on success or error, so any call made in between
     * does nothing.
     */
    private var loading = false
    private var currentPage = 1

    private fun getOnDemandVideos() {
        if(!loading) {
            view.showProgress()
            loading = true

            val videos = mutableListOf<Video>()
            getOnDemandVideosUseCase.execute(
                    view.getVideoCategoryId(),
                    currentPage,
                    PAGE_SIZE,
                    { videos.add(it) },
                    {
                        val videosView = videos.map { it.toView(persistence.language) }
                        // With currentPage at 1 the view gets a first page. Later pages arrive
                        // with firstPage set to false.
                        view.showVideos(videosView, currentPage == 1)

                        // Advanced only on success, so after an error the same page is requested
                        // again.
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
        getOnDemandVideos()
    }

    override fun destroy() {
        getOnDemandVideosUseCase.clear()
    }

    override fun initialize() {
        getOnDemandVideos()
    }

    override fun resume() {
        // No Op
    }

    override fun stop() {
        // No Op
    }

    interface View : TvVideoGridPresenter.View {
        fun getVideoCategoryId(): String
    }
}
