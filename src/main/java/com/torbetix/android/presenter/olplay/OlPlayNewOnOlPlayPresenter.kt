/*
 * Loads highlighted videos from the network one page at a time and passes each video to the view
 * as it arrives. The first page is requested from resume, and later pages are requested when the
 * view reports that its last item is displayed. The currentPage and isLoading fields are shared by
 * the use case callbacks and these triggers. isLoading blocks overlapping requests. currentPage
 * advances after every completed page except an empty first page.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class OlPlayNewOnOlPlayPresenter(
        private val getHighlightedVideosUseCase: GetHighlightedVideosUseCase,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<OlPlayNewOnOlPlayPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        /**
         * Sets the page size of each request and the minimum number of shown videos before the
         * next page is requested.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Holds the page the next request asks for; it stays at 1 until the first page completes with
     * videos.
     */
    private var currentPage: Int = 1
    private var isLoading: Boolean = false

    private fun getFreeVideos() {
        // This flag belongs to a single request, so each call tracks only its own emissions.
        var gotVideos = false
        isLoading = true
        view.showProgress()
        getHighlightedVideosUseCase.execute(currentPage, RefreshStrategy.NETWORK, PAGE_SIZE,
                onNext = {
                    gotVideos = true
                    view.hideProgress()
                    showVideo(it)
                },
                onComplete = {
                    if (!gotVideos && currentPage == 1) {
                        // An empty first page leaves currentPage at 1, so the next resume asks for
                        // page 1 again.
                        view.showNoVideosUI()
                    } else {
                        // For example, page 1 completing with 20 videos moves currentPage to 2. An
                        // empty later page also advances it.
                        currentPage++
                    }
                    isLoading = false
                    view.hideProgress()
                },
                onError = errorCallback {
                    // A failure on page 1 shows the empty state rather than the error, and the
                    // page is not advanced, so resume retries it.
                    if (currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        view.showError(it)
                    }
                    isLoading = false
                })
    }

    private fun showVideo(video: Video) {
        view.showVideo(video.toView(persistence.language))
    }

    override fun initialize() {
    }

    fun onLastItemDisplayed() {
        // For example, a first page of 15 videos leaves the count under 20, so scrolling to the
        // end never asks for another page.
        if (!isLoading && view.getVideoCount() >= PAGE_SIZE) {
            getFreeVideos()
        }
    }

    override fun resume() {
        // Once a first page has loaded, returning to the screen does not reload the list.
        if (currentPage == 1) {
            getFreeVideos()
        }
    }

    override fun destroy() {
        // Clears the use case's pending work when the view goes away.
        getHighlightedVideosUseCase.clear()
    }

    override fun stop() {
    }

    interface View : Presenter.View {
        fun showVideo(videoView: MediaItemView.VideoView)
        fun showNoVideosUI()
        fun getVideoCount(): Int
    }
}
